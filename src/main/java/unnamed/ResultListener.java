/*
 * Callback that receives one result with a hash, a path, a permission list and two status flags.
 */
package unnamed;

import java.util.List;

public interface ResultListener {

    void onResult(int hash, String path, List permissions, boolean isGranted, boolean isPermanentlyDenied);
}
