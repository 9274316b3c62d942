/*
 * Shows chat previews in a RecyclerView, where each row binds one ChatPreviewData, shows a status
 * badge and a type icon, and reports taps with the row's data and its shadow image view. Rows are
 * appended or replaced through setItems. updateStatus patches a single row's status in place when
 * a status message arrives with a matching appointment id. The nested diff callback matches rows
 * by consultation id and compares five fields to decide whether a row's content changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.view.ConsultationStatusView

open class ChatPreviewAdapter(private val click: (ChatPreviewData,ImageView) -> Unit) : BaseRecyclerAdapter<ChatPreviewData>() {

    private val tag by lazy { this.javaClass.simpleName }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View type 0, which getItemViewType returns for a ChatPreviewData item, inflates a chat
        // preview row; any other type is built by the base adapter.
        return when (viewType) {
            0 -> {
                val binding: ItemChatPreviewBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_chat_preview,
                    parent,
                    false
                )
                ChatPreviewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * When clear is true, the old rows are dropped (and reported removed) first, so the inserted
     * range starts at zero.
     */
    fun setItems(list: ArrayList<ChatPreviewData>, clear: Boolean) {
        if (clear) {
            notifyItemRangeRemoved(0, items.size)
            items.clear()
        }


        // The old size is read before addAll so the reported insert range begins at the first new
        // row; with 10 rows and 5 added, rows 10 to 14 are reported inserted.
        val size = items.size
        items.addAll(list)
        notifyItemRangeInserted(size, list.size)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    fun updateStatus(status: FCMConsultationStatus) {
        // Only the first row whose consultation id equals the message's appointment id is updated.
        val data = items.firstOrNull {
            it.consultationId == status.appointmentId
        }
        try {
            // With no match, data is null, indexOf gives -1 and get throws; the catch prints the
            // trace, and no row is changed or notified.
            val index = items.indexOf(data)
            items.get(index).status = status.status
            notifyItemChanged(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ChatPreviewData -> 0
            else -> R.layout.item_progress_footer
        }
    }

    inner class ChatPreviewHolder(val binding: ItemChatPreviewBinding) : BaseViewHolder(binding) {

        init {
            binding.root.setOnClickListener {
                // A click can arrive while the row is being removed or before layout, when the
                // position is NO_POSITION; reading items with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = items.get(adapterPosition) as ChatPreviewData
                click.invoke(data,binding.shadowImageView)
            }
        }

        override fun bind(position: Int) {
            val data = items.get(position)
            binding.setData(data)

            // Several server spellings map to the same status, such as cancel, canceled and
            // cancelled. Any unlisted string hides the view, so a recycled row shows no earlier status.
            binding.statusView.visibility = if (consultationStatusOf(data.status) == null) View.INVISIBLE else View.VISIBLE
            when (data.status) {
                "cancel" -> binding.statusView.setStatus(ConsultationStatusView.Status.CANCELLED)
                "closed" -> binding.statusView.setStatus(ConsultationStatusView.Status.ENDED)
                "create" -> binding.statusView.setStatus(ConsultationStatusView.Status.NEW)
                "filled" -> binding.statusView.setStatus(ConsultationStatusView.Status.FILLED)
                "canceled" -> binding.statusView.setStatus(ConsultationStatusView.Status.CANCELLED)
                "new" -> binding.statusView.setStatus(ConsultationStatusView.Status.NEW)
                "done" -> binding.statusView.setStatus(ConsultationStatusView.Status.ENDED)
                "fill" -> binding.statusView.setStatus(ConsultationStatusView.Status.FILLED)
                "start" -> binding.statusView.setStatus(ConsultationStatusView.Status.IN_PROGRESS)
                "personal" -> binding.statusView.setStatus(ConsultationStatusView.Status.PERSONAL_DOCTOR)
                "cancelled" -> binding.statusView.setStatus(ConsultationStatusView.Status.CANCELLED)
                "waiting" -> binding.statusView.setStatus(ConsultationStatusView.Status.WAITING)
                "in_process" -> binding.statusView.setStatus(ConsultationStatusView.Status.IN_PROGRESS)

            }

            // The type number picks the icon, and any value outside 0 to 4 sets no image.
            when (data.type) {
                0 -> binding.typeIcon.setImageResource(R.drawable.ic_notification_chat)
                1 -> binding.typeIcon.setImageResource(R.drawable.ic_call)
                2 -> binding.typeIcon.setImageResource(R.drawable.ic_camera)
                3 -> binding.typeIcon.setImageResource(R.drawable.ic_book_home)
                4 -> binding.typeIcon.setImageResource(R.drawable.ic_clinic_30)
            }

        }
    }

    /**
     * Compares an old and a new snapshot of previews for DiffUtil; both lists are only read, never
     * changed.
     */
    open class ChatPreviewDiffCallback(private val oldList: ArrayList<ChatPreviewData>, private val newList: ArrayList<ChatPreviewData>) :
        DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A row counts as unchanged only when consultation id, card id, payment flag, doctor
            // id and status all match; an out-of-range position throws inside the try and reads as
            // changed.
            return try {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList.get(newItemPosition)
                oldItem.consultationId == newItem.consultationId && oldItem.cardId == newItem.cardId &&
                        oldItem.isNeedToPay == newItem.isNeedToPay && oldItem.doctorId == newItem.doctorId &&
                        oldItem.status == newItem.status
            } catch (e: Exception) {
                false
            }
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows are the same item when their consultation ids match, even if other fields differ,
         * and areContentsTheSame then decides whether the row is redrawn.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                val oldContact = oldList[oldItemPosition]
                val newContact = newList.get(newItemPosition)
                oldContact.consultationId == newContact.consultationId
            } catch (e: Exception) {
                false
            }

        }
    }
}
