package unnamed

import java.util.Locale
import valvatec.dobrodoc.utils.view.VoiceRecordView

/** The voice recorder's clock: shows the seconds recorded as mm:ss and schedules the next tick. */
class TimerRunnable(private val view: VoiceRecordView) : Runnable {
    override fun run() {
        view.binding.tvTimer.text = String.format(Locale.US, "%02d:%02d", view.timerSeconds / 60, view.timerSeconds % 60)
        view.scheduleTick()
    }
}
