/*
 * Shows assay items in a list. The download button asks PersonalDetailsViewModel to open the
 * tapped item, and tapping a row toggles its expanded flag while springing the arrow icon.
 * Expansion state is kept in each item's expanded LiveData rather than in the holder, and
 * binding.lifecycleOwner lets the layout observe it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.AssayInfoData

class AssayInfoAdapter(
    items: ArrayList<AssayInfoData>,
    private val assayViewModel: PersonalDetailsViewModel,
    private val owner: LifecycleOwner
) : LoadingListAdapter<AssayInfoData>(items) {

    private val tag by lazy { this.javaClass.simpleName }

    private var isExpanded: Boolean = false

    inner class AssayViewHolder(
        private val binding: ItemMyAssayBinding
    ) : BindingHolder(binding) {

        private var collapseAnimator: SpringAnimation? = null
        private var expandAnimator: SpringAnimation? = null

        init {
            binding.lifecycleOwner = owner
            binding.btDownload.setThrottledClickListener {
                // A holder that is being removed has no position, so the click is dropped instead
                // of indexing with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setThrottledClickListener
                assayViewModel.openAssay(getItems5()[adapterPosition])
            }
        }

        override fun bind(i: Int) {
            val item = getItems5()[i]
            binding.setItem(item)
            isExpanded

            binding.root.setOnClickListener {
                isExpanded = true
                // Flips the stored flag, so expanded must already hold a value; the arrow then
                // animates toward the new state.
                item.expanded.value = !item.expanded.value!!
                animateExpansion(item.expanded.value!!)
            }
        }

        /**
         * Cancels any running spring first so two rotations are not driven at once, then builds
         * fresh springs each time: 90 degrees when z is true, 0 otherwise. A damping ratio of 0.2
         * is well below 1, so the arrow overshoots and oscillates before settling.
         */
        private fun animateExpansion(z: Boolean) {
            collapseAnimator?.cancel()
            expandAnimator?.cancel()

            expandAnimator = SpringAnimation(binding.ivArrow, DynamicAnimation.ROTATION).apply {
                setSpring(SpringForce().apply {
                    setFinalPosition(90F)
                    setDampingRatio(0.2F)
                    setStiffness(200F)
                })
            }
            collapseAnimator = SpringAnimation(binding.ivArrow, DynamicAnimation.ROTATION).apply {
                setSpring(SpringForce().apply {
                    setFinalPosition(0F)
                    setDampingRatio(0.2F)
                    setStiffness(200F)
                })
            }

            if (z) expandAnimator?.start() else collapseAnimator?.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingHolder {
        val binding: ItemMyAssayBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_my_assay, parent, false
            )
        return AssayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, i: Int) {
        holder.bind(i)
    }
}
