package unnamed

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.lifecycle.MutableLiveData

class BiometricViewModel(dataManager: DataManager) : BaseViewModel<BiometricView>(dataManager) {

    val isBiometricEnabled = MutableLiveData(false)

    fun createSecretKey(): Boolean {
        // Keystore key under a fixed alias, used for both encryption and decryption.
        val keyGenParamsBuilder = KeyGenParameterSpec.Builder(
            "puredoc",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        // This setter exists only from API 24, so older devices keep the key after a new biometric
        // enrollment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            keyGenParamsBuilder.setInvalidatedByBiometricEnrollment(true)
        }
        // CBC with PKCS7 padding. The key is usable only after the user authenticates.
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

    fun disableBiometricAndNavigate() {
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
}
