package unnamed

import com.pelsaza.apimodule.pojo.MedCardResponse

/**
 * A card of GET api/patients/cards as the `user` row that the card lists read.
 */
object ListMapper {

    @JvmStatic
    fun toFishkaProfileItem(card: MedCardResponse): MedCard = RelationMapper.toMedCard(card)
}
