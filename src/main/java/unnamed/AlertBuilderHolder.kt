package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * Holds the builder of the alert dialogs that screens show (the platform AlertDialog's).
 */
object AlertBuilderHolder {
    open class Builder(context: Context) : AlertDialog.Builder(context)
}
