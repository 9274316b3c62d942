/*
 * Host contract for the clinic booking screens: BaseHost plus a Navigator.
 */
package unnamed

interface ClinicBookingHost: BaseHost{
    val navigator: Navigator
}
