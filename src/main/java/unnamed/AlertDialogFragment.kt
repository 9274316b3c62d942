package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

/**
 * A titled list of choices. Tapping an item passes it to itemCallback and closes the dialog;
 * without blurBackground the screen behind is not dimmed.
 */
class AlertDialogFragment(
    private val title: String,
    private val items: ArrayList<InnerCardItem>,
    private val blurBackground: Boolean = true,
    private val itemCallback: (InnerCardItem) -> Unit
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this("", arrayListOf(), true, {})

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items.map { it.text }.toTypedArray()) { _, which -> itemCallback(items[which]) }
            .create()
        if (!blurBackground) dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }
}
