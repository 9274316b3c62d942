package unnamed

/**
 * A place picked for a visit: its coordinates and, when known, its address line.
 */
data class LocationInfo(val latitude: Double, val longitude: Double, val address: String? = null)
