package unnamed

/**
 * The splash screen's view model: reads the saved state and routes once. A first run goes to
 * onboarding; a signed-in user goes to the PIN screen (or to creating the PIN when none is set);
 * anyone else goes to registration.
 */
class SplashMembers(dataManager: ConsultationRepository) : BaseViewModel<SplashNavigator>(dataManager) {

    private var onBoardingShown = false
    private var loggedIn = false
    private var passwordSet = false

    /** The last deep link that the splash screen forwarded: a type name or a subscription period. */
    var deepLink: String? = null
        private set

    fun initialize() {
        onBoardingShown = getDataManager().isOnBoardingShown
        loggedIn = getDataManager().isLoggedIn()
        passwordSet = getDataManager().isPasswordSet()
    }

    fun start() {
        when {
            !onBoardingShown -> getView().openOnBoarding()
            loggedIn && passwordSet -> getView().openPassword()
            loggedIn -> getView().startRegistration()
            else -> getView().openRegistration()
        }
    }

    fun onDeepLink(link: String) {
        Logger.d("DeepLink", "Splash received $link")
        deepLink = link
    }
}
