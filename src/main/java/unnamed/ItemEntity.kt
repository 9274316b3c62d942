package unnamed

/**
 * A specialty (a row of `speciality`); firebaseEventName is the event_name column.
 */
data class ItemEntity(
    val id: Int,
    val imageUrl: String,
    val title: String,
    val description: String,
    val priority: Int,
    val priceOnline: Double,
    val priceHome: Double,
    val priceHospital: Double,
    val firebaseEventName: String
)
