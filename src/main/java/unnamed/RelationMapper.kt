package unnamed

import com.pelsaza.apimodule.pojo.MedCardResponse
import com.pelsaza.apimodule.pojo.RelationsResponse

/**
 * Turns the API's medical cards and kinships into the rows the local tables keep.
 */
object RelationMapper {

    /** A card of GET api/patients/cards as a `user` row; missing texts become "", a missing address -1. */
    @JvmStatic
    fun toSession(card: MedCardResponse): MedCard = MedCard(
        (card.id ?: 0).toLong(),
        card.firsName.orEmpty(),
        card.patronymicName.orEmpty(),
        card.lastName.orEmpty(),
        card.phone.orEmpty(),
        card.email.orEmpty(),
        card.birthDate.orEmpty(),
        card.gender ?: 0,
        AttachmentEntity(card.relation.id, card.relation.title),
        card.address?.id ?: -1,
        card.policyNumber.orEmpty(),
        card.icon.orEmpty(),
        "",
        card.documentNumber.orEmpty()
    )

    @JvmStatic
    fun toMedCard(card: MedCardResponse): MedCard = toSession(card)

    /** Kinships of GET api/patients/cards/relations as `relations_table` rows. */
    @JvmStatic
    fun toKinships(relations: List<RelationsResponse>): ArrayList<AttachmentEntity> =
        relations.mapTo(ArrayList()) { AttachmentEntity(it.id, it.title) }
}
