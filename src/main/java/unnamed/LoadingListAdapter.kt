/*
 * Base list adapter that adds spinner rows, a "footer" item at the end or a "header" item at the
 * start, both shown with the progress layout. This class only creates the progress holder and
 * throws NullPointerException for any other view type, so subclasses must create their own rows.
 * Every add and remove method does nothing on an empty list.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import valvatec.dobrodoc.R

abstract class LoadingListAdapter<I : LoadingListAdapter.ListItem> : BaseItemAdapter<I, LoadingListAdapter.BindingHolder> {
    override fun getItemViewType(position: Int): Int {
        // Only the footer gets the progress view type here; a header falls through to the parent's
        // type.
        return if (items.size > 0 && items[position].itemType == "footer") {
            R.layout.item_progress_footer
        } else super.getItemViewType(position)
    }

    constructor() : super()

    constructor(items: Collection<I>) : super(items)

    /**
     * Replaces the contents without notifying the adapter, so the caller has to refresh the view.
     */
    fun setItems(list :ArrayList<I>){
        items.clear()
        items.addAll(list)
    }
    fun removeHeader(){
        if (itemCount > 0 && items[0].itemType == "header") {
            items.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    fun removeFooter(){
        if (itemCount > 0 && items[itemCount - 1].itemType == "footer") {
            items.removeAt(itemCount - 1)
            // itemCount is read after removal, so with 5 items it is 4, which is the removed
            // index.
            notifyItemRemoved(itemCount)
        }
    }

    fun getItems5() : List<I>{
       return items
    }

    fun hasLoadingItem(): Boolean {
        // True when the last item is a footer or the first is a header.
        return itemCount > 0 && (items[itemCount - 1].itemType == "footer" || items[0].itemType == "header")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return if (viewType == R.layout.item_progress_footer) {
            val progressBinding = DataBindingUtil.inflate<ItemProgressFooterBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_progress_footer, parent, false)
            ProgressHolder(progressBinding)
        } else throw NullPointerException()
    }

    fun addFooter() {
        if (itemCount > 0 && items[itemCount - 1].itemType != "footer") {
            items.add(FooterItem() as I )
            notifyItemInserted(itemCount - 1)
        }
    }

    fun addHeader() {
        if (itemCount > 0 && items[0].itemType != "header") {
            items.add(0,HeaderItem() as I )
            notifyItemInserted(0)
        }
    }

    interface ListItem {
        val itemType: String
    }

    class FooterItem : ListItem {
        override val itemType: String
            get() = "footer"
    }

    class HeaderItem : ListItem {
        override val itemType: String
            get() = "header"
    }

    inner class ProgressHolder(binding: ViewDataBinding) : BindingHolder(binding) {
        private val progressBinding = binding

        init {
            val mutableDrawable: Drawable = (binding as ItemProgressFooterBinding).progress.indeterminateDrawable
            // Tints the indeterminate spinner black with SRC_IN.
            mutableDrawable.setColorFilter(
                    ColorUtils.getColor(binding.root.context.resources, R.color.black, itemView.context), PorterDuff.Mode.SRC_IN)
        }

        override fun bind(position: Int) {}
    }

    abstract class BindingHolder(binding: ViewDataBinding) : BaseViewHolder(binding)
}
