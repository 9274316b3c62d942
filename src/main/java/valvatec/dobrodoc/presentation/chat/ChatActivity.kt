/*
 * Runs one chat screen, either a consultation with questions and results or a personal chat with a
 * doctor, built from the ChatPreviewData passed in the launch intent. onCreate gives that data to
 * the ChatPresenter and sets up input, loading and the message list according to the chat status.
 * The presenter then calls back through the ConsultationView methods to add, replace or reload
 * messages in ChatAdapter and to report socket state, which drives the connection banner.
 * Attachments from the pickers and voice clips recorded with MediaRecorder are saved as local
 * files and passed to viewModel.sendFile. onCreate reads the lateinit viewModel right after
 * super.onCreate, so createViewModel must already have assigned it by then.
 */
package valvatec.dobrodoc.presentation.chat

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.text.Html
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ConsultationResult
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import com.pelsaza.websocket.SocketHost
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.fullscreen.FullScreenActivity
import valvatec.dobrodoc.utils.view.StickyLinearLayoutManager
import valvatec.dobrodoc.utils.view.VoiceRecordView
import java.io.File
import java.io.InputStream
import kotlin.math.hypot
import retrofit2.Call
import retrofit2.Response
import unnamed.ActivityTransitions
import androidx.appcompat.app.AlertDialog
import unnamed.BottomTextDialog
import unnamed.ChatActivityBinding
import unnamed.ChatAdapter
import unnamed.ChatMapper
import unnamed.ChatMessage2
import unnamed.ChatPresenter
import unnamed.ChatSession
import unnamed.ChatSmoothScroller
import unnamed.ConsultationView
import unnamed.DownloadHandler
import unnamed.EndlessScrollListener
import unnamed.InnerCardItem
import unnamed.Logger
import unnamed.MessageStatus
import unnamed.PaginationScrollListener
import unnamed.RateConsultationDialog
import unnamed.UriPathResolver
import unnamed.applyVerticalSpacing
import unnamed.dpToPx
import unnamed.hide
import unnamed.isVisible
import unnamed.observeLatest
import unnamed.saveToFile
import unnamed.show
import unnamed.toChatModel


/**
 * The presenter returned from createViewModel is the same instance kept in viewModel, and this
 * activity is attached to it as the ConsultationView it calls back.
 */
class ChatActivity : BaseActivity<ChatActivityBinding, ChatPresenter>(), ConsultationView {

    /**
     * Only read when the user confirms a download in sendMessage, so it must be assigned before
     * then or the lateinit access throws.
     */
    lateinit var downloadProvider: DownloadHandler
    /**
     * Assigned in createViewModel and handed to ChatAdapter in onCreate, so the activity and the
     * adapter share one presenter.
     */
    private lateinit var viewModel: ChatPresenter
    private lateinit var chatAdapter: ChatAdapter
    /**
     * pageStart only grows, by 100 per loadMore call, and is the item count the adapter must
     * exceed before paging turns on again.
     */
    private var pageStart = 0
    /**
     * pageIndex is only read, never written, so it stays 0 and the pageIndex % 100 check in the
     * scroll listener always passes.
     */
    private var pageIndex = 0
    /**
     * Null between recordings: prepareRecorder creates it and stopRecording releases it and sets
     * it back to null.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Kept after the recorder is released, so onRecordReleased can still send the clip that was
     * just written.
     */
    private var audioFile: File? = null
    /**
     * Lazy, so the intent is first read in onCreate and not while the activity is being
     * constructed. The cast throws if the extra is missing or has another type, so the screen must
     * be started with an intent like the one createIntent builds.
     */
    private val chatPreviewLazy = lazy {
        intent.getSerializableExtra("chat_date") as ChatPreviewData
    }
    private val chatPreview get() = chatPreviewLazy.value

