/*
 * Converts between epoch milliseconds and fixed string layouts: the full yyyy-MM-dd'T'HH:mm:ssZ
 * form, dotted dd.MM.yyyy, dashed yyyy-MM-dd and mm:ss timers. Each call builds its own Calendar
 * or SimpleDateFormat, so the functions share no state. parseFullToMillis returns -1 on any
 * failure, and getMonthFull and notificationDateFull format that result directly. Most functions
 * work in the device's default zone, while formatGmtFullTimestamp uses GMT and incrementTimer uses
 * UTC.
 */
package unnamed

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Treats seconds as an epoch offset and prints its local minute and second fields, so 75 gives
 * "01:15" under a whole-hour offset; any exception leaves "00:00".
 */
fun formatSecondsTimer(seconds: Int): String {
    var formattedDate = "00:00"
    try {
        formattedDate = DateFormat.format("mm:ss", Calendar.getInstance().apply {
            // Multiplying by 1000L widens to Long first, so a large Int such as Int.MAX_VALUE
            // doesn't overflow before the conversion.
            timeInMillis = seconds * 1000L
        }).toString()
    } catch (ex: Exception) {
    }
    return formattedDate
}

/**
 * Same rendering as formatSecondsTimer but taking milliseconds, so leftover milliseconds are
 * dropped: 90_500 gives "01:30".
 */
fun formatMillisTimer(millis: Long): String {
    var formattedDate = "00:00"
    try {
        formattedDate = DateFormat.format("mm:ss", Calendar.getInstance().apply {
            timeInMillis = millis
        }).toString()
    } catch (ex: Exception) {
    }
    return formattedDate
}

fun formatTimerRange(from: Long, to: Long): String {
    var formattedDate = "00:00"
    try {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = from
        val fromText = DateFormat.format("mm:ss", calendar).toString()
        // fromText is already a String before the shared calendar moves to the second instant, so
        // reusing one Calendar leaves the first half intact, giving text like "00:10 / 02:00".
        calendar.timeInMillis = to
        formattedDate = fromText + " / " + DateFormat.format("mm:ss", calendar).toString()
    } catch (ex: Exception) {
    }
    return formattedDate
}

/**
 * Z prints the device zone's numeric offset, such as +0300, in the same layout that the parsers
 * below read.
 */
fun currentFullTimestamp(): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    format.timeZone = TimeZone.getDefault()
    return format.format(System.currentTimeMillis())
}

fun formatDayMonth(timestamp: Long): String {
    val cal: Calendar = Calendar.getInstance()
    cal.timeInMillis = timestamp
    return DateFormat.format("dd MMMM", cal).toString()
}

/**
 * Same layout as currentFullTimestamp but fixed to GMT, so the offset always prints as +0000.
 */
fun formatGmtFullTimestamp(timestamp: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format.format(timestamp)
}

fun formatTimeOfDay(timestamp: Long, isSeconds: Boolean): String {
    // fix scales a seconds timestamp to milliseconds, so 90 with isSeconds true formats the
    // instant 90_000 ms.
    val fix = if (isSeconds) 1000 else 1
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    format.timeZone = TimeZone.getDefault()
    return format.format(timestamp * fix)
}

fun formatWithPattern(timestamp: Long, pattern: String): String {
    return DateFormat.format(pattern, timestamp).toString()
}

/**
 * Reformats a full timestamp as dotted day.month.year in the device zone; null gives "", but
 * non-matching text throws ParseException to the caller.
 */
fun convertFullToDob(dateStr: String?): String {
    if (dateStr == null) return ""
    val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val date = sourceFormat.parse(dateStr)
    date?.let {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }
    return ""
}

/**
 * Same steps and result as convertFullToDob, including the uncaught ParseException.
 */
fun convertFullToDotDate(dateStr: String?): String {
    if (dateStr == null) return ""
    val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    val date = sourceFormat.parse(dateStr)
    date?.let {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }
    return ""
}

/**
 * Reformats a full timestamp with any pattern; a mismatch throws ParseException.
 */
fun String.getDateWitPattern(pattern: String): String {
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

fun String.getDateFullPattern(): Date? {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)
}

/**
 * Local midnight of the dotted date in epoch milliseconds; non-matching text throws
 * ParseException, and -1 is returned only if parse yields null.
 */
fun String.getMillisFromDob(): Long {
    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val date = format.parse(this)
    date?.let {
        return date.time
    }
    return -1
}

/**
 * Unlike the other parsers, this one catches everything, so null, "" and malformed text all give
 * -1.
 */
