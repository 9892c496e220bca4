package ixdalor.jdwl.locations

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import ixdalor.jdwl.models.clustermaps.ClusterMapsItem

/**
 * Renderer marker lokasi (stasiun, jembatan, terowongan) di peta: tiap ClusterMapsItem tampil
 * sebagai marker berjudul nama lokasinya (ClusterMapsItem.getTitle).
 */
class ClusterItemRenders(context: Context, map: GoogleMap, clusterManager: ClusterManager<ClusterMapsItem>) :
    DefaultClusterRenderer<ClusterMapsItem>(context, map, clusterManager)
