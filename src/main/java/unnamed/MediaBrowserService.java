/*
 * Binder-facing IInterface with seven calls, each taking a string key, Bundle data and an ot2
 * callback. Every call declares RemoteException, which Binder raises when the call into the other
 * process fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MediaBrowserService extends IInterface {

    void connectToService(String packageName, Bundle args, Bundle extras, ot2 callback)
            throws RemoteException;

    void requestRoot(String packageName, Bundle args, ot2 callback)
            throws RemoteException;

    void queryItem(String localUri, Bundle args, Bundle extras, ot2 callback)
            throws RemoteException;

    void fetchItem(String mediaId, Bundle args, ot2 callback)
            throws RemoteException;

    void subscribeItems(String parentId, Bundle args, Bundle extras, ot2 callback)
            throws RemoteException;

    void unsubscribeItems(String parentId, Bundle args, Bundle extras, ot2 callback)
            throws RemoteException;

    void deliverChildren(String parentId, List<Bundle> bundles, Bundle extras, ot2 callback)
            throws RemoteException;

}
