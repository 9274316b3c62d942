/*
 * Shows the free consultation time slots and lets the user pick a start time. createViewModel
 * fetches both view models, and onViewCreated relies on them. onViewCreated copies the shared
 * model's selected period, default period and period list into the local model. It then sets the
 * step text and title by booking type and binds the list. closeScreen opens a dialog of start
 * times, and a pick writes the chosen period back.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class TimeSelectFragment : BaseFragment<TimeSelectFragmentBinding, ConsultationPeriodsViewModel>(), BackNavigationView {
    private lateinit var timeAdapter: TimeSlotAdapter
    private lateinit var viewModel: ConsultationPeriodsViewModel
    private lateinit var mainViewModel: BookingViewModel

    /**
     * Held so onViewCreated's counterpart, onDestroyView, can dismiss a still-open dialog once the
     * view is gone.
     */
    private var datePickerDialog: AlertDialog? = null

    private val logTag by lazy {
        this.javaClass.simpleName
    }
    override fun onDestroyView() {
        super.onDestroyView()
        datePickerDialog?.dismiss()
    }


    override val variableId: Int get() {
        return 32
    }

    override val layoutId: Int get() {
        return R.layout.time_select_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigns the shared model's object itself, not its value, so later writes to
        // endPeriods.value also reach mainViewModel.selectedPeriod.
        viewModel.endPeriods = mainViewModel.selectedPeriod

        // initial state setup
        viewModel.expanded = mainViewModel.bookingType.value == BookingViewModel.BookingType.AT_HOME
        // prepare list

        val districtId = mainViewModel.selectedDistrictId.value

        if (districtId != 0) {
            viewModel.availablePeriods.value = mainViewModel.defaultPeriod.value
            // Clearing first keeps a recreated view from appending the same periods twice.
            viewModel.periods.clear()
            viewModel.periods.addAll(mainViewModel.periods)

        }
        else {
            viewModel.availablePeriods.value = mainViewModel.defaultPeriod.value
            viewModel.periods.clear()
            viewModel.periods.addAll(mainViewModel.periods)
        }
        // Submit is only ever switched on here; an empty list leaves the shared flag as it was.
        if (viewModel.periods.isNotEmpty()) {
            mainViewModel.submitEnabled.value = true
        }


        // Tied to viewLifecycleOwner, so the binding is not touched after the view is destroyed.
        // NOT_SET changes only the step text and keeps whatever title is set.
        mainViewModel.bookingType.observe(
            viewLifecycleOwner
        ) { bookingType ->
            if (bookingType != null) {
                when (bookingType) {
                    BookingViewModel.BookingType.NOT_SET -> {
                        binding.tvSteps.text = getString(R.string.steps_counter, 3)
                    }
                    BookingViewModel.BookingType.ONLINE -> {
                        binding.tvSteps.text = getString(R.string.steps_counter, 3)
                        binding.title.setTitle(getString(R.string.book_online_consultation))
                    }
                    BookingViewModel.BookingType.AT_HOME -> {
                        binding.tvSteps.text = getString(R.string.at_home_steps_counter, 3)
                        binding.title.setTitle(getString(R.string.book_doctor_at_home))
                    }

                    BookingViewModel.BookingType.HOSPITAL -> {
                        binding.tvSteps.text = getString(R.string.doctor_steps_counter, 5)
                        binding.title.setTitle(getString(R.string.book_online_clinic))
                    }

                    else -> {}
                }
            }
        }

        binding.title.container.setBackgroundColor(
            ViewUtils.getColor(binding.root, R.color.gray_background)
        )


        // A new adapter is built for each view, bound to the view's lifecycle and the local model.
        timeAdapter = TimeSlotAdapter(viewLifecycleOwner, viewModel)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = timeAdapter
            enableBounce()
            applyVerticalSpacing(dpToPx(16))
        }
        // Runs after the local model has been filled from the shared one.
        mainViewModel.calculatePrice()
    }


    fun showDatePicker() {
        val dates = viewModel.groupPeriodsByDay()
        if (dates.isNotEmpty()) {
            // The free start times of the grouped days, one to pick.
            val starts = dates.flatMap { it.time }
            // Dialog rows are the formatted start times in the same order as starts, so the
            // clicked index maps straight back to starts.
            datePickerDialog = AlertDialog.Builder(requireContext())
                .setItems(starts.map { formatDayMonthTime(parseFullToMillis(it)) }.toTypedArray()) { _, which ->
                    viewModel.loading.value = true
                    val selectedDate = formatGmtFullTimestamp(parseFullToMillis(starts[which]))

                    // Both sides are parsed to milliseconds, so the match is by instant rather
                    // than by text. find takes the first matching period, or null if none matches.
                    viewModel.selectedPeriods.value = viewModel.periods.find { period ->
                        val time = parseFullToMillis(period.start)
                        time == parseFullToMillis(selectedDate)
                    }

                    // Through the object shared at onViewCreated, this also updates the booking
                    // model's selected period.
                    viewModel.endPeriods.value = viewModel.selectedPeriods.value
                }
                .create()
            datePickerDialog?.show()
        }
    }



    /**
     * This must run before onViewCreated, which reads both fields. BookingViewModel is scoped to
     * the activity and shared with sibling fragments, while ConsultationPeriodsViewModel belongs
     * to this fragment only.
     */
    override fun createViewModel(): ConsultationPeriodsViewModel {
        // The activity scope lets the same BookingViewModel instance be read by sibling fragments.
        ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel::class.java].apply {
            mainViewModel = this
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[ConsultationPeriodsViewModel::class.java]


        // Attaching this fragment lets the model call back through BackNavigationView, including
        // closeScreen.
        viewModel.attachView(this)

        return viewModel
    }

    /**
     * Closing is turned into opening the start-time picker; nothing here leaves the screen.
     */
    override fun closeScreen() {
        showDatePicker()
    }

}
