/*
 * Shows a chat as a RecyclerView list built from the inherited `items` list: getItemViewType turns
 * each message's type into a MessageViewType ordinal, and onCreateViewHolder turns that ordinal
 * back into an enum and inflates a data-binding layout for the matching inner view holder. Each
 * holder reads its message from `items` in bind, reports incoming SENT messages as read, and sends
 * clicks to whichever of the two optional listeners is present. All four media holders (incoming
 * and outgoing video and audio) put their AudioPlayer into the shared `players` list, so starting
 * one stops the others and all are released when the owner is destroyed. `itemCounter` publishes
 * the list size so that only the last question item offers its skip button.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.PlayerView
import com.pelsaza.websocket.SocketHost
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatModel

/**
 * Either listener may be null. Every notification is sent to both, so when both are given, both
 * react to the same click or read event.
 */
class ChatAdapter(private val owner: LifecycleOwner, private val messageListener: ChatPresenter? = null, private val socketListener : SupportChatViewModel? = null) :
    BaseRecyclerAdapter<ChatModel>(), ItemsProvider {
    /**
     * Written only in getItemCount and observed by each QuestionViewHolder. Setting its value on
     * every change is what lets earlier question rows hide their skip button once a newer row is
     * added.
     */
    private val itemCounter = MutableLiveData<Int>(0)
    /**
     * Grows by one for each media holder that is created. Nothing in this class removes an entry,
     * so it holds every player created for this adapter until ON_DESTROY releases them all.
     */
    private val players = ArrayList<AudioPlayer>()

    init {
        // The players hold their decoders and audio output until the screen ends.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) players.forEach { it.release() }
        })
    }

    /**
     * Evaluated on first use to this class's simple name, and used as the Logger tag for
     * adapter-level messages.
     */
    private val tag by lazy { javaClass.simpleName }
    /**
     * viewType is an ordinal from getItemViewType. If no enum constant has that ordinal, the raw
     * Int becomes the subject, matches none of the enum branches and falls to the base class. For
     * example, the progress footer layout id is handled that way. Some types share a layout:
     * RESULT reuses incoming text, CHAT_BOT reuses the question layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (MessageViewType.values().firstOrNull { it.ordinal == viewType } ?: viewType) {
            MessageViewType.TEXT_INCOMING, MessageViewType.RESULT -> DataBindingUtil.inflate<ChatIncomingTextItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_incoming_text_item,
                parent,
                false
            ).let { IncomingTextViewHolder(it) }

            MessageViewType.TEXT_OUTGOING -> DataBindingUtil.inflate<ChatOutgoingTextItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_outgoing_text_item,
                parent,
                false
            ).let { OutgoingTextViewHolder(it) }

            MessageViewType.IMAGE_INCOMING -> DataBindingUtil.inflate<ChatIncomingImageBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_incoming_image,
                parent,
                false
            ).let { IncomingImageViewHolder(it) }

            MessageViewType.IMAGE_OUTGOING -> DataBindingUtil.inflate<ChatOutgoingImageBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_outgoing_image,
                parent,
                false
            ).let { OutgoingImageViewHolder(it) }

            // Chat-bot and incoming question messages share one holder. That holder's skip button
            // depends on `itemCounter`.
            MessageViewType.CHAT_BOT, MessageViewType.QUESTION_INCOMING -> DataBindingUtil.inflate<ChatQuestionItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_question_item,
                parent,
                false
            ).let { QuestionViewHolder(it) }

            MessageViewType.FILE_INCOMING -> DataBindingUtil.inflate<ChatIncomingFileBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_infoming_file,
                parent,
                false
            ).let { IncomingFileViewHolder(it) }

            MessageViewType.FILE_OUTGOING -> DataBindingUtil.inflate<ChatOutgoingFileBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_outgoing_file,
                parent,
                false
            ).let { OutgoingFileViewHolder(it) }

            MessageViewType.VIDEO_OUTGOING -> DataBindingUtil.inflate<ChatOutgoingVideoBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_outgoing_video,
                parent,
                false
            ).let {
                OutgoingVideoViewHolder(it)
            }

            MessageViewType.AUDIO_INCOMING -> DataBindingUtil.inflate<ItemAudioIncomingBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_audio_incoming,
                parent,
                false
            ).let { IncomingAudioViewHolder(it) }

            MessageViewType.AUDIO_OUTGOING -> DataBindingUtil.inflate<ItemAudioOutgoingBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_audio_outgoing,
                parent,
                false
            ).let { OutgoingAudioViewHolder(it) }

            MessageViewType.VIDEO_INCOMING -> DataBindingUtil.inflate<ChatIncomingVideoBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_incoming_video,
                parent,
                false
            ).let {
                IncomingVideoViewHolder(it)
            }

            // UNKNOWN messages are drawn as date separators, and only their date is bound.
            MessageViewType.UNKNOWN -> DataBindingUtil.inflate<ChatDateItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.chat_date_item,
                parent,
                false
            ).let {
                DateViewHolder(it)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * Appends at the end, so only the new last position is announced. The next getItemCount call
     * then pushes the larger size into `itemCounter`, which hides the skip button on question rows
     * that are no longer last.
     */
    fun addMessage(data: ChatModel) {
        Logger.d(tag, "New message added $data")
        items.add(data)
        notifyItemInserted(items.lastIndex)
    }

    /**
     * Inserts at the front, which shifts every existing row down by the list's size. For example,
     * prepending 3 messages to 5 moves the old rows to positions 3 to 7. An empty list announces a
     * range of zero items.
     */
    fun prependMessages(mutableList: ArrayList<ChatModel>) {
        items.addAll(0, mutableList)
        notifyItemRangeInserted(0, mutableList.size)
    }

    /**
     * Returns the adapter's own list, not a snapshot, so the caller sees later additions and
     * removals.
     */
    override fun getItems4(): List<*> {
        return items
    }

    /**
     * Sends the image string and the tapped view to both listeners. Each listener is skipped when
     * null.
     */
    private fun notifyClick(imageFile: String, view: View) {
        messageListener?.loadImage(imageFile, view)
        socketListener?.loadImage(imageFile, view)
    }

    /** Drops the message with this server id, if it is shown. */
    fun removeMessage(id: String) {
        // The lookup is a linear scan by server id, and only the first match is removed.
        val index = items.indexOfFirst { it.remoteId == id }
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Changes the status in place on the first item with this server id, then rebinds that row so
     * an outgoing holder swaps its icon to the read drawable. Any exception is printed and
     * swallowed, so a failed lookup leaves the list unchanged.
     */
    fun markMessageRead(messageID: String) {
        try {
            val first = items.firstOrNull { it.remoteId == messageID }
            if (first != null) {
                first.status = MessageStatus.READ
                notifyItemChanged(items.indexOf(first))
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // Keeps the observed item count in sync for the question items
        if (itemCounter.value == null || itemCounter.value != items.size)
            itemCounter.value = items.size
        return items.size
    }

    /**
     * Holders look up `items[position]` themselves, so every bind sees the list as it is at that
     * moment.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The given player is skipped by an equality check. Every other registered player is paused
     * and then stopped, not just paused.
     */
    fun pauseOtherPlayers(player: AudioPlayer) {
        players.forEach {
            if (it != player) {
                it.pause()
                it.stop()
            }
        }
    }

    /**
     * Returns the ordinal of the enum constant equal to the item's type. A type with no constant,
     * or any exception such as a bad index, yields the progress footer layout id, which
     * onCreateViewHolder passes on to the base class.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            MessageViewType.values().firstOrNull { it == items[position].type }?.ordinal
                ?: R.layout.item_progress_footer
        } catch (e: Exception) {
            R.layout.item_progress_footer
        }
    }

    /**
     * Matches on the local `id`, not `remoteId`, so a message that has just received a server id
     * can still be found. If no item matches, indexOf gives -1, and the assignment throws and is
     * only printed.
     */
    fun replaceMessage(toOutgoing: ChatModel) {
        val oldItem = items.firstOrNull { it.id == toOutgoing.id }
        val index = items.indexOf(oldItem)
        try {
            items[index] = toOutgoing
        } catch (e: Exception) {
            e.printStackTrace()
        }
        notifyItemChanged(index)
    }

    /**
     * Binds one incoming text message and reports it read while it is still SENT.
     */
    inner class IncomingTextViewHolder(private val binding: ChatIncomingTextItemBinding) :
        BaseViewHolder(binding) {
        init {
            // Setting the owner lets the binding observe LiveData fields of the model, such as
            // `message`, and refresh the views when they change.
            binding.lifecycleOwner = owner
        }

        /**
         * The read report runs on every bind while the status stays SENT and a server id exists.
         * This holder never changes the status itself, so the report repeats on each rebind until
         * markMessageRead or a replacement changes it.
         */
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            Logger.d("Socket", "bind item. Status : ${item.status} : remoteId : ${item.remoteId}")
            item.remoteId?.let {
                if (item.status == MessageStatus.SENT) {
                    messageListener?.markAsRead(item.remoteId)
                    socketListener?.markMessageRead(item.remoteId, SocketHost.MessageRecipientType.SUPPORT)
                }
            }
        }
    }

    /**
     * Binds one outgoing text message and shows its delivery state.
     */
    inner class OutgoingTextViewHolder(private val binding: ChatOutgoingTextItemBinding) :
        BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
        }

        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            Logger.d("Socket", "Bind outgoing status: ${item.status}  id: ${item.remoteId} message: ${item.message.value}")

            // Every branch sets the icon, including clearing it, because a recycled holder would
            // otherwise keep the previous message's icon.
            when (item.status) {
                MessageStatus.SENT -> binding.ivStatus.setImageResource(R.drawable.ic_chat_sent)
                MessageStatus.READ -> binding.ivStatus.setImageResource(R.drawable.ic_chat_read)
                else -> binding.ivStatus.setImageDrawable(null)
            }
        }
    }
    /**
     * Binds an incoming image, opens it on tap and reports it read while it is still SENT.
     */
    inner class IncomingImageViewHolder(private val binding: ChatIncomingImageBinding) :
        BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            // The model is read when the tap happens, not when the holder is created, so the tap
            // follows whatever message the recycled holder currently shows. Its message value is
            // passed on as the image string.
            binding.ivImage.setOnClickListener {
                val v = binding.model!!.message.value!!.toString()
                notifyClick(v, it)
            }
        }
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            Logger.d("Socket", "bind item. Status : ${item.status} : remoteId : ${item.remoteId}")
            item.remoteId?.let {
                if (item.status == MessageStatus.SENT) {
                    messageListener?.markAsRead(item.remoteId)
                    socketListener?.markMessageRead(item.remoteId, SocketHost.MessageRecipientType.SUPPORT)
                }
            }
        }
    }
    /**
     * Outgoing counterpart of the image holder: the same tap forwarding, plus the delivery icon
     * and no read report.
     */
    inner class OutgoingImageViewHolder(private val binding: ChatOutgoingImageBinding) :
        BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.ivImage.setOnClickListener {
                val v = binding.model!!.message.value!!.toString()
                notifyClick(v, it)
            }
        }
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            when (items[position].status) {
                MessageStatus.SENT -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_sent)
                }
                MessageStatus.READ -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_read)
                }
                else -> {
                    binding.ivStatus.setImageDrawable(null)
                }
            }
        }
    }
    /**
     * Binds an incoming file. A tap sends the message to the presenter to open and to the view
     * model to show options.
     */
    inner class IncomingFileViewHolder(private val binding: ChatIncomingFileBinding) :
        BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                // A holder being removed or laid out can have no position, and indexing `items`
                // with NO_POSITION would fail, so such taps are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                messageListener?.openChatModel(items[adapterPosition])
                socketListener?.showMessageOptions(items[adapterPosition])
            }
        }
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            item.remoteId?.let {
                if (item.status == MessageStatus.SENT) {
                    messageListener?.markAsRead(item.remoteId)
                    socketListener?.markMessageRead(item.remoteId, SocketHost.MessageRecipientType.SUPPORT)
                }
            }
        }
    }
    /**
     * Outgoing file row: the same tap handling as incoming, plus the delivery icon and no read
     * report.
     */
    inner class OutgoingFileViewHolder(private val binding: ChatOutgoingFileBinding) :
        BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                messageListener?.openChatModel(items[adapterPosition])
                socketListener?.showMessageOptions(items[adapterPosition])
            }
        }
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            when (items[position].status) {
                MessageStatus.SENT -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_sent)
                }
                MessageStatus.READ -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_read)
                }
                else -> {
                    binding.ivStatus.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Plays an incoming video inline with its own player. The player's boolean callback toggles
     * the play icon's visibility.
     */
    inner class IncomingVideoViewHolder(private val binding: ChatIncomingVideoBinding) :
        BaseViewHolder(binding) {
        private val player = AudioPlayer(binding.root.context) {
            ViewUtils.setVisible(binding.ivPlay, it)
        }

        init {
            // Registering here, at creation, is what lets pauseOtherPlayers and the ON_DESTROY
            // release reach this player.
            players.add(player)
            val playerView = binding.playerView
            // The built-in controller is turned off, so taps reach the root click listener, which
            // stops other players and then toggles this one.
            playerView.player = player.getPlayer()
            playerView.controllerAutoShow = false
            playerView.useController = false
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                pauseOtherPlayers(player)
                player.togglePlayback()
            }
            // Each holder registers one reset callback with each present listener at creation.
            // Those owners can then reset the player no matter which message the holder shows.
            messageListener?.addCallback { player.reset() }
            socketListener?.addOnClearedListener { player.reset() }
        }

        /**
         * The message value is parsed as the media Uri and set as the source on every bind, so a
         * recycled holder switches to the new message's video.
         */
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            val videoUri = Uri.parse(item.message.value!!)
            player.setSource(videoUri)
            item.remoteId?.let {
                if (item.status == MessageStatus.SENT) {
                    messageListener?.markAsRead(item.remoteId)
                    socketListener?.markMessageRead(item.remoteId, SocketHost.MessageRecipientType.SUPPORT)
                }
            }
        }
    }

    /**
     * Same player setup as the incoming video, but bind sends no read report.
     */
    inner class OutgoingVideoViewHolder(private val binding: ChatOutgoingVideoBinding) :
        BaseViewHolder(binding) {
        private val player = AudioPlayer(binding.root.context) { ViewUtils.setVisible(binding.ivPlay, it) }

        init {
            val playerView = binding.playerView
            playerView.player = player.getPlayer()
            playerView.controllerAutoShow = false
            playerView.useController = false
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            binding.lifecycleOwner = owner
            players.add(player)
            binding.root.setOnClickListener {
                pauseOtherPlayers(player)
                player.togglePlayback()
            }
            messageListener?.addCallback { player.reset() }
            socketListener?.addOnClearedListener { player.reset() }
        }

        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            val videoUri = Uri.parse(item.message.value!!)
            player.setSource(videoUri)
        }
    }

    /**
     * Shows only the message's date, as a separator between messages.
     */
    inner class DateViewHolder(private val binding: ChatDateItemBinding) : BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
        }

        override fun bind(position: Int) {
            val item = items[position]
            binding.date = item.date
        }
    }

    /**
     * Shows a chat-bot question. The skip button is visible only while this is the last item and
     * the presenter's question list is not empty.
     */
    inner class QuestionViewHolder(private val binding: ChatQuestionItemBinding) :
        BaseViewHolder(binding) {
        /**
         * Keep the observers from the previous bind so they can be removed before new ones are
         * attached. Otherwise an old observer, holding its old item and position, would keep
         * writing that item's skipVisible.
         */
        private var countObserver: Observer<Int>? = null
        private var emptyObserver: Observer<Boolean>? = null
        init {
            binding.lifecycleOwner = owner
            binding.btnSkip.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Sends the message at the holder's current position, which stays correct after
                // rows are added before it.
                messageListener?.skipChatBot(items[adapterPosition])
            }
        }

        override fun bind(position: Int) {
            val item = items[position]
            // For example, with 5 items only position 4 gets true.
            item.skipVisible.value = items.size - 1 == position
            countObserver?.let { itemCounter.removeObserver(it) }
            // When the count changes the check runs again. For example, after a sixth item
            // arrives, 6 - 1 is 5, which is not 4, so position 4 hides its skip button.
            countObserver = Observer<Int> { item.skipVisible.value = it - 1 == position }.also { itemCounter.observe(owner, it) }
            emptyObserver?.let { messageListener?.questionsEmpty?.removeObserver(it) }
            // Only a true value hides the button. False leaves the count-based state as it is.
            emptyObserver = Observer<Boolean> { if (it) item.skipVisible.value = false }.also { messageListener?.questionsEmpty?.observe(owner, it) }
            binding.model = item
        }
    }

    /**
     * Plays an incoming audio message and shows its progress, which is polled on the main thread
     * while it plays.
     */
    inner class IncomingAudioViewHolder(private val binding: ItemAudioIncomingBinding) :
        BaseViewHolder(binding) {
        /**
         * Holds the total duration in milliseconds, shown while playback is at zero.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var elapsed: Long = 0
        /**
         * When the callback gets true, the play button is deselected and polling stops. When it
         * gets false, polling starts.
         */
        private val player = AudioPlayer(binding.root.context, showProgress = true, visibilityChanged = {
            if (it) binding.ivPlay.isSelected = !it
            if (it) stopProgressUpdates() else startProgressUpdates()
        })
        /**
         * Redraws the progress and schedules itself again, which keeps a polling loop running
         * until stopProgressUpdates removes it.
         */
        private val progressRunnable: Runnable = Runnable {
            showPlaybackState(player.getProgress().toInt())
            startProgressUpdates()
        }

        init {
            players.add(player)
            binding.lifecycleOwner = owner
            player.addListener(object : Player.EventListener {

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    Logger.d("PLAYER", "onTimelineChanged: $reason")
                    // The duration is taken again whenever the timeline changes, so the label
                    // shows the new message's length after setSource.
                    elapsed = player.getDuration()
                    binding.tvTimePlayed.text = DateUtils.formatMillisTimer(elapsed)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    Logger.d("PLAYER", "State: $playbackState")
                    // When the end is reached, the display goes back to zero, the player stops,
                    // the button is deselected and polling stops. This leaves the row ready to
                    // play again.
                    if (playbackState == Player.STATE_ENDED) {
                        showPlaybackState(0)
                        player.stop()
                        binding.ivPlay.isSelected = false
                        stopProgressUpdates()
                    }
                    if (playbackState == Player.STATE_IDLE) {
                        player.showIdle()
                        binding.ivPlay.isSelected = false
                        stopProgressUpdates()
                    }
                    if (playbackState == Player.STATE_READY) {
                        elapsed = player.getDuration()
                        // Only a positive duration replaces the label, so an unknown length keeps
                        // the last value shown.
                        if (elapsed > 0) {
                            binding.tvTimePlayed.text = DateUtils.formatMillisTimer(elapsed)
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    error.printStackTrace()
                    // On an error the player is reset, and the listener itself does nothing else.
                    player.reset()
                }
            })

            // The button's selected state stands for "playing". Other players are stopped after
            // this one starts, and pauseOtherPlayers skips this one.
            binding.ivPlay.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    player.play()
                    pauseOtherPlayers(player)
                } else {
                    player.pause()
                }
            }
            messageListener?.addCallback { player.reset() }
            socketListener?.addOnClearedListener { player.reset() }
        }

        fun startProgressUpdates() {
            // Removing first keeps at most one pending runnable, so repeated starts do not stack
            // extra loops. The delay is 100 ms.
            handler.removeCallbacks(progressRunnable)
            handler.postDelayed(progressRunnable, 100)
        }

        fun stopProgressUpdates() {
            handler.removeCallbacks(progressRunnable)
        }

        /**
         * A value of 0 means playback is at the start: the circle and the full duration are shown.
         * Any other value shows position against duration and moves the progress view.
         */
        fun showPlaybackState(it: Int) {
            ViewUtils.setVisible(binding.ivCircle, it == 0)
            if (it == 0) {
                binding.tvTimePlayed.text = DateUtils.formatMillisTimer(elapsed)
            } else {
                binding.tvTimePlayed.text =
                    DateUtils.formatTimerRange(player.getPosition(), player.getDuration())
            }
            binding.progressView.setProgress(it)
        }

        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            Logger.d(tag, "New message showing ${item.message.value}")
            // The message value is the audio Uri, set again on every bind, so a recycled holder
            // plays the new message.
            val videoUri = Uri.parse(item.message.value!!)
            player.setSource(videoUri)
            item.remoteId?.let {
                if (item.status == MessageStatus.SENT) {
                    messageListener?.markAsRead(item.remoteId)
                    socketListener?.markMessageRead(item.remoteId, SocketHost.MessageRecipientType.SUPPORT)
                }
            }
        }

    }

    /**
     * Outgoing audio row with a user-draggable seek bar, polled every 10 ms while it plays.
     */
    inner class OutgoingAudioViewHolder(private val binding: ItemAudioOutgoingBinding) :
        BaseViewHolder(binding) {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * The last progress value shown. The READY handler uses it to choose between total length
         * and position/length.
         */
        private var progress = 0
        private var duration: Long = 0
        /**
         * Same visibility handling as the incoming audio holder: true deselects the button and
         * stops polling, false starts polling.
         */
        private val player = AudioPlayer(binding.root.context, showProgress = true, visibilityChanged = {
            if (it) binding.ivPlay.isSelected = !it
            if (it) stopProgressUpdates() else startProgressUpdates()
        })
        /**
         * Calls setPlayback with fromUser false, so polling moves the bar without seeking the
         * player.
         */
        private val progressRunnable: Runnable = Runnable {
            setPlayback(player.getProgress().toInt())
            startProgressUpdates()
        }

        init {
            binding.lifecycleOwner = owner
            player.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    Logger.d("PLAYER", "State: $playbackState")
                    if (playbackState == Player.STATE_ENDED) {
                        setPlayback(0)
                        player.stop()
                        binding.ivPlay.isSelected = false
                        stopProgressUpdates()
                    }
                    if (playbackState == Player.STATE_IDLE) {
                        player.showIdle()
                        binding.ivPlay.isSelected = false
                        stopProgressUpdates()
                    }
                    if (playbackState == Player.STATE_READY) {
                        duration = player.getDuration()
                        // If nothing has played yet, the total length is shown. Otherwise the
                        // label shows the current position against the length.
                        if (progress == 0) {
                            binding.tvTimePlayed.text = DateUtils.formatMillisTimer(duration)
                        } else {
                            binding.tvTimePlayed.text = DateUtils.formatTimerRange(player.getPosition(), player.getDuration())
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    error.printStackTrace()
                    player.reset()
                }
            })

            binding.ivPlay.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    player.play()
                    pauseOtherPlayers(player)
                } else {
                    player.pause()
                }
            }
            players.add(player)
            messageListener?.addCallback { player.reset() }
            socketListener?.addOnClearedListener { player.reset() }

            // Seeking starts on finger down, which pauses the player. Each drag step then
            // deselects the button and seeks. Polling updates arrive with fromUser false and are
            // ignored here, so they do not cause seeks.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        binding.ivPlay.isSelected = false
                        setPlayback(progress, fromUser)
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    player.pause()
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }

            })
        }

        /**
         * Sets the source on every bind and shows the delivery icon. Outgoing messages send no
         * read report.
         */
        override fun bind(position: Int) {
            val item = items[position]
            binding.model = item
            val videoUri = Uri.parse(item.message.value!!)
            player.setSource(videoUri)

            when (items[position].status) {
                MessageStatus.SENT -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_sent)
                }
                MessageStatus.READ -> {
                    binding.ivStatus.setImageResource(R.drawable.ic_chat_read)
                }
                else -> {
                    binding.ivStatus.setImageDrawable(null)
                }
            }
        }

        fun startProgressUpdates() {
            handler.removeCallbacks(progressRunnable)
            // Removing first keeps a single pending runnable. The 10 ms delay is shorter than the
            // incoming holder's 100 ms.
            handler.postDelayed(progressRunnable, 10)
        }

        fun stopProgressUpdates() {
            handler.removeCallbacks(progressRunnable)
        }

        /**
         * One number drives the seek target, the seek bar and the progress view, so all three must
         * use the same scale. Only a user change seeks.
         */
        fun setPlayback(it: Int, fromUser: Boolean = false) {
            progress = it
            if (fromUser){
                player.seekTo(it)
            }
            binding.seekBar.progress = it
            ViewUtils.setVisible(binding.ivCircle, it == 0)
            if (it == 0) {
                binding.tvTimePlayed.text = DateUtils.formatMillisTimer(duration)
            } else {
                binding.tvTimePlayed.text = DateUtils.formatTimerRange(player.getPosition(), player.getDuration())
            }
            binding.progressView.setProgress(it)
        }
    }
}