fun parseFullToMillis(dateStr: String?): Long {
    var result: Long = -1
    try {
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(dateStr ?: "")
        date?.let { result = date.time }
    } catch (ignored: Exception) {
    }
    return result
}

/**
 * A failed parse reaches DateFormat.format as -1 ms, one millisecond before the epoch, so it
 * prints a date near the start of 1970 instead of failing.
 */
fun String.getMonthFull(): String {
    return DateFormat.format("MM-dd", parseFullToMillis(this)).toString()
}

fun formatDayMonthTime(timestamp: Long): String {
    val cal: Calendar = Calendar.getInstance()
    cal.timeInMillis = timestamp
    return DateFormat.format("dd MMMM в HH:mm", cal).toString()
}

/**
 * Prints only the local HH:mm of a full timestamp, with the same -1 fallback as getMonthFull.
 */
fun String.notificationDateFull(): String {
    return DateFormat.format("HH:mm", parseFullToMillis(this)).toString()
}

fun String.toCalendarDate(): String {
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)
    date?.let {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }
    return ""
}

fun String.toDateFromFull(): String {
    val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(this)
    date?.let {
        return SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault()).format(date)
    }
    return ""
}

/**
 * Reorders dashed year-month-day into dotted day.month.year, the reverse of toServerDobPattern; a
 * mismatch throws.
 */
fun String.toDobPattern(): String {
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this)
    date?.let {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }
    return ""
}

fun relativeDay(t: Long): Int {
    val now = Calendar.getInstance()
    val test = Calendar.getInstance()
    test.timeInMillis = t
    // Whole local days are compared, so the same day-of-month in another month is not today and
    // the 1st after the 31st is tomorrow. Any difference other than 0 or +1 falls to yesterday.
    val localDay = { c: Calendar -> (c.timeInMillis + c.timeZone.getOffset(c.timeInMillis)) / 86_400_000L }
    val diff = localDay(test) - localDay(now)

    return when {
        diff == 1L -> RelativeDay.tomorrow
        diff == 0L -> RelativeDay.today
        else -> RelativeDay.yesterday
    }
}

/**
 * Advances mm:ss by one second: "34:59" becomes "35:00", while "35:00" reaches 2_101_000 ms,
 * exceeds 2_100_000 and resets to "00:00".
 */
fun String.incrementTimer(): String {
    return try {
        // Parsed and formatted in UTC, so "00:00" is 0 ms whatever the device's zone. An
        // unparseable string ends in "00:00".
        val utc = TimeZone.getTimeZone("UTC")
        val date = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = utc }.parse(this)!!
        date.time += 1000
        if (date.time > 35 * 60 * 1000) date.time = 0
        SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = utc }.format(date)
    } catch (ex: Exception) {
        "00:00"
    }
}

/**
 * True when the timestamp's day of month is the same as today's or one day either side, and only
 * when year and month also match.
 */
fun isNearbyDay(timestamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()

    val testCalendar = Calendar.getInstance()
    testCalendar.timeInMillis = timestamp

    return testCalendar[Calendar.YEAR] == calendar[Calendar.YEAR] && testCalendar[Calendar.MONTH] == calendar[Calendar.MONTH]
            && (testCalendar[Calendar.DAY_OF_MONTH] - calendar[Calendar.DAY_OF_MONTH] == 1
            || calendar[Calendar.DAY_OF_MONTH] == testCalendar[Calendar.DAY_OF_MONTH]
            || calendar[Calendar.DAY_OF_MONTH] - testCalendar[Calendar.DAY_OF_MONTH] == 1)
}

/**
 * Compares only the local DAY_OF_YEAR of the two instants; the year fields are never read.
 */
fun isDifferentDay(t1: Long, t2: Long): Boolean {
    val cal1 = Calendar.getInstance()
    cal1.time = Date(t1)
    val cal2 = Calendar.getInstance()
    cal2.time = Date(t2)
    return cal1[Calendar.DAY_OF_YEAR] != cal2[Calendar.DAY_OF_YEAR]
}

/**
 * Returns true when the text fails to parse as dotted dd.MM.yyyy, and prints the stack trace each
 * time; parse only needs a matching prefix.
 */
fun String.isServerFormatPattern(): Boolean {
    return try {
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(this)
        false
    } catch (ex: Exception) {
        ex.printStackTrace()
        true
    }
}

/**
 * Converts dotted day.month.year to dashed year-month-day; any parse failure leaves "".
 */
fun String.toServerDobPattern(): String {
    var result = ""
    try {
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val date = format.parse(this)
        date?.let {
            result = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }
    } catch (ex: Exception) {
    }
    return result
}
