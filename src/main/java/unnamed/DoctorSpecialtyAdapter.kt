/*
 * RecyclerView adapter for a list of doctor specialties. It keeps its own list of cards, and
 * replaceCards swaps the whole contents and redraws everything. Each holder shows the specialty of
 * the card at its position, read at bind time.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.DoctorMapSpecialty
import valvatec.dobrodoc.R
import java.util.ArrayList

class DoctorSpecialtyAdapter :
    RecyclerView.Adapter<SpringViewHolder>(){
    internal val tag: String by lazy {
        javaClass.simpleName
    }
    private val cards = ArrayList<DoctorMapSpecialty>()

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Copies the elements into the private list, so later changes to the passed list are not seen.
     */
    fun replaceCards(cards: ArrayList<DoctorMapSpecialty>){
        this.cards.clear()
        this.cards.addAll(cards)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding = DataBindingUtil.inflate<DoctorItemHorizontalBinding>(
                LayoutInflater.from(parent.context), R.layout.doctor_item_horizontal, parent, false)
        return SpecialtyHolder(binding)
    }

    override fun getItemCount(): Int = cards.size


    inner class SpecialtyHolder(binding: DoctorItemHorizontalBinding) : SpringViewHolder(binding) {
        private val holder = binding

        override fun bind(position: Int) {
            holder.setSpecialty(cards[position].specialty)
        }
    }
}
