/*
 * Callbacks for the clinic list screen: deliver the loaded clinics and handle back.
 */
package unnamed

import com.pelsaza.apimodule.pojo.ClinicBooking

interface ClinicSelectView: BaseView {
    fun showClinics(list: ArrayList<ClinicBooking>)
    fun onBackPressed()
}
