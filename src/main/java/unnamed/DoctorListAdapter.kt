/*
 * Lists doctors in a RecyclerView where a null entry in items stands for an "add doctor" card and
 * every other entry for a doctor card. getItemViewType returns a layout id, and onCreateViewHolder
 * inflates that same id, so view type and layout stay one value. Callers change the list through
 * addItemFirst, replaceItem and removeItem, which edit items and then send the matching notify
 * call.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import java.util.ArrayList

class DoctorListAdapter(private val items: ArrayList<DoctorEntity2?>,
                        private val addDoctor: () -> Unit,
                        private val editDoctor: (DoctorEntity2, Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {
    private val adapterName by lazy { javaClass.simpleName }

    /**
     * Every existing row, including any add card, moves down by one.
     */
    fun addItemFirst(doctor: DoctorEntity2) {
        items.add(0, doctor)
        notifyItemInserted(0)
    }

    /**
     * pos must be in 0 until items.size, or removeAt throws IndexOutOfBoundsException.
     */
    fun replaceItem(pos: Int, doctor: DoctorEntity2) {
        items.removeAt(pos)
        items.add(pos, doctor)
        notifyItemChanged(pos)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is DoctorViewHolder) {
            holder.binding.setDoctor(items[position]?.toDoctorModel())
            loadAvatar(holder.binding.ivIcon,
                    items[position]!!.photo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == R.layout.item_add_personal_doctor) {
            val binding = DataBindingUtil.inflate<AddDoctorItemBinding>(
                    LayoutInflater.from(parent.context), viewType, parent, false)
            AddDoctorViewHolder(binding)

        } else {
            val binding = DataBindingUtil.inflate<DoctorItemBinding>(
                    LayoutInflater.from(parent.context), viewType, parent, false)
            DoctorViewHolder(binding)
        }
    }

    fun removeItem(value: DoctorEntity2) {
        // The index is taken before removal, because afterwards it would point at the next entry;
        // remove drops only the first equal entry.
        val index = items.indexOf(value)
        items.remove(value)
        notifyItemRemoved(index)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null) R.layout.item_add_personal_doctor
        else R.layout.item_personal_doctor
    }

    inner class DoctorViewHolder(val binding: DoctorItemBinding) : BaseViewHolder(binding) {
        init {
            binding.card.setThrottledClickListener {
                // The position is read at tap time. The !! holds because only non-null entries get
                // this holder.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) editDoctor.invoke(items[pos]!!, pos)
            }
        }

        override fun bind(position: Int) {

        }
    }

    inner class AddDoctorViewHolder(private val binding: AddDoctorItemBinding) : BaseViewHolder(binding) {
        init {
            binding.card.setThrottledClickListener {
                addDoctor()
            }
        }

        override fun bind(position: Int) {

        }
    }
}
