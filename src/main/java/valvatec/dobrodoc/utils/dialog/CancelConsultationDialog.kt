package valvatec.dobrodoc.utils.dialog

import androidx.annotation.Keep
import java.io.Serializable

class CancelConsultationDialog {
    companion object {
        @Keep
        data class DialogData(val time: String, val specialtyIcon: String, val profession: String) :
                Serializable
    }
}
