/*
 * Shows a consultation's history as a list: a preview card for the consultation, a title row, then
 * one row for each entry passed to setHistory. Each row's view type is the layout resource ID it
 * uses, so getItemViewType picks the layout and onCreateViewHolder inflates that same ID and wraps
 * it in the matching holder. History rows read their entry at adapter position minus two, because
 * the first two positions belong to the header rows. Drug and assay rows also push their priced
 * entries into the shared ConsultationViewModel on every bind, replacing what it held before.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.pojo.HistoryData
import valvatec.dobrodoc.utils.view.ConsultationStatusView

/**
 * cardData fills the header card; owner and viewModel go to the row bindings and to the nested
 * selection adapters.
 */
class HistoryAdapter(
    private val cardData: ChatPreviewData,
    private val owner: LifecycleOwner,
    private val viewModel: ConsultationViewModel
) :
    RecyclerView.Adapter<SpringViewHolder>() {

    private val logTag by lazy { javaClass.simpleName }

    /**
     * The adapter keeps its own copy: setHistory copies the caller's entries in, so later changes
     * to the caller's list only show after another call.
     */
    private val historyItems = arrayListOf<HistoryData>()

    /**
     * Replaces every entry and redraws all rows, since notifyDataSetChanged carries no per-item
     * change data; an empty list leaves just the two header rows.
     */
    fun setHistory(list: ArrayList<HistoryData>) {
        historyItems.clear()
        historyItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * viewType is already a layout ID and is inflated as is; any ID not listed, which includes
     * item_history_text, falls to HistoryTextHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        return when (viewType) {
            R.layout.item_chat_preview -> ChatPreviewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
            R.layout.item_title -> TitleHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
            R.layout.item_drugs_string_holder -> DrugsStringHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
            R.layout.item_analysis_history -> AnalysisHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
            R.layout.item_drugs_holder -> DrugsHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
            else -> HistoryTextHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
            )
        }
    }

    /**
     * The two header rows always come first, so three entries give five rows and an empty history
     * gives two.
     */
    override fun getItemCount() = historyItems.size + 2

    /**
     * Drugs are checked before assay, so an entry with both shows as a drug row and one with
     * neither as plain text; position 4, for example, reads historyItems[2].
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_chat_preview
            1 -> R.layout.item_title
            else -> if (historyItems[position - 2].drugs != null) R.layout.item_drugs_string_holder
            else if (historyItems[position - 2].assay != null) R.layout.item_analysis_history
            else R.layout.item_history_text
        }
    }

    inner class ChatPreviewHolder(private val binding: ItemChatPreviewBinding) :
        SpringViewHolder(binding) {

        override fun bind(position: Int) {
            // Every parent gives the card margin params, the row's LinearLayout as much as a
            // RecyclerView.
            val margin = binding.root.context.resources.getDimension(R.dimen.default_margin).toInt()
            val params = binding.card.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = margin
            params.marginEnd = margin
            binding.card.layoutParams = params
            binding.data = cardData
            // Several server strings share one status: "closed" and "done" both show ENDED,
            // "canceled" and "cancelled" both show CANCELLED; an unlisted string leaves the status
            // view as it was.
            when (cardData.status) {
                "closed" -> binding.statusView.setStatus(ConsultationStatusView.Status.ENDED)
                "filled" -> binding.statusView.setStatus(ConsultationStatusView.Status.FILLED)
                "canceled" -> binding.statusView.setStatus(ConsultationStatusView.Status.CANCELLED)
                "new" -> binding.statusView.setStatus(ConsultationStatusView.Status.NEW)
                "done" -> binding.statusView.setStatus(ConsultationStatusView.Status.ENDED)
                "personal" -> binding.statusView.setStatus(ConsultationStatusView.Status.PERSONAL_DOCTOR)
                "cancelled" -> binding.statusView.setStatus(ConsultationStatusView.Status.CANCELLED)
                "waiting" -> binding.statusView.setStatus(ConsultationStatusView.Status.WAITING)
                "in_process" -> binding.statusView.setStatus(ConsultationStatusView.Status.IN_PROGRESS)
            }
            // Types 0, 1 and 2 pick the chat, call and camera icons; any other value leaves the
            // icon unchanged.
            when (cardData.type) {
                0 -> binding.typeIcon.setImageResource(R.drawable.ic_notification_chat)
                1 -> binding.typeIcon.setImageResource(R.drawable.ic_call)
                2 -> binding.typeIcon.setImageResource(R.drawable.ic_camera)
            }
        }
    }

    inner class HistoryTextHolder(private val binding: ItemHistoryTextBinding) :
        SpringViewHolder(binding) {

        override fun bind(position: Int) {
            binding.data = historyItems[position - 2]
            val container = binding.container
            // Stripes by adapter position, not by entry index: position 2, the first entry, is
            // white and position 3 is gray.
            if (position % 2 == 0) {
                container.setBackgroundColor(ViewUtils.getColor(binding.root, R.color.white))
            } else {
                container.setBackgroundColor(
                    ViewUtils.getColor(
                        binding.root,
                        R.color.gray_background
                    )
                )
            }
        }
    }

    inner class DrugsHolder(private val binding: ItemDrugsHolderBinding) :
        SpringViewHolder(binding) {

        /**
         * One nested adapter per holder, built once; bind only swaps its items when the holder is
         * reused for another row.
         */
        private val selectionAdapter = AssaySelectionAdapter(owner, viewModel)

        init {
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = selectionAdapter
            }
            // Giving the binding a lifecycle owner lets LiveData expressions in the layout refresh
            // while the owner is active.
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
        }

        override fun bind(position: Int) {
            binding.data = historyItems[position - 2]
            val drugs = historyItems[position - 2].drugs!!
            selectionAdapter.setItems(drugs)
            // Rebuilds the view model's drug list from this row: clear it, then add only drugs
            // priced above zero, so a row priced 0 and 150 leaves one drug; the last drug row
            // bound decides the list.
            viewModel.let { viewModel ->
                viewModel.clearDrugs()
                for (drug in drugs) {
                    if (drug.price.toFloat() > 0) {
                        viewModel.addDrug(drug)
                    }
                }
            }
        }
    }

    inner class DrugsStringHolder(private val binding: ItemDrugsStringHolderBinding) :
        SpringViewHolder(binding) {

        private val selectionAdapter = AssaySelectionAdapter2()

        init {
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = selectionAdapter
            }
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
        }

        override fun bind(position: Int) {
            binding.data = historyItems[position - 2]
            // getItemViewType chooses this layout only when drugs is non-null, so the !! holds for
            // rows routed here.
            val drugs = historyItems[position - 2].drugs!!
            selectionAdapter.updateSelections(drugs)
            // Same rebuild as the other drug row: clears the view model's drugs and adds back
            // those priced above zero.
            viewModel.let { viewModel ->
                viewModel.clearDrugs()
                for (drug in drugs) {
                    if (drug.price.toFloat() > 0) {
                        viewModel.addDrug(drug)
                    }
                }
            }
        }
    }

    inner class AnalysisHolder(private val binding: ItemAnalysisHistoryBinding) :
        SpringViewHolder(binding) {

        private val selectionAdapter = AssaySelectionAdapter(owner, viewModel, true)

        init {
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = selectionAdapter
            }
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
        }

        override fun bind(position: Int) {
            binding.data = historyItems[position - 2]
            // This layout is chosen only when drugs is null and assay is non-null, so the !! holds
            // here.
            val assay = historyItems[position - 2].assay!!
            selectionAdapter.setItems(assay)
            // Clears and refills only the assay list, with assays priced above zero; the drug list
            // is left alone.
            viewModel.let { viewModel ->
                viewModel.clearAssays()
                for (drug in assay) {
                    if (drug.price.toFloat() > 0) {
                        viewModel.addAssay(drug)
                    }
                }
            }
        }
    }

    /**
     * The title layout has nothing to bind.
     */
    inner class TitleHolder(binding: ItemTitleBinding) : SpringViewHolder(binding) {
        override fun bind(position: Int) {
        }
    }
}
