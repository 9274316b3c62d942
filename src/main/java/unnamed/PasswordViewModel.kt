package unnamed

import android.security.keystore.KeyProperties
import androidx.lifecycle.MutableLiveData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey

class PasswordViewModel(dataManager: ConsultationRepository) : BaseViewModel<PasswordView>(dataManager) {

    val passwordSet = dataManager.isPasswordSet()

    fun isPasswordSet() = passwordSet

    private val pressedKey = MutableLiveData<PinKey>()
    private val firstDotFilled = MutableLiveData(false)
    private val secondDotFilled = MutableLiveData(false)
    private val thirdDotFilled = MutableLiveData(false)
    private val fourthDotFilled = MutableLiveData(false)

    /** The last key pressed on the PIN pad. */
    fun pressedKey(): MutableLiveData<PinKey> = pressedKey

    /** Whether each of the four PIN dots shows a digit entered. */
    fun firstDotFilled(): MutableLiveData<Boolean> = firstDotFilled

    fun secondDotFilled(): MutableLiveData<Boolean> = secondDotFilled

    fun thirdDotFilled(): MutableLiveData<Boolean> = thirdDotFilled

    fun fourthDotFilled(): MutableLiveData<Boolean> = fourthDotFilled

    /** Empties the four dots. */
    fun initialize() {
        listOf(firstDotFilled, secondDotFilled, thirdDotFilled, fourthDotFilled).forEach { it.value = false }
    }

    /** The cipher that the fingerprint prompt unlocks: AES/CBC/PKCS7, as the key was made for. */
    fun getCipher(): Cipher = Cipher.getInstance(
        KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
    )

    /** The Android Keystore key that the biometric step of registration made. */
    fun getSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore.getKey(BiometricViewModel.KEY_ALIAS, null) as SecretKey
    }

    override fun onBackClick() {
        // empty
    }

    /**
     * initialize() runs on every start, not only the first.
     */
    override fun onStart() {
        initialize()
    }

    override fun onResume() {
        // empty
    }

    override fun onStop() {
        // empty
    }

    /**
     * Exact string equality with the stored password; the view gets exactly one of the two
     * callbacks.
     */
    fun checkPassword(password: String) {
        if (getDataManager().getPassword() == password) {
            getView().openHomeWithExtras()
        } else {
            getView().vibrateAndReset()
        }
    }

    fun markPasswordSet() {
        getDataManager().setAvailable(true)
    }
}
