/*
 * Runs the phone-number step of the login flow. A fragment-scoped PhoneInputViewModel drives the
 * input, while an activity-scoped LoginViewModel holds state shared across steps. createViewModel
 * must run before onViewCreated, because onViewCreated hands the phone LiveData to LoginViewModel.
 * onViewCreated then observes the phone to keep a leading plus, validate the number and refresh
 * the region code, and observes the region code to draw a flag. Pressing Next sends the number
 * unless codeVisible is true. attachView registers this fragment with the view model, which can
 * then reach onPhoneSent, the loading callbacks and the error callbacks.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R
import java.util.Locale
import retrofit2.Response

class PhoneInputFragment : BaseFragment<PhoneInputFragmentBinding, PhoneInputViewModel>(),
    PhoneInputView {

    lateinit var viewModel: PhoneInputViewModel
    lateinit var mainViewModel: LoginViewModel
    private val TAG by lazy { javaClass.simpleName }
    override val variableId = 32
    override val layoutId = R.layout.phone_input_fragment

    override fun createViewModel(): PhoneInputViewModel {
        // Scoped to the activity, so every fragment of the same activity gets this same
        // LoginViewModel instance.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[LoginViewModel::class.java]
        // Scoped to this fragment; attachView registers the fragment with the view model as its
        // PhoneInputView.
        viewModel = ViewModelProvider(this, viewModelFactory)[PhoneInputViewModel::class.java].apply {
            attachView(this@PhoneInputFragment)
        }
        return viewModel
    }

    override fun onResume() {
        super.onResume()
        // While the fragment is resumed, codeVisible is false, so the Next action sends the
        // number; onPause sets it back to true, which makes Next do nothing.
        viewModel.codeVisible.value = false
        viewModel.phoneValid.value = true
    }

    override fun onPause() {
        super.onPause()
        viewModel.codeVisible.value = true
        viewModel.phoneValid.value = false
    }

    // Shows the flag drawable named after the detected region code next to the phone field.
    fun observeCountryFlag() {
        viewModel.regionCode.observe(viewLifecycleOwner, Observer<String> { code ->
            try {
                if (code != null) {
                    // Lowercases the region code to form a drawable name, so "DE" looks up "de".
                    // getIdentifier returns 0 when no such drawable exists, and the catch below
                    // swallows the resulting failure.
                    val flag = resources.getIdentifier(
                        code.lowercase(Locale.getDefault()),
                        "drawable",
                        requireContext().packageName
                    )

                    val countryIcon = ContextCompat.getDrawable(requireContext(), flag)
                    // Scales the flag to one eighth of its natural size, so 96x64 becomes 12x8;
                    // setCompoundDrawables uses these bounds as given and does not size the
                    // drawable itself.
                    countryIcon!!.setBounds(
                        0,
                        0,
                        countryIcon.intrinsicWidth / 8,
                        countryIcon.intrinsicHeight / 8
                    )
                    binding.etPhoneInput.compoundDrawablePadding = 10
                    binding.etPhoneInput.setCompoundDrawables(
                        countryIcon,
                        null,
                        null,
                        null
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shares this exact LiveData instance through LoginViewModel's password property, so both
        // view models read the same changing value.
        mainViewModel.password = viewModel.phone

        val currentPhone = viewModel.phone.value
        // Calls updatePhonePrefix only for a stored number that is non-null and lacks a leading +.
        if (currentPhone != null && !currentPhone.startsWith("+"))
            viewModel.updatePhonePrefix(requireContext())

        val tv = binding.tvTermsAndConditions
        // LinkMovementMethod makes clickable spans in the registration text respond to taps, and
        // SPANNABLE keeps those spans when the text is set.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(viewModel.buildRegistrationText(tv.resources), TextView.BufferType.SPANNABLE)

        // Forwards busy into LoginViewModel.rememberMe; because it observes with
        // viewLifecycleOwner, forwarding stops when the view is destroyed.
        viewModel.busy.observe(viewLifecycleOwner, Observer<Boolean> {
            mainViewModel.rememberMe = it
        })

        viewModel.phone.observe(viewLifecycleOwner, Observer<String?> {
            // A value without a leading +, such as 380501234567, is written back to the field as
            // +380501234567 with the cursor at the end.
            if (it != null && !it.startsWith("+"))
                viewModel.phone.value.let {
                    val phone = "+$it"
                    binding.etPhoneInput.apply {
                        setText(phone)
                        setSelection(phone.length)

                    }
                }
            viewModel.validatePhone()
            // Region detection errors are ignored. regionCode is set only when the value differs,
            // because LiveData would otherwise notify the flag observer again for the same code.
            try {
                val code = viewModel.detectRegionCode()
                Logger.d(TAG, "code : $code")
                if (code != viewModel.regionCode.value)
                    viewModel.regionCode.value = code
            } catch (e: Exception) {
            }
        })

        binding.etPhoneInput.let { editText ->
            editText.requestFocusFromTouch()
            // Posted so the cursor moves to the end on a later main-thread pass, not during view
            // creation.
            editText.post(SelectionEndRunnable(editText))
            // Formats the number as the user types, following the device's default locale.
            editText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            // Returns true to consume IME_ACTION_NEXT even when codeVisible blocks sending; other
            // actions return false and get default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        if (viewModel.codeVisible.value == true) {
                            true
                        } else {
                            viewModel.setRegPhone()
                            openNext()
                            true
                        }
                    }
                    else -> false
                }
            }
        }
        observeCountryFlag()
    }

    /**
     * Moves the cursor to the end of whatever text the EditText holds when the runnable runs.
     */
    class SelectionEndRunnable(private val text: EditText) :
        Runnable {
        override fun run() {
            text.setSelection(text.text.length)
        }
    }

    /**
     * Back presses go to the shared LoginViewModel instead of being handled in this fragment.
     */
    override fun onBackPressed() {
        mainViewModel.onBackPressed()
    }

    override fun showInvalidPhoneError() {
        Snackbar.make(binding.root, getString(R.string.invalid_phone), Snackbar.LENGTH_SHORT).run {
            if (!isShown) {
                // The snackbar that is displayed gets a red background on its view before show().
                val bs = Snackbar.make(binding.root, getString(R.string.invalid_phone), Snackbar.LENGTH_SHORT)
                val sbView = bs.view
                sbView.setBackgroundColor(Color.RED)
                bs.show()
            }
        }
    }

    /** Sends the number typed; the code step opens once the server has sent the SMS. */
    private fun openNext() {
        viewModel.sendPhone()
    }

    /**
     * showLoading and hideLoading only toggle busy, and the observer in onViewCreated passes that
     * value on to LoginViewModel.
     */
    override fun showLoading() {
        viewModel.busy.value = true
    }

    override fun hideLoading() {
        viewModel.busy.value = false
    }

    /**
     * Moves the shared LoginViewModel on to its name step.
     */
    override fun onPhoneSent() {
        mainViewModel.openNameStep()
    }

    override fun showResponseError(response: Response<*>) {
        // The reason reaches the screen through onCallFailure; the number stays for correcting.
        Logger.d(TAG, "phone refused: ${response.code()}")
    }

    /**
     * Both policy callbacks open the same document through CustomTabHelper.
     */
    override fun openPolicy() {
        CustomTabHelper.openLink("https://clinic.example/wp-content/uploads/2020/07/policy.pdf", requireContext())
    }

    override fun openPolicyLink() {
        CustomTabHelper.openLink("https://clinic.example/wp-content/uploads/2020/07/policy.pdf", requireContext())
    }
}
