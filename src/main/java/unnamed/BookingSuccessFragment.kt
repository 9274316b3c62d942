/*
 * Shows the booking confirmation screen and lets the user add the booked visit to the device
 * calendar. All booking details come from an activity-scoped BookingViewModel. That model is a
 * lateinit assigned in createViewModel, so createViewModel must run before onViewCreated or
 * addToCalendar read it. onViewCreated picks the title and success text by booking type and, when
 * a location is selected, opens a SubscriptionDialog. addToCalendar builds a description per
 * booking type the same way and hands a prefilled insert intent to a calendar app.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.SubscriptionData

class BookingSuccessFragment : BaseFragment<BookingSuccessBinding, BookingSuccessViewModel>(), BookingSuccessView {

    /**
     * Computed once, on first access, from the runtime class name.
     */
    private val logTag by lazy { javaClass.simpleName }

    /**
     * Scoped to the hosting activity and assigned in createViewModel; any access before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: BookingViewModel
    private val viewModelVariableId = 32
    private val layoutResId = R.layout.consultation_success_fragment
    override fun addToCalendar() {

        // Chooses the description template by booking type; a null or any other type falls to the
        // else branch. A missing doctor or speciality becomes an empty string, while a missing
        // start time is passed to the format as null. Only HOSPITAL adds the clinic address as a
        // fourth argument.
        val description = when (mainViewModel.bookingType.value) {
            BookingViewModel.BookingType.ONLINE -> {
                getString(R.string.online_booked_popup, mainViewModel.doctor.value?.fullName
                        ?: "", mainViewModel.speciality.value?.profession
                        ?: "", mainViewModel.selectedPeriod.value?.start?.let {
                    DateUtils.toDateTimeLabel(it)
                })
            }
            BookingViewModel.BookingType.HOSPITAL -> {
                getString(R.string.clinic_booked_popup, mainViewModel.doctor.value?.fullName
                        ?: "", mainViewModel.speciality.value?.profession
                        ?: "", mainViewModel.selectedPeriod.value?.start?.let {
                    DateUtils.toDateTimeLabel(it)
                }, mainViewModel.clinicData.value?.address)
            }
            else -> {
                getString(R.string.at_home_booked_popup, mainViewModel.doctor.value?.fullName
                        ?: "", mainViewModel.speciality.value?.profession
                        ?: "", mainViewModel.selectedPeriod.value?.start?.let {
                    DateUtils.toDateTimeLabel(it)
                })
            }
        }

        // With no selected start, the begin time falls back to 0L, the epoch, and the one-hour end
        // is then 3,600,000 ms.
        val beginTime = mainViewModel.selectedPeriod.value?.start?.let { DateUtils.parseFullToMillis(it) } ?: 0L

        // the event lasts one hour
        val endTime = beginTime + 60 * 60 * 1000

        // ACTION_INSERT on the events URI opens a new-event editor with these values filled in;
        // the location is empty when there is no clinic data.
        var intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.app_name))
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, mainViewModel.clinicData.value?.address
                        ?: "")
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)


        // startActivity throws when no installed app handles the intent; the catch only prints the
        // stack trace, so the screen stays as it is.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if no speciality is set; the icon is bound into the layout.
        binding.icon = mainViewModel.speciality.value!!.icon
        // Sets the title and the success label for each known type. The value of the chosen
        // branch, which is an empty string for a null or other type, becomes the dialog text.
        val successText = when (mainViewModel.bookingType.value) {
            BookingViewModel.BookingType.ONLINE -> {
                binding.llTitle.setTitle(getString(R.string.book_online_consultation))
                binding.tvSuccess.text = getString(R.string.online_consultation_ordering_success)
                getString(R.string.online_consultation_ordering_success)
            }
            BookingViewModel.BookingType.AT_HOME -> {
                binding.llTitle.setTitle(getString(R.string.book_doctor_at_home))
                binding.tvSuccess.text = getString(R.string.at_home_consultation_ordering_success)
                getString(R.string.at_home_consultation_ordering_success)
            }
            BookingViewModel.BookingType.HOSPITAL -> {
                binding.llTitle.setTitle(getString(R.string.book_online_clinic))
                binding.tvSuccess.text = getString(R.string.clinic_consultation_ordering_success)
                getString(R.string.clinic_consultation_ordering_success)
            }
            else -> {
                binding.llTitle.setTitle(getString(R.string.book_online_consultation))
                ""
            }
        }
        // The dialog appears only when a location was selected; it carries the icon, success text
        // and price, and every other field is left null, empty or false.
        mainViewModel.selectedLocation?.let { location ->
            val subscriptionData = SubscriptionData(0, mainViewModel.speciality.value!!.icon, successText,
                                                    null, null, mainViewModel.priceText.value, null, null,
                                                    "", false, false, null, null, null)
            SubscriptionDialog(subscriptionData = subscriptionData, location = location).show(childFragmentManager, "Tag")
        }

    }

    override val variableId: Int get() {
        return viewModelVariableId
    }

    override val layoutId: Int get() {
        return layoutResId
    }

    /**
     * Gets the shared BookingViewModel from the activity scope before creating this fragment's own
     * BookingSuccessViewModel, then attaches the fragment as that model's view.
     */
    override fun createViewModel(): BookingSuccessViewModel {
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingViewModel::class.java)
        val vm = ViewModelProvider(this, viewModelFactory).get(BookingSuccessViewModel::class.java)
        vm.attachView(this)
        return vm
    }

}
