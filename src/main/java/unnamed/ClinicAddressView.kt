/*
 * Callbacks the clinic address screen implements: showing a possibly null clinic list and going
 * back.
 */
package unnamed

import com.pelsaza.apimodule.pojo.ClinicData

interface ClinicAddressView : BaseView {
    fun showClinics(clinics: ArrayList<ClinicData>?)
    fun onBackPressed()
}
