/*
 * Checks and requests Android runtime permissions and reports the outcome through a
 * PermissionCallback. requestPermissions asks only for permissions not yet granted, or calls
 * onGranted at once when none are missing. Otherwise it stores the callback, and the owning
 * Activity must forward its permission results to onRequestPermissionsResult, which matches them
 * by a fixed request code.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {

    /**
     * Set only when a request is actually sent, and kept after the results are handled.
     */
    private var callback: PermissionCallback? = null

    interface PermissionCallback {
        fun onGranted()
        fun onDenied(deniedPermissions: Array<String>)
    }

    // Return permissions that need to be requested
    private fun getDeniedPermissions(context: Context, perms: Array<String>) = perms.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()


    // Handle permission results
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty grantResults, as when the request is interrupted, is ignored and no callback
        // method runs.
        if (requestCode == REQUEST_CODE && grantResults.isNotEmpty() && callback != null) {
            val deniedPermissions = mutableListOf<String>()
            permissions.forEachIndexed { index, perm ->
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) deniedPermissions += perm
            }
            // For example, results of GRANTED and DENIED for two permissions pass only the second
            // permission to onDenied.
            if (deniedPermissions.size == 0) callback!!.onGranted()
            else callback!!.onDenied(deniedPermissions.toTypedArray())
        }
    }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty permissions array counts as all granted.
        val hasAll = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        return hasAll
    }

    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        permissionCallback: PermissionCallback?
    ) {
        val deniedPermissions = getDeniedPermissions(activity, permissions)
        if (deniedPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, deniedPermissions, REQUEST_CODE)
            // Results arrive later through onRequestPermissionsResult, which reads this stored
            // callback.
            callback = permissionCallback
        }
        else permissionCallback?.onGranted()
    }

    companion object {
        /**
         * Only results carrying this code are handled.
         */
        private const val REQUEST_CODE = 1001
    }
}
