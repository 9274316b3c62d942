/*
 * Bottom dialog where the user picks a star rating and writes feedback. Sending dismisses the
 * dialog, then passes the rating and text to confirm; the back icon calls cancel, then dismisses.
 * onCreateView inflates the binding, which onViewCreated needs. onViewCreated places the window at
 * the bottom at full width, with dimming and an animation style. onStart sizes the window to full
 * width and content height.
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
import androidx.databinding.DataBindingUtil
import valvatec.dobrodoc.R

class RateConsultationDialog(
	private val confirm: (Int, String) -> Unit,
	private var cancel: () -> Unit
) :
	BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this({ _, _ -> }, {})

    private val logTag by lazy { this::class.java.simpleName }

    private lateinit var binding: RateConsultationDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogEditText)
    }

    override fun onStart() {
        super.onStart()
        // This is set once the dialog is started, with full width and content height.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val window = dialog?.window
		val params = window?.attributes
		if (params != null) {
			params.gravity = Gravity.BOTTOM
			params.width = WindowManager.LayoutParams.MATCH_PARENT
			// The OR keeps the existing window flags and adds dimming.
			params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
			params.windowAnimations = R.style.TextDialog
		}
		binding.sendRate.setOnClickListener {
			dismiss()
			// toInt drops any fraction, so a rating of 3.5 is sent as 3.
			confirm(binding.rate.rating.toInt(), binding.etFeedback.text.toString())
		}
		// Outside taps do not close the dialog.
		dialog?.setCanceledOnTouchOutside(false)
		dialog?.window?.setAttributes(params)
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
		binding.ivBack.setOnClickListener {
			cancel()
			dismiss()
		}
	}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent and without attaching; the fragment attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.rate_consultation_dialog, null, false)
        return binding.root
    }
}
