/*
 * Shows a notification feed in a RecyclerView with four row kinds. getItemViewType maps each
 * item's type to a layout id, and onCreateViewHolder uses that id both to pick the holder class
 * and to inflate the layout. onBindViewHolder puts the item into the binding and asks
 * NotificationsViewModel to mark any unread item as read. The consultation, assay and chat holders
 * forward taps to the click callback. updateItems replaces the list as a whole.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.NotificationChatData

class NotificationChatAdapter(private val owner: LifecycleOwner,
                              private val viewModel: NotificationsViewModel,
                              private val click: (item: NotificationChatData) -> Unit): RecyclerView.Adapter<BaseViewHolder>() {
    private val tag by lazy { this::class.java.simpleName }
    private val items = arrayListOf<NotificationChatData>()

    /**
     * Copies the elements of the incoming list, so later changes to that list don't reach the
     * adapter, then redraws every row.
     */
    fun updateItems(list: List<NotificationChatData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        when(holder){
            is ConsultationViewHolder -> {
                holder.binding.data = item
                // Only an explicit false triggers markAsRead, and a null value is left alone. Each
                // rebind repeats the call until isRead changes.
                if(item.isRead.value == false) viewModel.markAsRead(item)
            }
            is AssayViewHolder -> {
                holder.binding.data = item
                if(item.isRead.value == false) viewModel.markAsRead(item)
            }
            is DateTitleViewHolder -> {
                // Date headers bind only the title text, not the whole item.
                holder.binding.data = item.dateTitle
                if(item.isRead.value == false) viewModel.markAsRead(item)
            }
            is ChatViewHolder -> {
                holder.binding.data = item
                if(item.isRead.value == false) viewModel.markAsRead(item)
                // method picks the icon; for example, 1 shows ic_call. Any other value sets no
                // icon.
                when(item.method){
                    0 -> holder.binding.icon.setImageResource(R.drawable.ic_notification_chat)
                    1 -> holder.binding.icon.setImageResource(R.drawable.ic_call)
                    2 -> holder.binding.icon.setImageResource(R.drawable.ic_camera)
                    3 -> holder.binding.icon.setImageResource(R.drawable.ic_book_home)
                    4 -> holder.binding.icon.setImageResource(R.drawable.ic_clinic_booking)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The layout id returned by getItemViewType is also the resource that gets inflated.
        return when(viewType){
            R.layout.item_consultation_complete -> {
                ConsultationViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ))
            }
            R.layout.item_assay -> {
                AssayViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ))
            }
            R.layout.item_date_title -> {
                DateTitleViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ))
            }
            R.layout.item_notification_chat -> {
                ChatViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ))
            }
            else -> {
                ChatViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                ))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when must cover every ChatItemType, so each type gets a layout. A new type needs a
        // branch here and a holder in onCreateViewHolder, or it falls through to the chat holder.
        return when (item.type) {
            ChatItemType.CONSULTATION_COMPLETE -> R.layout.item_consultation_complete
            ChatItemType.ASSAY -> R.layout.item_assay
            ChatItemType.DATE_TITLE -> R.layout.item_date_title
            ChatItemType.CHAT -> R.layout.item_notification_chat
        }
    }

    /**
     * Setting lifecycleOwner lets LiveData in the binding expressions update the row.
     */
    inner class ConsultationViewHolder(val binding: ItemConsultationCompleteBinding) : BaseViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.container.setOnClickListener {
                // The position is read at tap time and NO_POSITION is skipped, because the row may
                // have been removed or be in the middle of an update.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) click.invoke(items[position])
            }
        }

        /**
         * Empty, because all binding happens in onBindViewHolder.
         */
        override fun bind(position: Int) {

        }
    }

    inner class AssayViewHolder(val binding: ItemAssayBinding) : BaseViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.container.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) click.invoke(items[position])
            }
        }

        override fun bind(position: Int) {
        }
    }

    /**
     * Date titles set no lifecycleOwner and no click listener, so tapping them does nothing.
     */
    inner class DateTitleViewHolder(val binding: ItemDateTitleBinding) : BaseViewHolder(binding) {
        override fun bind(position: Int) {

        }
    }

    /**
     * Used for CHAT rows and for any view type the branches above don't match.
     */
    inner class ChatViewHolder(val binding: ItemNotificationChatBinding) : BaseViewHolder(binding) {

        init {
            binding.lifecycleOwner = owner
            binding.container.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) click.invoke(items[position])
            }
        }
        override fun bind(position: Int) {

        }
    }
}
