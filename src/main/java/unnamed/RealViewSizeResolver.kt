package unnamed

import android.view.View

/**
 * A [SizeResolver] for the given [view].
 */
data class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : SizeResolver<T>
