package unnamed

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.MutableLiveData

class LoginViewModel(dataManager: DataManager) :
	BaseViewModel<ViewContract>(dataManager) {
	/**
	 * Starts empty rather than null.
	 */
	var password: MutableLiveData<String> = MutableLiveData("")

	var rememberMe: Boolean = false

	var savedPassword: String = ""
		/**
		 * Only updateSavedPassword changes it.
		 */
		private set

	/**
	 * Persists the password and marks it available before the step after the PIN opens.
	 */
	fun savePassword(savedPass: String) {
		dataManager.savePassword(savedPass)
		dataManager.setAvailable(true)
		view.openBiometricStep()
	}

	override fun onBackPressed() {
		view.onBackPressed()
	}

	override fun onStart() {
		// Debug mode is switched on every time this screen starts.
		dataManager.setDebugMode(true)
	}

	override fun onResume() {}

	override fun onStop() {}

	fun updateSavedPassword(savedPass: String) {
		savedPassword = savedPass
		view.openPinConfirmStep()
	}

	fun openNameStep() {
		view.openNameStep()
	}

	fun openPinStep() {
		view.openPinStep()
	}

	/**
	 * Whether the device can check a fingerprint, so the biometric step is offered after the PIN.
	 */
	fun getBiometricBackupKey(context: Context): Boolean =
		BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

	fun openHome() {
		view.openHome()
	}
}
