/*
 * Carries one consultation's summary as a serializable list item tagged "data", with a mutable
 * status and a patient list that is filled after construction.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import com.pelsaza.database.AttendedPatient
import java.io.Serializable
import unnamed.BaseRecyclerAdapter

@Keep
data class ChatPreviewData(
    val consultationId: Int,
    val doctorId: Int,
    val fullName: String,
    val profession: String,
    val date: String,
    val type: Int,
    val icon: String,
    var status: String,
    val paymentUrl: String = "",
    val isNeedToPay : Boolean,
    val cardId: Long,
    val address:String?,
    val addressText:String?,
    val specialtyId:Int?
) : Serializable, BaseRecyclerAdapter.ListItem {

    /**
     * Declared in the body, so it is left out of equals and copy, and it starts empty.
     */
    val cards: ArrayList<AttendedPatient> = ArrayList<AttendedPatient>()

    override fun getItemType(): String {
        return "data"
    }
}
