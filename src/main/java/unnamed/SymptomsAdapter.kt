/*
 * Lists symptom titles in a RecyclerView, shows the first row as a grey, non-clickable header and
 * reports the title of a tapped row through onItemClick. setSymptoms copies the given list into
 * the adapter's own list and triggers a full rebind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.Symptoms
import valvatec.dobrodoc.R
import java.util.ArrayList

class SymptomsAdapter(private val onItemClick: (String) -> Unit) : RecyclerView.Adapter<BaseViewHolder>(){
    private val tag by lazy { javaClass.simpleName }
    /**
     * The adapter owns this list, so later changes to the caller's list do not reach it until
     * setSymptoms is called again.
     */
    private val symptoms = arrayListOf<Symptoms>()

    fun setSymptoms(symptoms: ArrayList<Symptoms>){
        this.symptoms.clear()
        this.symptoms.addAll(symptoms)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if(holder is SymptomViewHolder){
            with(holder){
                binding.title = symptoms[position].title
                // The first item is a non-clickable header
                if(position == 0) {
                    binding.root.isClickable = false
                    binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.gray_text))
                }
                else{
                    binding.root.isClickable = true
                    binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.black))
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: ItemDisturbTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_disturb_text,
            parent, false
        )
        return SymptomViewHolder(binding)
    }

    override fun getItemCount() = symptoms.size


    inner class SymptomViewHolder(val binding: ItemDisturbTextBinding) : BaseViewHolder(binding){
        init {
            binding.root.setOnClickListener {
                // The position is read at click time so it matches the current data. NO_POSITION
                // occurs while the holder is being removed or the data is being refreshed, and
                // such taps are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick.invoke(this@SymptomsAdapter.symptoms[position].title)
                }
            }
        }

        override fun bind(position: Int) {

        }

    }


}
