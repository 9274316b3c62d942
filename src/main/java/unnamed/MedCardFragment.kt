/*
 * Shows medical cards in a RecyclerView and opens a card's screen with a shared-image transition
 * when one is tapped. createViewModel stores the ViewModel and attaches this fragment to it;
 * onViewCreated styles the list and asks for the cards; refreshView observes the card LiveData and
 * puts each non-null list into the adapter. viewModel is lateinit and set only in createViewModel,
 * so reading it before that call throws.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.medcard.MedCardActivity
import valvatec.dobrodoc.presentation.mymedcard.MyMedCardActivity

class MedCardFragment :
    BaseFragment<MedCardBinding, MedCardViewModel>(),
    NotificationsReadView {

    lateinit var viewModel: MedCardViewModel

    val logTag: String by lazy { this::class.java.simpleName }

    override val variableId = 32

    override val layoutId = R.layout.med_card_fragment

    override fun createViewModel(): MedCardViewModel {
        viewModel = ViewModelProvider(this, viewModelFactory)[MedCardViewModel::class.java].apply {
            attachView(this@MedCardFragment)
        }
        return viewModel
    }

    private val adapter = MedCardListAdapter { dataId: Long, image: ImageView ->

        // Any id except -100 opens MyMedCardActivity for that card
        if (-100L != dataId) {
            // Starts MyMedCardActivity for a result with request code 500, pairing the tapped
            // image with its transitionName so it animates between screens.
            ActivityTransitions.startForResult(
                requireActivity(),
                arrayOf(
                    android.util.Pair(
                        image,
                        image.transitionName
                    )
                ),
                MyMedCardActivity.intentFactory.createIntent(
                    requireActivity(),
                    dataId
                ),
                500
            )
        } else {
            // For -100, MedCardActivity starts without a result request and still receives -100 as
            // the id.
            ActivityTransitions.start(
                requireActivity(),
                arrayOf(
                    android.util.Pair(
                        image,
                        image.transitionName
                    )
                ),
                MedCardActivity.intentFactory.createIntent(
                    requireContext(), dataId
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.setBackgroundColor(ViewUtils.getColor(view, R.color.gray_background))
        binding.rvMedCard.run {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_inner_anim)
            layoutManager = LinearLayoutManager(context)
            enableBounce()
            applyVerticalSpacing(dpToPx(16))
        }
        // Cards appear only when medCards emits to the observer that refreshView registers.
        viewModel.loadMedCards()
    }

    override fun refreshView() {
        // With no attached activity nothing is observed, so this call shows no list.
        if (activity != null) {
            viewModel.medCards.observe(viewLifecycleOwner, Observer { medCards ->
                medCards?.let { items ->
                    binding.rvMedCard.run {
                        // The adapter is set on every emission, then gets a new ArrayList copy of
                        // the items.
                        adapter = this@MedCardFragment.adapter
                        with(this@MedCardFragment.adapter) {
                            setItems(ArrayList(items))
                        }
                        runLayoutAnimation()
                    }
                }
            })
        }
    }

}