    /**
     * A long click installs the touch listener and starts recording. Lifting the finger cancels
     * the record view, stops the recorder and removes the listener, so later touches reach the
     * button as usual until the next long click installs it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initVoiceInput() {
        // Recording lasts while the record button is held after a long click
        val onTouchListener = View.OnTouchListener { v, event ->
            when (event?.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    binding.voiceRecordView.cancelRecording()
                    stopRecording()
                    // Removes this listener so a plain tap after the recording ends does not stop
                    // a recorder that is no longer running.
                    v?.setOnTouchListener(null)
                    return@OnTouchListener true
                }
                else -> false
            }
        }
        // Returning true consumes the long click, so no ordinary click is delivered after it.
        binding.btnRecord.setOnLongClickListener {
            it.setOnTouchListener(onTouchListener)
            startRecording()
            true
        }

        // Clicking or cancelling in the record view only stops the recorder. Releasing it sends
        // audioFile as audio/mpeg, and the !! throws if no recording was ever prepared.
        binding.voiceRecordView.setListener(object : VoiceRecordView.RecordListener {
            override fun onRecordClick() {
                stopRecording()
            }

            override fun onRecordReleased() {
                viewModel.sendFile(
                    audioFile!!,
                    "audio/mpeg"
                )
            }

            override fun onRecordCancelled() {
                stopRecording()
            }
        })
    }

    /**
     * Every recording goes to the same voice.mpeg file in the app's external music folder, and any
     * older clip is deleted first. getExternalFilesDir returns null when shared storage is not
     * available, and the !! then throws. The setters follow MediaRecorder's required order:
     * source, then output format, then output file and encoder, all before prepare.
     */
    private fun prepareRecorder() {
        mediaRecorder = MediaRecorder()
        val path = getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!
        audioFile = File(path.absolutePath, "voice.mpeg")
        if (audioFile!!.exists()) {
            audioFile!!.delete()
        }
        Logger.d("ChatActivity", "Audio file : ${audioFile!!.absolutePath}")
        mediaRecorder!!.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(audioFile!!.absolutePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }
    }

    /**
     * Each non-null card id opens one rating dialog. Its confirm action sends the rating and
     * comment for that id, and its cancel action calls doNothing.
     */
    private fun observeDialogRequests() {
        viewModel.cardIdLive.observe(this) {
            it?.also { id ->
                RateConsultationDialog(
                    confirm = { rate, comment ->
                        viewModel.sendDialogAnswer(id, rate, comment)
                    },
                    cancel = {
                        viewModel.doNothing()
                    }).show(supportFragmentManager, "TAG")
                // Resetting to null right away stops the dialog from opening again when LiveData
                // delivers the stored value to an observer that becomes active again. The null
                // delivery that follows is skipped by the also block.
                viewModel.cardIdLive.value = null
            }
        }
    }

    /**
     * Keeps only the last path segment of the name and resolves it canonically inside cacheDir. If
     * the result is not a direct child of cacheDir, the fixed name "file" is used instead. For
     * example, "docs/report.pdf" becomes cacheDir/report.pdf, while ".." resolves to the parent of
     * cacheDir and falls back to "file". An attachment with the same name overwrites the earlier
     * copy.
     */
    private fun cacheFileFor(name: String): File {
        val baseName = File(name).name
        val base = cacheDir.canonicalFile
        val candidate = File(base, baseName).canonicalFile
        return if (candidate.parentFile == base) File(cacheDir, baseName) else File(cacheDir, "file")
    }

    /**
     * Reads DISPLAY_NAME from the first row the content provider returns. When the query returns
     * no cursor, the result is an empty string, not null, so the caller's "file" default is not
     * used in that case.
     */
    private fun getDisplayName(uri: Uri): String? {
        val cur = contentResolver.query(uri, null, null, null, null)
        return if (cur != null) {
            val nameIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cur.moveToFirst()
            val name = cur.getString(nameIndex)
            cur.close()
            name
        } else ""
    }

