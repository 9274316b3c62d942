/*
 * Copies each selection field by field, reading the current values out of its two LiveData fields.
 */
package unnamed

import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.AssaySelectionSerializable

/**
 * Turns selections into their plain form, which an intent can carry.
 */
object AssayMapper {

    /**
     * A null count becomes "0"; the selected value passes through as it is.
     */
    fun mapSelections(selections: ArrayList<AssaySelection>): ArrayList<AssaySelectionSerializable> {
        val list = ArrayList<AssaySelectionSerializable>()
        selections.forEach {
            list.add(
                AssaySelectionSerializable(
                    it.id, it.text, it.price, it.date, it.selected.value,
                    it.count.value ?: "0", it.drugId, it.provider
                )
            )
        }
        return list
    }
}
