/*
 * Shows a full-width bottom dialog listing addresses; tapping one waits half a second, closes the
 * dialog and then hands the chosen address to the caller's callback. onCreateView inflates the
 * binding that onViewCreated relies on, so that order is required, and onViewCreated then styles
 * the window, wires the close button and fills the list adapter.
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

class AddressSelectDialog(private val addresses: List<AddressEntity>?,
                          private val onClick: (AddressEntity) -> Unit) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(null, {})

    private val tagLazy = lazy { this.javaClass.simpleName }

    private lateinit var binding: BottomAddressSelectDialogBinding
    /**
     * The 500 ms delay on the main looper lets the tap show before the dialog goes; dismiss runs
     * before onClick.
     */
    private val adapter = AddressAdapter {
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
            onClick(it)
        }, 500L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TextDialog)
    }

    override fun onStart() {
        super.onStart()
        // Width is set in onStart because the dialog's window is laid out by then, so the
        // full-width match takes effect.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowAnimations = R.style.TextDialog
        }?.let { dialog?.window?.attributes = it }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        binding.closeButton.setOnClickListener { dismiss() }
        with(binding.addressList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AddressSelectDialog.adapter
            enableBounce()
            applyVerticalSpacing(16.dpToPx())
        }

        // With null addresses, as after system re-creation, the list stays empty; otherwise a
        // mutable copy goes to the adapter.
        addresses?.let { adapter.items = it.toMutableList() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_address_select_dialog, null, false)

        return binding.root
    }
}
