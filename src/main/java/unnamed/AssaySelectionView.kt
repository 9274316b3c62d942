/*
 * Callbacks a screen for choosing assays implements: show selected and available assays and
 * history, and react to a pick or back.
 */
package unnamed

import valvatec.dobrodoc.pojo.AssaySelection
import valvatec.dobrodoc.pojo.HistoryData

interface AssaySelectionView :
    BaseView {
    fun showSelectedAssays(filterAssaysSelections: java.util.ArrayList<AssaySelection>)
    fun showAssaySelections(result: ArrayList<AssaySelection>)
    fun showHistory(historyData: java.util.ArrayList<HistoryData>)
    fun onAssaySelected(assaySelection: AssaySelection)
    fun onBackPressed()
}
