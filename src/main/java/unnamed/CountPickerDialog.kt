package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import valvatec.dobrodoc.R

/**
 * Picks how many of an item to order, from 0 (drop it) to 99, starting at [count]; OK hands the
 * number to [onPicked] and closes.
 */
class CountPickerDialog(
    private val count: Int,
    private val onPicked: (Int) -> Unit
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(0, {})

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_number_picker_dialog, container, false) as LinearLayout
        val picker = NumberPicker(root.context).apply {
            minValue = 0
            maxValue = MAX_COUNT
            value = count.coerceIn(0, MAX_COUNT)
        }
        val ok = Button(root.context).apply {
            id = android.R.id.button1
            setText(R.string.ok)
            setOnClickListener {
                onPicked(picker.value)
                dismiss()
            }
        }
        root.addView(picker)
        root.addView(ok)
        return root
    }

    companion object {
        const val MAX_COUNT = 99
    }
}
