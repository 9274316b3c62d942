/*
 * Lists clinics as cards in a RecyclerView where only one card can be selected. A click records
 * the adapter position, resets the previously highlighted binding, highlights the clicked card and
 * passes its clinic to the click callback. selectedPosition keeps the choice across rebinds.
 * selectedBinding points at the binding last styled as selected, so that card can be reset
 * directly without refreshing the whole list.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ClinicBooking
import valvatec.dobrodoc.R
import java.util.ArrayList

class ClinicSelectionAdapter(val click: (ClinicBooking) -> Unit) :
    RecyclerView.Adapter<SpringViewHolder>() {

    private val tag by lazy { javaClass.simpleName }

    private val clinics = arrayListOf<ClinicBooking>()

    /**
     * A value of -1 means nothing is selected, because no row position can equal it in bind.
     */
    private var selectedPosition = -1

    /**
     * Only setCardSelected with true assigns this field. Holders are recycled, so by the next
     * click this binding may show another row.
     */
    var selectedBinding: ItemSelectClinicBinding? = null

    /**
     * Replaces the whole list and redraws every row. selectedPosition is kept, so it then points
     * at the same index in the new list.
     */
    fun updateClinics(cards: ArrayList<ClinicBooking>) {
        with(clinics) {
            clear()
            addAll(cards)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_select_clinic, parent, false
        )
        return ClinicViewHolder(binding as ItemSelectClinicBinding)
    }

    override fun getItemCount(): Int = clinics.size

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ClinicViewHolder(val binding: ItemSelectClinicBinding) :
        SpringViewHolder(binding) {

        init {
            binding.root.setOnClickListener {
                // Ignores clicks on a holder that has no current adapter position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = adapterPosition
                selectedBinding?.run {
                    // Skips the reset when the same card is clicked again, so it is not
                    // unhighlighted just before being highlighted.
                    if (selectedBinding != binding) {
                        setCardSelected(selectedBinding!!, false)
                    }
                }
                setCardSelected(binding, true)
                click(clinics[adapterPosition])
            }
        }

        override fun bind(position: Int) {
            binding.clinic = clinics[position]
            // Rows take their style from selectedPosition: with selectedPosition 2, only the row
            // at index 2 shows white text on blue.
            setCardSelected(binding, selectedPosition == position)
        }
    }

    fun setCardSelected(binding: ItemSelectClinicBinding, selected : Boolean){
        if (selected) {
            // Recording the binding here lets the next click unhighlight this card.
            selectedBinding = binding
            with(binding.card) {
                setCardBackgroundColor(color(R.color.blue))
            }
            binding.ivIcon.setImageResource(R.drawable.ic_checked_card_white)
            binding.tvText.setTextColor(binding.tvText.color(R.color.white))
            binding.tvTitle.setTextColor(binding.tvText.color(R.color.white))
            binding.ivArrow.imageTintList = ColorStateList.valueOf(binding.ivArrow.color(R.color.white))
        } else {
            with(binding.card) {
                setCardBackgroundColor(color(R.color.card_background))
            }
            binding.ivIcon.setImageResource(R.drawable.ic_clinic_circle)
            binding.tvText.setTextColor(binding.tvText.color(R.color.black_text))
            binding.tvTitle.setTextColor(binding.tvText.color(R.color.black_text))
            binding.ivArrow.imageTintList = ColorStateList.valueOf(binding.ivArrow.color(R.color.blue))
        }
    }

}
