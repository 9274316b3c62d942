package unnamed

/**
 * A kinship (a row of `relations_table`); a medical card keeps one flattened in its kinship columns.
 */
data class AttachmentEntity(
    val id: Int,
    val name: String
)
