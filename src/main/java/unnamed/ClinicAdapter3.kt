/*
 * Lists clinics and highlights the single row the user last tapped. setClinics replaces the whole
 * list and redraws it. A holder's click recolours its own binding, records selectedPosition,
 * un-highlights the previously selected binding and passes the clinic to onClick. bind reapplies
 * the highlight from selectedPosition, so recycled holders show the right state after scrolling.
 * selectedPosition is not reset by setClinics, so after a replace the highlight stays on the same
 * index.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ClinicData
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ItemClinicAddressBinding

class ClinicAdapter3(private val owner: LifecycleOwner,
                    private val onClick: (clinic:ClinicData)->Unit) : RecyclerView.Adapter<BaseViewHolder>() {
    private val TAG:String by lazy {javaClass.simpleName}

    private var clinics = ArrayList<ClinicData>()

    fun setClinics(clinics: ArrayList<ClinicData>) {
        // The internal list is cleared and refilled rather than replaced, so the caller's list is
        // never held by the adapter.
        this.clinics.clear()
       this.clinics.addAll(clinics)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var binding  : ItemClinicAddressBinding
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_clinic_address, parent, false)
        return ClinicHolder(binding)
    }

    /**
     * NO_POSITION until the first tap; after that, the adapter position of the selected row.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * The binding last shown as selected, kept so that the next tap can clear it. It stays null
     * until the first tap or until the selected row is bound.
     */
    private var selectedBinding : ItemClinicAddressBinding? = null

    inner class ClinicHolder(val binding : ItemClinicAddressBinding) : BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.root.setOnClickListener {
                    // Ignores taps on a holder that is not bound to a position, such as one being
                    // removed.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    updateSelection(binding, true)
                    selectedPosition = adapterPosition
                    selectedBinding?.let {
                        // Tapping the already selected row again skips un-highlighting, so that
                        // row stays selected.
                        if (it != binding)
                            updateSelection(it, false)
                    }
                onClick(clinics[adapterPosition])
                selectedBinding = binding
            }
        }


        override fun bind(position: Int) {
            binding.clinic = clinics[position]
            // Holders are reused, so every bind sets the highlight on or off for its position, and
            // the holder that now shows the selected row becomes selectedBinding.
            updateSelection(binding, selectedPosition == position)
            if (selectedPosition == position) selectedBinding = binding
        }
    }

    /**
     * Selected rows get a blue card, a white name and arrow, and a blue icon tint. Other rows
     * return to the card background and black text with no tints, and only this branch resets
     * root.isSelected.
     */
    private fun updateSelection(binding: ItemClinicAddressBinding, selected :Boolean){
        if (selected){
            binding.card.setCardBackgroundColor(binding.card.getColor(R.color.blue))
            binding.tvName.setTextColor(binding.tvName.getColor(R.color.white))
            binding.ivArrow.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding.iv.imageTintList = ColorStateList.valueOf(binding.iv.getColor(R.color.blue))
        } else {
            binding.card.setCardBackgroundColor(binding.card.getColor(R.color.card_background))
            binding.tvName.setTextColor(binding.tvName.getColor(R.color.black_text))
            binding.ivArrow.imageTintList = null
            binding.iv.imageTintList = null
            binding.root.isSelected = false
        }

    }



    override fun getItemCount(): Int = clinics.size
}
