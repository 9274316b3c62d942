/*
 * Renders one AssaySummary as a single card, with a nested list of its assays. The pharmacyMode
 * flag is fixed at construction and chooses between a pharmacy layout and a clinic-or-home layout.
 * The holder's init applies the parts that depend only on the mode, and bind applies the parts
 * that depend on the summary itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssaySummary

class AssaySummaryAdapter(private val item: AssaySummary, private val owner: LifecycleOwner, private val pharmacyMode: Boolean) : RecyclerView.Adapter<SpringViewHolder>() {

    private val tag by lazy { javaClass.simpleName }

    override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_assay_summary, parent, false)
        return AssaySummaryHolder(binding as BaseAssayCardBinding)
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, so bind runs only for position 0 and never reads its
        // position argument.
        return 1
    }

    inner class AssaySummaryHolder(val binding: BaseAssayCardBinding) : SpringViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            // The taken state starts equal to pharmacyMode. It is bound through the lifecycle
            // owner set just above, so the binding can observe it.
            binding.setTakenState(MutableLiveData(pharmacyMode))
            if (pharmacyMode) {
                binding.shadowImageView.load(R.drawable.ic_pharmacy)
            }

            binding.howToTakeView.text = if (pharmacyMode) {
                binding.root.context.getString(R.string.how_to_take_drugs)
            } else {
                binding.root.context.getString(R.string.how_to_take_assay)
            }
        }

        override fun bind(position: Int) {
            binding.setSummary(item)
            if (!pharmacyMode) {
                if (item.isAtClinic) {
                    binding.shadowImageView.load(R.drawable.ic_clinic_30)
                    binding.tvName.text = binding.root.context.getString(R.string.at_point)
                } else {
                    binding.shadowImageView.load(R.drawable.ic_house)
                    binding.tvName.text = binding.root.context.getString(R.string.at_house)
                }
            } else {
                binding.howToTakeView.hide()
                binding.holder.hide()
                // Pharmacy mode requires a non-empty assayList, because the first assay's provider
                // becomes the card's name.
                binding.tvName.text = item.assayList[0].provider
            }
            with(binding.recyclerView) {
                // Each bind builds a new nested adapter and fills it with the summary's assays.
                adapter = AssaySelectionAdapter2().apply { updateSelections(item.assayList) }
                layoutManager = LinearLayoutManager(context)
            }
        }
    }
}
