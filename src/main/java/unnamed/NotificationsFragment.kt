/*
 * Lists chat notifications and shows a popup when a notification with status "new" is tapped.
 * createViewModel assigns the activity-scoped DashboardViewModel and the fragment's own
 * NotificationsViewModel, and it must run before onViewCreated uses them. onViewCreated cancels
 * the system notification with id 0 and calls disableFirstLaunch on the dashboard model. It then
 * builds the adapter, attaches it to the list and starts observeAll; results come back through
 * showNotifications. The loading flag is set on resume and cleared on pause.
 */
package unnamed

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.NotificationChatData

class NotificationsFragment :
    BaseFragment<NotificationsBinding, NotificationsViewModel>(),
    NotificationChatView {

    lateinit var viewModel: NotificationsViewModel
    private lateinit var notificationsAdapter: NotificationChatAdapter

    lateinit var mainViewModel: DashboardViewModel

    private val viewModelVariableId = 32
    override val layoutId = R.layout.notifications_fragment

    override val variableId: Int get() = viewModelVariableId

    override fun showNotifications(notifications: List<NotificationChatData>) {
        // An empty list shows the not-found label; any other list hides it.
        if (notifications.isEmpty()) {
            binding.tvNotFound.show()
            notificationsAdapter.updateItems(notifications)
        } else {
            binding.tvNotFound.hide()
            // The adapter is updated for every list, so an empty result clears earlier
            // items.
            notificationsAdapter.updateItems(notifications)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which sets the flag back to true.
        viewModel.loading.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NotificationManagerCompat.from(requireContext()).cancel(0)

        mainViewModel.disableFirstLaunch()

        // The adapter must be built before setupRecycler, because notificationsAdapter is lateinit
        // and reading it earlier throws.
        notificationsAdapter = NotificationChatAdapter(viewLifecycleOwner, viewModel) {
            // Only status "new" opens the popup. Its message includes the notification's spec, and
            // its single button dismisses it.
            if (it.status == "new") {
                AlertBuilderHolder.Builder(
                    ContextThemeWrapper(
                        requireActivity(),
                        R.style.AlertDialogTheme
                    )
                )
                    .setTitle(getString(R.string.new_consultation))
                    .apply {
                        setMessage(getString(R.string.new_consultation_popup, it.spec))
                        setPositiveButton(R.string.good, DismissDialogListener)
                    }.show()
            }
        }

        setupRecycler()
        viewModel.observeAll(viewLifecycleOwner, resources)
    }

    private fun setupRecycler() {
        binding.rvNotifications.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notificationsAdapter

            enableBounce()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loading.value = true
    }

    override fun createViewModel(): NotificationsViewModel {
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DashboardViewModel::class.java)
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
        viewModel.setView(this)

        return viewModel
    }
}
