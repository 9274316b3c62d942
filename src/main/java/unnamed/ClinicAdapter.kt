/*
 * Lists clinics and lets the user highlight exactly one row, reporting each tapped clinic through
 * the click callback. Selection is kept twice: selectedPosition survives recycling, and
 * selectedBinding points at the visible row to restyle on the next tap. bind restyles every reused
 * holder from selectedPosition, and the click listener updates both fields and the previous row
 * directly without a rebind.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ClinicData
import valvatec.dobrodoc.R

class ClinicAdapter(private val click: (item: ClinicData) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val tag by lazy { javaClass.simpleName }

    private val clinics = arrayListOf<ClinicData>()

    /**
     * Adapter position of the highlighted row, or -1 while nothing is chosen.
     */
    private var selectedPosition = -1

    /**
     * Binding last styled as selected, so a tap can restyle it back without a rebind.
     */
    private var selectedBinding: ItemSelectClinicAddressBinding? = null

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until this is called again.
     */
    fun setClinics(list: ArrayList<ClinicData>) {
        clinics.clear()
        clinics.addAll(list)
        notifyDataSetChanged()
    }

    inner class ClinicViewHolder(
        val binding: ItemSelectClinicAddressBinding
    ) : BaseViewHolder(binding) {

        override fun bind(position: Int) {
            binding.clinic = clinics[position]
            // Styling follows the position, not selectedBinding, because a recycled holder may now
            // show a different row; the holder that now shows the selected row becomes selectedBinding.
            bindSelection(binding, selectedPosition == position)
            if (selectedPosition == position) selectedBinding = binding
        }

        init {
            binding.root.setOnClickListener {
                // A holder being removed or not yet laid out has no position, and indexing clinics
                // with it would fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                bindSelection(binding, true)
                selectedPosition = adapterPosition
                // The previous row is cleared only when it is a different holder; tapping the
                // selected row again keeps it highlighted.
                if (selectedBinding != null && selectedBinding != binding) {
                    bindSelection(selectedBinding!!, false)
                }
                // The callback receives the tapped clinic on every tap, including repeats of the
                // same row.
                click.invoke(clinics[adapterPosition])
                selectedBinding = binding
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val binding: ItemSelectClinicAddressBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_select_clinic_address,
            parent,
            false
        )
        return ClinicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    private fun bindSelection(
        itemSelectClinicBinding: ItemSelectClinicAddressBinding,
        isSelected: Boolean
    ) {
        if (isSelected) {
            itemSelectClinicBinding.card.setCardBackgroundColor(itemSelectClinicBinding.card.getColor(
                R.color.blue))
            itemSelectClinicBinding.tvName.setTextColor(itemSelectClinicBinding.tvName.getColor(
                R.color.white))
            itemSelectClinicBinding.ivArrow.imageTintList =
                ColorStateList.valueOf(Color.WHITE)
            itemSelectClinicBinding.ivCheck.setImageResource(R.drawable.ic_checked_card_white)
        } else {
            itemSelectClinicBinding.card.setCardBackgroundColor(itemSelectClinicBinding.card.getColor(
                R.color.card_background))
            itemSelectClinicBinding.tvName.setTextColor(itemSelectClinicBinding.tvName.getColor(
                R.color.black_text))
            itemSelectClinicBinding.ivArrow.imageTintList = null
            itemSelectClinicBinding.root.isSelected = false
            itemSelectClinicBinding.ivCheck.setImageResource(R.drawable.ic_clinic_address)
        }
    }

    override fun getItemCount(): Int = clinics.size

}
