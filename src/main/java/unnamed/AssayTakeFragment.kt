/*
 * Drives a two-option venue picker (home or away) whose choice lives in the activity-scoped
 * AssayBookingPresenter, so other screens in the same activity see it. createViewModel assigns
 * mainViewModel, and onViewCreated reads it, so createViewModel must run first. On view creation
 * the fragment fills the steps counter and restores the highlight from bookingType. showHome and
 * showAway recolor both cards and then write the choice back to bookingType.
 */
package unnamed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class AssayTakeFragment :
    BaseFragment<FragmentAssayTakeBinding, AssayTakePresenter>(), MainView {

    /**
     * Values stored in mainViewModel.bookingType to mark which card is chosen.
     */
    enum class Venue {
        HOME,
        AWAY
    }

    /**
     * Activity-scoped view model shared with the booking flow.
     */
    lateinit var mainViewModel: AssayBookingPresenter

    @get:JvmName("getClassTag")
    private val tag by lazy { javaClass.simpleName }

    // data binding variable id of the fragment's view
    override val variableId: Int
        get() = 32

    override val layoutId: Int
        get() = R.layout.assay_take_fragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            (tvSteps).text = root.context.getString(R.string.steps_counter, 3)
            // If bookingType is still null, neither branch runs and both cards keep their layout
            // styling.
            if (mainViewModel.bookingType.value == AssayTakeFragment.Venue.HOME) {
                showHome()
            }else if (mainViewModel.bookingType.value == AssayTakeFragment.Venue.AWAY) {
                showAway()
            }

        }
    }

    override fun createViewModel(): AssayTakePresenter {
        // Scoped to the activity, so every fragment asking this way gets the same instance and the
        // same bookingType.
        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(AssayBookingPresenter::class.java)
        // This presenter is scoped to the fragment and is given the fragment as its view, so its
        // showHome and showAway calls come back here.
        return ViewModelProvider(this, viewModelFactory).get(AssayTakePresenter::class.java)
            .apply { this.setView(this@AssayTakeFragment) }
    }

    override fun showHome() {
        with(binding) {
            (ivIcon).imageTintList =
                ColorStateList.valueOf(ivIcon.getColor(R.color.white))
            (tvText).setTextColor(tvText.getColor(R.color.white))
            (atHome).setCardBackgroundColor(atHome.getColor(R.color.blue))
            (away).setCardBackgroundColor(away.getColor(R.color.gray_background))
            (tvText2).setTextColor(tvText2.getColor(R.color.black))
            // Removes the tint from the other card's icon so only the chosen card looks active.
            ivIcon2.imageTintList = null
            mainViewModel.bookingType.value =
                AssayTakeFragment.Venue.HOME
        }
    }
    override fun showAway() {
        with(binding) {
            (ivIcon2).imageTintList =
                ColorStateList.valueOf(ivIcon2.getColor(R.color.white))
            (tvText2).setTextColor(tvText2.getColor(R.color.white))
            (away).setCardBackgroundColor(away.getColor(R.color.blue))
            (atHome).setCardBackgroundColor(atHome.getColor(R.color.gray_background))
            (tvText).setTextColor(tvText.getColor(R.color.black))
            ivIcon.imageTintList = null
            mainViewModel.bookingType.value =
                AssayTakeFragment.Venue.AWAY
        }
    }

}
