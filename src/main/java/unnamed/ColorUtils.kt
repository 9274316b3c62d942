package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

object ColorUtils {

    /**
     * The colour resource resolved against the context's theme.
     */
    fun getColor(resources: Resources, colorRes: Int, context: Context): Int =
        ResourcesCompat.getColor(resources, colorRes, context.theme)
}
