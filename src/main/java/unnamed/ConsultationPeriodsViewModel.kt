/*
 * Holds the state for picking consultation periods and groups the loaded periods by day. Back and
 * close calls go straight to the view, and the lifecycle hooks do nothing. groupPeriodsByDay reads
 * periods, so that list must be filled first.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.pelsaza.apimodule.pojo.ConsultationPeriods
import valvatec.dobrodoc.pojo.DatesData
import java.util.Calendar

class ConsultationPeriodsViewModel(dataManager: ConsultationRepository) : BaseViewModel<BackNavigationView>(dataManager) {

    val availablePeriods = MutableLiveData<ConsultationPeriods>()

    var selectedPeriods = MutableLiveData<ConsultationPeriods>()

    var endPeriods = MutableLiveData<ConsultationPeriods?>()

    var periods = ArrayList<ConsultationPeriods>()

    var expanded = false

    val loading = MutableLiveData<Boolean>(false)

    override fun onBackClick() {
        getView().onBackPressed()
    }

    fun closeScreen() {
        getView().closeScreen()
    }

    override fun onStart() {
        // empty
    }

    override fun onResume() {
        // empty
    }

    override fun onStop() {
        // empty
    }

    /**
     * Makes one DatesData for each run of adjacent periods that fall on the same day of year,
     * adding each start to that day's time list. For example, taken starts on days 40, 40 and 41
     * give two entries, holding two times and one time. Same-day periods that are not adjacent get
     * separate entries.
     */
    fun groupPeriodsByDay(): ArrayList<DatesData> {
        val result = ArrayList<DatesData>()
        // DAY_OF_YEAR never returns 0, so the first period taken always opens a new entry.
        var day = 0
        var divisionIndex = 0

        periods.forEachIndexed { index, consultationPeriods ->
            // the first period is only taken when it is the only one
            if (periods.size == 1 || index != 0) {
                val calendar = Calendar.getInstance()
                // The parsed date is asserted non-null, so a start that cannot be parsed throws.
                calendar.time = DateUtils.parseFullDate(consultationPeriods.start)!!
                val newDay = calendar[Calendar.DAY_OF_YEAR]

                if (day == newDay) {
                    result[divisionIndex].time.add(consultationPeriods.start)
                } else {
                    val division = DatesData(consultationPeriods.start)
                    division.time.add(consultationPeriods.start)
                    result.add(division)
                    // divisionIndex points at the entry just added, so later same-day periods are
                    // appended to it.
                    divisionIndex = result.indexOf(division)
                }

                day = newDay
            }
        }
        return result
    }
}
