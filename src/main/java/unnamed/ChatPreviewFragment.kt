/*
 * The fragment runs a two-page ViewPager2: page 0 lists consultation previews and page 1 holds a
 * support chat, both drawn by a ChatPagerAdapter built around the fragment's view model.
 * createViewModel fills the two view-model fields and registers this fragment as the view, and
 * every other method reads those lateinit fields, so it has to run before they do. A tap on a
 * preview is routed by consultation type, payment flag and status to a calendar dialog, a payment
 * prompt, a history screen, a red snackbar, a medical-card picker or the chat screen. Socket
 * events, messages and picked attachments come back from the view model as calls into the
 * adapter's support holder. Selecting a page switches presence, processing and the host's bottom
 * navigation.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.MediaStore
import android.util.Pair
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import com.pelsaza.websocket.SocketHost
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.MedCardSmallData
import valvatec.dobrodoc.downloader.DownloadStatus
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.chat.ChatActivity
import valvatec.dobrodoc.presentation.chat.adapter.ChatPagerAdapter
import valvatec.dobrodoc.presentation.fullscreen.FullScreenActivity
import valvatec.dobrodoc.presentation.home.HomeActivity
import valvatec.dobrodoc.presentation.mymedcard.ConsultationHistoryActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog.Companion.DialogData
import java.io.File
import java.util.ArrayList
import kotlin.math.hypot
import retrofit2.Call

class ChatPreviewFragment : BaseFragment<FragmentChatPreviewBinding, ChatPreviewFragmentViewModel>(), ChatView {

    /**
     * Fragment-scoped view model, set in createViewModel and also handed to the adapter, so both
     * sides work on the same instance.
     */
    private lateinit var viewModel: ChatPreviewFragmentViewModel
    /**
     * Activity-scoped view model, so it is the same instance that anything else in the host
     * activity gets for HomeActivityViewModel.
     */
    private lateinit var mainViewModel: HomeActivityViewModel
    /**
     * This class never assigns this field, so it has to be set from outside before the download
     * branch of sendMessage runs, or the lateinit access throws.
     */
    lateinit var downloadProvider: DownloadHandler
    /**
     * Built in onViewCreated; any callback that uses it before then throws an
     * uninitialized-property error.
     */
    private lateinit var adapter: ChatPagerAdapter

    override val variableId: Int get() = 32

    override val layoutId: Int get() = R.layout.chat_preview_fragment

    /**
     * Loading is shown here by clearing the preview pages rather than by a spinner.
     */
    override fun showLoading() {
        adapter.resetPreviews()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Clears the loading flag once the base class reports the view ready.
        viewModel.getLoadingState().value = false
    }

    override fun onStart() {
        super.onStart()
        // State is reset and history reloaded on every start, so returning to the fragment always
        // fetches fresh data.
        viewModel.resetState()
        viewModel.loadHistory()
        // When the shared toast value equals CHAT_TAB, the pager jumps to the support page without
        // animation and the shared filter is reset.
        observe(mainViewModel.getToastMessage()) {
            if (it == CHAT_TAB) {
                binding.viewPager.setCurrentItem(1, false)
                mainViewModel.resetFilter()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("ChatPreviewFragment", this::class.java.name)

        // The callback gets the tapped item and its image view, and picks an action by comparing
        // the item's type with ChatType ordinals.
        adapter = ChatPagerAdapter(viewModel, viewLifecycleOwner) { chatItem, imageView ->
            when {
                chatItem.type == ChatType.HOSPITAL.ordinal -> {
                    // The popup text gets name, profession, formatted date and address, and a null
                    // address becomes an empty string.
                    val text = getString(
                        R.string.clinic_booked_popup,
                        chatItem.fullName,
                        chatItem.profession,
                        DateUtils.toDateTimeLabel(chatItem.date),
                        chatItem.addressText ?: ""
                    )
                    // Only the item with id 1 does anything below; ids 0 and 2 just close the
                    // dialog.
                    val items = arrayListOf(
                        InnerCardItem(0, getString(R.string.ok), MutableLiveData<Boolean>()),
                        InnerCardItem(1, getString(R.string.add_to_calendar), MutableLiveData<Boolean>()),
                        InnerCardItem(2, getString(R.string.cancel), MutableLiveData<Boolean>())
                    )
                    ChoiceDialog(items, text) {
                        if (it.id == 1) {
                            // The event lasts one hour: 3600000 ms is added to the start, so a
                            // 10:00 appointment ends at 11:00.
                            val time = DateUtils.parseFullToMillis(chatItem.date)
                            val intent =
                                Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time)
                                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, time + 3600000)
                                    .putExtra(CalendarContract.Events.TITLE, getString(R.string.app_name))
                                    .putExtra(CalendarContract.Events.DESCRIPTION, text)
                                    .putExtra(CalendarContract.Events.EVENT_LOCATION, chatItem.addressText)
                                    .putExtra(
                                        CalendarContract.Events.AVAILABILITY,
                                        CalendarContract.Events.AVAILABILITY_BUSY
                                    )
                            // startActivity throws when no app handles the calendar insert, and
                            // the error is only printed, so the user sees nothing happen.
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }.show(childFragmentManager, "Tag")
                }
                // Home visits have no tap action.
                chatItem.type == ChatType.HOME.ordinal -> {}
                chatItem.type == ChatType.VIDEO.ordinal ||
                        chatItem.type == ChatType.CHAT.ordinal ||
                        chatItem.type == ChatType.PHONE.ordinal -> {
                    // Unpaid consultations get a Pay or Cancel prompt, and only Pay, id 0, starts
                    // the payment through the view model.
                    if (chatItem.isNeedToPay) {
                        AlertDialogFragment(getString(R.string.consultation_not_payed),
                            arrayListOf(
                                InnerCardItem(0, getString(R.string.pay), MutableLiveData(false)),
                                InnerCardItem(1, getString(R.string.cancel), MutableLiveData(false)),
                            ), blurBackground = false,
                            itemCallback = {
                                if (it.id == 0) {
                                    viewModel.payAppointment(chatItem)
                                }
                            }
                        ).show(childFragmentManager, "ALERT")
                    } else {
                        // Status is matched as a plain string, so values outside these branches
                        // fall to the else branch and open the chat.
                        when (chatItem.status) {
                            "closed", "done" -> {
                                // The shared element is the card two levels above the image view,
                                // and this cast throws if that ancestor is not a CardView.
                                val parent = imageView.parent.parent as CardView
                                ActivityTransitions.start(requireActivity(),
                                    arrayOf(Pair<View, String>(parent, parent.transitionName)),
                                    ConsultationHistoryActivity.createIntent(requireContext(), chatItem))
                            }
                            "canceled", "cancelled" -> {
                                // Both spellings of the cancelled status show a red snackbar whose
                                // Call action opens the phone dialer.
                                val rootView = binding.root
                                val ok = getString(R.string.call)
                                val text = getString(R.string.consultation_cancelled)
                                val color = ViewUtils.getColor(binding.root, R.color.status_new)
                                // ACTION_DIAL only fills in the number in the dialer and does not
                                // place the call.
                                val onClickListener: (View) -> Unit = {
                                    val intent = Intent(Intent.ACTION_DIAL);
                                    intent.data = Uri.parse("tel:0800000000");
                                    startActivity(intent);
                                }

                                if (!Snackbar.make(rootView, text, Snackbar.LENGTH_LONG).isShown) {
                                    val snackbar: Snackbar =
                                        Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
                                    snackbar.setAction(ok, onClickListener)
                                    val snackbarView: View = snackbar.view
                                    snackbarView.setBackgroundColor(Color.RED)
                                    snackbar.setActionTextColor(color)
                                    val textView: TextView =
                                        snackbarView.findViewById(R.id.snackbar_text)
                                    textView.setTextColor(Color.WHITE)
                                    // Up to ten lines, so a long cancellation message wraps
                                    // instead of being cut off.
                                    textView.setMaxLines(10)
                                    textView.typeface = ResourcesCompat.getFont(textView.context, R.font.roboto_regular)
                                    snackbar.show()
                                }
                            }
                            "personal" -> {
                                // With more than one attached card the user picks a card first,
                                // while zero or one card opens the chat directly.
                                if (chatItem.cards.size > 1) {
                                    // The ids are copied in list order; for cards with ids 7, 9
                                    // and 12 the array is [7, 9, 12].
                                    val ids = Array(chatItem.cards.size) { 0L }
                                    var index = 0
                                    for (attendedPatient in chatItem.cards) {
                                        ids[index++] = attendedPatient.cardId
                                    }
                                    // A new observer is added on each tap, and the picker is built
                                    // from whatever card list the view model emits.
                                    observe(viewModel.getChatItemsByIds(ids)) {
                                        val items = ArrayList<MedCardSmallData>()
                                        // A null result leaves the picker with no entries.
                                        if (it != null) {
                                            for (card in it)
                                                // The display name joins first and last name with a
                                                // space, and a missing kinship becomes an empty
                                                // label.
                                                items.add(MedCardSmallData(
                                                    card.userId,
                                                    card.name + " " + card.lastName,
                                                    card.kinship?.name ?: "",
                                                    MutableLiveData(card.imageUrl),
                                                    MutableLiveData(false)))
                                        }
                                        // The chosen card id replaces the card field in a new
                                        // ChatPreviewData that copies every other field from the
                                        // tapped item.
                                        MedCardPickerDialog(items) { cardId ->
                                            val intent = ChatActivity.createIntent(
                                                requireContext(),
                                                ChatPreviewData(
                                                    chatItem.consultationId,
                                                    chatItem.doctorId,
                                                    chatItem.fullName,
                                                    chatItem.profession,
                                                    chatItem.date,
                                                    chatItem.type,
                                                    chatItem.icon,
                                                    chatItem.status,
                                                    chatItem.paymentUrl,
                                                    chatItem.isNeedToPay,
                                                    cardId.toLong(),
                                                    chatItem.address,
                                                    chatItem.addressText,
                                                    chatItem.specialtyId
                                                ))

                                            ActivityTransitions.start(requireActivity(),
                                                arrayOf(Pair<View, String>(imageView, imageView.transitionName)),
                                                intent)
                                        }.show(childFragmentManager, "Tag")

                                    }
                                } else {
                                    // With one card or none, the item is passed to the chat screen
                                    // unchanged.
                                    val intent = ChatActivity.createIntent(requireContext(), chatItem)

                                    ActivityTransitions.start(requireActivity(),
                                        arrayOf(Pair<View, String>(imageView, imageView.transitionName)),
                                        intent)
                                }
                            }
                            else -> {
                                val intent = ChatActivity.createIntent(requireContext(), chatItem)

                                ActivityTransitions.start(requireActivity(),
                                    arrayOf(Pair<View, String>(imageView, imageView.transitionName)), intent)
                            }
                        }

                    }
                }
            }
        }
        // The custom transformer animates the page change between previews and support.
        binding.viewPager.setPageTransformer(ChatPreviewPageTransformer())
        binding.viewPager.adapter = adapter

        // The tab configuration callback is empty, so the tabs get no text or icon and only mirror
        // the page count.
        TabLayoutMediator(binding.tabLayout, binding.viewPager
        ) { tab, position ->
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    // Page 0 sets presence true and restarts processing, and page 1 sets presence
                    // false and clears the shared cache; each also toggles the host's bottom
                    // navigation.
                    0 -> {
                        viewModel.setPresence(true)
                        viewModel.startProcessing()
                        (requireActivity() as HomeActivity).setBottomNavVisible(true)
                    }
                    1 -> {
                        viewModel.setPresence(false)
                        mainViewModel.clearCache()
                        (requireActivity() as HomeActivity).setBottomNavVisible(false)
                    }
                }
            }
        })
        // The support tab is disabled while the shared loading flag is true; a null flag counts as
        // not loading.
        binding.tabLayout.getTabAt(1)
            ?.let { tab ->
                mainViewModel.getLoadingState().observe(viewLifecycleOwner, Observer<Boolean?> { isLoading ->
                    tab.view.isEnabled = isLoading != true
                })
            }

        // The support page opens when the host activity's intent extras contain this key, whatever
        // its value.
        val extras = requireActivity().intent.extras
        if (extras != null) {
            val keys = extras.keySet()
            if (keys != null && keys.contains("com.pelsaza.dobrodoc.action.SUPPORT_CHAT")) {
                binding.viewPager.setCurrentItem(1)
            }
        }
        viewModel.getChatItems().observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<List<ChatItem>?> {
            override fun onChanged(q: List<ChatItem>?) {
                adapter.resetPreviews()
                // A fresh list on every emission, so entries from an earlier emission are never
                // carried over.
                var realChatItems = ArrayList<ChatItem>()
                // The list from getDoctorList comes first and the observed list q is appended after
                // it. A null q adds nothing. The adapter is cleared before the callback fills it
                // again.
                viewModel.getDoctorList {
                    realChatItems.addAll(it)
                    q?.let {
                        realChatItems.addAll(it)
                    }
                    // The merged list is converted to preview data before the adapter gets it.
                    adapter.updateChatPreviews(realChatItems.toChatPreviewList())
                }
            }
        })
        // Registered after the adapter exists, because status updates are forwarded to it.
        observeConsultationStatus()

    }

    /**
     * Passing true turns off swiping; the pager itself stays where it is.
     */
    override fun lockSwipe(lock: Boolean) {
        binding.viewPager.isUserInputEnabled = !lock
    }

    override fun hideLoading() {
        viewModel.getLoadingState().value = false
    }

    // The support holder asks for this while a voice note is recorded, so the pager stays put.
    override fun setInputEnabled(enabled: Boolean) = lockSwipe(enabled)

    /**
     * Showing a message means opening its attachment through sendMessage, not adding it to the
     * list.
     */
    override fun showMessage(it: ChatModel) = sendMessage(it)

    /**
     * A non-null message string goes to the chat adapter's markMessageRead, and null is ignored.
     */
    override fun showError(message: String?) {
        message?.let { adapter.chatAdapter?.markMessageRead(it) }
    }

    override fun removeMessage(id: String) {
        adapter.chatAdapter?.removeMessage(id)
    }

    /**
     * Returns a chooser wrapping a PDF view intent when some app can open it, or null otherwise,
     * which sendMessage uses to decide whether to offer a download.
     */
    fun openPdf(uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        return if (intent.resolveActivity(requireActivity().packageManager) != null)
            Intent.createChooser(intent, "") else null
    }

    fun selectFirstTab() {
        // Animated, unlike the jump to the support page in onStart.
        binding.viewPager.setCurrentItem(0)
    }

    /**
     * The message is added even when the support holder is not bound, and only then is the scroll
     * skipped; with 5 items the list scrolls to position 4.
     */
    override fun showChat(toOutgoing: ChatModel) {
        adapter.chatAdapter?.addMessage(toOutgoing)
        val recycler = adapter.supportHolder?.binding?.chatList ?: return
        recycler.scrollToPosition(adapter.chatAdapter!!.itemCount - 1)
    }

    /**
     * Incoming messages are handled the same way as outgoing ones: added, then scrolled into view.
     */
    override fun showChatUpdate(toIncoming: ChatModel) {
        adapter.chatAdapter?.addMessage(toIncoming)
        val recycler = adapter.supportHolder?.binding?.chatList ?: return
        recycler.scrollToPosition(adapter.chatAdapter!!.itemCount - 1)
    }

    fun isSupportTabSelected(): Boolean {
        // Page 1 is the support chat.
        return binding.viewPager.currentItem == 1;
    }

    /**
     * Each status is forwarded once and the LiveData is then set back to null, so the same status
     * is not replayed; that null emission is skipped by the check.
     */
    fun observeConsultationStatus() {
        viewModel.getConsultationStatus().observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<FCMConsultationStatus?> {
            override fun onChanged(t: FCMConsultationStatus?) {
                if (t != null) {
                    adapter.updateConsultationStatus(t)
                    viewModel.getConsultationStatus().value = null
                }
            }
        })
    }



    /**
     * Returns an empty string when the resolver gives no cursor, and otherwise the display name in
     * the first row.
     */
    fun getFileName(uri: Uri): String {
        val returnCursor =
            requireContext().getContentResolver().query(uri, null, null, null, null) ?: return ""
        // Read the display name from the first row of the cursor.
        val nameIndex = returnCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        returnCursor.close()
        return name
    }

    override fun onResume() {
        super.onResume()
        // Each resume reconnects the socket before processing starts again.
        viewModel.reconnectSocket()
        viewModel.startProcessing()
    }

    /**
     * On success a visible status banner shrinks away in a circular animation and is then hidden;
     * on failure a hidden banner is shown and revealed after its next layout. Missing holder or
     * view ends the call early, and errors are only printed.
     */
    fun animateConnectionState(success: Boolean) {
        if (!isDetached) {
            try {
                if (success) {
                    if (ViewUtils.isVisible(adapter.supportHolder?.binding?.connectionStatus ?: return)) {
                        val x = adapter.supportHolder?.binding?.connectionStatus?.pivotX!!.toInt()
                        val y = adapter.supportHolder?.binding?.connectionStatus?.pivotY!!.toInt()
                        // The radius is the view's diagonal, for 300 by 400 px that is 500, large
                        // enough to cover the view from its pivot.
                        val startRadius =
                            hypot(adapter.supportHolder?.binding?.connectionStatus?.width!!.toDouble(),
                                adapter.supportHolder?.binding?.connectionStatus?.height!!.toDouble()).toFloat()
                        val anim = ViewAnimationUtils.createCircularReveal(
                            adapter.supportHolder?.binding?.connectionStatus!!, x, y, startRadius, 0f)
                        anim.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // Hiding at the end matters, because a finished circular reveal leaves
                            // the view drawn at full size.
                            override fun onAnimationEnd(animation: Animator) {
                                adapter.supportHolder?.binding?.connectionStatus?.let { ViewUtils.hide(it) }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                        anim.start()
                    }
                } else {
                    // Only a hidden banner is shown again, so repeated failure events do not
                    // restart the reveal.
                    if (!ViewUtils.isVisible(adapter.supportHolder?.binding?.connectionStatus ?: return)) {
                        // The listener is attached before show, so the layout pass that show
                        // triggers starts the reveal.
                        adapter.supportHolder
                            ?.binding
                            ?.connectionStatus
                            ?.addOnLayoutChangeListener(LayoutChangeListener())
                        adapter.supportHolder?.binding?.connectionStatus?.let { ViewUtils.show(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSocketEvent(status: SocketHost.ConnectionState) {
        // The log line records the connection state and the user id used as the room.
        Logger.d("Socket", """Support Chat status : ${status.name} room ${viewModel.userIdInt}""")
        when (status) {
            SocketHost.ConnectionState.CONNECTED -> {
                // postValue is used because it may be called from any thread, unlike setting value
                // directly.
                viewModel.connectSocket()
                viewModel.getLoadingState().postValue(false)
                animateConnectionState(true)
            }
            SocketHost.ConnectionState.DISCONNECTED -> {
                animateConnectionState(false)
            }
            SocketHost.ConnectionState.CONNECTION_ERROR -> {
                animateConnectionState(false)
            }
            else -> {
            }
        }
    }

    override fun showFilePicker() {
        // When the host is not ready, the host activity is closed instead of showing the picker.
        if (isHostReady()) {
            AlertDialogFragment(
                getString(R.string.select_file),
                arrayListOf(
                    InnerCardItem(0, getString(R.string.photo_or_video), MutableLiveData(false)),
                    InnerCardItem(1, getString(R.string.file), MutableLiveData<Boolean>()),
                )
            ) {
                // The choice is matched by its displayed text rather than by id, so any other item
                // opens the media picker.
                if (it.text == getString(R.string.file)) {
                    openDocumentPicker(PICK_FILE)
                } else {
                    openMediaPicker(PICK_IMAGE_OR_VIDEO)
                }
            }.show(childFragmentManager, "Dialog")
        } else {
            closeHostActivity()
        }
    }

    /**
     * The file picker reopens only when the first requested permission was granted; a denial does
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_IMAGE_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFilePicker()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PICK_FILE -> {
                // Make sure the request was successful
                if (resultCode == Activity.RESULT_OK) {
                    // The document selected by the user won't be returned in the intent.
                    // Instead, a URI to that document will be contained in the return intent
                    // provided to this method as a parameter.
                    // Pull that URI using resultData.data.
                    if (data != null) {
                        // The URI only identifies the document, so its content is copied through
                        // the content resolver.
                        val uri: Uri? = data.data
                        uri?.let {
                            val fileName = getFileName(it)
                            // A null stream leaves no copy, but the file is still sent after the
                            // delay below.
                            val stream = requireActivity().contentResolver.openInputStream(it)
                            // Only the last name part is used so the copy stays inside the cache folder
                            val file = File(requireActivity().cacheDir, File(fileName).name)
                            stream?.let {
                                it.saveToFile(file.path)
                            }
                            // The upload waits DELAY ms on the main thread and sends the intent's
                            // type along with the file.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { viewModel.sendAttachment(file, data.type) },
                                DELAY
                            )
                        }

                    }
                }
            }
            PICK_IMAGE_OR_VIDEO -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data
                    // A media URI that cannot be turned into a file path sends nothing.
                    val path = UriPathResolver.getPathFromUri(requireActivity(), uri)
                    path?.let {
                        val file: File = File(it)
                        Handler(Looper.getMainLooper()).postDelayed(
                            { viewModel.sendAttachment(file, data?.type) },
                            DELAY
                        )
                    }
                }
            }
        }
    }

    override fun createViewModel(): ChatPreviewFragmentViewModel {
        // Activity scope gives the shared instance, and fragment scope gives one tied to this
        // fragment.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(HomeActivityViewModel::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get<ChatPreviewFragmentViewModel>(
            ChatPreviewFragmentViewModel::class.java)
        // Registers the fragment as the callback target for the view model's view methods.
        viewModel.setView(this)
        return viewModel
    }

    override fun showItem(newTable: ChatMessage2) {
        // The stored message is mapped and replaces its existing entry in the chat list.
        adapter.chatAdapter?.replaceMessage(MessageMapper.toChatModel(newTable))
    }

    /**
     * Despite its name, this opens the payment screen with the URL (empty when null), the
     * consultation and specialty ids and the dialog data.
     */
    override fun showCancelDialog(
        paymentUrl: String?,
        id: Int,
        specialtyId: Int?,
        data: DialogData,
    ) {
        startActivity(
            PaymentActivity.createIntent(
                requireContext(),
                paymentUrl ?: "",
                consultationId = id,
                specialtyId = specialtyId,
                dialogData = data,
                previewData = null
            )
        )
    }

    override fun scrollToBottom() {
        // Only the list header is removed; no scroll happens here.
        adapter.chatAdapter?.removeHeader()
    }

    /**
     * Each emission replaces the support chat's messages, and both flags passed are true only
     * while no history page has been loaded yet.
     */
    override fun observeItems(chatMessages: LiveData<List<ChatMessage2>>) {
        viewModel.getLoadingState().value = false
        observe(chatMessages) {
            it?.let {
                adapter.supportHolder
                    ?.loadMessages(ChatMapper.toChatModels(it), viewModel.getHistoryLoadedCount() == 0, viewModel.getHistoryLoadedCount() == 0)
            }
        }
    }

    override fun <T> onCallFailure(call: Call<T>?, error: Throwable?) {
        // After the base handling, previews are cleared and pagination is refreshed so the next
        // request starts over.
        super.onCallFailure(call, error)
        adapter.resetPreviews()
        viewModel.refreshPagination()
    }

    /**
     * The message text is treated as a file URI; a PDF viewer opens when one exists, otherwise the
     * user is asked whether to download it.
     */
    override fun sendMessage(chatModel: ChatModel) {
        if (isHostReady()) {
            val uri = Uri.parse(chatModel.message.value)
            val intent = openPdf(uri)
            if (intent != null) {
                startActivity(intent)
            } else {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(requireActivity()).setTitle(chatModel.fileName)
                builder.setMessage(getString(R.string.download_question))
                builder.setNegativeButton(getString(R.string.dismiss), DialogInterface.OnClickListener { dialogInterface, i -> })
                builder.setPositiveButton(R.string.yes) { dialog, which ->
                    downloadProvider.downloadFile(chatModel.message.value!!)
                    // Each Yes adds another observer tied to the fragment lifecycle, and progress
                    // is copied only when the status's chat id matches this message's id as an
                    // Int.
                    downloadProvider.getDownloadStatus().observe(this, object : androidx.lifecycle.Observer<DownloadStatus?> {
                        override fun onChanged(status: DownloadStatus?) {
                            if (status != null && status.chatId == chatModel.id.toInt()) {
                                chatModel.downloadProgress.value = status.percent
                            }
                        }
                    })
                    dialog.dismiss()
                }.show()
            }
        } else {
            closeHostActivity()
        }
    }

    override fun showPopup(src: String, imageView: View) {
        // The tapped view is shared with the full-screen image screen for the transition.
        ActivityTransitions.start(requireActivity(),
            arrayOf(Pair<View, String>(imageView, imageView.transitionName)),
            FullScreenActivity.createIntent(imageView.context, src))
    }

    override fun getStatusText(id: Int): String {
        // Lets the view model turn a string resource id into text without holding a context.
        return resources.getString(id)
    }

    // Runs a circular reveal on the status view once it has been laid out again.
    private class LayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed at once, so the reveal runs for one layout pass only.
            v.removeOnLayoutChangeListener(this)
            // The reveal grows from nothing to the view's diagonal, so it covers the whole view.
            val endRadius = hypot(v.width.toDouble(), v.height.toDouble()).toFloat()
            ViewAnimationUtils.createCircularReveal(v, v.pivotX.toInt(), v.pivotY.toInt(), 0f, endRadius).start()
        }
    }

    companion object {
        /**
         * Milliseconds an attachment upload waits after a pick.
         */
        private val DELAY: Long = 1000

        private val PERMISSION_REQUEST_IMAGE_STORAGE = 100
        /**
         * Request codes used to tell the document picker result from the media picker result.
         */
        private val PICK_FILE = 100
        private val PICK_IMAGE_OR_VIDEO = 101

        /**
         * Shared toast value that makes onStart jump to the support page.
         */
        private val CHAT_TAB = "support_chat"
    }
}
