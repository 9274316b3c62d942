/*
 * Drives a two-page RecyclerView. Position 0 shows a list of consultation previews and position 1
 * shows a support chat with text and voice input. Preview data enters through updateChatPreviews,
 * which diffs it into previewAdapter. Both pages request their next page of history from the
 * shared viewModel when scrolled. Support chat messages come back through
 * SupportHolder.loadMessages. SupportHolder publishes itself in supportHolder and creates
 * chatAdapter, so callers must wait until that holder exists before feeding it messages.
 */
package valvatec.dobrodoc.presentation.chat.adapter

import android.annotation.SuppressLint
import android.media.MediaRecorder
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.view.StickyLinearLayoutManager
import valvatec.dobrodoc.utils.view.VoiceRecordView
import java.io.File
import unnamed.ChatAdapter
import unnamed.ChatPreviewAdapter
import unnamed.ChatSmoothScroller
import unnamed.ItemChatPreviewRecyclerBinding
import unnamed.LoadMoreScrollListener
import unnamed.Logger
import unnamed.PaginationScrollListener
import unnamed.SpringViewHolder
import unnamed.SupportChatBinding
import unnamed.SupportChatViewModel
import unnamed.applyVerticalSpacing
import unnamed.dpToPx
import unnamed.enableBounce

