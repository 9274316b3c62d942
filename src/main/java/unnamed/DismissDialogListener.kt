/*
 * Stateless dialog button handler that dismisses the dialog whichever button was clicked.
 */
package unnamed

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
