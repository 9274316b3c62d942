/*
 * Shows the labs that the shared presenter holds and lets the user pick one. The fragment takes
 * that presenter from the activity's ViewModelProvider, builds a RecyclerView in code and adds it
 * to the binding's root. It then observes two values: clinics refills the adapter, and clinic
 * redraws every row so the tick follows the pick. A tap on a row writes that lab into clinic,
 * which in turn triggers the redraw.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsaza.apimodule.pojo.ClinicData
import com.pelsaza.mvvmbasemodule.base.BaseFragment
import valvatec.dobrodoc.R

/**
 * The lab step of a test booking: the labs that the activity's presenter loaded; tapping one makes
 * it the presenter's clinic, which lets the flow go on to the summary.
 */
class AssayListContract : BaseFragment<AssayClinicAddressFragmentBinding, AssayBookingPresenter>() {

    override val layoutId: Int
        get() = R.layout.assay_clinic_address_fragment

    /**
     * Lateinit: createViewModel must run before onViewCreated reads it, or Kotlin throws on
     * access.
     */
    lateinit var mainViewModel: AssayBookingPresenter

    override fun createViewModel(): AssayBookingPresenter {
        // Scoped to the activity, so any fragment of the same activity that asks this way,
        // AssayDetailContract included, gets the same instance.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AssayBookingPresenter::class.java)
        return mainViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val labs = LabAdapter()
        val list = RecyclerView(view.context).apply {
            id = R.id.recycler_view
            layoutManager = LinearLayoutManager(context)
            adapter = labs
        }
        binding.rootLayout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mainViewModel.clinics.observe(viewLifecycleOwner, Observer {
            // A null list shows as empty.
            labs.setLabs(it ?: arrayListOf())
        })
        // Only a redraw is needed, because bind reads the current clinic for each row.
        mainViewModel.clinic.observe(viewLifecycleOwner, Observer {
            labs.notifyDataSetChanged()
        })
    }

    inner class LabAdapter : RecyclerView.Adapter<SpringViewHolder>() {

        private val labs = arrayListOf<ClinicData>()

        /**
         * Copies the items, so later changes to the caller's list don't show until the next call.
         */
        fun setLabs(list: ArrayList<ClinicData>) {
            labs.clear()
            labs.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = labs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpringViewHolder {
            val binding: ItemSelectClinicAddressBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_select_clinic_address, parent, false
            )
            return LabHolder(binding)
        }

        override fun onBindViewHolder(holder: SpringViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class LabHolder(val binding: ItemSelectClinicAddressBinding) : SpringViewHolder(binding) {

            init {
                binding.root.setOnClickListener {
                    // A tap can arrive while the row is being removed or rebound; its position is
                    // then unknown and the tap is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    mainViewModel.clinic.value = labs[adapterPosition]
                }
            }

            override fun bind(position: Int) {
                val lab = labs[position]
                binding.clinic = lab
                binding.tvName.text = lab.address
                // Matches by id, not by instance: with a clinic whose id is 7, the row whose lab
                // id is 7 is ticked and the rest are not.
                binding.root.isSelected = lab.id == mainViewModel.clinic.value?.id
                binding.ivCheck.visibility = if (binding.root.isSelected) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
