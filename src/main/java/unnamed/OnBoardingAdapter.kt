/*
 * Shows onboarding pages from a list that replaceItems swaps as a whole. Every position reports
 * the on_boarding_fragment layout id as its view type. onCreateViewHolder inflates that id
 * directly, so each page gets an OnBoardingViewHolder. Binding sets the item on the layout and
 * picks its image: the bundled resource when getImage is null, otherwise a loaded image.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.OnBoardingResponse
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ItemOnBoardingBinding
import valvatec.dobrodoc.databinding.OnBoardingFragmentBinding

class OnBoardingAdapter(private val owner: LifecycleOwner) : RecyclerView.Adapter<BaseViewHolder>() {

    private val tag: String by lazy {
        this.javaClass.simpleName
    }

    private val items = ArrayList<OnBoardingResponse>()
    fun replaceItems(list: List<OnBoardingResponse>) {
        // Clears, refills and redraws the whole list. There are no per-item change notifications.
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    inner class OnBoardingViewHolder(val binding: OnBoardingFragmentBinding) : BaseViewHolder(binding) {
        init {
            // Lets LiveData bound in the layout update while owner is active.
            binding.lifecycleOwner = owner
        }

        override fun bind(position: Int) {
            items[position].also {
                binding.item = it
                if (it.getImage() == null) binding.w.setImageResource(it.imageId) else
                    loadImageNoPlaceholder(binding.w, it.getImage())
            }
        }
    }

    inner class StaticViewHolder(binding: ItemOnBoardingBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {
        }

    }

    override fun getItemViewType(position: Int) = R.layout.on_boarding_fragment

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The view type is used directly as the layout id to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = with(parent) {
        when (viewType) {
            R.layout.on_boarding_fragment -> OnBoardingViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(context), viewType, parent, false))
            else -> StaticViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(context), viewType, parent, false))
        }
    }

    override fun getItemCount() = items.size
}