    // Builds an HTML summary of the consultation recommendations as a chat message
    private fun buildConsultationMessage(result: ConsultationResult?): ChatModel {
        var diseaseCount = 0
        var diseaseGroupCount = 0
        var analysesCount = 0
        var diagnosticCount = 0
        var drugsCount = 0
        var specialityCount = 0
        val resultMessage = kotlin.text.StringBuilder()
        if (result != null) {
            resultMessage.append("<b>" + getString(R.string.recommendations) + "</b>")
            result.disease.forEach { recommendation ->
                resultMessage.append("<br>")
                if (diseaseCount == 0)
                    resultMessage.append("<b>" + getString(R.string.disease) + "</b>").append("<br>")
                resultMessage.append(recommendation.title)
                diseaseCount++
            }
            result.diseaseGroup.forEach { recommendationModel ->
                resultMessage.append("<br>")
                if (diseaseGroupCount == 0)
                    resultMessage.append("<b>" + getString(R.string.disease_group) + "</b>").append(
                        "<br>"
                    )
                resultMessage.append(recommendationModel.title)
                diseaseGroupCount++
            }
            result.analysis.forEach { recommendationModel ->
                resultMessage.append("<br>")
                if (analysesCount == 0)
                    resultMessage.append("<b>" + getString(R.string.assay) + "</b>").append("<br>")
                resultMessage.append(recommendationModel.title)
                analysesCount++
            }
            result.diagnostic.forEach { recommendationModel ->
                resultMessage.append("<br>")
                if (diagnosticCount == 0)
                    resultMessage.append("<b>" + getString(R.string.diagnostic) + "</b>")
                        .append("<br>")
                resultMessage.append(recommendationModel.title)
                diagnosticCount++
            }
            result.drugs.forEach { recommendationModel ->
                resultMessage.append("<br>")
                if (drugsCount == 0)
                    resultMessage.append("<b>" + getString(R.string.drugs) + "</b>").append("<br>")
                resultMessage.append(recommendationModel.title)
                drugsCount++
            }
            result.specialtyRecommend.forEach { recommendationModel ->
                resultMessage.append("<br>")
                if (specialityCount == 0)
                    resultMessage.append("<b>" + getString(R.string.speciality_reccomended) + "</b>")
                        .append("<br>")
                resultMessage.append(recommendationModel.title)
                specialityCount++
            }
        }
        // The markup is turned into styled text with Html.fromHtml, and that text is passed as the
        // last constructor argument. The other arguments are fixed values, including the type
        // "result" and MessageStatus.ERROR.
        return ChatModel(
            0L,
            MutableLiveData(),
            true,
            "",
            "result",
            MessageStatus.ERROR,
            "*/text",
            null,
            Html.fromHtml(resultMessage.toString())
        )
    }

    override fun onRetry() { // the presenter's end of the questions: thank the patient
        viewModel.sendMessage(getString(R.string.thanks), true)
    }

    /**
     * An empty list tells the presenter to show the questions instead. Otherwise the dates are
     * formatted through a callback, and only inside that callback are the questions hidden, the
     * adapter optionally cleared without notification and the messages prepended. Each message
     * value must be a String here, because the logging cast throws otherwise.
     */
    private fun showChatData(list: ArrayList<ChatModel>, clear: Boolean, scrollToEnd: Boolean) {
        Logger.d("Socket", "showChatData : ${list.toString()}")
        list.forEach {
            Logger.d("Socket", "Message ${it.id}: ${it.message.value as String}")
        }
        if (list.isEmpty()) {
            viewModel.showQuestions(true)
        } else {
            viewModel.formatMessageDates(list, resources, data = { formattedList ->
                viewModel.showQuestions(false)
                if (clear) chatAdapter.clearSilently()
                chatAdapter.prependMessages(formattedList)
                if (scrollToEnd) {
                    // The list was non-empty, so itemCount - 1 points at the newest message and is
                    // never negative.
                    binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
                }
            })
        }
    }

