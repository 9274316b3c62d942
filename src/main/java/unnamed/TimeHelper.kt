/*
 * Reads calendar fields of a Date in timeZone, which starts as the device default and can be
 * reassigned. Every getter builds a fresh Calendar through getCalendar, with seconds and
 * milliseconds zeroed. The companion's day comparison ignores timeZone and uses the default zone.
 */
package unnamed

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimeHelper {

    var timeZone: TimeZone

    init {
        timeZone = TimeZone.getDefault()
        timeZone = TimeZone.getDefault()
    }

    fun getCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = date
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    fun getDayOfMonth(date: Date): Int {
        return getCalendar(date).get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.HOUR gives 0 to 11, so 12:30 and 00:30 both give 0.
     */
    fun getHourOfHalfDay(date: Date): Int {
        return getCalendar(date).get(Calendar.HOUR)
    }

    fun getHourByMode(date: Date, mode: Boolean): Int {
        return if (mode) {
            getHour12(date)
        } else {
            getHourOfHalfDay(date)
        }
    }

    /**
     * Joins hour and minute with a space and no padding, so 9:05 with mode true gives "9 5".
     */
    fun formatTime(date: Date, mode: Boolean): String {
        return if (mode) {
            "${getHour12(date)} ${getMinute(date)}"
        } else {
            "${getHourOfHalfDay(date)} ${getMinute(date)}"
        }
    }

    fun getHour12(date: Date): Int {
        val hour = getCalendar(date).get(Calendar.HOUR)
        // Maps the 0 of Calendar.HOUR to 12, so 00:30 and 12:30 give 12 and 13:05 gives 1.
        return if (hour == 0) 12 else hour
    }

    fun getMinute(date: Date): Int {
        return getCalendar(date).get(Calendar.MINUTE)
    }

    fun getMonth(date: Date): Int {
        return getCalendar(date).get(Calendar.MONTH)
    }

    fun getNow(): Date {
        return Calendar.getInstance(timeZone).time
    }

    companion object {
        /**
         * Negative, zero or positive as first's day is before, equal to or after second's.
         */
        fun compareDays(first: Date, second: Date): Int {
            val truncDate1 = truncateToDay(first)
            val truncDate2 = truncateToDay(second)
            return truncDate1.compareTo(truncDate2)
        }

        fun truncateToDay(date: Date): Date {
            var calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
    }
}
