/*
 * Shows a list of items in a full-width dialog at the bottom of the screen and reports the chosen
 * item through onItemClick. onCreateView inflates the binding that onViewCreated then uses to wire
 * the adapter, title and buttons, so it must run first. Without add mode, a tap dismisses the
 * dialog and calls back after 500 ms. With add mode, a tap only records the item and enables the
 * add button, which then dismisses and reports it. Any pending delayed tap is cancelled when the
 * view is destroyed.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import valvatec.dobrodoc.R

class BottomTextDialog<Item>(
    private val title: String,
    val items: ArrayList<Item>,
    private val isAddEnabled: Boolean = false,
    private val onItemClick: ((Item) -> Unit)
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this("", arrayListOf(), false, {})

    private lateinit var binding: BottomTextDialogBinding
    @get:JvmName("getClassTag")
    private val tag by lazy { this::class.java.simpleName }
    /**
     * Last tapped item; while it is null, the add button dismisses without calling back.
     */
    private var selectedItem: Item? = null
    private val clickHandler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        // Drops a pending delayed dismiss so it cannot fire after the view is gone.
        clickHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TextDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowAnimations = R.style.TextDialog
        }
        binding.btAdd.setOnClickListener {
            dismiss()
            selectedItem?.let { it1 -> onItemClick(it1) }
        }
        // Hands the edited attributes back so the window applies the new gravity, width, dim flag
        // and animation.
        dialog?.window?.setAttributes(dialog?.window?.attributes)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val adapter = ItemSelectAdapter<Item>(viewLifecycleOwner) {
            selectedItem = it
            if (!isAddEnabled) {
                // A newer tap cancels the earlier pending one, so quick repeated taps report only
                // the last item.
                clickHandler.removeCallbacksAndMessages(null)
                clickHandler.postDelayed({
                    dismiss()
                    onItemClick(it)
                }, 500)
            } else {
                setButtonEnabled(binding.btAdd, true)
            }
        }
        adapter.updateItems(items)
        binding.tvTitle.text = title
        binding.rvItems.apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
        }
        binding.btClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated without a parent; the window size set in onStart and onViewCreated governs the
        // layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_text_dialog, null, false)
        // In add mode the button starts enabled, so it can be pressed before any item is tapped.
        setButtonEnabled(binding.btAdd, isAddEnabled)
        return binding.root
    }
}
