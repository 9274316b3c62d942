/*
 * Shows two fixed cards that share one ConsultationPeriodsViewModel: the closest-time card at
 * position 0 and a time-select card at position 1. Holders do all their wiring once in init, and
 * bind does nothing. The highlight follows viewModel.loading: false highlights the closest-time
 * card and true highlights the time-select card, so only one card is highlighted at a time.
 * Tapping the closest-time card sets loading to false and copies availablePeriods into endPeriods.
 * Tapping the other card calls closeScreen.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.ItemClosestTimeBinding
import valvatec.dobrodoc.databinding.ItemTimeSelectBinding

class TimeSlotAdapter(private val owner: LifecycleOwner,
                      private val viewModel: ConsultationPeriodsViewModel) : RecyclerView.Adapter<BaseViewHolder>() {
    private val TAG:String by lazy {javaClass.simpleName}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view type is the layout id itself, so it is passed straight to inflate.
        return if (viewType == R.layout.item_closest_time){
            val binding = DataBindingUtil.inflate<ItemClosestTimeBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            ClosestTimeHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemTimeSelectBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            TimeSelectHolder(binding)
        }
    }

    /**
     * Left empty because both holders take their content from the view model through data binding,
     * not from the position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    }

    inner class ClosestTimeHolder(val binding : ItemClosestTimeBinding) : BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
            binding.root.setOnClickListener{
                // Setting false highlights this card and, through the other holder's observer,
                // clears the time-select card.
                viewModel.loading.value = false
                viewModel.endPeriods.value = viewModel.availablePeriods.value
            }
            // This card is highlighted while the flag is false
            viewModel.loading.observe(owner, Observer {
                // A null value matches neither branch, so the colours stay as they were.
                if (it == false) {
                    binding.iv.setImageResource(R.drawable.ic_checked_card_white)
                    binding.card.setCardBackgroundColor(binding.card.getColor(R.color.blue))
                    binding.tvDate.setTextColor(binding.tvDate.getColor(R.color.white))
                    binding.tvDateTitle.setTextColor(binding.tvDateTitle.getColor(R.color.white))
                } else if (it == true) {
                    binding.iv.setImageResource(R.drawable.ic_time)
                    binding.card.setCardBackgroundColor(binding.card.getColor(R.color.card_background))
                    binding.tvDate.setTextColor(binding.tvDate.getColor(R.color.black_text))
                    binding.tvDateTitle.setTextColor(binding.tvDateTitle.getColor(R.color.black_text))
                }
            })
        }

        override fun bind(position: Int) {
        }
    }

    inner class TimeSelectHolder(val binding : ItemTimeSelectBinding) : BaseViewHolder(binding) {
        init {
            binding.lifecycleOwner = owner
            binding.viewModel = viewModel
            ClickThrottle.setThrottledClickListener(binding.root) {
                viewModel.closeScreen()
            }
            // expanded is read only when the holder is created, so a later change to it does not
            // update this text.
            if (viewModel.expanded) {
                binding.tvInfo.show()
                binding.tvText.text =  binding.root.context.getString(R.string.selec_desired_time_and_date)
            } else {
                binding.tvInfo.hide()
                binding.tvText.text = binding.root.context.getString(R.string.select_time_and_date)
            }

            // This card is highlighted while the flag is true
            viewModel.loading.observe(owner, Observer {
                if (it == true) {
                    binding.iv.setImageResource(R.drawable.ic_checked_card_white)
                    binding.card.setCardBackgroundColor(binding.card.getColor(R.color.blue))
                    binding.tvDate.setTextColor(binding.tvDate.getColor(R.color.white))
                    binding.tvDateTitle.setTextColor(binding.tvDateTitle.getColor(R.color.white))
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.white))
                } else if (it == false) {
                    binding.iv.setImageResource(R.drawable.ic_calendar)
                    binding.card.setCardBackgroundColor(binding.card.getColor(R.color.card_background))
                    binding.tvDate.setTextColor(binding.tvDate.getColor(R.color.black_text))
                    binding.tvDateTitle.setTextColor(binding.tvDateTitle.getColor(R.color.black_text))
                    binding.tvText.setTextColor(binding.tvText.getColor(R.color.black_text))
                }
            })
        }

        override fun bind(position: Int) {
        }
    }

    override fun getItemCount(): Int {
        // Always two rows, one for each of the two view types.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // Every position other than 0 gets the time-select layout; for example, position 1 returns
        // item_time_select.
        return if (position == 0) R.layout.item_closest_time else R.layout.item_time_select
    }
}
