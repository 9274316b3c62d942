package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import valvatec.dobrodoc.R

/**
 * Asks for a numeric code of at most codeLength characters, passes it to order as typed (a
 * leading zero stays), then closes.
 */
class SmsCodeDialog(private val codeLength: Int = 10, private val order: (String) -> Unit) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(order = {})

    private lateinit var binding: BottomFishkaSmsDialogBinding
    private val codeText = MutableLiveData("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomFishkaSmsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TextDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val params = dialog?.window?.attributes

        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
        params?.windowAnimations = R.style.TextDialog

        binding.lifecycleOwner = viewLifecycleOwner
        binding.codeText = codeText

        // Touches outside the dialog do not cancel it.
        dialog?.setCanceledOnTouchOutside(false)
        // Reassigning attributes applies the gravity, width, dim and animation changes made above.
        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // This caps the typed length only. submitCode still rejects text that toIntOrNull cannot
        // parse, such as values beyond Int range.
        binding.etSms.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))

        // Taps within 300 ms of the last accepted throttled tap are ignored.
        binding.btNext.setDisabledDoubleClickListener { submitCode() }
        // Reads the field itself rather than the observed value, and clears the error once the
        // text parses as a number.
        codeText.observe(viewLifecycleOwner) {
            val text = binding.etSms.text.toString()
            if (text.toIntOrNull() != null) binding.etSms.error = null
        }


    }

    /**
     * Non-numeric input shows an error and refocuses the field. Only a code that parses as a number
     * reaches order.
     */
    private fun submitCode() {
        val code = binding.etSms.text.toString()
        if (code.toIntOrNull() == null) {
            binding.etSms.error = getString(R.string.wrong_code)
            binding.etSms.requestFocus()
            return
        }
        order(code)
        dismiss()

    }
}
