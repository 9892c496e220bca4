/*
 * Bundles a list of map cluster items, a map object type string and a target LatLng, and the
 * default target is latitude and longitude zero.
 */
package ixdalor.jdwl.models.livedatas

import com.google.android.gms.maps.model.LatLng
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem

data class PilihanKategoriPetaModel(
    var listClusterMapsItem: ArrayList<ClusterMapsItem> = arrayListOf(),
    var stringTipeObjekPeta: String = "",
    var latLngTargetKategori: LatLng = LatLng(0.0,0.0)
)
