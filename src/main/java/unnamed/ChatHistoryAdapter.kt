package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData

/**
 * A card's visit history: doctor, specialty, date and state (with "to pay" on an unpaid visit).
 * A tap hands the visit and its image (the shared element) to [onClick].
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
        VisitViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class VisitViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {

        private val image = ImageView(row.context)
        private val doctor = TextView(row.context)
        private val details = TextView(row.context)
        private val state = TextView(row.context)

        init {
            listOf(image, doctor, details, state).forEach { row.addView(it) }
            row.setOnClickListener { items.getOrNull(adapterPosition)?.let { onClick(it, image) } }
        }

        fun bind(visit: ChatPreviewData) {
            image.transitionName = "visit_${visit.consultationId}"
            doctor.text = visit.fullName
            details.text = "${visit.profession}, ${visit.date}"
            state.text = if (visit.isNeedToPay) row.context.getString(R.string.consultation_not_payed) else visit.status
        }
    }
}
