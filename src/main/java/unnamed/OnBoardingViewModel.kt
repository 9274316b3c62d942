/*
 * Exposes onboarding items fetched from the repository once, when the view model is built; its
 * lifecycle callbacks do nothing.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.pelsaza.apimodule.pojo.OnBoardingResponse

class OnBoardingViewModel(dataManager: ConsultationRepository) : BaseViewModel<Any>(dataManager) {

    val onBoardingItems: LiveData<List<OnBoardingResponse>> = dataManager.fetchOnboarding()

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onBackPressed() {

    }

    override fun onDestroy() {

    }
}
