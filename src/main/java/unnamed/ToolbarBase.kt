package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container that app toolbars draw in: its children stack over one another, so a painted
 * background can sit under the toolbar's content.
 */
open class ToolbarBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
