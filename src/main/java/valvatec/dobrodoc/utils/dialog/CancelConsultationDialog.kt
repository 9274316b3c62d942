package valvatec.dobrodoc.utils.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import java.io.Serializable
import unnamed.BaseDialogFragment
import unnamed.CancelConsultationBindingBase
import valvatec.dobrodoc.R

/**
 * Asks whether to leave an unfinished booking or payment: "cancel" runs onCancel, "return" (or the
 * close icon) runs onReturn; either closes the dialog. Without a consultation to show (data null,
 * as for a subscription's payment) the binding hides "cancel", and "return" leaves: onCancel.
 */
class CancelConsultationDialog(
    private val data: DialogData? = null,
    private val onCancel: () -> Unit = {},
    private val onReturn: () -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: CancelConsultationBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.cancel_consultation_dialog, container, false)
        data?.let { binding.setData(it) }
        binding.btCancel.setOnClickListener {
            dismiss()
            onCancel()
        }
        if (data == null) binding.btReturn.setText(R.string.leave_payment)
        binding.btReturn.setOnClickListener {
            dismiss()
            if (data == null) onCancel() else onReturn()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            onReturn()
        }
        return binding.root
    }

    companion object {
        @Keep
        data class DialogData(val time: String, val specialtyIcon: String, val profession: String) :
                Serializable
    }
}
