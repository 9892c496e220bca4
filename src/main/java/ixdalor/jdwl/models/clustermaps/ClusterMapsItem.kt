/*
 * Wraps one named map point for the Android Maps clustering library, which reads its position,
 * title and empty snippet through the ClusterItem overrides.
 */
package ixdalor.jdwl.models.clustermaps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * Menampung data titik lokasi yang akan ditampilkan dalam google map utama
 */
open class ClusterMapsItem : ClusterItem {

    var mLatLng: LatLng? = null
    var mDoubleLatitude: Double = 0.0
    var mDoubleLongitude: Double = 0.0
    var mPosisimarker: Int = 0
    var mNamalokasi: String = ""
    var mKetinggianstasiun: String = ""

    override fun getTitle(): String {
        return mNamalokasi
    }

    override fun getSnippet(): String {
        return ""
    }

    override fun getPosition(): LatLng {
        // Returns 0.0, 0.0 when mLatLng was never set; the separate latitude and longitude fields
        // are not read here.
        return mLatLng ?: LatLng(0.0, 0.0)
    }
}
