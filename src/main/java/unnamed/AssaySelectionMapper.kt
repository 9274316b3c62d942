package unnamed

import androidx.lifecycle.MutableLiveData
import com.pelsaza.apimodule.pojo.SelectedDrug
import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.AssaySelectionSerializable

/**
 * Turns selections that an intent carried back into live ones.
 */
object AssaySelectionMapper {

    fun toSelections(list: ArrayList<AssaySelectionSerializable>): ArrayList<AssaySelection> {
        val selections = ArrayList<AssaySelection>()
        list.forEach {
            selections.add(
                AssaySelection(
                    it.id, it.text, it.price, it.date, MutableLiveData(it.selected),
                    MutableLiveData(it.count), it.drugId, it.provider
                )
            )
        }
        return selections
    }
}

/**
 * The chosen drugs with their counts, as a pharmacy order lists them: a drug from the pharmacy's
 * list carries the offer's id in drugId, one recommended in a consultation carries it as its id.
 */
fun ArrayList<AssaySelection>.toSelectedDrugs(): ArrayList<SelectedDrug> {
    val retVal = arrayListOf<SelectedDrug>()
    this.forEach {
        val count = it.count.value?.toIntOrNull() ?: 0
        if (it.selected.value == true && count > 0) {
            retVal.add(SelectedDrug(it.drugId.toIntOrNull() ?: it.id, count))
        }
    }
    return retVal
}
