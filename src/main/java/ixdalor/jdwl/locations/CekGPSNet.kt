package ixdalor.jdwl.locations

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Checks of the connection and the location providers, read each time they are called.
 */
class CekGPSNet(private val context: Context) {

    private fun capabilities(): NetworkCapabilities? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = connectivityManager.activeNetwork ?: return null
        return connectivityManager.getNetworkCapabilities(network)
    }

    private fun locationManager(): LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    // An active network that reaches the internet.
    fun cekStatusInternet(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    // Mobile data is the active network.
    fun cekStatusNetworkGSM(): Boolean =
        capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false

    // The GPS provider is on.
    fun cekStatusGPS(): Boolean =
        locationManager()?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

    // Location is on, by GPS or by the network provider.
    fun cekStatusNetwork(): Boolean {
        val locationManager = locationManager() ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
