/*
 * Shows a mixed list of Fishka rows in a RecyclerView and picks each row's layout from the item's
 * type. setItems replaces the backing list, getItemViewType turns each item's type into its enum
 * ordinal, and onCreateViewHolder maps that number back to one of four inner holders. The holders
 * are inner classes, so their bind reads the adapter's shared items list by position. Points rows
 * hand the whole item to data binding, banner rows load only the icon, and both partner rows
 * format count into a string.
 */
package valvatec.dobrodoc.presentation.fishka.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import valvatec.dobrodoc.R
import unnamed.BaseViewHolder
import unnamed.ItemFishkaBannerBinding
import unnamed.ItemFishkaPartnersBinding
import unnamed.ItemFishkaPointsBinding

class FishkaAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    val tag by lazy { javaClass.simpleName }

    private val items = arrayListOf<FishkaData>()

    /**
     * Clears and then copies, so the adapter holds its own list and later changes to the caller's
     * list do not reach it.
     */
    fun setItems(data: ArrayList<FishkaData>) {
        items.clear()
        items.addAll(data)
        // Every row is redrawn because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is the ordinal from getItemViewType. For example, BANNER has ordinal 1 and gets
        // BannerHolder. ONLINE (3) and any other value fall to the else branch.
        return when (viewType) {
            ItemType.POINTS.ordinal -> {
                val binding: ItemFishkaPointsBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_fishka_points,
                    parent,
                    false
                )

                PointsHolder(binding)

            }

            ItemType.BANNER.ordinal -> {
                val binding: ItemFishkaBannerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_fishka_banner,
                    parent,
                    false
                )
                BannerHolder(binding)
            }

            ItemType.OFFLINE.ordinal -> {
                val binding: ItemFishkaPartnersBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_fishka_partners,
                    parent,
                    false
                )

                OfflinePartnersHolder(binding)

            }

            else -> {
                val binding: ItemFishkaPartnersBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_fishka_partners,
                    parent,
                    false
                )

                OnlinePartnersHolder(binding)

            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Both this method and onCreateViewHolder use ordinal, so reordering ItemType keeps them in
     * step.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    inner class PointsHolder(val binding: ItemFishkaPointsBinding) : BaseViewHolder(binding) {

        override fun bind(position: Int) {

            binding.item = items[position]

        }
    }

    inner class BannerHolder(val binding: ItemFishkaBannerBinding) : BaseViewHolder(binding) {

        override fun bind(position: Int) {

            // Only a non-null icon resource is loaded. With null, the image view is not touched.
            items[position].icon?.let {
                binding.ivFishka.load(it)
            }
        }
    }

    inner class OfflinePartnersHolder(val binding: ItemFishkaPartnersBinding) :
        BaseViewHolder(binding) {

        override fun bind(position: Int) {

            // count fills the placeholder of the offline format string. The online holder below
            // does the same with its own string.
            binding.tvPrice.text = binding.root.context
                .getString(R.string.fishka_offline_partners, items[position].count)
        }
    }

    inner class OnlinePartnersHolder(val binding: ItemFishkaPartnersBinding) :
        BaseViewHolder(binding) {

        override fun bind(position: Int) {

            binding.tvPrice.text = binding.root.context
                .getString(R.string.fishka_online_partners, items[position].count)
        }
    }

    /**
     * The declaration order sets the ordinals that serve as view type ids.
     */
    enum class ItemType { POINTS, BANNER, OFFLINE, ONLINE }

    @Keep
    data class FishkaData(
        val text: String,
        val count: Int,
        val type: ItemType,
        val icon: Int? = null
    )
}
