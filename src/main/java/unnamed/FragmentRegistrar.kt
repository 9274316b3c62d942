package unnamed

import androidx.fragment.app.Fragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * The fragments that have registered (BaseFragment registers each when it is created). Held
 * weakly, so a registered fragment is still collected once it is gone.
 */
object FragmentRegistrar {
    private val fragments: MutableSet<Fragment> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    @Synchronized
    fun register(fragment: Fragment) {
        fragments.add(fragment)
    }
}
