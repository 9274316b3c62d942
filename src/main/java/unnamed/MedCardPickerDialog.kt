/*
 * Shows a bottom-anchored dialog that lists medical cards in a RecyclerView. It reports the picked
 * card's id to a callback, then closes. onCreate sets the style, onCreateView inflates the
 * data-binding layout, and onResume widens the window. onViewCreated sets gravity, dimming and
 * background, builds the adapter and feeds it the cards. The cards and the callback arrive only
 * through the constructor, so the no-argument form gives an empty list and a callback that does
 * nothing.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.MedCardSmallData

class MedCardPickerDialog(
    private val cards: ArrayList<MedCardSmallData>,
    private val onCardSelected: (Int) -> Unit
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(arrayListOf(), {})

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: MedCardBindingBase

    private val tagName: String by lazy { javaClass.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TextDialog)
    }

    override fun onResume() {
        super.onResume()
        // Runs once the window exists, giving it full width and a height that follows the list.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature must be requested before the dialog's content is set, which happens
        // after onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With no parent and no attach, the DialogFragment places the returned root itself.
        binding = DataBindingUtil.inflate<MedCardBindingBase>(
            inflater,
            R.layout.dialog_medcard,
            null,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there is no dialog or window; every change below is then skipped.
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes

        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        if (params != null) {
            // The or keeps the existing window flags while adding dimming.
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.windowAnimations = R.style.TextDialog
        }

        dialog?.window?.attributes = params

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        val adapter = MedCardSmallAdapter(
            owner = viewLifecycleOwner,
            callback = { res ->
                if (res != null) {
                    // A null result is ignored. The callback runs before dismiss, while the dialog
                    // is still attached.
                    onCardSelected(res.id.toInt())
                    dismiss()
                }
            }
        )
        binding.recyclerView.apply {
            this.adapter = adapter
            // The layout animation plays when the list is first laid out.
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_inner_anim)
            layoutManager = LinearLayoutManager(context)
            enableBounce()
            applyVerticalSpacing(16.dpToPx())
        }
        // Items are set only after the adapter and the layout manager are attached.
        adapter.setItems(cards)
    }
}
