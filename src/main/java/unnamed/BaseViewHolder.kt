package unnamed

import androidx.databinding.ViewDataBinding

/**
 * A row bound through data binding; its translation spring lets BounceEdgeEffect bounce the rows
 * at the list's edges.
 */
abstract class BaseViewHolder(binding: ViewDataBinding) : SpringViewHolder(binding)
