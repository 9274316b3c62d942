package unnamed

import com.pelsaza.apimodule.pojo.ConsultationPeriods
import java.text.SimpleDateFormat
import java.util.Locale

/** A consultation takes half an hour from its start. */
private const val CONSULTATION_MILLIS = 30 * 60 * 1000L

/**
 * Free start times as the API sends them ("yyyy-MM-dd'T'HH:mm:ssZ") to periods numbered in order, each
 * ending a consultation's length later; a start that does not parse ends where it starts.
 */
fun List<String>.toPeriods(): ArrayList<ConsultationPeriods> {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    return mapIndexedTo(ArrayList()) { index, start ->
        val end = try {
            format.format(format.parse(start)!!.time + CONSULTATION_MILLIS)
        } catch (e: Exception) {
            start
        }
        ConsultationPeriods(index, start, end)
    }
}
