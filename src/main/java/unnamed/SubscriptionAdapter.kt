/*
 * Shows a replaceable list of subscriptions as cards, each displaying its title. replaceItems
 * copies the given list into the adapter's own list and redraws everything. A throttled tap on a
 * card passes that card's SubscriptionData to the book callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.SubscriptionData

class SubscriptionAdapter(private val book: (SubscriptionData) -> Unit, private val promo: (SubscriptionData) -> Unit) : RecyclerView.Adapter<SpringViewHolder>() {

    private val tag by lazy { javaClass.simpleName }

    private val items = ArrayList<SubscriptionData>()

    /**
     * The adapter copies the caller's list rather than keeping it, so later changes to that list
     * do not reach the adapter until replaceItems is called again.
     */
    fun replaceItems(list: ArrayList<SubscriptionData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_new_subscription, parent, false)
        return SubscriptionHolder(binding as ItemNewSubscriptionBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SubscriptionHolder(val binding: ItemNewSubscriptionBinding) : SpringViewHolder(binding) {

        init {
            ClickThrottle.setThrottledClickListener(binding.root, {
                // The position is read at tap time, and NO_POSITION during layout changes skips
                // the callback.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) book(items[position])
            })
        }

        override fun bind(position: Int) {
            val data = items[position]
            binding.title = data.title
        }
    }
}