class ChatPagerAdapter(
    private val viewModel: SupportChatViewModel,
    private val owner: LifecycleOwner,
    private val openChat: (ChatPreviewData, ImageView) -> Unit
) : RecyclerView.Adapter<SpringViewHolder>() {

    /**
     * The ordinals double as RecyclerView view types, CONSULTATION = 0 and SUPPORT = 1, so
     * reordering the constants swaps the pages.
     */
    enum class ViewType {
        CONSULTATION,
        SUPPORT
    }

    val previewAdapter: ChatPreviewAdapter = ChatPreviewAdapter(openChat)
    /**
     * Shared with the consultation page's binding, which observes it through the owner lifecycle;
     * true means the preview list is empty.
     */
    private val emptyState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Stays null until setupChat runs, and loadMessages silently does nothing while it is null.
     */
    var chatAdapter: ChatAdapter? = null
    /**
     * Assigned from SupportHolder's init, so it is null until the support page has been created.
     */
    var supportHolder: SupportHolder? = null

    /**
     * A snapshot of the current items is copied before replaceItems so the diff compares the old
     * contents with the new list. Updates are dispatched only after the adapter already holds the
     * new list, so positions in the notifications match its contents.
     */
    fun updateChatPreviews(list: ArrayList<ChatPreviewData>) {
        emptyState.value = list.isEmpty()
        val mOldList = ArrayList<ChatPreviewData>()
        mOldList.addAll(previewAdapter.getItems())
        val diffCallback = ChatPreviewAdapter.ChatPreviewDiffCallback(mOldList, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback as DiffUtil.Callback)
        previewAdapter.replaceItems(list)
        diffResult.dispatchUpdatesTo(previewAdapter)
        // Rebinds page 0, but ConsultationHolder.bind does nothing, so only the shared emptyState
        // change reaches the view.
        notifyItemChanged(ViewType.CONSULTATION.ordinal)
    }

    fun resetPreviews() {
        previewAdapter.clearItems()
    }

    /**
     * Recomputes the flag from the adapter's current count rather than from an incoming list, for
     * use after items are changed directly.
     */
    fun updateEmptyState() {
        emptyState.value = previewAdapter.itemCount == 0
    }

    fun updateConsultationStatus(status: FCMConsultationStatus) {
        previewAdapter.updateStatus(status)
    }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Any view type other than CONSULTATION's ordinal produces a SupportHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        return if (viewType == ViewType.CONSULTATION.ordinal) {
            val binding: ItemChatPreviewRecyclerBinding = DataBindingUtil
                .inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_chat_preview_recycler,
                    parent,
                    false
                )
            ConsultationHolder(binding)
        } else {
            val binding: SupportChatBinding = DataBindingUtil
                .inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_support_holder,
                    parent,
                    false
                )
            SupportHolder(binding)
        }
    }

    /**
     * Position 0 maps to CONSULTATION and every other position to SUPPORT; with getItemCount fixed
     * at 2 that is exactly one page each.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ViewType.CONSULTATION.ordinal
        } else {
            ViewType.SUPPORT.ordinal
        }
    }

    override fun getItemCount(): Int = 2

    inner class ConsultationHolder(
        private val binding: ItemChatPreviewRecyclerBinding
    ) : SpringViewHolder(binding) {

        /**
         * All setup happens once at creation because bind is empty.
         */
        init {
            with(binding) {
                lifecycleOwner = owner
                setEmptyState(emptyState)
                with(recycler) {
                    val layoutManager = LinearLayoutManager(context)
                    setLayoutManager(layoutManager)
                    adapter = previewAdapter
                    itemAnimator = null
                    enableBounce()
                    applyVerticalSpacing(padding = 20.dpToPx())

                    addOnScrollListener(
                        PaginationScrollListener(object : PaginationScrollListener.PaginationListener {
                                // Paging is allowed only while no footer is showing and pages
                                // remain. For example, currentPage 2 with pageCount 3 enables it,
                                // and currentPage 3 disables it.
                                override fun isEnabled(): Boolean {
                                    return !previewAdapter.hasLoadingItem() &&
                                        viewModel.pagination.currentPage < viewModel.pagination.pageCount
                                }

                                // Adding the footer first makes isEnabled false until the footer
                                // is removed, which blocks duplicate requests while scrolling.
                                override fun loadMore() {
                                    previewAdapter.addFooter()
                                    viewModel.loadHistory(viewModel.pagination.currentPage + 1)
                                }
                            }
                        )
                    )
                }
            }
        }

        override fun bind(position: Int) {}
    }

    inner class SupportHolder(
        val binding: SupportChatBinding
    ) : SpringViewHolder(binding) {
        private var recorder: MediaRecorder? = null
        private var audioFile: File? = null

        init {
            with(binding) {
                lifecycleOwner = owner
                this.viewModel = this@ChatPagerAdapter.viewModel
                // When userId is -1 the chat is not set up, chatAdapter stays null and incoming
                // messages are ignored.
                if (this@ChatPagerAdapter.viewModel.userId != -1L) {
                    setupChat()
                }
                supportHolder = this@SupportHolder
                setupVoiceInput()
            }
        }

        /**
         * Re-installs the voice listener on every bind so it refers to this holder's current
         * state.
         */
        override fun bind(position: Int) {
            bindRecordListener()
        }

        /**
         * Each call creates a fresh ChatAdapter and restarts history from page 0, replacing any
         * earlier adapter.
         */
        fun setupChat() {
            chatAdapter = ChatAdapter(owner, socketListener = this@ChatPagerAdapter.viewModel)

            with(binding) {
                messageInput.requestFocusFromTouch()
                // Returning true for the send action consumes it; other actions fall through to
                // the default handling.
                messageInput.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        Logger.d("Socket", "IME_ACTION_SEND pressed")

                        this@ChatPagerAdapter.viewModel.sendTextMessage()
                        true
                    } else {
                        false
                    }
                }
                val layoutManager = object : StickyLinearLayoutManager(root.context, chatAdapter!!) {
                    // The custom ChatSmoothScroller started after super takes over, because
                    // startSmoothScroll stops any scroller already running.
                    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
                        super.smoothScrollToPosition(recyclerView, state, position)

                        val smoothScroller = ChatSmoothScroller(binding.root.context).apply {
                            targetPosition = position
                        }

                        startSmoothScroll(smoothScroller)
                    }
                    override fun isStickyEnabled() = true
                }

                layoutManager.setStickyCount(5)
                layoutManager.setStickyListener(object : StickyLinearLayoutManager.StickyListener {
                    override fun onStickyDetached(view: View, adapterPosition: Int) {
                        // Use this block of code for sticky detached header handling
                    }

                    override fun onStickyAttached(view: View, adapterPosition: Int) {
                        // Use this block of code for sticky attached header handling
                    }
                })

                chatList.layoutManager = layoutManager
                chatList.adapter = chatAdapter
                chatList.itemAnimator = null
                chatList.enableBounce()
                chatList.applyVerticalSpacing(padding = 16.dpToPx())

                val paginationListener = object : PaginationScrollListener.PaginationListener {
                    // History pages are numbered from 0 and page 0 is loaded in setup. With
                    // pageCount 3 and loaded count 1, 3 > 2 allows loading page 2; at loaded count
                    // 2, 3 > 3 stops.
                    override fun isEnabled(): Boolean {
                        return !chatAdapter!!.hasLoadingItem() &&
                            this@ChatPagerAdapter.viewModel.getPageCount() > this@ChatPagerAdapter.viewModel.getHistoryLoadedCount() + 1
                    }

                    // The count is incremented before the request, so the requested page index
                    // equals the new count.
                    override fun loadMore() {
                        chatAdapter!!.addFooter()
                        this@ChatPagerAdapter.viewModel.setHistoryLoadedCount(this@ChatPagerAdapter.viewModel.getHistoryLoadedCount() + 1)
                        this@ChatPagerAdapter.viewModel.loadChatHistoryPage(
                            this@ChatPagerAdapter.viewModel.getHistoryLoadedCount(),
                            20
                        )
                    }
                }

                chatList.addOnScrollListener(LoadMoreScrollListener(paginationListener))

                // Resets the counter to match the initial load of page 0 with 20 items.
                this@ChatPagerAdapter.viewModel.setHistoryLoadedCount(0)
                this@ChatPagerAdapter.viewModel.loadChatHistoryPage(
                    0,
                    20
                )
            }
        }

        /**
         * Always writes to the same voice.mpeg file in the app's external music directory,
         * deleting any previous one first. The !! throws if that directory is unavailable.
         * MediaRecorder requires the output format to be set before the output file and encoder,
         * which this order keeps.
         */
        fun prepareRecorder() {
            recorder = MediaRecorder()
            audioFile = File(
                binding.root.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!.absolutePath,
                "voice.mpeg"
            )
            if (audioFile!!.exists()) {
                audioFile!!.delete()
            }
            Logger.d("TAG", "Audio file : ${audioFile!!.absolutePath}")
            recorder!!.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(audioFile!!.absolutePath)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }
        }

        fun setupVoiceInput() {
            // When the view model reports processing, any recording in progress is cancelled in
            // the view and the recorder is released.
            viewModel.getProcessing().observe(owner, Observer {
                if (it) {
                    binding.voiceRecord.cancelRecording()
                    stopRecording()
                }
            })
            // Attached only after a long press. On finger lift it cancels the view's recording,
            // stops the recorder and removes itself so later touches are not intercepted.
            @SuppressLint("ClickableViewAccessibility")
            val touchListener = View.OnTouchListener { v, event ->
                if (event?.actionMasked == MotionEvent.ACTION_UP) {
                    binding.voiceRecord.cancelRecording()
                    stopRecording()
                    v?.setOnTouchListener(null)
                    return@OnTouchListener true
                }
                return@OnTouchListener false
            }
            // A long press starts recording and flags loading. Returning true keeps the press from
            // also acting as a click.
            binding.recordButton.setOnLongClickListener {
                bindRecordListener()
                it.setOnTouchListener(touchListener)
                startRecording()
                viewModel.setLoading(true)
                return@setOnLongClickListener true
            }
            bindRecordListener()
        }

        /**
         * Messages are grouped by date in the view model and handed back through the callback.
         * They are prepended, so older pages land at the top. shouldClear empties the list first,
         * and scrollToEnd jumps to the last item.
         */
        fun loadMessages(
            list: ArrayList<ChatModel>,
            shouldClear: Boolean,
            scrollToEnd: Boolean
        ) {
            val adapter = chatAdapter ?: return
            viewModel.groupMessagesByDate(
                list,
                binding.root.context.resources
            ) { messages ->
                if (shouldClear) {
                    adapter.clearSilently()
                }
                adapter.prependMessages(messages)
                if (scrollToEnd) {
                    binding.chatList.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }

        /**
         * The recorder is set to null after every stop, so each recording builds and prepares a
         * new MediaRecorder.
         */
        private fun startRecording() {
            binding.voiceRecord.resetRecording()
            if (recorder == null) {
                prepareRecorder()
            }
            recorder?.prepare()
            recorder?.start()
        }

        /**
         * stop can throw, for example when called before any audio was captured. It is caught so
         * release in finally still runs, and nulling the recorder forces a fresh one next time.
         * With no recorder, the safe calls do nothing.
         */
        private fun stopRecording() {
            try {
                recorder?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recorder?.release()
            }
            recorder = null
        }

        /**
         * onRecordReleased sends audioFile, which is set only in prepareRecorder, so a recording
         * must have been prepared before it fires. Stopping the recorder is left to the touch
         * listener.
         */
        fun bindRecordListener() {
            binding.voiceRecord.setListener(object : VoiceRecordView.RecordListener {
                override fun onRecordClick() {
                    viewModel.setLoading(false)
                    stopRecording()
                }

                override fun onRecordReleased() {
                    viewModel.setLoading(false)
                    viewModel.sendAttachment(
                        audioFile!!,
                        "audio/mpeg"
                    )
                }

                override fun onRecordCancelled() {
                    stopRecording()
                }
            })
        }
    }
}
