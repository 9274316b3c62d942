/*
 * Shows three card tabs from an inflated layout and keeps one of them raised and highlighted. A
 * tab click runs selectTab, which animates the previous card down and the clicked card up;
 * activateText then colors the clicked label, and the listener receives the tab type. selectedView
 * and selectedTextView hold the current selection between clicks. selectTab reads selectedTextView
 * before activateText overwrites it, so that order in the handlers matters. The data tab is
 * selected during construction, before any listener can be set, so that first selection is not
 * reported.
 */
package valvatec.dobrodoc.utils.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil

import valvatec.dobrodoc.R

import unnamed.MyCardTabSelectorBinding
import unnamed.getColor

class MyCardTabSelector(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private val TAG by lazy { javaClass.simpleName }

    enum class TabType {
        DATA, HISTORY, ASSAY
    }

    private lateinit var binding: MyCardTabSelectorBinding
    private var selectedTextView: TextView? = null
    private var selectedView: View? = null
    private var tabsListener : TabListener? = null

    interface TabListener {
        fun onTabSelected(type: TabType)
    }


    init {
        setupTabs()
    }

    /**
     * Runs two 300 ms animations together: translationZ from 4 to 0, copied into elevation on each
     * frame, and the card background from white to card_background. The view must be a CardView,
     * or the color update throws ClassCastException.
     */
    fun lowerElevation(view: View) {
        val verticalDistance = ObjectAnimator.ofFloat(view, "translationZ", 4f, 0f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                view.elevation = animation.animatedValue as Float
            }
        }

        ValueAnimator.ofArgb(getColor(R.color.white), getColor(R.color.card_background)).apply {
            duration = 300
            addUpdateListener { animation ->
                (view as CardView).setCardBackgroundColor(animation.animatedValue as Int)
            }
        }.start()

        verticalDistance.start()
    }

    fun selectTab(view: View) {
        // Clicking the already selected card skips all card animations here, but the click
        // handlers still re-run activateText and notify the listener.
        if (selectedView == view) return
        selectedView?.let { lowerElevation(it) }
        selectedTextView?.let { deactivateText(it) }

        val verticalDistance = ObjectAnimator.ofFloat(view, "translationZ", 0f, 4f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                view.elevation = animation.animatedValue as Float
            }
        }

        ValueAnimator.ofArgb(getColor(R.color.card_background), getColor(R.color.white)).apply {
            duration = 300
            addUpdateListener { animation ->
                (view as CardView).setCardBackgroundColor(animation.animatedValue as Int)
            }
        }.start()

        verticalDistance.start()

        selectedView = view
    }

    fun setupTabs() {
        // The layout is inflated with no parent and added by hand, so its root becomes a child of
        // this frame.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.my_card_tab_selector,
            null, false
        )

        addView(binding.root)

        binding.apply {
            assayTab.setOnClickListener {
                selectTab(it)
                activateText(binding.tvAssay)
                tabsListener?.onTabSelected(TabType.ASSAY)
            }
            dataTab.setOnClickListener {
                selectTab(it)
                activateText(binding.tvData)
                tabsListener?.onTabSelected(TabType.DATA)
            }
            historyTab.setOnClickListener {
                selectTab(it)
                activateText(binding.tvHistory)
                tabsListener?.onTabSelected(TabType.HISTORY)
            }
        }

        // default select data tab
        binding.dataTab.callOnClick()
    }

    fun deactivateText(view: TextView) {
        ValueAnimator.ofArgb(getColor(R.color.blue), getColor(R.color.black_text)).apply {
            duration = 300L
            addUpdateListener {
                view.setTextColor(it.animatedValue as Int)
            }
        }.start()
    }

    /**
     * Stores the label for the next deactivateText, then animates its color from black_text to
     * blue over 300 ms.
     */
    fun activateText(view: TextView) {
        selectedTextView = view
        ValueAnimator.ofArgb(getColor(R.color.black_text), getColor(R.color.blue)).apply {
            duration = 300L
            addUpdateListener {
                view.setTextColor(it.animatedValue as Int)
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped on detach, so a view that is attached again reports nothing
        // until setTabsListener is called again.
        tabsListener = null
    }

    /**
     * Goes through the same click handlers as a user tap, so the listener is notified and the
     * selection animations run.
     */
    fun setTab(tab: TabType) {
        when(tab) {
            TabType.ASSAY -> binding.assayTab.callOnClick()
            TabType.DATA -> binding.dataTab.callOnClick()
            TabType.HISTORY -> binding.historyTab.callOnClick()
        }
    }

    fun setTabsListener(listener: TabListener) {
        tabsListener = listener
    }
}
