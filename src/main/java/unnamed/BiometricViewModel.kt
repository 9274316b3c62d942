/*
 * Sets up biometric unlock by checking for strong biometric support, creating an AES key in the
 * Android Keystore that needs user authentication, and handing out a fresh cipher and the stored
 * key for a prompt to unlock. The remaining methods forward to the view or, after enabling, record
 * biometric on and PIN off in the data manager before navigating.
 */
package unnamed

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.content.Context
import android.security.keystore.KeyProperties.KEY_ALGORITHM_AES
import androidx.biometric.BiometricManager
import androidx.lifecycle.MutableLiveData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class BiometricViewModel(dataManager: DataManager) : BaseViewModel<BiometricView>(dataManager) {

    val isBiometricEnabled = MutableLiveData(false)

    /** The cipher that the prompt unlocks: AES/CBC/PKCS7, as the key is made. */
    val btCipher: Cipher
        get() = Cipher.getInstance("$KEY_ALGORITHM_AES/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")

    /** The key that createSecretKey made in the Android Keystore. */
    val btSecretKey: SecretKey
        get() = KeyStore.getInstance(KEYSTORE).run {
            // The Android Keystore must be loaded before any lookup, and it takes no input stream,
            // hence null.
            load(null)
            // The cast throws if createSecretKey has not stored a key under KEY_ALIAS, since
            // getKey then returns null.
            getKey(KEY_ALIAS, null) as SecretKey
        }

    /** Whether the device can check a strong biometric (a fingerprint is enrolled). */
    fun isBiometricAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /** Makes the key in the Android Keystore; false where the device cannot. */
    private fun generateKey(spec: KeyGenParameterSpec): Boolean = try {
        // Using the Android Keystore provider keeps the generated key inside it under the spec's
        // alias.
        KeyGenerator.getInstance(KEY_ALGORITHM_AES, KEYSTORE).run {
            init(spec)
            generateKey()
        }
        true
    } catch (e: Exception) {
        // Any failure, such as a missing provider or a spec the device rejects, is logged and
        // turned into false.
        Logger.d("BiometricViewModel", "no keystore key: $e")
        false
    }

    /**
     * Builds an encrypt and decrypt spec for KEY_ALIAS and returns whether generation worked.
     */
    fun createSecretKey(): Boolean {
        val keyGenParamsBuilder = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        // setInvalidatedByBiometricEnrollment exists from API 24 only, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            keyGenParamsBuilder.setInvalidatedByBiometricEnrollment(true)
        }
        // Block mode and padding must match btCipher's transformation, or initializing that cipher
        // with this key fails. The key can be used only after the user authenticates.
        keyGenParamsBuilder
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
        return generateKey(keyGenParamsBuilder.build())
    }

    fun showFingerprintDialog() {
        getView().showEmptyState()
    }

    fun showPinDialog() {
        getView().showError()
    }

    fun navigateNext() {
        getView().hideLoading()
    }

    fun enableBiometricAndNavigate() {
        // Both settings are written before navigateNext runs.
        getDataManager().setBiometricEnabled(true)
        getDataManager().setPinSet(false)
        navigateNext()
    }

    override fun onStart() {
    }

    override fun onBackPressed() {
    }


    override fun onStop() {
    }

    override fun onDestroy() {
    }

    companion object {
        /**
         * createSecretKey and btSecretKey share this alias, so a key made under any other alias is
         * not found.
         */
        const val KEY_ALIAS = "puredoc"
        private const val KEYSTORE = "AndroidKeyStore"
    }
}
