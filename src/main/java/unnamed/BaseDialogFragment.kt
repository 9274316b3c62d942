package unnamed

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs. Each one inflates its own layout and sizes its window in onStart.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * A dialog the system re-creates after rotation or process death comes back through its
     * no-argument constructor, without the data and callbacks it was shown with, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
}
