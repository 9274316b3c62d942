/*
 * Fetches the clinics for a speciality and hands them to the attached view. loadClinics sends the
 * repository request through ApiCallExecutor together with the view. On success it turns each
 * returned item into a ClinicBooking and shows the list; on failure it passes the raw response to
 * the view's error handler. The lifecycle hooks do nothing, and back presses go straight to the
 * view.
 */
package unnamed

import com.pelsaza.apimodule.pojo.ClinicBooking

class ClinicListPresenter(dataManager: ConsultationRepository) :
    BaseViewModel<ClinicSelectView>(dataManager) {

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onBackPressed() {
        getView().onBackPressed()
    }

    fun loadClinics(specialityId: Int) {

        ApiCallExecutor.execute(
            ApiCall(
                repository().getClinics(specialityId),
                getView()
            )
        ) { response ->
            if (ResponseUtils.isSuccessful(response)) {

                val clinics = arrayListOf<ClinicBooking>()

                // If the body, data or items is null, the loop is skipped and the view is shown an
                // empty list.
                response.body()?.data?.items
                    ?.forEach {
                        // A missing count becomes 0, so the third field reads "0" rather than
                        // "null".
                        val doctorCount = it.count ?: 0
                        clinics.add(
                            ClinicBooking(
                                it.id,
                                it.title,
                                "$doctorCount"
                            )
                        )
                    }

                getView().showClinics(clinics)
            } else {
                getView().onErrorResponse(response)
            }
        }

    }
}
