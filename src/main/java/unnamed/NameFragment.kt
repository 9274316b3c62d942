package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import retrofit2.Response
import valvatec.dobrodoc.R

/**
 * The SMS-code step of registration (layout code_input_fragment): the phone step has sent the code;
 * the fourth digit typed checks it, a refused code clears the field (the server's reason shows as
 * the screen's error), and "send again" asks for a new code. A right code goes on to the PIN.
 */
class NameFragment : BaseFragment<CodeInputFragmentBinding, PhoneVerificationViewModel>(), CloseListener {

    override val layoutId = R.layout.code_input_fragment

    private lateinit var viewModel: PhoneVerificationViewModel
    private lateinit var mainViewModel: LoginViewModel

    override fun createViewModel(): PhoneVerificationViewModel {
        // The phone and remember-me choice come from the activity's LoginViewModel, which the phone
        // step filled.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[LoginViewModel::class.java]
        viewModel = ViewModelProvider(this, viewModelFactory)[PhoneVerificationViewModel::class.java]
        viewModel.attachView(this)
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phone = mainViewModel.password.value ?: ""
        viewModel.getPhone().value = phone
        viewModel.setRememberMe(mainViewModel.rememberMe)
        binding.tvPhone.text = getString(R.string.code_sent_to, phone)
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.getCode().value = s.toString()
                if (s?.length == CODE_LENGTH) viewModel.verifyCode()
            }
        })
        binding.btResend.setOnClickListener {
            binding.etCode.setText("")
            viewModel.sendPhone()
        }
        binding.etCode.requestFocus()
    }

    override fun close() {
        mainViewModel.openPinStep()
    }

    override fun handleError(response: Response<*>) {
        binding.etCode.setText("")
    }

    companion object {
        private const val CODE_LENGTH = 4
    }
}
