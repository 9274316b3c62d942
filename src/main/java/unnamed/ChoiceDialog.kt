package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shows text with one button per item. Tapping an item passes it to onItemSelected and closes
 * the dialog.
 */
class ChoiceDialog(
    private val items: ArrayList<InnerCardItem>,
    private val text: String,
    private val onItemSelected: (InnerCardItem) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(text)
            .setItems(items.map { it.text }.toTypedArray()) { _, which -> onItemSelected(items[which]) }
            .create()
}
