/*
 * Turns station location data into the lists the rest of the app consumes. It parses station JSON
 * into a sorted list, and converts stored GPS rows into map cluster markers or plain name lists.
 * It also filters markers down to those within a radius of the current position, with distance
 * text, sorted nearest-first by the item comparator. Each public method builds a new list on every
 * call and reassigns the instance fields it uses, so a list returned earlier is never changed by a
 * later call. The class still keeps the most recent result in those fields, and its methods have
 * no synchronization.
 */
package ixdalor.jdwl.parsersdata

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItem
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunModel

class ParserLokasiStasiun {

    private val mGson: Gson = GsonSingleton.gson
    /**
     * Holds the result of the latest JSON parse, and is replaced rather than cleared on each call.
     */
    private var mLokasiStasiunItemList: ArrayList<LokasiStasiunItem> = ArrayList()
    private val mDataParseran: DataParsers = DataParsers()

    /* method parser lokasi stasiun json */
    fun parseJsonLokasiStasiun(stringJson: String): ArrayList<LokasiStasiunItem> {
        // Resetting first means a failed parse can never hand back the items from a previous call.
        mLokasiStasiunItemList = ArrayList()
        try {
            // Strings of five characters or fewer are treated as empty without invoking Gson, so
            // "", "[]" or "{}" all yield an empty list.
            if (stringJson.length > 5) {
                val lokasiStasiunModel = mGson.fromJson(stringJson, LokasiStasiunModel::class.java)
                val mLokasiStasiunItemListMentah = lokasiStasiunModel.mLokasiStasiunItemList
                // sorted() uses the natural ordering of LokasiStasiunItem, which must therefore be
                // Comparable; any exception from parsing or sorting falls through to the catch and
                // returns an empty list.
                mLokasiStasiunItemList = ArrayList(mLokasiStasiunItemListMentah.sorted())
            } else {
                mLokasiStasiunItemList = ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mLokasiStasiunItemList = ArrayList()
        }
        return mLokasiStasiunItemList
    }

    /* method parser data menjadi lokasi stasiun terdekat */
    private var mLokasiStasiunItemComparators: ArrayList<LokasiStasiunItemComparator> = ArrayList()
    private var mClusterMapsItemList: ArrayList<ClusterMapsItem> = ArrayList()
    /**
     * One Location with an empty provider is reused for every marker; only its latitude and
     * longitude are overwritten per iteration before measuring distance.
     */
    private var mLocationCek: Location = Location("")
    fun parseArrayListLokasiTerdekat(locationNow: Location,
                                     clusterMapsItems: ArrayList<ClusterMapsItem>):
            ArrayList<LokasiStasiunItemComparator> {
        mClusterMapsItemList = ArrayList()
        // The input is copied, so the loop below iterates its own list rather than the caller's.
        mClusterMapsItemList.addAll(clusterMapsItems)
        mLokasiStasiunItemComparators = ArrayList()
        mLocationCek = Location("")
        try {
            (0 until mClusterMapsItemList.size).forEach { index ->
                val clusterMapsItem = mClusterMapsItemList[index]
                val doubleLatitude = clusterMapsItem.mDoubleLatitude
                val doubleLongitude = clusterMapsItem.mDoubleLongitude
                mLocationCek.latitude = doubleLatitude
                mLocationCek.longitude = doubleLongitude
                // distanceTo returns metres as a Float, which both branches below pass on as its
                // string form, e.g. 1234.5 becomes "1234.5".
                val floatJarak = locationNow.distanceTo(mLocationCek)
                val convertTerdekat = mDataParseran.convertPembulatanBilangan("$floatJarak", 0)
                // Distances under 1500 m are shown in metres, anything from 1500 m up in
                // kilometres. For example, 850.3 gives the rounded metre value plus " meter",
                // while 2300.0 goes through convertKilometerToInteger and ends in " kilometer".
                // The text is built even for markers the radius check then drops.
                val stringJarakTampil =
                    if (floatJarak < 1500) {
                        "$convertTerdekat meter"
                    } else {
                        val convertJarakKm =
                            mDataParseran.convertKilometerToInteger(
                                "$floatJarak", 0)
                        "$convertJarakKm kilometer"
                    }
                // Only markers strictly closer than Konstan.TAG_JARAKRADIUS are kept, and all
                // others are skipped silently.
                if (floatJarak < Konstan.TAG_JARAKRADIUS) {
                    val lokasiStasiunItemComparator = LokasiStasiunItemComparator()
                    lokasiStasiunItemComparator.mStringNamaStasiun = clusterMapsItem.mNamalokasi
                    lokasiStasiunItemComparator.mStringLatitude =
                        clusterMapsItem.mDoubleLatitude.toString()
                    lokasiStasiunItemComparator.mStringLongitude =
                        clusterMapsItem.mDoubleLongitude.toString()
                    // This field always holds the rounded metre figure as a string, whatever unit
                    // the display text uses.
                    lokasiStasiunItemComparator.mStringJarakLokasiStasiun = "$convertTerdekat"
                    lokasiStasiunItemComparator.mStringJarakLokasiStasiunTampil = stringJarakTampil
                    mLokasiStasiunItemComparators.add(lokasiStasiunItemComparator)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception for any marker discards every entry collected so far, not just the
            // failing one.
            mLokasiStasiunItemComparators = ArrayList()
        }
        // Sorting runs only when something was found; if the comparator throws, the unsorted list
        // is returned instead.
        if (mLokasiStasiunItemComparators.isNotEmpty()) {
            try {
                val sortList =
                    mLokasiStasiunItemComparators
                        .sortedWith(LokasiStasiunItemComparator.jarakLokasiStasiunComparator)
                mLokasiStasiunItemComparators = ArrayList(sortList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            mLokasiStasiunItemComparators = ArrayList()
        }
        return mLokasiStasiunItemComparators
    }

    /* method penyusunan ulang model cluster item map */

    // susun ulang koordinat lokasi jawa
    fun susunModelClusterListJawaDb(mListJawa: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Maps each stored row to a cluster marker in input order. Coordinates are parsed from
        // strings, and the row's name and height are copied across.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListJawa.size).forEach{ index ->
            val lokasiStasiunGps = mListJawa[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // Unparseable coordinate text becomes 0.0 instead of failing. "-6.2" gives -6.2, but
            // "abc" gives 0.0, which places the marker at latitude or longitude zero.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            // The marker position is the index within this list only, so positions restart at 0
            // for each list and the same value can occur in markers built from different lists.
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    // susun ulang koordinat lokasi jawa mati
    fun susunModelClusterListJawaMatiDb(mListJawaMati: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Same row-to-marker conversion as for mListJawa, applied to mListJawaMati; positions
        // again start at 0.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListJawaMati.size).forEach{ index ->
            val lokasiStasiunGps = mListJawaMati[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // As above, coordinate text that cannot be parsed becomes 0.0 rather than throwing.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    // susun ulang koordinat lokasi sumatera
    fun susunModelClusterListSumateraDb(mListSumatera: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Same row-to-marker conversion, applied to mListSumatera, with indices counted from 0
        // within this list.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListSumatera.size).forEach { index ->
            val lokasiStasiunGps = mListSumatera[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // Unparseable latitude or longitude text falls back to 0.0 here as well.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    // susun ulang koordinat lokasi sumatera mati
    fun susunModelClusterListSumateraMatiDb(mListSumateraMati: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Same row-to-marker conversion, applied to mListSumateraMati, with its own 0-based
        // positions.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListSumateraMati.size).forEach { index ->
            val lokasiStasiunGps = mListSumateraMati[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // Coordinate strings that fail to parse become 0.0.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    // susun ulang koordinat lokasi jembatan
    fun susunModelClusterListJembatanDb(mListJembatan: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Same row-to-marker conversion for mListJembatan; the ketinggian string is copied
        // unchanged.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListJembatan.size).forEach { index ->
            val lokasiStasiunGps = mListJembatan[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // Unparseable coordinates default to 0.0.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    // susun ulang koordinat lokasi terowongan
    fun susunModelClusterListTerowonganDb(mListTerowongan: ArrayList<DbLokasiStasiunGPS>):
            ArrayList<ClusterMapsItem> {
        // Same row-to-marker conversion for mListTerowongan, with positions numbered from 0 in
        // input order.
        val clusterMapsItems: ArrayList<ClusterMapsItem> = ArrayList()
        (0 until mListTerowongan.size).forEach { index ->
            val lokasiStasiunGps = mListTerowongan[index]
            val stringKecamatan = lokasiStasiunGps.mStringNama
            val stringKetinggian = lokasiStasiunGps.mStringKetinggian
            val stringLatitude = lokasiStasiunGps.mStringLatitude
            val stringLongitude = lokasiStasiunGps.mStringLongitude

            // Unparseable coordinates default to 0.0.
            val doubleLatitude = stringLatitude.toDoubleOrNull() ?: 0.0
            val doubleLongitude = stringLongitude.toDoubleOrNull() ?: 0.0
            val locationLatLng = LatLng(doubleLatitude, doubleLongitude)

            val latLngModel = ClusterMapsItem()
            latLngModel.mPosisimarker = index
            latLngModel.mNamalokasi = stringKecamatan
            latLngModel.mDoubleLatitude = doubleLatitude
            latLngModel.mDoubleLongitude = doubleLongitude
            latLngModel.mLatLng = locationLatLng
            latLngModel.mKetinggianstasiun = stringKetinggian
            clusterMapsItems.add(latLngModel)
        }
        return clusterMapsItems
    }

    /* method susun daftar nama lokasi stasiun
    *  dari daerah jawa dan sumatera
    */
    fun susunNamaLokasiJawaDb(mListJawa: ArrayList<DbLokasiStasiunGPS>): ArrayList<String> {
        // Collects one name per row in input order, keeping duplicates; an empty input gives an
        // empty list.
        val arrayListString = ArrayList<String>()
        mListJawa.forEach { lokasiStasiunGps ->
            arrayListString.add(lokasiStasiunGps.mStringNama)
        }
        return arrayListString
    }

    fun susunNamaLokasiSumateraDb(mListSumatera: ArrayList<DbLokasiStasiunGPS>): ArrayList<String> {
        // Same name extraction for the Sumatera rows: order and duplicates are kept, and empty
        // input returns an empty list.
        val arrayListString = ArrayList<String>()
        mListSumatera.forEach { lokasiStasiunGps ->
            arrayListString.add(lokasiStasiunGps.mStringNama)
        }
        return arrayListString
    }

}
