package unnamed

import com.pelsaza.apimodule.pojo.Symptoms
import retrofit2.Response
import valvatec.dobrodoc.data.Speciality

/**
 * View contract whose callbacks receive the loaded specialities and symptoms.
 */
interface SelectionView : BaseView {
    fun showSpecialities(specialities: ArrayList<Speciality>?)
    fun showSymptoms(symptoms: ArrayList<Symptoms>)
    fun onBackPressed()
    /** A refused search; ApiCallExecutor has already shown the error through onCallFailure. */
    fun showError(response: Response<*>) {}
}
