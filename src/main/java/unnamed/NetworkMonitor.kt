/*
 * Tells a listener whether any network offers internet. It registers a callback for
 * internet-capable networks when it is built, and that callback lasts until unregister is called.
 * Every availability or loss event rescans all networks and sends one boolean, and
 * isNetworkAvailable answers the same question on demand.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkStatus.Listener
) : NetworkStatus {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            updateNetworkState(network, true)
        }

        override fun onLost(network: Network) {
            updateNetworkState(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback,
        )
    }

    override val isNetworkAvailable: Boolean
        get() = connectivityManager.allNetworks.any { hasInternetCapability(it) }

    /**
     * Undoes the registration made in init, after which events stop reaching the listener.
     */
    override fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Null capabilities count as no internet.
     */
    private fun hasInternetCapability(network: Network) =
        connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    private fun updateNetworkState(network: Network, isAvailable: Boolean) {
        // The network named in the event counts as isAvailable without a capability query, and
        // every other network is checked. Example: losing Wi-Fi while cellular still has internet
        // sends true.
        val hasInternetOnOtherNetworks = connectivityManager.allNetworks.any {
            if (it == network) isAvailable else hasInternetCapability(it)
        }
        listener.onNetworkStatusChanged(hasInternetOnOtherNetworks)
    }

}
