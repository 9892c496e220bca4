/*
 * Keeps eight process-wide mutable lists in one object, so every caller reads and changes the same
 * shared instances. All of them start empty.
 */
package ixdalor.jdwl.models.singletons

import ixdalor.jdwl.models.clustermaps.ClusterMapsItem

/**
 * Singleton untuk object data Koordinat Stasiun di Jawa dan Sumatera.
 */
object LokasiStasiunDatas {
    /**
     * Each var can be replaced whole or changed in place, and both kinds of change are visible to
     * every reader. Nothing here synchronizes access.
     */
    var mClustersListJawa: ArrayList<ClusterMapsItem> = arrayListOf()
    var mClustersListJawaMati: ArrayList<ClusterMapsItem> = arrayListOf()
    var mClustersListSumatera: ArrayList<ClusterMapsItem> = arrayListOf()
    var mClustersListSumateraMati: ArrayList<ClusterMapsItem> = arrayListOf()
    var mClustersListJembatan: ArrayList<ClusterMapsItem> = arrayListOf()
    var mClustersListTerowongan: ArrayList<ClusterMapsItem> = arrayListOf()
    var mStringListNamaLokasiJawa: ArrayList<String> = arrayListOf()
    var mStringListNamaLokasiSumatera: ArrayList<String> = arrayListOf()
}
