/*
 * Shows a list of title-and-text pairs. submitItems replaces the whole list; each holder adds two
 * TextViews to its row layout once, and bind copies the pair at its position into them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R

/**
 * Rows of the doctor details: a heading (description, education, speciality, experience) and its text.
 */
class DoctorInfoAdapter : RecyclerView.Adapter<DoctorInfoAdapter.InfoViewHolder>() {

    /**
     * text may be null, which leaves that row's text view empty.
     */
    data class Item(val title: String, val text: String?)

    private val items = arrayListOf<Item>()

    fun submitItems(list: ArrayList<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        val binding: ItemDoctorInfoBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_doctor_info, parent, false)
        return InfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = items.size

    inner class InfoViewHolder(val binding: ItemDoctorInfoBinding) : BaseViewHolder(binding) {

        /**
         * Created in code and added once in init, so a recycled holder reuses the same two views
         * instead of stacking new ones on each bind.
         */
        private val title = TextView(binding.root.context)
        private val text = TextView(binding.root.context)

        init {
            binding.rootLayout.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            binding.rootLayout.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        override fun bind(position: Int) {
            title.text = items[position].title
            text.text = items[position].text
        }
    }
}
