package unnamed

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs. Each one inflates its own layout and sizes its window in onStart.
 */
abstract class BaseDialogFragment : DialogFragment()
