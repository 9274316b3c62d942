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

    /**
     * A link (a type name or a subscription period) arrives after the splash screen has routed (a
     * dynamic link later still), so it is kept in the repository, where the main screen takes it
     * once the user is through the PIN.
     */
    fun onDeepLink(link: String) {
        Logger.d("DeepLink", "Splash received $link")
        getDataManager().deepLink = link
    }
}
