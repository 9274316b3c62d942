package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.util.Pair
import android.view.View

/**
 * Starts a screen with a shared-element transition from the tapped views (each under its
 * transitionName).
 */
object ActivityTransitions {

    fun start(activity: Activity, sharedElements: Array<Pair<View, String>>, intent: Intent) {
        activity.startActivity(intent, options(activity, sharedElements))
    }

    fun start(activity: Activity, sharedElement: Pair<View, String>, intent: Intent) {
        start(activity, arrayOf(sharedElement), intent)
    }

    fun startForResult(activity: Activity, sharedElements: Array<Pair<View, String>>, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode, options(activity, sharedElements))
    }

    fun startWithSharedElements(activity: Activity, sharedElement: Pair<View, String>, intent: Intent, requestCode: Int) {
        startForResult(activity, arrayOf(sharedElement), intent, requestCode)
    }

    /** Views without a transitionName take no part in the transition. */
    private fun options(activity: Activity, sharedElements: Array<Pair<View, String>>) =
        ActivityOptions.makeSceneTransitionAnimation(activity, *sharedElements.filter { it.second != null }.toTypedArray()).toBundle()
}
