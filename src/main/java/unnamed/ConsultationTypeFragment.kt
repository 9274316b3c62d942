/*
 * A booking step where the user picks one of three consultation kinds, each shown as a card. The
 * kind is stored as an Int in the activity-scoped BookingViewModel, so other booking steps see the
 * same choice. Taps only write that value. An observer maps it back to a card, and
 * updateCardSelection repaints the cards using selectedCard. createViewModel must run before
 * onViewCreated, because it assigns mainViewModel.
 */
package unnamed

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class ConsultationTypeFragment : BaseFragment<ConsultationTypeBinding, ConsultationTypeViewModel>(), BackPressHandler {

    val logTag = lazy { this::class.java.simpleName }
    override val layoutId: Int = R.layout.consultation_type_fragment

    override val variableId: Int = 32
    /**
     * Set only in createViewModel, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: BookingViewModel
    /**
     * The card currently highlighted. Null means none, so the next selection only highlights and
     * resets nothing.
     */
    var selectedCard: CardView? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared because a recreated view has new cards. A stale card with the same id would
        // match a branch in the reset step and undo the new card's white text and icon.
        selectedCard = null
        binding.title.tvTitle.text = getString(R.string.select_consultation_type)
        binding.title.container.setBackgroundColor(binding.root.getColor(R.color.gray_background))
        binding.tvSteps.text = getString(R.string.steps_counter, 4)
        // A kind is always chosen (video call by default), so Next is enabled, also when this step
        // shows again on back from the doctor step, which left it disabled.
        mainViewModel.submitEnabled.value = true
        // consultation kinds: 0 = chat, 1 = call, 2 = video call
        binding.chat.setOnClickListener {
            mainViewModel.consultationKind.value = 0
        }
        binding.call.setOnClickListener {
            mainViewModel.consultationKind.value = 1
        }
        binding.videoCall.setOnClickListener {
            mainViewModel.consultationKind.value = 2
        }

        // Tied to viewLifecycleOwner, so it stops with the view. LiveData delivers the current
        // kind to each new view, which highlights it at once. Null or values outside 0..2
        // highlight nothing.
        mainViewModel.consultationKind.observe(viewLifecycleOwner, Observer {
            when (it) {
                1 -> updateCardSelection(binding.call)
                2 -> updateCardSelection(binding.videoCall)
                0 -> updateCardSelection(binding.chat)
            }
        })
    }

    override fun createViewModel(): ConsultationTypeViewModel {
        // Activity scope shares the chosen kind and submitEnabled with the other booking steps.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BookingViewModel::class.java)
        return ViewModelProvider(this, viewModelFactory)
            .get(ConsultationTypeViewModel::class.java)
            .apply { attachView(this@ConsultationTypeFragment) }
    }

    /**
     * Matches cards by view id, because each id has its own icon and text pair in the binding.
     * Example: with chat selected, tapping call turns call blue with white text and icon, and chat
     * gray with black text and no tint.
     */
    fun updateCardSelection(newCard: CardView) {
        // the card is already highlighted
        if (newCard === selectedCard) return
        val binding = binding
        when (newCard.id) {
            R.id.chat -> {
                binding.ivIcon.imageTintList = ColorStateList.valueOf(binding.ivIcon.getColor(R.color.white))
                binding.tvText.setTextColor(binding.tvText.getColor(R.color.white))
                newCard.setCardBackgroundColor(newCard.getColor(R.color.blue))
            }
            R.id.call -> {
                binding.ivIcon2.imageTintList = ColorStateList.valueOf(binding.ivIcon2.getColor(R.color.white))
                binding.tvText2.setTextColor(binding.tvText2.getColor(R.color.white))
                newCard.setCardBackgroundColor(newCard.getColor(R.color.blue))
            }
            R.id.video_call -> {
                binding.ivIcon3.imageTintList = ColorStateList.valueOf(binding.ivIcon3.getColor(R.color.white))
                binding.tvText3.setTextColor(binding.tvText3.getColor(R.color.white))
                newCard.setCardBackgroundColor(newCard.getColor(R.color.blue))
            }
        }

        // On the first call selectedCard is null, so no branch runs and nothing is reset.
        when (selectedCard?.id) {
            R.id.chat -> {
                selectedCard!!.setCardBackgroundColor(selectedCard!!.getColor(R.color.gray_background))
                binding.tvText.setTextColor(binding.tvText.getColor(R.color.black))
                binding.ivIcon.imageTintList = null
            }
            R.id.call -> {
                selectedCard!!.setCardBackgroundColor(selectedCard!!.getColor(R.color.gray_background))
                binding.tvText2.setTextColor(binding.tvText2.getColor(R.color.black))
                binding.ivIcon2.imageTintList = null
            }
            R.id.video_call -> {
                selectedCard!!.setCardBackgroundColor(selectedCard!!.getColor(R.color.gray_background))
                binding.tvText3.setTextColor(binding.tvText3.getColor(R.color.black))
                binding.ivIcon3.imageTintList = null
            }
        }

        // Stored even if the id matched no branch, so the next call resets nothing for it.
        selectedCard = newCard
    }

}
