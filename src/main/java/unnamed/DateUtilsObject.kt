package unnamed

import java.util.Date

/**
 * The date helpers of DateUtils.kt under the names their callers use (DateUtils.x(...)). Full
 * dates are the server's "yyyy-MM-dd'T'HH:mm:ssZ", dates of birth "dd.MM.yyyy" on screen and
 * "yyyy-MM-dd" on the server.
 */
object DateUtils {
    fun convertFullToDob(dateStr: String?): String = unnamed.convertFullToDob(dateStr)

    fun currentFullTimestamp(): String = unnamed.currentFullTimestamp()

    /** A "dd.MM.yyyy" date of birth in millis, -1 when it does not parse. */
    fun dobToMillis(dob: String): Long = dob.getMillisFromDob()

    fun formatDayMonth(timestamp: Long): String = unnamed.formatDayMonth(timestamp)

    /** A full date in [pattern]. */
    fun formatFullWithPattern(date: String, pattern: String): String = date.getDateWitPattern(pattern)

    fun formatMillisTimer(millis: Long): String = unnamed.formatMillisTimer(millis)

    /** A full date as "MM-dd". */
    fun formatMonthDay(date: String): String = date.getMonthFull()

    fun formatTimeOfDay(timestamp: Long, isSeconds: Boolean): String = unnamed.formatTimeOfDay(timestamp, isSeconds)

    /** A full date's time of day, "HH:mm". */
    fun formatTimeOfFull(date: String): String = date.notificationDateFull()

    fun formatTimerRange(from: Long, to: Long): String = unnamed.formatTimerRange(from, to)

    fun formatWithPattern(timestamp: Long, pattern: String): String = unnamed.formatWithPattern(timestamp, pattern)

    /** An "mm:ss" timer one second on. */
    fun incrementTimer(timer: String): String = timer.incrementTimer()

    fun isDifferentDay(t1: Long, t2: Long): Boolean = unnamed.isDifferentDay(t1, t2)

    fun isNearbyDay(timestamp: Long): Boolean = unnamed.isNearbyDay(timestamp)

    /** True when [dob] is not in the screen's "dd.MM.yyyy" form, i.e. still as the server sent it. */
    fun isServerFormat(dob: String): Boolean = dob.isServerFormatPattern()

    fun parseFullDate(date: String): Date? = date.getDateFullPattern()

    fun parseFullToMillis(dateStr: String?): Long = unnamed.parseFullToMillis(dateStr)

    fun relativeDay(t: Long): Int = unnamed.relativeDay(t)

    /** A full date as "dd MMMM в HH:mm", the label of a booked appointment. */
    fun toDateTimeLabel(date: String): String = date.toDateFromFull()

    /** A server date of birth ("yyyy-MM-dd") as shown on screen ("dd.MM.yyyy"). */
    fun toDisplayFormat(dob: String): String = dob.toDobPattern()

    /** A date of birth as shown on screen ("dd.MM.yyyy") as the server takes it ("yyyy-MM-dd"). */
    fun toServerFormat(dob: String): String = dob.toServerDobPattern()
}
