/*
 * Shows a subscription offer and sends the user on to promo-code entry or payment. The launch
 * intent supplies the period, a popup flag and a card id. onCreate requests the subscription
 * details, which showSubscription later writes into the layout. openPromoCode and subscribeAndPay
 * both wait for a cart before acting: the default cart when the card id is -1, otherwise the cart
 * for that id. Booking ends in onPaymentReady, which opens the payment page or just closes the
 * screen.
 */
package valvatec.dobrodoc.presentation.subsription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.Receipt
import com.pelsaza.apimodule.pojo.SubscriptionDetail
import com.pelsaza.mvvmbasemodule.base.BaseActivity
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.promocod.PromoCodeActivity
import valvatec.dobrodoc.presentation.webview.PaymentActivity
import unnamed.ActivitySubscriptionDescriptionBinding
import unnamed.DoctorSpecialtyAdapter
import unnamed.SubscriptionView3
import unnamed.SubscriptionViewModel
import unnamed.setVisible
import unnamed.toDoctorMapSpecialties

class SubscriptionDescriptionActivity : BaseActivity<ActivitySubscriptionDescriptionBinding, SubscriptionViewModel>(),
    SubscriptionView3 {
    // data binding variable id
    override fun getVariableId(): Int
        = 32

    companion object Launcher {
        /**
         * isPopup defaults to true here, but the reader below falls back to false when the extra
         * is absent.
         */
        fun createIntent(context: Context, period: String, isPopup: Boolean = true, medCardId: Int? = -1): Intent {
            val intent = Intent(context, SubscriptionDescriptionActivity::class.java)
            intent.putExtra("period", period)
            intent.putExtra("is_popup", isPopup)
            intent.putExtra("med_card", medCardId)
            return intent
        }
    }

    private lateinit var viewModel: SubscriptionViewModel

    private var subscriptionDetail: SubscriptionDetail? = null

    private val tag by lazy {
        javaClass.simpleName
    }

    private val period by lazy {
        intent.getStringExtra("period") ?: ""
    }

    private val isPopup by lazy {
        intent.getBooleanExtra("is_popup",false)
    }

    /**
     * The value -1 selects the default cart in onCreate, openPromoCode and subscribeAndPay instead
     * of a specific card.
     */
    private val medCardId by lazy {
        intent.getIntExtra("med_card", -1)
    }

    override fun getLayoutResId(): Int?
        = R.layout.subscription_description_activity

    override fun createViewModel(): SubscriptionViewModel {
        val model = ViewModelProvider(
            this, viewModelFactory
        )[SubscriptionViewModel::class.java]
        model.attachView(this)
        viewModel = model
        return model
    }

    override fun showSubscription(data: SubscriptionDetail?) {
        data?.let {
            subscriptionDetail =it
            binding.tvTitle.text = data.template.header
            binding.tvPremium.text = data.template.headerHighlight
            // Only the first four entries reach the screen; extra ones are dropped, and with fewer
            // the remaining views keep their previous text.
            data.template.checkboxList?.forEachIndexed { index, s ->
                when (index) {
                    0 -> binding.tvOne.text = s
                    1 -> binding.tvTwo.text = s
                    2 -> binding.tvThree.text = s
                    3 -> binding.tvFour.text = s
                }
            }
            binding.tvUnlimited.text = data.template.boldLine
            binding.tvDiscount.text = data.template.discountLabel
            // replace changes every occurrence, so each "на" in the label is followed by a line
            // break.
            binding.btBuy.text = data.template.buttons.booking.replace("на", "на\n")
            binding.btPromoCode.text = data.template.buttons.promocode
            binding.tvPrice.text = "${data.price} ${getString(R.string.hryvnia)}"

            val adapter2 = DoctorSpecialtyAdapter()
            // A scope of 0 fills the adapter from the observed subscriptions list converted to a
            // specialty map. A null scope gives null, which is not 0, so it takes the detail's own
            // map.
            if (data.specialtyScope?.toInt() == 0) {
                viewModel.getSubscriptions().observe(this, Observer {
                    adapter2.replaceCards(it.toDoctorMapSpecialties())
                })
            } else {
                adapter2.replaceCards(data.specialtyMap)
            }

            val linearLayoutManager2 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            with(binding.rv) {
                layoutManager = linearLayoutManager2
                adapter = adapter2
            }
            // Any period other than "P12M", including null, is labelled as six months.
            binding.tvMonth.text =
                if (data.activePeriod == "P12M") getString(R.string._12_month) else getString(R.string._6_month)
        }
    }

    // guards against opening the promo code screen more than once
    private var navigationStarted = false


    override fun openPromoCode() {
        // The flag is never reset, so later taps do nothing even if no cart ever arrives.
        if (navigationStarted) return
        navigationStarted = true
        // "P12M" maps to "_12m" and "P6M" to "_6m". Anything else, including details not loaded
        // yet, maps to "__" here, whereas subscribeAndPay and onPaymentReady use null.
        val suffix = when(subscriptionDetail?.activePeriod){
            "P12M" ->{"_12m"}
            "P6M" -> {"_6m"}
            else -> "__"
        }
        if (medCardId == -1) {
            viewModel.getCart().observe(this, Observer {
                if (it != null) {
                    // The period string is parsed as an Int, so a non-numeric or empty period
                    // throws here. Finishing removes this screen from the back stack.
                    startActivity(PromoCodeActivity.createSubscriptionIntent(this, it.userId.toInt(),period!!.toInt(),suffix))
                    this.finish()
                }
            })
        } else {
            viewModel.getCartById(medCardId).observe(this, Observer {
                if (it != null) {
                    startActivity(PromoCodeActivity.createSubscriptionIntent(this, it.userId.toInt(),period!!.toInt(),suffix))
                    this.finish()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVisible(binding.ivClose, !isPopup!!)
        setVisible(binding.ivClose2, isPopup!!)
        // The details request uses the raw period string; its result arrives later through
        // showSubscription.
        viewModel.loadSubscriptionDetails(period!!)
        if (medCardId == -1) {
            // Only the default cart is created on demand: whenever it emits null, a new cart is
            // requested. No such step exists for a specific card id.
            viewModel.getCart().observe(this, Observer {
                if (it == null) {
                    viewModel.createCart()
                }
            })
        }
    }

    override fun subscribeAndPay() {
        // Each tap's observer books once, however often its card is emitted again; a tap after a
        // failed booking books anew.
        var bookingStarted = false
        val suffix = when(subscriptionDetail?.activePeriod){
            "P12M" ->{"_12m"}
            "P6M" -> {"_6m"}
            else -> null
        }
        if (medCardId == -1) {
            viewModel.getCart().observe(this, Observer {
                if (it != null && !bookingStarted) {
                    bookingStarted = true
                    // Booking uses the parsed period and the cart owner's id. The suffix is passed
                    // on separately through showPeriod.
                    viewModel.bookSubscription(period!!.toInt(), it.userId.toInt())
                    viewModel.showPeriod(this, suffix)
                }
            })
        } else {
            viewModel.getCartById(medCardId).observe(this, Observer {
                if (it != null && !bookingStarted) {
                    bookingStarted = true
                    viewModel.bookSubscription(period!!.toInt(), it.userId.toInt())
                    viewModel.showPeriod(this, suffix)
                }
            })
        }
    }

    override fun onPaymentReady(paymentUrl: String?, receipt: Receipt?) {
        // A null URL closes the screen without opening payment.
        if (paymentUrl!=null) {
            val suffix = when(subscriptionDetail?.activePeriod){
                "P12M" ->{"_12m"}
                "P6M" -> {"_6m"}
                else -> null
            }
            // The subscription id and the suffix are both null if the details never loaded.
            startActivity(PaymentActivity.createIntent(this, paymentUrl, subscriptionDetailId = (subscriptionDetail?.id), userCodes = suffix))
            this.finish()
        }else{
            this.finish()
        }
    }
}
