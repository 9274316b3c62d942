package unnamed

/**
 * Where the splash screen can send the user; SplashMembers picks one from the saved state.
 */
interface SplashNavigator {
    /** Signed in, but no PIN yet: registration at its PIN step. */
    fun startRegistration()

    /** First run: the onboarding pages. */
    fun openOnBoarding()

    /** Not signed in: registration from the phone number. */
    fun openRegistration()

    /** Signed in with a PIN: the PIN screen. */
    fun openPassword()
}
