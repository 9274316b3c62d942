/*
 * Collects a four-digit PIN from key presses that arrive through the presenter's pressedKey
 * LiveData, and mirrors the PIN length into four indicator flags on the presenter. The mode
 * argument, written by newInstance from a PinMode, decides what a full PIN does: in FIRST_INPUT it
 * is stored on the activity-scoped LoginViewModel, in CONFIRM it goes to the presenter with that
 * stored value for comparison. The presenter, attached to this fragment as its view, answers
 * through submitPassword or showWrongCodeError. The check runs 300 ms after the fourth digit, and
 * a pending check is cancelled when the view is destroyed.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

class PasswordFragment : BaseFragment<FragmentPasswordBinding, PasswordChangePresenter>(), PasswordChangeView {

    /**
     * The ordinal of each value is what is stored under the "type" argument and compared with
     * mode.
     */
    enum class PinMode {
        FIRST_INPUT, CONFIRM
    }

    override val variableId: Int = 32
    override val layoutId: Int = R.layout.password_fragment

    /**
     * Built by appending each key's ordinal as text and trimmed by DELETE; the observer only
     * appends while it holds fewer than four characters.
     */
    private var enteredPin = ""
    /**
     * Any mode other than the two PinMode ordinals makes this do nothing.
     */
    private val checkPinRunnable = Runnable {
        if (mode == PinMode.FIRST_INPUT.ordinal) {
            mainViewModel.updateSavedPassword(enteredPin)
        } else if (mode == PinMode.CONFIRM.ordinal) {
            viewModel.checkPasswordsMatch(enteredPin, mainViewModel.savedPassword)
        }
    }
    /**
     * Bound to the looper of the thread that creates the fragment; both the delayed check and its
     * cancellation go through it.
     */
    private val handler = Handler()
    /**
     * Becomes -1 only when there are no arguments; a bundle without the "type" key gives 0, which
     * is FIRST_INPUT.
     */
    private val mode: Int by lazy {
        arguments?.getInt("type") ?: -1
    }

    lateinit var viewModel: PasswordChangePresenter
    lateinit var mainViewModel: LoginViewModel
    /**
     * LoginViewModel is taken from the activity, so other fragments of that activity share it,
     * which is how the PIN stored in FIRST_INPUT mode reaches CONFIRM mode; the presenter is
     * scoped to this fragment.
     */
    override fun createViewModel(): PasswordChangePresenter {
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
        val model = ViewModelProvider(this, viewModelFactory).get(PasswordChangePresenter::class.java)
        model.attachView(this)
        this.viewModel = model
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext().theme.applyStyle(R.style.AppTheme, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        if (mode == PinMode.FIRST_INPUT.ordinal) {
            binding.tvTitle.text = getString(R.string.for_protection)
        } else if (mode == PinMode.CONFIRM.ordinal) {
            binding.tvTitle.text = getString(R.string.confirm_pin)
        }
        // Stays false until a key has been handled, so the value replayed on subscription does not submit the pin
        var wasClick = false
        // The presenter outlives the view, so its last key is replayed once to a new view and is skipped here
        var replayPending = viewModel.pressedKey().value != null
        viewModel.pressedKey().observe(viewLifecycleOwner, Observer {
            if (replayPending) {
                replayPending = false
            } else if (it == PinKey.DELETE) {
                wasClick = true
                enteredPin = try {
                    enteredPin.substring(0, enteredPin.length - 1)
                } catch (e: Exception) {
                    ""
                }

            } else if (enteredPin.length < 4) {
                // Keys other than DELETE are ignored once four characters are held, and then
                // wasClick is not set by that event.
                wasClick = true
                // A key whose ordinal is 3 turns "12" into "123".
                enteredPin += it.ordinal.toShort()
            }
            val changed = wasClick
            // Length 2, for example, sets the first and second flags true and the third and fourth
            // false.
            when (enteredPin.length) {
                0 -> {
                    viewModel.firstDigitEntered().value = false
                    viewModel.secondDigitEntered().value = false
                    viewModel.thirdDigitEntered().value = false
                    viewModel.fourthDigitEntered().value = false
                }
                1 -> {
                    viewModel.firstDigitEntered().value = true
                    viewModel.secondDigitEntered().value = false
                    viewModel.thirdDigitEntered().value = false
                    viewModel.fourthDigitEntered().value = false
                }
                2 -> {
                    viewModel.firstDigitEntered().value = true
                    viewModel.secondDigitEntered().value = true
                    viewModel.thirdDigitEntered().value = false
                    viewModel.fourthDigitEntered().value = false
                }
                3 -> {
                    viewModel.firstDigitEntered().value = true
                    viewModel.secondDigitEntered().value = true
                    viewModel.thirdDigitEntered().value = true
                    viewModel.fourthDigitEntered().value = false
                }
                4 -> {
                    viewModel.firstDigitEntered().value = true
                    viewModel.secondDigitEntered().value = true
                    viewModel.thirdDigitEntered().value = true
                    viewModel.fourthDigitEntered().value = true
                }
            }
            // The double negation equals changed, which stays true once any key has been handled
            // since the view was created, so a replayed value alone never schedules a check;
            // removing the pending callback first restarts the 300 ms delay instead of queuing a
            // second check.
            if (enteredPin.length == 4 && !changed.not()) {
                handler.removeCallbacks(checkPinRunnable)
                handler.postDelayed(checkPinRunnable, 300)
            }
        })
    }

    /**
     * The handler is not tied to the view, so without this a queued check could run after the view
     * is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(checkPinRunnable)
        super.onDestroyView()
    }

    /**
     * Saves the PIN currently held, through the activity-scoped model, when the view is told to
     * submit.
     */
    override fun submitPassword() {
        mainViewModel.savePassword(enteredPin)
    }

    override fun showWrongCodeError() {
        val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26; older devices use the deprecated duration-only
        // call, both for 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(500)
        }

        binding.pinIndicator.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
        // After 600 ms the PIN is cleared and DELETE is pushed so the observer runs on an empty
        // PIN, which yields "" and turns all four indicator flags off.
        Handler().postDelayed({
            enteredPin = ""
            viewModel.pressedKey().value = PinKey.DELETE

        }, 600)

        val root = binding.root
        val message = getString(R.string.wrong_code)
        val bar: BaseTransientBottomBar<*> = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
        if (!bar.isShown) {
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundColor(Color.RED)
            val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            textView.setTextColor(Color.WHITE)
            textView.maxLines = 10
            textView.typeface = ResourcesCompat.getFont(textView.context, R.font.roboto_regular)
            snackbar.show()
        }
    }

    companion object Factory {
        /**
         * Stores the mode's ordinal under "type", the key mode reads back.
         */
        fun newInstance(type: PinMode): PasswordFragment {
            val fragment = PasswordFragment()
            val bundle = Bundle()
            bundle.putInt("type", type.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

}
