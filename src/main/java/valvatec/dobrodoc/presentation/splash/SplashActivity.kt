/*
 * Shows the launch screen: it clears all notifications, starts the view model and routes any
 * incoming link to it, then leaves when the view model calls one of the navigator methods. Links
 * arrive two ways. The intent's own data is read at once, while a Firebase dynamic link resolves
 * later through DeepLinkListener. When that link carries a period, the remote config fetch is
 * chained through RemoteConfigListener, and its "Subscription" value is what reaches the view
 * model. Each navigation method starts the next screen and finishes this one.
 */
package valvatec.dobrodoc.presentation.splash

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.presentation.onboarding.OnBoardingActivity
import valvatec.dobrodoc.presentation.registration.RegistrationActivity
import unnamed.SplashActivityBinding
import unnamed.SplashMembers
import unnamed.SplashNavigator

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashActivityBinding, SplashMembers>(), SplashNavigator {

    /**
     * Computed once from the runtime class name; the nested listeners reach it through their
     * activity reference.
     */
    private val TAG by lazy { javaClass.simpleName }

    /**
     * Only assigned in createViewModel; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SplashMembers

    override fun getVariableId(): Int
        = 32

    override fun getLayoutResId(): Int? = -1

    /**
     * Registering this activity as navigator makes the view model's navigation calls land in
     * startRegistration, openOnBoarding, openRegistration and openPassword below.
     */
    override fun createViewModel(): SplashMembers {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(SplashMembers::class.java)
        viewModel.setNavigator(this)
        this.viewModel = viewModel
        return this.viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationManagerCompat.from(this).cancelAll()
        // The view model is initialized and started before handleDeepLink runs, so any onDeepLink
        // call finds it ready.
        viewModel.initialize()
        viewModel.start()
        handleDeepLink()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun handleDeepLink() {
        if ("prod" == "prod") {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(DeepLinkListener(this))
                .addOnFailureListener(DynamicLinkFailureListener)
            // The plain intent data is checked right away, while the Firebase listener above may
            // answer later, so onDeepLink can be called twice for one launch.
            val deepLink = intent.data
            if (deepLink != null) {
                Log.i("DeepLink", "Native link : $deepLink")
                deepLink.getQueryParameter("period")
                val type = deepLink.getQueryParameter("type")
                if (type == "support_chat") {
                    viewModel.onDeepLink(type)
                }
            }
        } else {
            val deepLink = intent.data
            if (deepLink != null) {
                val period = deepLink.getQueryParameter("period")
                val type = deepLink.getQueryParameter("type")
                Log.i("DeepLink", "Native link local : $deepLink")
                when {
                    period != null ->
                        viewModel.onDeepLink(period)
                    type == "family_doctor" ->
                        viewModel.onDeepLink(type)
                    type == "support_chat" ->
                        viewModel.onDeepLink(type)
                }
            }
        }
    }

    /**
     * A nested class rather than inner, so it holds the activity explicitly to reach its private
     * TAG and viewModel.
     */
    class DeepLinkListener(val activity: SplashActivity) :
        OnSuccessListener<PendingDynamicLinkData> {
        override fun onSuccess(it: PendingDynamicLinkData?) {
            var deepLink: Uri?
            it?.let { pendingDynamicLinkData ->
                deepLink = pendingDynamicLinkData.link
                try {
                    if (deepLink != null) {
                        Log.i(
                            "DeepLink",
                            "Firebase link : $deepLink"
                        )
                        // A non-numeric period such as "abc" makes toInt throw
                        // NumberFormatException; the catch below absorbs it and nothing is
                        // forwarded.
                        val period = deepLink!!.getQueryParameter("period")?.toInt()
                        val type = deepLink!!.getQueryParameter("type")

                        Log.i(activity.TAG, "Period : $period")

                        // Branch order gives period priority over type: for
                        // "?period=3&type=support_chat" only the remote config path runs and the
                        // type is ignored.
                        when {
                            period != null -> {
                                val firebaseRemoteConfig = Firebase.remoteConfig
                                firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                                    // Values fetched within the last 3600 seconds (one hour) are
                                    // served from cache instead of the network.
                                    setMinimumFetchIntervalInSeconds(3600L)
                                })
                                // The link's period value only decides that this branch runs; the
                                // number forwarded comes from remote config.
                                firebaseRemoteConfig.fetchAndActivate() // Fetch from Remote Config.
                                    .addOnCompleteListener(RemoteConfigListener(firebaseRemoteConfig, this))
                                    .addOnFailureListener(RemoteConfigFailureListener)
                            }
                            type == "family_doctor" ->
                                activity.viewModel.onDeepLink(type)
                            type == "support_chat" ->
                                activity.viewModel.onDeepLink(type)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    class RemoteConfigListener(
        private var remoteConfig: FirebaseRemoteConfig,
        private var deepLinkListener: DeepLinkListener
    ) :
        OnCompleteListener<Boolean> {
        override fun onComplete(it: Task<Boolean>) {
            if (it.isSuccessful) {
                // The "Subscription" entry is read as a Long and forwarded as its decimal text, so
                // 12 becomes "12".
                val countPeriod = remoteConfig["Subscription"].asLong()
                Log.i(deepLinkListener.activity.TAG, "Period remote: $countPeriod")
                deepLinkListener.activity.viewModel.onDeepLink(countPeriod.toString())
            } else {
                // exception may carry no message, so a fixed text is logged instead.
                Log.e(deepLinkListener.activity.TAG, it.exception?.message ?: "Remote config failure")
            }
        }
    }

    /**
     * Holds no state, so one shared instance serves every registration.
     */
    object RemoteConfigFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            it.printStackTrace()
        }
    }

    object DynamicLinkFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            it.printStackTrace()
        }
    }

    override fun startRegistration() {
        startActivity(RegistrationActivity.createIntent(this))
        // Finishing removes the splash from the back stack, so pressing back never returns to it;
        // the other navigation methods do the same.
        finish()
    }

    override fun openOnBoarding() {
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

    override fun openRegistration() {
        startActivity(Intent(this, RegistrationActivity::class.java))
        finish()
    }

    override fun openPassword() {
        // The display size gives the animation's start point: on 1080x1920 the next screen scales
        // up from a 10x10 area at (540, 960).
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val intent = Intent(this, PasswordActivity::class.java)
        // Only two known extras are carried over: the CHAT value is copied as it is, NOTIFICATIONS
        // is always set to true whatever it held, and all other keys are dropped.
        this.intent.extras?.let { bundle ->
            bundle.keySet()?.forEach { key ->
                when (key) {
                    "com.pelsaza.dobrodoc.action.CHAT" -> {
                        val bundleValue = getIntent().getSerializableExtra(key)
                        intent.putExtra(key, bundleValue)
                    }
                    "com.pelsaza.dobrodoc.action.NOTIFICATIONS" -> {
                        val bundleValue = true
                        intent.putExtra(key, bundleValue)
                    }
                }
            }
        }
        val options =
            ActivityOptions.makeScaleUpAnimation(View(this), size.x / 2, size.y / 2, 10, 10)
        startActivity(intent, options.toBundle());
        finish()
    }

}
