/*
 * Shows a two-row list whose view type equals its position. Row 0 becomes the personal-data holder
 * and row 1 the chat-history holder. Each holder does its setup in init: it subscribes to
 * viewModel LiveData with owner and builds its inner RecyclerView, so bind and onBindViewHolder
 * stay empty. Because the subscriptions are tied to owner rather than to the holder, they last for
 * owner's lifecycle each time a holder is created.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ItemMyMedCardAssayBinding
import valvatec.dobrodoc.databinding.ItemMyMedCardBinding
import valvatec.dobrodoc.databinding.ItemMyMedCardHistoryBinding
import valvatec.dobrodoc.pojo.AssayInfoData
import valvatec.dobrodoc.pojo.ChatPreviewData

class MedCardAdapter(
        private val manager: FragmentManager,
        private val owner: LifecycleOwner,
        private val viewModel: PersonalDetailsViewModel,
        private val clickListener: BiAction<ChatPreviewData, ImageView, Unit>
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val tag: String by lazy {
        this.javaClass.simpleName
    }

    private enum class ViewType {
        DATA, HISTORY, ASSAY
    }

    /**
     * Set to the data holder's inner list when initFields delivers its items.
     */
    var recyclerView: RecyclerView? = null

    inner class HistoryViewHolder(val binding: ItemMyMedCardHistoryBinding) : BaseViewHolder(binding) {

        /**
         * Each emission converts the chat items into previews and replaces the history adapter's
         * list.
         */
        inner class HistoryListObserver(val adapter: ChatHistoryAdapter) : Observer<List<ChatItem>> {

            override fun onChanged(list: List<ChatItem>) = submitList(list)

            private fun submitList(list: List<ChatItem>) = adapter.setItems(list.toChatPreviewList(), true)
        }


        override fun bind(position: Int) {


        }

        init {
            binding.w.apply {
                layoutManager = LinearLayoutManager(context)
                // A click on a history item is forwarded to clickListener with the item and its
                // view.
                val listObserver = HistoryListObserver(ChatHistoryAdapter { item, view -> clickListener.invoke(item, view) }).also {
                    viewModel.observePatientCards().observe(owner, it)
                }
                adapter = listObserver.adapter
                enableBounce()
            }
            binding.w.applyVerticalSpacing(dpToPx(16))
        }
    }

    inner class AssayViewHolder(val binding: ItemMyMedCardAssayBinding) : BaseViewHolder(binding) {
        /**
         * Creates a new AssayInfoAdapter for each emitted list rather than updating the old one.
         */
        inner class AssayListObserver(private val view: RecyclerView) : Observer<ArrayList<AssayInfoData>> {
            override fun onChanged(list: ArrayList<AssayInfoData>) {
                view.adapter = AssayInfoAdapter(list, viewModel, owner)
            }

        }

        override fun bind(position: Int) {

        }

        init {
            binding.w.apply {
                layoutManager = LinearLayoutManager(this.context)
                viewModel.getAssayHistory().observe(owner, AssayListObserver(this))
            }
            binding.w.enableBounce()
            binding.w.applyVerticalSpacing(dpToPx(16))
        }
    }

    inner class DataViewHolder(val binding: ItemMyMedCardBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {}

        init {
            // initFields may call back later. Each callback installs a new MyInfoAdapter with the
            // items and doctors, and replays the layout animation.
            binding.root.context.resources.also { resources ->
                viewModel.initFields(resources, owner) { items, doctors ->
                    binding.w.also { recyclerView = it }.apply {
                        layoutManager = LinearLayoutManager(this.context)
                        adapter = MyInfoAdapter(
                                manager, owner, items, viewModel, doctors)
                        enableBounce()
                        runLayoutAnimation()
                    }
                }
            }
        }
    }

    /**
     * Fixed at two rows, so positions are 0 and 1.
     */
    override fun getItemCount() = 2

    /**
     * onCreateViewHolder matches this value against the ViewType ordinals: 0 is DATA and 1 is
     * HISTORY.
     */
    override fun getItemViewType(position: Int) = position


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is DataViewHolder -> {
            }
            is HistoryViewHolder -> {
            }
            is AssayViewHolder -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        with(parent) {
            return when (viewType) {
                ViewType.DATA.ordinal -> DataViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.item_my_med_card, this, false))
                ViewType.HISTORY.ordinal -> HistoryViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.item_my_med_card_history, this, false))
                ViewType.ASSAY.ordinal -> AssayViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.item_my_med_card_assay, this, false))
                else -> AssayViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.item_my_med_card_assay, this, false))
            }
        }
    }

}
