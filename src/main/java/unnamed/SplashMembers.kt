package unnamed

/**
 * The splash screen's view model: reads the saved state and routes once. A signed-in user with a
 * PIN goes to the PIN screen; otherwise a first run (onboarding not yet shown) goes to onboarding,
 * a signed-in user without a PIN to creating it, and anyone else to registration.
 */
class SplashMembers(dataManager: ConsultationRepository) : BaseViewModel<SplashNavigator>(dataManager) {

    private var onBoardingShown = false
    private var loggedIn = false
    private var pinSaved = false

    /** The last deep link that the splash screen forwarded: a type name or a subscription period. */
    var deepLink: String? = null
        private set

    fun initialize() {
        onBoardingShown = getDataManager().isOnBoardingShown
        loggedIn = getDataManager().isLoggedIn()
        pinSaved = !getDataManager().getPassword().isNullOrEmpty()
    }

    fun start() {
        when {
            loggedIn && pinSaved -> getView().openPassword()
            !onBoardingShown -> getView().openOnBoarding()
            loggedIn -> getView().startRegistration()
            else -> getView().openRegistration()
        }
    }

    fun onDeepLink(link: String) {
        Logger.d("DeepLink", "Splash received $link")
        deepLink = link
    }
}
