package valvatec.dobrodoc.utils.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import valvatec.dobrodoc.R

/**
 * The consultations tab's page tabs: the pager's TabLayoutMediator adds them bare, so each takes its page's name
 * (the consultations list, then the support chat) as it is added, also when the mediator adds them again.
 */
class PagesTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    private val names = intArrayOf(R.string.my_consultations, R.string.support_chat)

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        if (tab.text == null && position < names.size) tab.setText(names[position])
        super.addTab(tab, position, setSelected)
    }
}
