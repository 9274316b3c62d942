package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.MedCardResponse
import valvatec.dobrodoc.data.MedCardSmallData

/**
 * Medical cards between the API's form, the stored MedCard and the small form the booking screens show.
 */
object MedCardMapper {

    /** The card as the `user` table keeps it; missing texts are stored empty. */
    @JvmStatic
    fun toMedCard(card: MedCardResponse): MedCard = MedCard(
        userId = (card.id ?: 0).toLong(),
        name = card.firsName ?: "",
        patronymicName = card.patronymicName ?: "",
        lastName = card.lastName ?: "",
        phone = card.phone ?: "",
        email = card.email ?: "",
        birthDate = card.birthDate ?: "",
        sex = card.gender ?: 0,
        attachment = AttachmentEntity(card.relation.id, card.relation.title),
        address = card.address?.id ?: 0,
        policyNumber = card.policyNumber ?: "",
        iconUrl = card.icon ?: "",
        subscription = ""
    )

    @JvmStatic
    fun toMedCardSmallData(card: MedCard): MedCardSmallData = MedCardSmallData(
        card.userId,
        listOf(card.lastName, card.name).filter { it.isNotBlank() }.joinToString(" "),
        card.attachment?.name ?: "",
        MutableLiveData(card.iconUrl)
    )
}
