/*
 * Declares the confirm, cancel, open-drugs and open-assays actions on top of BaseView.
 */
package unnamed

interface DrugsSelectionCallbacks : BaseView {
    fun onConfirm()
    fun onCancel()
    fun onOpenDrugs()
    fun onOpenAssays()
}
