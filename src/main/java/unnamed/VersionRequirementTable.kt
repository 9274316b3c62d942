/*
 * Holds version requirements taken from a proto table and looks one up by index.
 */
package unnamed

class VersionRequirementTable private constructor(private val requirements: List<VersionRequirement>) {
    companion object {
        val EMPTY = VersionRequirementTable(emptyList())

        fun create(table: VersionRequirementTableProto): VersionRequirementTable {
            // Every proto with no requirements shares the single EMPTY instance.
            return if (table.requirementCount == 0) EMPTY else VersionRequirementTable(table.requirementList)
        }
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    fun getRequirement(id: Int): VersionRequirement? =
            requirements.getOrNull(id)
}
