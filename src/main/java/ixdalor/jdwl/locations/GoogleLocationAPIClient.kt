package ixdalor.jdwl.locations

import com.google.android.gms.location.LocationRequest

/**
 * Permintaan lokasi GPS yang dipakai BaseLocationClient dan service pantau stasiun: akurasi
 * tinggi, tiap 5 detik, paling cepat tiap 2 detik.
 */
object GoogleLocationAPIClient {

    @JvmStatic
    fun getLocationGPSReq(): LocationRequest {
        return LocationRequest.create()
            .setInterval(5000L)
            .setFastestInterval(2000L)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }
}
