package valvatec.dobrodoc.presentation.home

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import retrofit2.Response
import unnamed.ActivityHomeBinding
import unnamed.ChatType
import unnamed.DashboardView
import unnamed.DashboardViewModel
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.subsription.SubscriptionDescriptionActivity
import valvatec.dobrodoc.utils.DeepLinkConst
import java.io.Serializable

/**
 * The main screen: the clinic, consultations, medical cards, notifications and account tabs over
 * DashboardViewModel, which syncs the profile, banners, specialties, cards, appointments,
 * addresses and booked subscriptions from the API when the screen is created.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding, DashboardViewModel>(), DashboardView {

    private lateinit var viewModel: DashboardViewModel
    private lateinit var bottomNav: LinearLayout
    private val tabs = ArrayList<Pair<String, Fragment>>()
    var currentTab = -1
        private set

    override fun getLayoutResId(): Int = R.layout.activity_home

    override fun getVariableId(): Int = 32

    override fun createViewModel(): DashboardViewModel {
        return ViewModelProvider(this, viewModelFactory).get(DashboardViewModel::class.java).apply {
            attachView(this@HomeActivity)
            viewModel = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNav = binding.root.findViewById(R.id.bottomNav)
        addTabs()
        // The user is in: later launches skip the onboarding.
        viewModel.markOnBoardingShown()
        viewModel.loadOnBoarding()
        viewModel.loadSubscriptions()
        viewModel.checkAppVersion()
        openDeepLink()
        selectTab(savedInstanceState?.getInt(KEY_CURRENT_TAB, -1)?.takeIf { it in tabs.indices } ?: tabFor(intent))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(tabFor(intent))
    }

    /**
     * The link that opened the app (kept by SplashMembers.onDeepLink) opens its screen once, through
     * the extras that a push carries: support_chat the support page (SUPPORT_CHAT), family_doctor the
     * chat with the stored personal doctor (CHAT), a subscription period the subscription offer.
     */
    private fun openDeepLink() {
        val link = viewModel.repository().deepLink ?: return
        viewModel.repository().deepLink = null
        when {
            link == DeepLinkConst.SUPPORT_CHAT -> intent.putExtra(ACTION_SUPPORT_CHAT, true)
            link == DeepLinkConst.FAMILY_DOCTOR -> viewModel.repository().getPersonalDoctors().firstOrNull()?.let { doctor ->
                intent.putExtra(ACTION_CHAT, ChatPreviewData(0, doctor.id, doctor.name, doctor.specialty, "", ChatType.CHAT.ordinal,
                    doctor.photo, "personal", "", false, doctor.attendedPatients?.firstOrNull()?.cardId ?: -1L, null, null, doctor.specialtyId))
            }
            link.toIntOrNull() != null -> startActivity(SubscriptionDescriptionActivity.createIntent(this, link))
        }
    }

    /**
     * Tabs are made from their class names, so a tab whose fragment is not in the build is left
     * out and the others still show.
     */
    private fun addTabs() {
        listOf(
            R.string.tab_clinic to "unnamed.ClinicFragment",
            R.string.tab_consultations to "unnamed.ChatPreviewFragment",
            R.string.tab_med_cards to "unnamed.MedCardFragment",
            R.string.tab_notifications to "unnamed.NotificationsFragment",
            R.string.tab_account to "unnamed.AccountFragment"
        ).forEach { (title, className) ->
            val fragment = supportFragmentManager.findFragmentByTag(className) ?: try {
                supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                return@forEach
            }
            val index = tabs.size
            tabs.add(className to fragment)
            bottomNav.addView(TextView(this).apply {
                text = getString(title)
                gravity = Gravity.CENTER
                // One line, shrunk to fit its fifth of the bar rather than broken mid-word.
                maxLines = 1
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
                tag = className
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun tabIndex(className: String): Int = tabs.indexOfFirst { it.first == className }

    /**
     * CHAT, SUPPORT_CHAT and ANAMNESIS open the consultations tab (CHAT also opens that chat,
     * ANAMNESIS hands its appointment to the anamnesis chat), NOTIFICATIONS the notifications tab,
     * anything else the clinic tab.
     */
    private fun tabFor(intent: Intent?): Int {
        val extras = intent?.extras ?: return 0
        return when {
            extras.containsKey(ACTION_CHAT) -> {
                val chat = extras.getSerializable(ACTION_CHAT) as Serializable?
                intent?.removeExtra(ACTION_CHAT)
                if (chat != null) {
                    startActivity(Intent().setClassName(this, CHAT_ACTIVITY).putExtra("chat_date", chat))
                }
                tabIndex("unnamed.ChatPreviewFragment")
            }
            extras.containsKey(ACTION_SUPPORT_CHAT) -> tabIndex("unnamed.ChatPreviewFragment")
            extras.containsKey(ACTION_ANAMNESIS) -> {
                if (extras.containsKey("appointmentId")) {
                    viewModel.repository().anamnesisAppointmentId().value = extras.getInt("appointmentId")
                }
                tabIndex("unnamed.ChatPreviewFragment")
            }
            extras.containsKey(ACTION_NOTIFICATIONS) -> tabIndex("unnamed.NotificationsFragment")
            else -> 0
        }.coerceAtLeast(0)
    }

    fun selectTab(index: Int) {
        if (index == currentTab || index !in tabs.indices) return
        currentTab = index
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, tabs[index].second, tabs[index].first)
            .commitNow()
        for (i in 0 until bottomNav.childCount) {
            (bottomNav.getChildAt(i) as TextView).isSelected = i == index
        }
    }

    fun setBottomNavVisible(visible: Boolean) {
        bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onError(response: Response<*>) {
        onErrorResponse(response)
    }

    /** Below the server's minimum version code the update dialog is shown. */
    override fun onMinimumVersion(version: Int) {
        val info = packageManager.getPackageInfo(packageName, 0)
        if (info.longVersionCode < version) viewModel.showDialog()
    }

    override fun showUpdateDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.update_title)
            .setMessage(R.string.update_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_button) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
            .show()
    }

    companion object {
        const val ACTION_CHAT = "com.pelsaza.dobrodoc.action.CHAT"
        const val ACTION_NOTIFICATIONS = "com.pelsaza.dobrodoc.action.NOTIFICATIONS"
        const val ACTION_SUPPORT_CHAT = "com.pelsaza.dobrodoc.action.SUPPORT_CHAT"
        const val ACTION_ANAMNESIS = "com.pelsaza.dobrodoc.action.ANAMNESIS"
        private const val CHAT_ACTIVITY = "valvatec.dobrodoc.presentation.chat.ChatActivity"
        private const val KEY_CURRENT_TAB = "current_tab"
    }
}
