package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.view.ConsultationStatusView.Status

/**
 * A card's visit history in the consultation rows (item_chat_preview): doctor, specialty, date and
 * state. A tap hands the visit and its image (the shared element) to [onClick].
 */
class ChatHistoryAdapter(private val onClick: (ChatPreviewData, ImageView) -> Unit) : RecyclerView.Adapter<ChatHistoryAdapter.VisitViewHolder>() {

    private val items = arrayListOf<ChatPreviewData>()

    /** Replaces the rows; with [newestFirst] the latest visit comes first. */
    fun setItems(list: ArrayList<ChatPreviewData>, newestFirst: Boolean) {
        items.clear()
        items.addAll(if (newestFirst) list.sortedByDescending { it.date } else list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VisitViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_chat_preview, parent, false))

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    /** A SpringViewHolder, as the list's bounce (enableBounce) takes every row for one. */
    inner class VisitViewHolder(private val binding: ItemChatPreviewBinding) : SpringViewHolder(binding) {

        init {
            binding.root.setOnClickListener { items.getOrNull(adapterPosition)?.let { onClick(it, binding.shadowImageView) } }
        }

        override fun bind(position: Int) {
            val visit = items[position]
            binding.shadowImageView.transitionName = "visit_${visit.consultationId}"
            binding.setData(visit)
            binding.statusView.visibility = if (consultationStatusOf(visit.status) == null) View.INVISIBLE else View.VISIBLE
            consultationStatusOf(visit.status)?.let { binding.statusView.setStatus(it) }
        }
    }
}

/** A consultation's state as the consultations tab shows it; an unknown one shows none. */
fun consultationStatusOf(status: String?): Status? = when (status) {
    "new", "create" -> Status.NEW
    "filled", "fill" -> Status.FILLED
    "closed", "done" -> Status.ENDED
    "waiting" -> Status.WAITING
    "start", "in_process" -> Status.IN_PROGRESS
    "cancel", "canceled", "cancelled" -> Status.CANCELLED
    "personal" -> Status.PERSONAL_DOCTOR
    else -> null
}
