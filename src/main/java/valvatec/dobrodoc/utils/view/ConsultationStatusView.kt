/*
 * Shows a consultation's state as a short label on a tinted background, both taken from one
 * inflated layout. setStatus maps each Status to a string, a background tint and a text colour.
 * NEW alone gets dark text; PERSONAL_DOCTOR has its own label but reuses the in-progress tint. In
 * the layout editor the layout is inflated without data binding, so binding is only set at
 * runtime, and setStatus reads it.
 */
package valvatec.dobrodoc.utils.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ConsultationStatusViewBinding

class ConsultationStatusView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    enum class Status {
        NEW, FILLED, ENDED, WAITING, IN_PROGRESS, CANCELLED, PERSONAL_DOCTOR
    }

    /**
     * Only assigned outside edit mode, by initBinding.
     */
    private lateinit var binding: ConsultationStatusViewBinding
    private val TAG by lazy { javaClass.simpleName }

    init {
        initBinding()

    }

    private fun initBinding() {
        // isInEditMode is true in the IDE's layout preview, where the layout is inflated directly
        // into this view instead.
        if (isInEditMode) {
            inflate(context, R.layout.consultation_status_view, this)
        } else {
            // attachToParent is true, so the layout's root becomes a child of this LinearLayout
            // and binding.root is already in place.
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.consultation_status_view, this, true)
        }
    }

    fun setStatus(status: Status) {
        // Each branch sets the same three things, text, tint and text colour, so switching status
        // fully overwrites the previous look.
        when (status) {
            Status.NEW -> {
                binding.tvText.text = context.getString(R.string.status_new)
                // backgroundTintList tints vBg's existing drawable instead of replacing it, so the
                // layout's background shape is kept.
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_new))
                binding.tvText.setTextColor(context.getColor(R.color.black_text))
            }
            Status.FILLED -> {
                binding.tvText.text =
                        context.getString(R.string.status_filled)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_filled))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
            Status.ENDED -> {
                binding.tvText.text =
                        context.getString(R.string.status_ended)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_ended))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
            Status.WAITING -> {
                binding.tvText.text =
                        context.getString(R.string.status_waiting)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_waiting))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
            Status.IN_PROGRESS -> {
                binding.tvText.text =
                        context.getString(R.string.status_in_progress)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_in_progress))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
            Status.CANCELLED -> {
                binding.tvText.text =
                        context.getString(R.string.status_cancelled)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_cancelled))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
            // This reuses status_in_progress, so it looks like IN_PROGRESS except for its label.
            Status.PERSONAL_DOCTOR -> {
                binding.tvText.text =
                        context.getString(R.string.personal_doctor)
                binding.vBg.backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.status_in_progress))
                binding.tvText.setTextColor(context.getColor(R.color.white))
            }
        }
    }
}
