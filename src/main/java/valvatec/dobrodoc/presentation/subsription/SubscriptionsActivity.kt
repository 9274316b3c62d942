/*
 * Lists the subscriptions and opens the description screen for the one tapped. onCreate attaches
 * the list to the RecyclerView and asks SubscriptionsViewModel to load. The view model delivers
 * the result through showSubscriptions, which hands it to the adapter.
 */
package valvatec.dobrodoc.presentation.subsription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import unnamed.SubscriptionAdapter
import unnamed.SubscriptionView2
import unnamed.SubscriptionsActivityBinding
import unnamed.SubscriptionsViewModel
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.SubscriptionData

/**
 * The list of subscriptions; one opens its offer screen, where it is bought or a promo code is
 * entered for it.
 */
class SubscriptionsActivity : BaseActivity<SubscriptionsActivityBinding, SubscriptionsViewModel>(), SubscriptionView2 {

    /**
     * lateinit, assigned in createViewModel before onCreate calls loadSubscriptions.
     */
    private lateinit var viewModel: SubscriptionsViewModel

    /**
     * Both adapter callbacks lead to the same open, so either tap target in a row opens the
     * description screen.
     */
    private val adapter = SubscriptionAdapter({ open(it) }, { open(it) })

    override fun getVariableId(): Int = 32

    override fun getLayoutResId(): Int = R.layout.subscriptions_activity

    override fun createViewModel(): SubscriptionsViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[SubscriptionsViewModel::class.java]
        // The view is attached before loadSubscriptions runs in onCreate, so the loaded list can
        // reach showSubscriptions.
        viewModel.attachView(this)
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.findViewById<RecyclerView>(R.id.rv_subscriptions).apply {
            layoutManager = LinearLayoutManager(this@SubscriptionsActivity)
            adapter = this@SubscriptionsActivity.adapter
        }
        // Called on every onCreate, so a recreated screen loads the list again.
        viewModel.loadSubscriptions()
    }

    private fun open(subscription: SubscriptionData) {
        // The id goes as a string, and isPopup false opens the description as a full screen.
        startActivity(SubscriptionDescriptionActivity.createIntent(this, subscription.id.toString(), isPopup = false))
    }

    override fun showSubscriptions(subscriptions: ArrayList<SubscriptionData>) {
        // Each delivery passes the whole list to the adapter.
        adapter.replaceItems(subscriptions)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SubscriptionsActivity::class.java)
    }
}
