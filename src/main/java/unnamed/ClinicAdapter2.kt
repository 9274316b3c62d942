/*
 * Drives a RecyclerView that mixes a clinic title, a horizontal strip, text rows, a promo code
 * field and a two-column specialty grid. getItemViewType maps each item's class to a layout id,
 * onCreateViewHolder inflates that layout into the matching holder, and onBindViewHolder casts the
 * item back to the type that layout expects. Every tap goes to clickHandler as a ClinicAction plus
 * a string, and grid cards go to doctorClickHandler. replaceHorizontalItems and updateSpecialities
 * change the shared items list in place, then notify only the position they touched.
 */
package unnamed

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import valvatec.dobrodoc.R
import valvatec.dobrodoc.data.ClinicHorizontalItem
import valvatec.dobrodoc.data.ClinicHorizontalItemList
import valvatec.dobrodoc.data.ClinicItems
import valvatec.dobrodoc.data.ClinicMainItem
import valvatec.dobrodoc.data.ClinicTitle
import valvatec.dobrodoc.data.PromoItem
import valvatec.dobrodoc.data.Speciality
import valvatec.dobrodoc.data.SpecialityList
import valvatec.dobrodoc.data.TroublesItem

class ClinicAdapter2(
    clinic: ClinicItems,
    val clickHandler: (ClinicAction, String) -> Unit,
    val doctorClickHandler: (Speciality, ImageView) -> Unit
) : LoadingListAdapter<ClinicMainItem>(clinic.items) {

    /**
     * Total shown in the specialty grid header; SpecialityViewHolder.bind reads it on every bind.
     */
    private var count: Int = 0

    /**
     * Expects the horizontal strip at index 1, so items needs at least two entries. The old entry
     * is swapped for a new wrapper at the same index, and the size stays the same, so a change
     * notice is enough.
     */
    fun replaceHorizontalItems(list: ArrayList<ClinicHorizontalItem>) {
        items.removeAt(1)
        items.addAll(1, listOf(ClinicHorizontalItemList(list)))
        notifyItemChanged(1)
    }

    fun updateSpecialities(list: ArrayList<Speciality>, newCount: Int) {
        // Set before the notify call below, so the rebound grid shows the new total.
        count = newCount
        // Reuses a trailing SpecialityList by refilling it, so repeated updates never append a
        // second grid; an appended grid is reported inserted. On an empty items list, last() throws.
        if (items.last() is SpecialityList) {
            with(items.last() as SpecialityList) { this.items.clear(); this.items.addAll(list) }
            notifyItemChanged(items.size - 1)
        } else {
            items.add(SpecialityList(list))
            notifyItemInserted(items.size - 1)
        }
    }

    /**
     * viewType is the layout id from getItemViewType, so it is passed straight to inflate. Any
     * other id goes to the base adapter, which gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return when (viewType) {
            R.layout.item_title_clinic -> TitleViewHolder(
                DataBindingUtil.inflate<TitleBinding2>(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.item_horisontal_recycler -> HorizontalViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.item_doctors_grid -> SpecialityViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType,
                    parent,
                    false
                )
            )
            R.layout.text_with_arrow -> TroublesViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType,
                    parent, false
                )
            )
            R.layout.item_promo_code -> PromoViewHolder(
                ItemPromoCodeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // The casts below hold only while each holder type matches the item class chosen in
        // getItemViewType. A holder of any other type is not bound here.
        val listItem = items[position]
        when (holder) {
            is TitleViewHolder -> holder.binding.setTitle((listItem as ClinicTitle).title)
            is HorizontalViewHolder -> holder.bindItems((listItem as ClinicHorizontalItemList).items)
            is SpecialityViewHolder -> holder.bind((listItem as SpecialityList))
            is TroublesViewHolder -> holder.bind((listItem as TroublesItem))
            is PromoViewHolder -> holder.bind((listItem as PromoItem))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item class not listed falls back to the progress footer, which the base adapter
        // builds.
        return when (items[position]) {
            is ClinicTitle -> R.layout.item_title_clinic
            is ClinicHorizontalItemList -> R.layout.item_horisontal_recycler
            is SpecialityList -> R.layout.item_doctors_grid
            is TroublesItem -> R.layout.text_with_arrow
            is PromoItem -> R.layout.item_promo_code
            else -> R.layout.item_progress_footer
        }
    }

    inner class TroublesViewHolder(val binding: TextWithArrowBinding) :
        BindingHolder(binding) {
        override fun bind(position: Int) {}

        /**
         * The styling is set again on every bind: 18 is in sp, and the extra line spacing is 0 dp
         * with a multiplier of 1, so lines keep their normal spacing.
         */
        fun bind(item: TroublesItem) {
            with(binding.textView) {
                setTextColor(context.getColor(R.color.black))
                setTextSize(18f)
                setLineSpacing(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0f,
                        resources.displayMetrics
                    ), 1f
                )
                typeface = ResourcesCompat.getFont(context, R.font.roboto_medium_500)
            }
            binding.setText(item.text)
            binding.container.setOnClickListener {
                // These rows carry no text to the handler, so they pass an empty string.
                clickHandler(item.clickEvent, "")
            }
        }
    }


    inner class SpecialityViewHolder(val binding: SpecialityBinding) :
        BindingHolder(binding) {
        override fun bind(position: Int) {}
        /**
         * Each holder keeps its own grid adapter, created once and refilled by bind.
         */
        val adapter = SpecialityAdapter { doctor, view ->
            doctorClickHandler(doctor, view)
        }

        init {
            with(binding.recyclerView) {
                layoutManager = GridLayoutManager(binding.root.context, 2)
                // Inside with(recyclerView) a bare adapter would mean the RecyclerView's own
                // property, so the holder's field is named explicitly.
                adapter = this@SpecialityViewHolder.adapter
                enableBounce()
                applySpacing(16.dpToPx())
            }

            // The listeners do not depend on the bound item, so they are attached once here and
            // not on every bind.
            binding.allDoctors.setOnClickListener {
                clickHandler(ClinicAction.DOCTORS, "")
            }
        }

        /**
         * The header total comes from the adapter-level count, not from doctors.
         */
        fun bind(doctors: SpecialityList) {
            binding.setCount(count.toString())
            adapter.updateItems(doctors.items)
        }
    }

    inner class TitleViewHolder(val binding: TitleBinding2) :
        BindingHolder(binding) {
        override fun bind(position: Int) {
        }

        init {
            // The title text is set in onBindViewHolder; these taps do not depend on the item.
            binding.titleView.setOnClickListener {
                clickHandler(ClinicAction.TITLE, "")
            }
            binding.callButton.setOnClickListener {
                clickHandler(ClinicAction.CALL, "")
            }
        }
    }

    inner class HorizontalViewHolder(val binding: HorizontalListBinding) :
        BindingHolder(binding) {
        override fun bind(position: Int) {}
        /**
         * The layout manager and spacing are set up once per holder, so rebinding does not repeat
         * them.
         */
        init {
            with(binding.recyclerView) {
                layoutManager =
                    LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                applyHorizontalSpacing(16.dpToPx())
            }
        }

        /**
         * Each bind replaces the strip's adapter with a new one over the given list. A tap passes
         * the tapped entry's own text as the string.
         */
        fun bindItems(items: ArrayList<ClinicHorizontalItem>) {
            binding.recyclerView.adapter =
                ClinicHorizontalAdapter(items) { clickHandler(it.clickEvent, it.text) }
        }
    }

    inner class PromoViewHolder(val binding: ItemPromoCodeBinding) :
        BindingHolder(binding) {
        override fun bind(position: Int) {}
        /**
         * The listener is replaced on each bind, so it always sends the clickEvent of the item
         * bound last.
         */
        fun bind(item: PromoItem) {
            binding.etPromo.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if(actionId == EditorInfo.IME_ACTION_DONE){
                        // Sends the text the user typed, for example "ABC", together with the
                        // item's clickEvent.
                        clickHandler(item.clickEvent, binding.etPromo.text.toString())
                    }
                    // Returns true for every editor action, not only Done, so each one is
                    // consumed.
                    return true
                }
            })
        }
    }
}
