package unnamed

/**
 * A saved address (a row of `address`). howToGet is the comment column; districtId holds the
 * province (city_id) and districtIdTemp the district (district_id).
 */
/** The name the address screens use (the Room table's). */
typealias AddressTable = AddressEntity

data class AddressEntity(
    val id: Int,
    val city: String,
    val street: String,
    val district: String,
    val house: String,
    val flat: String,
    val entrance: String,
    val floor: String,
    val howToGet: String,
    val districtId: Int?,
    val districtIdTemp: Int
) {
    /** "City, street, house", then ", flat" when there is one, as the address forms write it. */
    val fullAddress: String
        get() = "$city, $street, $house" + if (flat.isBlank()) "" else ", $flat"
}
