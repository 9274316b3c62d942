/*
 * Shows the account tab as eight rows and routes each tap by the row's label text. createViewModel
 * takes two view models from one provider scoped to this fragment and registers the fragment as
 * the view of both. onViewCreated builds the rows once, then asks viewModel.openUserProfile for
 * the subscriptions, which come back through showSubscriptions and rewrite that row.
 * showNoSubscriptions ends the screen and opens registration. The address row reads the saved
 * addresses and drives a BottomAddressDialog through addressViewModel.
 */
package unnamed

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.SubscriptionsList
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.AccountItem
import valvatec.dobrodoc.presentation.home.QuestionsActivity
import valvatec.dobrodoc.presentation.subsription.SubscriptionsActivity

/**
 * The account tab: bonuses, FAQ, language, phone number, booked subscriptions, saved addresses
 * (AddressViewModel3), logout and the app version, as AccountItemAdapter rows over SettingsViewModel.
 */
class AccountFragment : BaseFragment<AccountFragmentBinding, SettingsViewModel>(), SubscriptionsView, SettingsView {

    /**
     * Set in createViewModel; being lateinit, any read before that call throws.
     */
    lateinit var viewModel: SettingsViewModel
    private lateinit var addressViewModel: AddressViewModel3
    private lateinit var adapter: AccountItemAdapter

    override val layoutId: Int get() = R.layout.account_fragment

