/*
 * Base class for data-binding fragments that own a view model of type V. onAttach injects
 * dependencies through the host, onCreate registers with FragmentRegistrar and builds the view
 * model, onCreateView inflates layoutId into binding, and onViewCreated hands the view model to
 * the binding. The inner Observer forwards lifecycle events to the view model, while network
 * failures, error responses and storage permission calls go to the host BaseActivity.
 */
package com.pelsaza.mvvmbasemodule.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import dagger.android.HasAndroidInjector
import retrofit2.Call
import retrofit2.Response
import unnamed.BaseView
import unnamed.BaseViewModel
import unnamed.FragmentRegistrar

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment(), BaseView {

    /**
     * Set by injection in onAttach; with a host that is not a HasAndroidInjector it stays unset
     * and reading it throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var rootView : View ? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : T
     /**
      * Stays null until onCreate calls createViewModel. Every use goes through ?., so lifecycle events
      * before that reach no view model.
      */
     private var viewModel : V? = null
    // Named apart on the JVM from Fragment.getTag(), which is final.
    @get:JvmName("getClassTag")
    private val tag by lazy { this.javaClass.simpleName}
     abstract val layoutId : Int
     /**
      * Binding variable that receives the view model in onViewCreated; layouts that use another id
      * override this.
      */
     open val variableId : Int get() = 32
     abstract fun createViewModel() : V ;
    init {
        // The fragment dispatches ON_CREATE after onCreate returns, so the observer's create sees
        // the new view model.
        lifecycle.addObserver(Observer())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Asks the host to request storage permission; nothing happens when detached, and a host that
     * is not a BaseActivity makes the cast throw.
     */
    protected fun closeHostActivity(){
        (activity as BaseActivity<*, *>?)?.requestStoragePermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setVariable(variableId,viewModel)
        binding.executePendingBindings()
        // Ties LiveData in binding expressions to the view, not the fragment.
        binding.setLifecycleOwner(viewLifecycleOwner)

    }

    protected fun openDocumentPicker(requestCode :Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Accepts openable documents of any MIME type; the result returns to onActivityResult with
        // requestCode.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
       startActivityForResult(intent,requestCode)
    }
    protected fun openMediaPicker(requestCode: Int) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.type = "image/* video/*"
        startActivityForResult(intent,requestCode)
    }
    fun hideKeyboard() {
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /** Observes data for as long as this fragment's view lives. */
    protected fun <D> observe(data: androidx.lifecycle.LiveData<D>, onChanged: (D?) -> Unit) =
        data.observe(viewLifecycleOwner) { onChanged(it) }

    protected fun isHostReady(): Boolean {
        // False when detached or when the host is not a BaseActivity; this helper never throws on
        // the cast.
        return (activity as? BaseActivity<*, *>)?.hasStoragePermission() ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Same host forwarding and failure cases as closeHostActivity.
     */
    override fun <T> onCallFailure(call: Call<T>?, error: Throwable?) {
        (activity as BaseActivity<*, *>?)?.onCallFailure(call, error)
    }
    override fun onAttach(context: Context) {
        // Injected through the host activity before anything reads viewModelFactory.
        (context as? HasAndroidInjector)?.androidInjector()?.inject(this)
        super.onAttach(context)
        // Only a BaseActivity host gets onRetry2, after super.onAttach.
        when( context )
        {
            is BaseActivity<*, *> -> context.onRetry2()
        }

    }
    open fun onBackPressed(){
        activity?.onBackPressed()
    }
    override fun onErrorResponse(response: Response<*>) {
        (activity as BaseActivity<*, *>?)?.onErrorResponse(response)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
    // attachToRoot is false because the fragment manager adds the returned view to container.
    binding = DataBindingUtil.inflate(inflater, layoutId,container,false)
    rootView = binding.root
    return rootView
    }

    override fun onViewReady() {

    }

    protected fun registerEventBus()
    {
        FragmentRegistrar.register(this)
    }
    companion object{
        fun viewModelOf(fragment: BaseFragment<*,*>) = fragment.viewModel
    }
    // Forwards the fragment's lifecycle events to its view model.
    inner class Observer : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create()
        {
            viewModelOf(this@BaseFragment)?.onCreate()
        }
        /**
         * Fires on the fragment's ON_DESTROY, not when the view is destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyView()
        {
            viewModelOf(this@BaseFragment)?.onDestroy()
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPauseEvent()
        {
           viewModelOf(this@BaseFragment)?.onPause()
        }
    }

    override fun onDataLoaded() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        registerEventBus()
        super.onCreate(savedInstanceState)
        viewModel=createViewModel()
        setHasOptionsMenu(false)

    }
}
