package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/**
 * Shows text with one button per item. Tapping an item passes it to onItemSelected and closes
 * the dialog.
 */
class ChoiceDialog(
    private val items: ArrayList<InnerCardItem>,
    private val text: String,
    private val onItemSelected: (InnerCardItem) -> Unit
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(arrayListOf(), "", {})

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An AlertDialog shows a message or a list, not both, so the (up to three) items go on its
        // buttons under the whole text.
        val builder = AlertDialog.Builder(requireContext()).setMessage(text)
        items.getOrNull(0)?.let { item -> builder.setPositiveButton(item.text) { _, _ -> onItemSelected(item) } }
        items.getOrNull(1)?.let { item -> builder.setNeutralButton(item.text) { _, _ -> onItemSelected(item) } }
        items.getOrNull(2)?.let { item -> builder.setNegativeButton(item.text) { _, _ -> onItemSelected(item) } }
        return builder.create()
    }
}
