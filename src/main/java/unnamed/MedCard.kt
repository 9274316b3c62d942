package unnamed

/**
 * One medical card (a row of the `user` table). The card with kinship id 1 is the user's own.
 */
data class MedCard @JvmOverloads constructor(
    val userId: Long,
    val name: String,
    val patronymicName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val birthDate: String,
    val sex: Int,
    val attachment: AttachmentEntity?,
    val address: Int,
    val policyNumber: String,
    val iconUrl: String,
    val subscription: String,
    /** The card's identity document number as the API gives it; the `user` table has no column for it. */
    val documentNumber: String = ""
) {
    /** The first name and photo under the names the screens and bindings use. */
    val firstName: String get() = name
    val imageUrl: String get() = iconUrl

    /** The birth date, kinship and address id under the names the card's form uses. */
    val dob: String get() = birthDate
    val kinship: AttachmentEntity? get() = attachment
    val addressId: Int get() = address

    /** The fields of a person form, keys of its hint helpers. */
    enum class MedCardField { NAME, LAST_NAME, SURNAME, PHONE, DOB, SEX }
}
