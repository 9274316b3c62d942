package unnamed

/**
 * What a row of the clinic tab does when tapped; ClinicFragment routes each one to its screen.
 */
enum class ClinicAction {
    TITLE, BANNER, WHAT_DISTURB, TESTS, PHARMACY, CALL, DOCTORS, PROMOCODE
}
