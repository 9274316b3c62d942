package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models. It holds the repository that the factory hands in and the
 * screen (view or navigator) that attaches itself, and receives the screen's lifecycle events.
 */
abstract class BaseViewModel<V>(repository: ConsultationRepository) : ViewModel() {

    /** The repository that the factory handed in. */
    val repository: ConsultationRepository = repository

    private var attachedView: V? = null
    private val observed = ArrayList<Pair<LiveData<*>, Observer<*>>>()

    /** The repository under the name most view models use. */
    @get:JvmName("dataManager_")
    val dataManager: DataManager
        get() = repository

    /**
     * The attached screen; reading it before a screen attached throws. A closed screen stays attached: the socket's late
     * events (a read mark, a message) still reach it, as the callers expect, and not a throw.
     */
    @get:JvmName("view_")
    val view: V
        get() = getView()

    fun getDataManager(): DataManager = repository

    fun repository(): ConsultationRepository = repository

    fun apiManager(): ConsultationRepository = repository

    fun getView(): V = attachedView ?: throw IllegalStateException("No view attached to ${javaClass.simpleName}")

    fun view(): V = getView()

    fun attachView(view: V) {
        attachedView = view
    }

    fun attach(view: V) = attachView(view)

    fun setView(view: V) = attachView(view)

    fun setNavigator(navigator: V) = attachView(navigator)

    fun setListener(listener: V) = attachView(listener)

    /** The attached screen under the name the listener-style view models use. */
    @get:JvmName("listener_")
    val listener: V
        get() = getView()

    /** The saved app language, else the device's. */
    fun languageCode(): String = repository.getLocale()

    /** Follows [data] until the view model is cleared. */
    fun <T> observe(data: LiveData<T>, onChange: (T) -> Unit) {
        val observer = Observer<T> { onChange(it) }
        data.observeForever(observer)
        observed.add(data to observer)
    }

    /** [observe] as an extension of the data. */
    fun <T> LiveData<T>.listen(onChange: (T) -> Unit) = observe(this, onChange)

    /** The screen's back action; each view model overrides the name that its screen calls. */
    open fun onBackPressed() {}

    open fun onBackClick() {}

    open fun onBackClicked() {}

    open fun navigateBack() {}

    open fun handleBack() {}

    open fun onBackPressed2() {}

    open fun onBackPressed5() {}

    open fun onBackPressed8() {}

    /** The screen's retry action after a failed load. */
    open fun onRetryClicked() {}

    /** Clears what the screen shows and selected, to start over. */
    open fun reset() {}

    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    open fun onDetach() {}

    open fun onDestroyView() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCleared() {
        observed.forEach { (data, observer) -> (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
        observed.clear()
        super.onCleared()
    }

    /** Where a call stands: none, ringing in, dialling out, or answered. */
    enum class CallStatus {
        NONE, INCOMING, OUTGOING, ANSWERED
    }
}