    override fun createViewModel(): SettingsViewModel {
        // Both view models are scoped to this fragment through the same factory, so they outlive
        // configuration changes and are shared by every later call here.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        viewModel.setView(this)
        addressViewModel = ViewModelProvider(this, viewModelFactory).get(AddressViewModel3::class.java)
        addressViewModel.setView(this)
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter hands back the tapped row's label, and onRowClick compares it with the same
        // strings buildItems put on the rows.
        adapter = AccountItemAdapter { hint -> onRowClick(hint) }
        binding.root.findViewById<RecyclerView>(R.id.rvAccount).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountFragment.adapter
        }
        adapter.setItems(buildItems())
        // Row 4 is the subscriptions row; openUserProfile fills it from the saved booked subscriptions.
        viewModel.openUserProfile()
    }

    private fun buildItems(): ArrayList<AccountItem> {
        val owner = viewLifecycleOwner
        // The names array is read at the saved code's index in the parallel codes array. An
        // unknown code gives index -1, so getOrNull returns null and the raw code is shown. For
        // example, codes [a, b], names [A, B] and saved code b give B.
        val languages = resources.getStringArray(R.array.account_language_codes)
        val languageName = resources.getStringArray(R.array.account_language_names)
            .getOrNull(languages.indexOf(viewModel.languageCode())) ?: viewModel.languageCode()
        // versionName can be null, so the version row is formatted with an empty argument instead.
        val version = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        return arrayListOf(
            AccountItem(owner, getString(R.string.account_bonuses), ItemType.TEXT),
            AccountItem(owner, getString(R.string.account_faq), ItemType.TEXT),
            AccountItem(owner, getString(R.string.account_language), ItemType.EXTRA_TEXT_BUTTON).apply {
                text.value = languageName
            },
            AccountItem(owner, getString(R.string.account_phone), ItemType.EXTRA_TEXT).apply {
                // A missing phone number shows as empty text rather than null.
                text.value = viewModel.repository().getPhoneNumber().orEmpty()
            },
            AccountItem(owner, getString(R.string.account_subscriptions), ItemType.EXTRA_TEXT),
            AccountItem(owner, getString(R.string.account_addresses), ItemType.TEXT),
            AccountItem(owner, getString(R.string.account_logout), ItemType.EXIT),
            AccountItem(owner, getString(R.string.account_version, version ?: ""), ItemType.VERSION)
        )
    }

    private fun onRowClick(hint: String) {
        // Labels decide the branch, so the phone and version rows match none and a tap on them
        // does nothing.
        when (hint) {
            // The bonuses screen is started by class name through an explicit component, not by a
            // class reference.
            getString(R.string.account_bonuses) ->
                startActivity(Intent().setComponent(ComponentName(requireContext(), FISHKA_ACTIVITY)))
            getString(R.string.account_faq) ->
                startActivity(Intent(requireContext(), QuestionsActivity::class.java))
            getString(R.string.account_language) -> chooseLanguage()
            getString(R.string.account_addresses) -> editAddress()
            getString(R.string.account_subscriptions) ->
                startActivity(SubscriptionsActivity.createIntent(requireContext()))
            getString(R.string.account_logout) -> viewModel.logout()
        }
    }

    /** A new language restarts the main screen, so every screen reads its texts anew. */
    private fun chooseLanguage() {
        val codes = resources.getStringArray(R.array.account_language_codes)
        // The dialog's index selects the code at the same position in the parallel codes array. A
        // choice that changeLanguage reports false for leaves the activity as it is.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.account_language)
            .setItems(R.array.account_language_names) { _, which ->
                if (viewModel.changeLanguage(codes[which])) requireActivity().recreate()
            }
            .show()
    }

    /**
     * The address form over the first saved address (a new one when there is none): cities and
     * districts load as the patient types, and the address is saved on Add.
     */
    private fun editAddress() {
        // saved may be null, so the first address is taken through a safe call and the form opens
        // blank when there is none.
        ObservableExtensions.observeOnce(addressViewModel.savedAddresses) { saved ->
            BottomAddressDialog(saved?.firstOrNull(), viewLifecycleOwner) { data, action ->
                when (action) {
                    BottomAddressDialog.AddressAction.AUTOCOMPLETE -> addressViewModel.loadCitiesInto(data)
                    // Districts need a chosen city; while cityId is null this action does nothing.
                    BottomAddressDialog.AddressAction.DISTRICT ->
                        data.cityId.value?.let { addressViewModel.loadDistrictsInto(data, it) }
                    BottomAddressDialog.AddressAction.ADD -> {
                        // resolveCity runs before toAddress reads the data.
                        addressViewModel.resolveCity(data)
                        // When toAddress gives null, nothing is saved.
                        data.toAddress()?.let { addressViewModel.saveAddress(it.toApiAddress()) }
                    }
                    BottomAddressDialog.AddressAction.LOCATION -> addressViewModel.showAddress(data)
                }
            }.show(parentFragmentManager, "address")
        }
    }

    /**
     * The tab has no refresh or error state to show.
     */
    override fun setRefreshing(b: Boolean) {}

    override fun showError() {}

    /** The address the form holds stays in the form; nothing else shows it here. */
    override fun showMessage(addressData: BottomAddressDialog.AddressData) {}

    override fun showSubscriptions(subscriptions: SubscriptionsList) {
        // Subscriptions without a title are left out. Titles Basic, null and Plus give "Basic,
        // Plus"; when none has a title, the no-subscriptions text is shown.
        val titles = subscriptions.list.mapNotNull { it.title }
        adapter.updateTitle(
            if (titles.isEmpty()) getString(R.string.account_no_subscriptions) else titles.joinToString(", ")
        )
    }

    /** Logged out: back to registration with nothing left behind. */
    override fun showNoSubscriptions() {
        val intent = Intent().setComponent(ComponentName(requireContext(), REGISTRATION_ACTIVITY))
        // NEW_TASK together with CLEAR_TASK empties the task before registration starts, and
        // finish ends this activity as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    companion object {
        /**
         * Class names for screens started through a component rather than a class reference.
         */
        private const val FISHKA_ACTIVITY = "valvatec.dobrodoc.presentation.fishka.FishkaActivity"
        private const val REGISTRATION_ACTIVITY = "valvatec.dobrodoc.presentation.registration.RegistrationActivity"
    }
}
