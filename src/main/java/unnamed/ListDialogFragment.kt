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
import androidx.recyclerview.widget.LinearLayoutManager
import valvatec.dobrodoc.R

/**
 * A dialog for displaying a list of items.
 *
 * Upon selecting an item, the dialog sets the [selectedItem] to the selected item,
 * dismisses itself and calls the [click] listener with the selected item as an argument.
 *
 * @property items A list of items that shall be displayed.
 * @property text A text that shall be displayed in the dialog body.
 * @property click A listener that shall be called if an item is selected.
 * @property selectedItem The item that was selected or null, if no item was selected yet.
 */
class ListDialogFragment<Item> (
    private val items: ArrayList<Item>,
    private val text: String,
    private val click: ((Item) -> Unit),
) : BaseDialogFragment() {
    /** For the system's re-creation after rotation or process death, which then closes the dialog. */
    constructor() : this(arrayListOf(), "", {})

    /**
     * Assigned in onCreateView, so reading it any earlier throws.
     */
    private lateinit var binding: BottomCalendarAlertDialogBinding

    private var selectedItem: Item? = null

    private val tagLazy = lazy { javaClass.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.TextDialog)
    }

    override fun onStart() {
        super.onStart()
        // Full screen width, with height wrapping the body text and list.
        dialog?.apply { window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val attributes = dialog?.window?.attributes?.apply {

            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowAnimations = R.style.TextDialog

        }

        binding.tvBody.apply { this.text = this@ListDialogFragment.text }

        // Reassigning the modified attributes makes the window apply the new gravity and width.
        dialog?.window?.attributes = attributes
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // The selection is stored before dismissing, and the listener runs only after dismiss(),
        // with the chosen item.
        val adapter = ItemSelectAdapter<Item>(viewLifecycleOwner) { item ->
            selectedItem = item
            dismiss()
            click(item)
        }

        // load items
        adapter.updateItems(items)

        // setup recycler view
        binding.rvItems.apply {
            layoutManager = LinearLayoutManager(this.context)
            this.adapter = adapter
        }

        // setup button to close dialog
        binding.btnClose.setOnClickListener { dismiss() }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Requested before the content view is attached, because window features cannot be
        // requested after content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // No parent is passed; the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_calendar_alert_dialog,
            null,
            false
        )

        return binding.root
    }
}
