/*
 * Copies a type table and, when firstNullable is set, marks every type from that index onward as
 * nullable; for example, four types with firstNullable 2 make indices 2 and 3 nullable.
 */
package unnamed

class ResolvedTypeTable(typeTable: TypeTable) {
    val types = if (!typeTable.hasFirstNullable()) {
        typeTable.typeList
    } else {
        typeTable.typeList.mapIndexed { i, type ->
            if (i >= typeTable.firstNullable) {
                type.toBuilder().setNullable(true).build()
            } else {
                type
            }
        }
    }

    operator fun get(index: Int): ProtoType = types[index]
}
