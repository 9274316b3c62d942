/*
 * Base screen for data-bound MVVM activities that injects dependencies, builds the view model and
 * binding, and turns API failures into on-screen messages. onCreate injects, restores photoPath
 * and calls initBinding, which creates the view model once and binds it to the layout; the inner
 * Observer then forwards create, pause and destroy events to that view model. Failed calls reach
 * onErrorResponse or onCallFailure, and both funnel into handleErrorResponse, which picks a
 * message per status code or, on 401, refreshes the token or logs out. onResume and every user
 * interaction call checkSession, which either resumes polling or sends the user back to the splash
 * screen. Camera, picker and permission helpers chain through shared request codes and photoPath.
 */
package com.pelsaza.mvvmbasemodule.base

import android.Manifest.permission
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.pelsaza.apimodule.pojo.RefreshToken
import com.pelsaza.apimodule.pojo.RefreshTokenResponse
import com.pelsaza.apimodule.pojo.ResponseSimple
import com.pelsaza.mvvmbasemodule.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiErrorException
import unnamed.ApiHttpException
import unnamed.BaseView
import unnamed.BaseViewModel
import unnamed.LocaleContextWrapper
import unnamed.Logger
import unnamed.executeOnMainObservable
import unnamed.observeChanges
import unnamed.observeLatest
import unnamed.onResult