    private fun updateConnectionStatus(success: Boolean) {
        if (success) {
            // Connected before the screen is attached (a quick connection): hidden without the animation, which needs a window.
            if (binding.tvConnectionStatus.isVisible && !binding.tvConnectionStatus.isAttachedToWindow) binding.tvConnectionStatus.hide()
            else if (binding.tvConnectionStatus.isVisible) {
                // The circle shrinks from the view's diagonal to zero around its pivot. A 300 by
                // 40 px banner, for example, starts at a radius of about 302.6 px, enough to cover
                // the whole view.
                ViewAnimationUtils.createCircularReveal(
                    binding.tvConnectionStatus,
                    binding.tvConnectionStatus.pivotX.toInt(),
                    binding.tvConnectionStatus.pivotY.toInt(),
                    hypot(
                        binding.tvConnectionStatus.width.toDouble(),
                        binding.tvConnectionStatus.height.toDouble()
                    ).toFloat(),
                    0f
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        // The banner is hidden only when the animation ends, so it stays visible
                        // while it shrinks. A cancelled animation leaves it shown.
                        override fun onAnimationEnd(animator: Animator) {
                            binding.tvConnectionStatus.hide()
                        }

                        override fun onAnimationCancel(animator: Animator) {}

                        override fun onAnimationRepeat(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}
                    })
                    start()
                }
            }
        } else {
            // The layout listener is added and the banner shown only when the banner is currently
            // hidden.
            if (!binding.tvConnectionStatus.isVisible) {
                binding.tvConnectionStatus.addOnLayoutChangeListener(ChatLayoutChangeListener())
                binding.tvConnectionStatus.show()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.chat_activity

    override fun getVariableId(): Int = 32

    /**
     * Appends the message and jumps to the bottom, exactly as addChatMessage does.
     */
    override fun showChatMessage(toOutgoing: ChatModel) {
        chatAdapter.addMessage(toOutgoing)
        binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    override fun addChatMessage(message: ChatModel) {
        chatAdapter.addMessage(message)
        binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    /**
     * Stops the loading indicator, then appends the recommendations summary as one message.
     */
    override fun showConsultationResult(parseHistory: ConsultationResult) {
        viewModel.isLoading.value = false
        chatAdapter.addMessage(buildConsultationMessage(parseHistory))
    }

    override fun showError(id: String) {
        chatAdapter.markMessageRead(id)
    }

    /**
     * Clears the loading flag after the base class has handled the failed response.
     */
    override fun onErrorResponse(response: Response<*>) {
        super.onErrorResponse(response)
        viewModel.isLoading.value = false
    }

    override fun showErrorMessage(error: String?) {
        super.showErrorMessage(error)
        viewModel.isLoading.value = false
    }

    /**
     * Opens the attachment chooser, but first requests storage permission if it is missing. A
     * grant for request code 100 comes back through onRequestPermissionsResult and calls this
     * method again. The choice is matched on its text: the file entry opens the document picker
     * with request 100, and anything else opens the image picker with request 101. Both results
     * arrive in onActivityResult.
     */
    override fun showEmptyState() {
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            val title = getString(R.string.select_file)
            val firstItem =
                InnerCardItem(0, getString(R.string.photo_or_video), MutableLiveData(false))
            val secondItem =
                InnerCardItem(1, getString(R.string.file), MutableLiveData<Boolean>())
            val items = arrayListOf(firstItem, secondItem)
            BottomTextDialog(title, items) { item ->
                if (item.text == getString(R.string.file)) {
                    openDocumentPicker(100)
                } else {
                    openImagePicker(101)
                }
            }.show(supportFragmentManager, "Dialog")
        }
    }

    /**
     * Closes the download question dialog when its dismiss button is pressed.
     */
    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * CONNECTED authenticates the socket and then hides the banner. DISCONNECTED and
     * CONNECTION_ERROR show it, and every other state is ignored.
     */
    override fun onSocketEvent(status: SocketHost.ConnectionState) {
        Logger.d("ChatActivity", "Chat status : ${status.name} room ${viewModel.cardId}")
        when (status) {
            SocketHost.ConnectionState.CONNECTED -> {
                viewModel.authenticateSocket()
                updateConnectionStatus(true)
            }
            SocketHost.ConnectionState.DISCONNECTED -> {
                updateConnectionStatus(false)
            }
            SocketHost.ConnectionState.CONNECTION_ERROR -> {
                updateConnectionStatus(false)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Document picker: the content is copied from the returned URI into a cache file named
            // after the document, then sent. The MIME type comes from the "mimeType" extra and can
            // be null.
            100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        val nameFromUri = getDisplayName(uri) ?: "file"
                        val inputStream: InputStream? = contentResolver.openInputStream(uri)
                        val file = cacheFileFor(nameFromUri)
                        inputStream?.saveToFile(file.path)
                        viewModel.sendFile(file, data.extras?.getString("mimeType"))
                    }
                }
            }
            // Image picker: the URI is resolved to a file system path, and nothing is sent when no
            // path can be resolved.
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val file = UriPathResolver.getPathFromUri(this, data?.data)?.let { path ->
                        File(path)
                    }
                    if (file != null) {
                        val mimeType = data?.extras?.getString("mimeType")
                        viewModel.sendFile(file, mimeType)
                    }
                }
            }
        }
    }

    /**
     * ViewModelProvider gives back the same presenter for this activity across configuration
     * changes. attachView is called on every creation so callbacks reach the current activity
     * instance.
     */
    override fun createViewModel(): ChatPresenter {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ChatPresenter::class.java)
        viewModel.attachView(this)
        return viewModel
    }

    /**
     * super.onCreate runs first because the binding and viewModel used below must exist by then.
     * chatData is set on the presenter before any of the status-specific load calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatSession.getInstance(this).setState(1)
        chatAdapter = ChatAdapter(this, viewModel)
        viewModel.chatData = chatPreview
        observeDialogRequests()
        binding.chatPreview = chatPreview
        Logger.d(
            "ChatActivity",
            "Chat data : status : ${chatPreview.status}, type : ${chatPreview.type}, consultation : ${chatPreview.consultationId}, doctor : ${chatPreview.doctorId}"
        )

        // The status picks the mode. "closed" disables input and loads the consultation result.
        // "new", "start" and "in_process" load the questions for the consultation, and "personal"
        // opens the doctor chat. Both of these wire the keyboard send action to
        // sendPendingMessage. Any other status only disables input.
        when (chatPreview.status) {
            "closed" -> {
                viewModel.disableInput()
                viewModel.loadConsultationResult()
            }
            "new", "start", "in_process" -> {
                viewModel.loadChatQuestions(
                    resources,
                    chatPreview.consultationId
                )
                viewModel.clearCallbacks()
                binding.etMessage.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        viewModel.sendPendingMessage()
                        true
                    } else {
                        false
                    }
                }
            }
            "personal" -> {
                binding.etMessage.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        viewModel.sendPendingMessage()
                        true
                    } else {
                        false
                    }
                }
                viewModel.openDoctorChat(
                    chatPreview.cardId.toInt(),
                    chatPreview.doctorId
                )
            }
            else -> {
                viewModel.disableInput()
            }
        }
        // smoothScrollToPosition first lets the parent scroll, then starts a ChatSmoothScroller
        // for the same position. Because startSmoothScroll stops any running scroller, the custom
        // one is the one that completes.
        val layoutManager =
            object :
                StickyLinearLayoutManager(this, chatAdapter) {
                override fun isAutoMeasureEnabled() = true
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView,
                    state: RecyclerView.State?, position: Int
                ) {
                    super.smoothScrollToPosition(
                        recyclerView,
                        state,
                        position
                    )
                    val smoothScroller =
                        ChatSmoothScroller(this@ChatActivity)
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
        layoutManager.setStickyCount(5)
        binding.rvChat.apply {
            this.layoutManager = layoutManager
            this.adapter = chatAdapter
            // With the item animator removed, prepending, replacing or clearing messages updates
            // the list without animation.
            this.layoutAnimationListener = null
            this.itemAnimator = null
            applyVerticalSpacing(dpToPx(16))
        }
        // Pages of 100 messages are loaded while scrolling
        binding.rvChat.addOnScrollListener(
            EndlessScrollListener(
                object : PaginationScrollListener.PaginationListener {
                    // Paging is allowed only when no loading item is shown and the adapter holds
                    // more items than pageStart. For example, with 30 items and pageStart 0 it is
                    // enabled, and after one loadMore pageStart is 100, so it stays disabled until
                    // more than 100 items exist.
                    override fun isEnabled(): Boolean =
                        !chatAdapter.hasLoadingItem()
                                && chatAdapter.itemCount > pageStart
                                && pageIndex % 100 == 0

                    override fun loadMore() {
                        pageStart += 100
                    }
                }
            )
        )
        // Whenever the presenter turns input off, the soft keyboard is closed.
        viewModel.inputEnabled.observe(this) {
            if (!it) hideKeyboard()
        }
        initVoiceInput()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 with a grant in the first result reopens the attachment chooser; a
        // denial does nothing.
        if (requestCode == 100 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showEmptyState()
            }
        }
    }

    /**
     * Converts the stored message into a ChatModel and has the adapter replace its copy with the
     * updated one.
     */
    override fun showItem(table: ChatMessage2) {
        chatAdapter.replaceMessage(table.toChatModel())
    }

    override fun observeMessages(chatMessages: LiveData<List<ChatMessage2>>) {
        // Every emission rebuilds the whole list: the adapter is cleared and refilled, then
        // scrolled to the newest message, not appended to.
        chatMessages.observeLatest { list ->
            Logger.d("Socket", "chatData Observed : $list")
            showChatData(ChatMapper.toChatModels(list), clear = true, scrollToEnd = true)
        }
    }

    override fun <T : Any?> onCallFailure(call: Call<T>?, error: Throwable?) {
        super.onCallFailure(call, error)
        // The == true comparison treats a missing call, request or URL as no match. Only failures
        // on a path containing "anamnesis/all" trigger a refresh, while the loading flag is
        // cleared for every failure.
        if (call?.request()?.url?.encodedPath?.contains("anamnesis/all") == true) {
            viewModel.refreshChatData()
        }
        viewModel.isLoading.value = false
    }

    /**
     * Opens an attachment message: its value is parsed as a URI and shown in a viewer if one can
     * handle it. Otherwise the user is asked whether to download it. Confirming starts the
     * download and copies each progress percent into this message's downloadProgress, but only for
     * statuses whose chatId equals the message id.
     */
    override fun sendMessage(chatModel: ChatModel) {
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            val uri = Uri.parse(chatModel.message.value as String)
            val intent = buildViewIntent(uri)
            if (intent != null) startActivity(intent) else {
                val builder =
                    AlertDialog.Builder(this)
                        .setTitle(chatModel.fileName)
                builder.setMessage(getString(R.string.download_question))
                builder.setNegativeButton(
                    getString(R.string.dismiss),
                    ChatActivity.DismissClickListener()
                )
                builder.setPositiveButton(
                    R.string.yes
                ) { dialog, _ ->
                    downloadProvider.downloadFile(chatModel.message.value!! as String)
                    downloadProvider.getDownloadStatus().observe(this) {
                        if (it?.chatId == chatModel.id.toInt()) chatModel.downloadProgress.value =
                            it?.percent
                    }
                    dialog.dismiss()
                }
                builder.show()
            }
        }
    }

    /**
     * The recorder is created only when none exists, and prepare must run before start, as
     * MediaRecorder requires.
     */
    fun startRecording() {
        binding.voiceRecordView.startRecording()
        if (mediaRecorder == null) {
            prepareRecorder()
        }
        mediaRecorder?.prepare()
        mediaRecorder?.start()
    }

    /**
     * A released MediaRecorder cannot be reused, so the next startRecording builds a new one
     * through prepareRecorder, which also deletes the previous clip.
     */
    fun stopRecording() {
        // MediaRecorder.stop throws if nothing was captured, for example after a very short hold.
        // The recorder is released and the reference cleared either way.
        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaRecorder?.release()
        }
        mediaRecorder = null
    }

    /**
     * The intent always uses the application/pdf type, whatever the file is. A chooser is returned
     * only when some installed activity can handle the intent, and otherwise the caller gets null
     * and offers a download. FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once
     * the user leaves it.
     */
    private fun buildViewIntent(uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            uri,
            "application/pdf"
        )
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY

        return if (intent.resolveActivity(packageManager) != null) {
            val chooser = Intent.createChooser(
                intent, ""
            )
            chooser
        } else {
            null
        }
    }

    /**
     * Opens the image full screen, using the tapped view and its transition name as the shared
     * element of the activity transition.
     */
    override fun onLinkClicked(src: String, imageView: View) {
        ActivityTransitions.start(
            this@ChatActivity,
            Pair(imageView, imageView.transitionName),
            FullScreenActivity.createIntent(imageView.context, src)
        )
    }

    companion object IntentFactory {
        /**
         * The extra key must stay the same as the one read in chatPreviewLazy, or the screen fails
         * as it starts.
         */
        fun createIntent(context: Context, chat: ChatPreviewData): Intent {
            return Intent(context, ChatActivity::class.java).apply {
                putExtra("chat_date", chat)
            }
        }
    }
}
