package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class TimeSelectFragment : BaseFragment<TimeSelectFragmentBinding, ConsultationPeriodsViewModel>(), BackNavigationView {
    private lateinit var timeAdapter: TimeSlotAdapter
    private lateinit var viewModel: ConsultationPeriodsViewModel
    private lateinit var mainViewModel: BookingViewModel4

    private var datePickerDialog: un4.b? = null

    private val logTag by lazy {
        this.javaClass.simpleName
    }
    override fun onDestroyView() {
        super.onDestroyView()
        datePickerDialog?.e()
    }


    override val variableId: Int get() {
        return 32
    }

    override val layoutId: Int get() {
        return R.layout.time_select_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setEndPeriods(mainViewModel.selectedPeriod)

        // initial state setup
        viewModel.setExpanded(mainViewModel.getBookingType().e() == BookingViewModel4.BookingType.AT_HOME)
        // prepare list

        val districtId = mainViewModel.getSelectedDistrictId().e()

        if (districtId != 0) {
            viewModel.getAvailablePeriods().n(mainViewModel.getDefaultPeriod().e())
            // The fragment-scoped view model survives view recreation, so the list is cleared
            // before copying to avoid duplicate periods.
            viewModel.getPeriods().clear()
            viewModel.getPeriods().addAll(mainViewModel.getPeriods())

        }
        else {
            viewModel.getAvailablePeriods().n(mainViewModel.getDefaultPeriod().e())
            viewModel.getPeriods().clear()
            viewModel.getPeriods().addAll(mainViewModel.getPeriods())
        }
        // Submit is only ever switched on here; an empty period list leaves its previous state
        // unchanged.
        if (viewModel.getPeriods().isNotEmpty()) {
            mainViewModel.getSubmitEnabled().n(true)
        }


        // Observed with viewLifecycleOwner so updates stop once the view is destroyed and binding
        // is not touched afterwards.
        mainViewModel.getBookingType().h(
            viewLifecycleOwner
        ) { bookingType ->
            if (bookingType != null) {
                when (bookingType) {
                    BookingViewModel4.BookingType.NOT_SET -> {
                        binding.tvSteps.text = getString(R.string.steps_counter, 3)
                    }
                    BookingViewModel4.BookingType.ONLINE -> {
                        binding.tvSteps.text = getString(R.string.steps_counter, 3)
                        binding.title.setTitle(getString(R.string.book_online_consultation))
                    }
                    BookingViewModel4.BookingType.AT_HOME -> {
                        binding.tvSteps.text = getString(R.string.at_home_steps_counter, 3)
                        binding.title.setTitle(getString(R.string.book_doctor_at_home))
                    }

                    BookingViewModel4.BookingType.HOSPITAL -> {
                        // Hospital bookings use a five-step counter; the other types use three.
                        binding.tvSteps.text = getString(R.string.doctor_steps_counter, 5)
                        binding.title.setTitle(getString(R.string.book_online_clinic))
                    }

                    else -> {}
                }
            }
        }

        binding.title.toolbarContainer.setBackgroundColor(
            ViewUtils.getColor(binding.root, R.color.gray_background)
        )


        timeAdapter = TimeSlotAdapter(viewLifecycleOwner, viewModel)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = timeAdapter
            enableBounce(this)
            applyVerticalSpacing(this, dpToPx(16))
        }
        mainViewModel.calculatePrice()
    }


    /**
     * Does nothing when there are no periods to group by day.
     */
    fun showDatePicker() {
        val dates = viewModel.groupPeriodsByDay()
        if (dates.isNotEmpty()) {
            datePickerDialog = un4.b(requireContext()).apply {
                a(requireContext().getColor(R.color.white))
                b()
                h(dates)
                g { date ->
                    viewModel.getLoading().n(true)
                    val selectedDate = date?.let { selected ->
                        selected.time.formatGmtFullTimestamp()
                    }

                    // The chosen date matches the period whose start has the same millisecond
                    // timestamp. With no match, or no date, the selection becomes null.
                    viewModel.getSelectedPeriods().n(viewModel.getPeriods().find { period ->
                        val time = period.start.parseFullToMillis()
                        time == selectedDate?.parseFullToMillis()
                    })

                    viewModel.getEndPeriods().n(viewModel.getSelectedPeriods().e())
                }
                d()
            }
            datePickerDialog?.f()
        }
    }



    /**
     * This must run before onViewCreated, which reads both fields. BookingViewModel4 is scoped to
     * the activity and shared with sibling fragments, while ConsultationPeriodsViewModel belongs
     * to this fragment only.
     */
    override fun createViewModel(): ConsultationPeriodsViewModel {
        ViewModelProvider(requireActivity(), viewModelFactory)[BookingViewModel4::class.java].apply {
            mainViewModel = this
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[ConsultationPeriodsViewModel::class.java]


        viewModel.attachView(this)

        return viewModel
    }

    /**
     * Back navigation from this screen opens the date picker rather than leaving.
     */
    override fun closeScreen() {
        showDatePicker()
    }

}