/**
 * Subclasses supply the layout id, the binding variable id and the view model; T is the generated
 * binding type and VM the view model placed in that binding variable.
 */
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel<*>> : FragmentActivity(), LifecycleObserver, BaseView, HasAndroidInjector {

    /**
     * Returned by androidInjector, so fragments hosted here are injected from this activity's
     * component.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /**
     * Set by injectDependencies in onCreate; nothing in this class reads it, so it is there for
     * subclasses, for example inside createViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in initBinding and only when a layout id is given; the message helpers read
     * it, and where they wrap that read in try an unassigned binding is swallowed.
     */
    lateinit var binding: T
    /**
     * Null until initBinding runs; every use goes through ?., so calls made earlier do nothing.
     */
    private var viewModel: VM? = null

    /** The camera capture's output file, kept across recreation under PHOTO_IMAGE_PATH_CASH_EXTRA. */
    var photoPath: String? = null


    /**
     * Registering in init attaches the observer before any lifecycle event fires.
     */
    init {
        lifecycle.addObserver(Observer())
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * Override for set binding variable
     *
     * @return variable id
     */
    abstract fun getVariableId(): Int

    /**
     * @return layout resource id
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int?

    abstract fun createViewModel(): VM

    override fun attachBaseContext(base: Context?) {
        // When the framework passes no base context the activity itself is wrapped, so the locale
        // wrapper always gets a non-null context.
        super.attachBaseContext(LocaleContextWrapper((base?:this)).wrap((base?:this)))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Forces the configuration's locale to the view model's language code before the override
        // is applied; a null configuration is passed on unchanged.
        overrideConfiguration?.setLocale(Locale(createViewModel().languageCode()))
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun hasPermissions(vararg perms: String): Boolean {
        // Returns true only if every listed permission is granted, stopping at the first that is
        // not; called with no arguments it returns true.
        for (perm in perms) {
            val res = ContextCompat.checkSelfPermission(this, perm)
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun canDrawOverlays(): Boolean {
        // Before Android M overlay drawing needs no runtime grant, so true is returned without
        // asking Settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        else return Settings.canDrawOverlays(this)
    }

    /**
     * Forwards lifecycle events to the view model. ON_CREATE is dispatched after onCreate returns,
     * so initBinding has already set viewModel when create runs.
     */
    inner class Observer : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create() {
            try {
                // An exception from the view model's start-up goes to showErrorMessage instead of
                // crashing; that method parses its text as JSON, so a plain exception message ends
                // up in a toast.
                viewModel?.onCreate()
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorMessage(e.message)

            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyView() {
            viewModel?.onDestroy()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPauseEvent() {
            viewModel?.onPause()
        }

    }

    /** LiveData followed for as long as this screen lives (unnamed.observeChanges etc. with this owner). */
    fun <T> LiveData<T>.observeChanges(onChange: (T?) -> Unit) = observeChanges(this@BaseActivity, onChange)

    /**
     * Like observeChanges, these fix the lifecycle owner to this activity so call sites pass only
     * the callback.
     */
    fun <T> LiveData<T>.observeLatest(onChange: (T) -> Unit) = observeLatest(this@BaseActivity, onChange)

    fun <T> LiveData<T>.onResult(onResult: (T?) -> Unit) = onResult(this@BaseActivity, onResult)

    open fun onRetry2() {

    }

    fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    /**
     * Acts only while the repository reports an active session, so repeated calls lead to one
     * navigation. It clears the session flag first, overwrites the stored token, stops polling,
     * then opens the splash activity by its class name and finishes this one.
     */
    fun logout() {
        if(viewModel?.repository()?.isSessionActive()?:false){
            viewModel?.repository()?.setSessionActive(false)
            val intent = Intent()
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return
            // to signed-in screens.
            intent.flags =
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            intent.component = ComponentName(
                packageName,
                "valvatec.dobrodoc.presentation.splash.SplashActivity"
            )
            viewModel?.repository()?.setToken("")
            viewModel?.repository()?.stopPolling()

            startActivity(intent)

            finish()
        }
    }

    private var isRefreshingToken = false

    /**
     * Override for receive callback when view is created
     */
    override fun onViewReady() {}

    /**
     * Override for receive callback when data loaded
     */
    override fun onDataLoaded() {}


    /**
     * * if call is error responded with error body then callback is fire for that
     *
     * @param response: contains error data in response
     */
    override fun onErrorResponse(response: Response<*>) {
        val errorBody = response.errorBody()
        val errorCode = response.code()
        // The error body can only be read once
        val errorBodyString = errorBody?.string()
        handleErrorResponse(errorCode,errorBodyString)


        Logger.error("ERR_Fr", errorBodyString)
    }

    fun handleErrorResponse(errorCode:Int,errorBodyString:String?){
        // Maps status codes to reactions: 500 shows the fixed error_500 text, 429 does nothing,
        // 401 is handled below, and 400, 403, 404 and any other code pass the raw body to
        // showServerError, which pulls out its "error" field when it can.
        when (errorCode) {
            500 -> showServerError(getString(R.string.error_500))
            429 -> {

            }
            401 -> {
                // Before log-in completes, a 401 shows the body's "message" and no token refresh is
                // tried. A null or non-JSON body, or one without "message", lands in the catch and
                // shows nothing.
                if(!createViewModel().repository().isLoggedIn()){
                    try {
                        val string = JSONObject(errorBodyString!!).getString("message")
                        val view = binding.root
                        val snackbar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                        if (!snackbar.isShown) {
                            val bar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                            bar.view.setBackgroundColor(Color.RED)
                            bar.show()
                        }

                        return
                    }catch (e:Exception){
                        e.printStackTrace()
                        return
                    }
                }

                // This flag stops a second refresh while one is running. Both callbacks reset it,
                // so a later 401 can start a new refresh in this activity.
                if(!isRefreshingToken){
                    isRefreshingToken = true
                    Logger.error("BaseActivity", "RECEIVED 401 RESPONSE")
                    val compositeDisposable = CompositeDisposable()
                    // The refresh sends the stored refresh token, and on success both returned
                    // tokens replace the stored pair. Only a 401 from the refresh itself, as
                    // HttpException or ApiErrorException, ends the session through logout; other
                    // failures just clear the flag and leave the user signed in. The call that got
                    // the 401 is not repeated here.
                    compositeDisposable.add(
                        executeOnMainObservable(
                            createViewModel().repository().refreshToken(
                                RefreshToken(createViewModel().repository().getRefreshToken())
                            )
                        )
                            .subscribe(Consumer<RefreshTokenResponse> {
                                createViewModel().repository().setToken(it.token)
                                createViewModel().repository().setRefreshToken(it.refreshToken)
                                isRefreshingToken = false
                            }, Consumer<Throwable> {
                                isRefreshingToken = false
                                if (it is HttpException && it.code() == 401) {
                                    logout()
                                } else if (it is ApiErrorException && it.code() == 401) {
                                    logout()
                                }

                            })
                    )
                }


            }
            403 -> {

                showServerError(errorBodyString)

            }
            404 -> {
                showServerError(errorBodyString)

            }
            400 -> {
                showServerError(errorBodyString)

            }
            else -> {
                showServerError(errorBodyString)

            }
        }
    }

    /**
     * Opens this app's system details page, addressed by a package: URI, where the user can grant
     * permissions that were denied.
     */
    fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    fun hideKeyboard() {
        // A missing input method service returns quietly; with no focused view the window token
        // passed is null.
        val view = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        view.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory and the fragment injector are set
        // before restored fragments are attached.
        injectDependencies()
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restores the camera output path saved by onSaveInstanceState, so a capture started
            // before the activity was recreated can still be found.
            photoPath = it.getString(PHOTO_IMAGE_PATH_CASH_EXTRA, "")
        }
        // Runs after super.onCreate so setContentView happens on a created activity.
        initBinding()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PHOTO_IMAGE_PATH_CASH_EXTRA, photoPath)
    }

    override fun onDestroy() {
        Logger.debug("UserSession", "OnDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("UserSession", "onResume class : ${javaClass.simpleName}")
        // Checking on every resume catches a session or connection that ended while this screen
        // was in the background.
        checkSession()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        Logger.debug("UserSession", "Interaction class : ${javaClass.simpleName}")
        // Runs on every touch, key or trackball event, so polling is restarted or the session
        // ended as soon as the user acts.
        checkSession()
    }

    /**
     * Screens whose simple class name is on this list are exempt. For the rest, polling restarts
     * unless the repository reports both no connection and no active call. Example: isConnected
     * false with hasActiveCall true still polls, and both false sends the user to splash. A null
     * view model makes both checks true, and the null-safe startPolling then does nothing.
     */
    fun checkSession() {
        if (javaClass.simpleName != "RegistrationActivity"
            && javaClass.simpleName != "SplashActivity"
            && javaClass.simpleName != "PasswordActivity"
            && javaClass.simpleName != "CallingActivity"
            && javaClass.simpleName != "OnBoardingActivity"
            && javaClass.simpleName != "PaymentActivity"
        ) {
            if(viewModel?.repository()?.isConnected() != false || viewModel?.repository()?.hasActiveCall() != false){
                viewModel?.repository()?.startPolling()
            }else{
                val intent = Intent()
                intent.flags =
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                intent.component = ComponentName(
                    packageName,
                    "valvatec.dobrodoc.presentation.splash.SplashActivity"
                )
                // A failed launch is ignored; the activity still finishes and setLoading(true) is
                // still called.
                try {
                    startActivity(intent)
                } catch (ex: Exception) {
                }
                finish()
                viewModel?.repository()?.setLoading(true)
            }
        }
    }

    fun initBinding() {
        // The view model is created only on the first call, so a later initBinding keeps the same
        // instance.
        if (viewModel == null) {
            viewModel = createViewModel()
        }
        val layoutResId = getLayoutResId()
        // A null or -1 layout id skips data binding entirely, and no content view is set here.
        if (layoutResId != null && layoutResId != -1) {
            binding = DataBindingUtil.setContentView(this, layoutResId)
            binding.setVariable(getVariableId(), viewModel)
            // executePendingBindings fills the views from the view model now rather than on the
            // next frame, and the lifecycle owner lets LiveData-backed expressions update while
            // this activity is active.
            binding.executePendingBindings()
            binding.setLifecycleOwner(this)
        }

    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 comes from requestStoragePermission, and its result triggers no action here.
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
            4, 5 -> {
                // Codes 4 and 5 come from openCameraIntent and re-run it, so granting camera then
                // leads to the storage request. For code 5 it re-runs only once write storage is
                // held, which is what openCameraIntent checks.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && (requestCode == CAMERA_PERMISSIONS_REQUEST || hasPermissions(permission.WRITE_EXTERNAL_STORAGE))) openCameraIntent()
            }
        }
    }

    fun requestStoragePermission() {
        // The rationale flag is true after the user has denied once without choosing not to be
        // asked again. In that case the app settings page opens instead of a dialog; otherwise all
        // storagePermissions are requested under code 100.
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)
        if (showRationale) {
            openAppSettings()
        } else ActivityCompat.requestPermissions(this, storagePermissions, 100)
    }

    /**
     * * if there is network failure while making api call then
     *
     * @param call  : this is retired api call
     * @param error : contains error message
     */
    override fun  <T> onCallFailure(call: Call<T>?, error: Throwable?) {
        // Only the exception types below produce a message; any other failure is printed and
        // otherwise ignored.
        error?.printStackTrace()
        when (error) {
            is ApiHttpException -> {
                // HTTP failures wrapped in ApiHttpException take the same status-code path as
                // onErrorResponse.
                handleErrorResponse(error.code(),error.errorBody())

            }
            is ConnectException -> {
                try {
                    // The snackbar is built inside post, so it runs on the UI thread even when
                    // this is called from a background callback. The try only covers reading
                    // binding, which throws when no layout was bound.
                    binding.root.post {

                        val view = binding.root
                        val string = getString(R.string.error_500)
                        val snackbar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                        if (!snackbar.isShown) {
                            val bar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                            bar.view.setBackgroundColor(Color.RED)
                            // The text view is found by the Material snackbar_text id so its text
                            // can be white and wrap up to ten lines.
                            val color = bar.view.findViewById<TextView>(R.id.snackbar_text)
                            color.setTextColor(Color.WHITE)
                            color.maxLines = 10
                            bar.show()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is UnknownHostException, is SocketTimeoutException -> {
                // An unreachable host and a timeout share the error_timeout message.
                try {
                    binding.root.post {

                        val view = binding.root
                        val string = getString(R.string.error_timeout)
                        val snackbar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                        if (!snackbar.isShown) {
                            val bar = Snackbar.make(view, string, Snackbar.LENGTH_SHORT)
                            bar.view.setBackgroundColor(Color.RED)
                            val color = bar.view.findViewById<TextView>(R.id.snackbar_text)
                            color.setTextColor(Color.WHITE)
                            color.maxLines = 10
                            bar.show()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Expects a JSON body. An "errors" object yields one line per key from that key's array with
     * the brackets removed, so {"errors":{"email":["taken"]}} shows "taken" with its quotes.
     * Without "errors" the top-level "error" string is shown. Null returns before logging;
     * non-JSON text, or a body with neither field, falls through to a toast of the raw text.
     */
    open fun showErrorMessage(it: String?) {
        try {
            if(it == null){
                return
            }
            val errorBodyJsonObj = JSONObject(it)
            val sb = StringBuilder()
            try {
                val jObjError = errorBodyJsonObj.getJSONObject("errors")

                var flag = true
                val keys = jObjError.keys()
                while (keys.hasNext()) {

                    val key = keys.next()
                    // flag is true only for the first key, so newlines go between entries and
                    // never in front of them.
                    if (!flag)
                        sb.append("\n")
                    val valueMessage = jObjError.getJSONArray(key.toString()).toString()
                    val finalValue = valueMessage.replace("[", "").replace("]", "")
                    sb.append(finalValue)
                    flag = false
                }
            } catch (e: JSONException) {
                sb.append(errorBodyJsonObj.getString("error"))
            }

            binding.root.post {
                val view = binding.root
                val snackbar = Snackbar.make(view, sb.toString(), Snackbar.LENGTH_SHORT)
                if (!snackbar.isShown) {
                    val bar = Snackbar.make(view, sb.toString(), Snackbar.LENGTH_SHORT)
                    bar.view.setBackgroundColor(Color.RED)
                    bar.show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this@BaseActivity, it.toString(), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

        // Logs the raw input on both the snackbar and the toast path.
        Logger.error("ERR", it.toString())
    }

    /**
     * Reads the "error" field through Gson into ResponseSimple. If that throws, the raw message is
     * used instead, and an empty or null result shows the generic server_error string. So
     * {"error":"Expired"} shows "Expired", while a null body makes the field read throw and ends
     * as server_error.
     */
    fun showServerError(message: String?) {
        var errorMessage: String?

        try {
            val mapper = Gson()
            val mappedJson = mapper.fromJson(message, ResponseSimple::class.java)
            errorMessage = mappedJson.error
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessage = message
        }
        try {
            val p: String = if (errorMessage.isNullOrEmpty()) getString(R.string.server_error) else errorMessage

            binding.root.post {
                val view = binding.root
                val snackbar = Snackbar.make(view, p, Snackbar.LENGTH_SHORT)
                if (!snackbar.isShown) {
                    val bar = Snackbar.make(view, p, Snackbar.LENGTH_SHORT)
                    bar.view.setBackgroundColor(Color.RED)
                    val color = bar.view.findViewById<TextView>(R.id.snackbar_text)
                    color.setTextColor(Color.WHITE)
                    color.maxLines = 10
                    bar.show()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun openImagePicker(requestCode: Int) {
        val pickPhoto = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickPhoto.type = "image/* video/*"
        startActivityForResult(pickPhoto, requestCode)
    }


    fun openDocumentPicker(requestCode: Int) {
        var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val mimeTypes = arrayOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template"
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        startActivityForResult(intent, requestCode)
    }


    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) {
        // Below Android M nothing is requested and onRequestPermissionsResult is not called,
        // because permissions are granted at install there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    fun showKeyboard() {
        try {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; any exception is
            // printed and no keyboard appears.
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for camera first (code 4), then storage (code 5). onRequestPermissionsResult calls this
     * method again after each grant, so one call can walk through both dialogs before the chooser
     * opens.
     */
    fun openCameraIntent() {
        if (!hasPermissions(permission.CAMERA)) requestPermissionsSafely(
            CameraPermission.instance.cameraPermissions,
            CAMERA_PERMISSIONS_REQUEST
        )
        else if (!hasPermissions(permission.WRITE_EXTERNAL_STORAGE)) requestPermissionsSafely(
            storagePermissions,
            CAMERA_PERMISSIONS_REQUEST_ALLOWED
        )
        else {
            // A UUID name in the external cache directory holds the capture. photoPath is set
            // before launch so the result handler and onSaveInstanceState can find it.
            val file = File(externalCacheDir, UUID.randomUUID().toString() + ".jpeg")
            photoPath = file.absolutePath
            val intentList: MutableList<Intent> = ArrayList()
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // EXTRA_OUTPUT is added only when some app handles image capture, but the camera
            // intent is offered either way.
            if (packageManager != null && cameraIntent.resolveActivity(packageManager) != null) {
                try {
                    val outputUri: Uri? = run {
                        FileProvider.getUriForFile(
                            applicationContext,
                            getString(R.string.file_provider_authority),
                            file
                        )
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            intentList.add(cameraIntent)

            val pickIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // The chooser's main action is picking from the gallery, with camera capture offered
            // as an extra entry; either result comes back under ARG_CAMERA.
            val chooserIntent =
                Intent.createChooser(pickIntent, "Image")
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.toTypedArray<Parcelable>()
            )
            startActivityForResult(chooserIntent, ARG_CAMERA)
        }
    }


    /**
     * Singleton holding only the camera permission array, which openCameraIntent passes in its
     * first request.
     */
    class CameraPermission private constructor() {

        val cameraPermissions: Array<String>
            get() = cameraPermissionsList

        companion object {
            private val cameraPermissionsList = arrayOf(permission.CAMERA)

            val instance = CameraPermission()
        }
    }

    companion object {

        /**
         * Bundle key under which photoPath is saved and restored.
         */
        private const val PHOTO_IMAGE_PATH_CASH_EXTRA = "image_path_extra"
        /**
         * Request codes matched in onRequestPermissionsResult: 4 asks for camera, and 5 asks for
         * storage once camera is held.
         */
        private const val CAMERA_PERMISSIONS_REQUEST = 4
        private const val CAMERA_PERMISSIONS_REQUEST_ALLOWED = 5
        /**
         * Request code for the result of the camera-or-gallery chooser.
         */
        private const val ARG_CAMERA = 1945

        /**
         * Requested as one group by both requestStoragePermission and openCameraIntent.
         */
        val storagePermissions = arrayOf(
            permission.READ_EXTERNAL_STORAGE,
            permission.WRITE_EXTERNAL_STORAGE,
            permission.ACCESS_MEDIA_LOCATION
        )
    }

}
