/*
 * Shows the doctor-choice step of a booking. The header and step counter follow the booking type
 * of the activity-shared BookingViewModel, and the list offers either any doctor or a chosen
 * doctor. mainViewModel is assigned only in createViewModel, so that must run before
 * onViewCreated.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class DoctorSelectFragment2 : BaseFragment<DoctorSelectFragmentBinding, DrugOrderPresenter>(),
    BackPressHandler2 {

    private val logTag by lazy { this::class.java.simpleName }

    override val variableId: Int = 32

    override val layoutId: Int = R.layout.doctor_select_fragment

    private lateinit var mainViewModel: BookingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.observeDistrict(viewLifecycleOwner)
        binding.title.container.setBackgroundColor(ViewUtils.getColor(binding.root, R.color.gray_background))
        // Online passes 2 to the general step counter, while at-home and hospital pass 4 to the
        // doctor counter, and hospital switches the title to the clinic one. A null or other type
        // leaves the header as laid out.
        when (mainViewModel.bookingType.value) {
            BookingViewModel.BookingType.ONLINE -> {
                binding.tvSteps.text = getString(R.string.steps_counter, 2)
                binding.title.setTitle(getString(R.string.book_online_consultation))
            }

            BookingViewModel.BookingType.AT_HOME -> {
                binding.tvSteps.text = getString(R.string.doctor_steps_counter, 4)
                binding.title.setTitle(getString(R.string.book_online_consultation))
            }

            BookingViewModel.BookingType.HOSPITAL -> {

                binding.tvSteps.text = getString(R.string.doctor_steps_counter, 4)
                binding.title.setTitle(getString(R.string.book_online_clinic))
            }

            else -> {
                // do nothing here
            }
        }

        binding.rvDoctors.run {
            layoutManager = LinearLayoutManager(context)
            // Picking either entry writes its id, 0 or 1, into selectedDistrictId of the shared
            // model.
            adapter = DoctorSelectAdapter {
                mainViewModel.selectedDistrictId.value = it.id
            }.apply {
                setItems(arrayListOf(
                    DoctorSelectAdapter.Item(0, getString(R.string.any_doctor), R.drawable.ic_doctor_single),
                    DoctorSelectAdapter.Item(1, getString(R.string.select_doctor), R.drawable.ic_doctor_multiple),
                ))
            }
            enableBounce()
            applyVerticalSpacing(dpToPx(16))
        }
    }

    override fun createViewModel(): DrugOrderPresenter {
        // Activity scope shares this model with other fragments of the same activity, while the
        // presenter below is scoped to this fragment.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel::class.java]
        return ViewModelProvider(this, viewModelFactory)[DrugOrderPresenter::class.java].apply {
            attachView(this@DoctorSelectFragment2)
        }
    }
}
