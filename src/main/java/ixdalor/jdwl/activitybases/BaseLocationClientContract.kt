package ixdalor.jdwl.activitybases

import android.location.Location

/**
 * Kontrak BaseLocationClient: layar turunannya menerima setiap posisi baru lewat listener ini.
 */
interface BaseLocationClientContract {

    interface OnLocationUpdatesListener {
        fun onLocationUpdates(location: Location)
    }
}
