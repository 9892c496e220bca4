package ixdalor.jdwl.models.lokasistasiun

import android.location.Location
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem

/**
 * Every field has a default, so a no-argument instance has code 0, a null location, an empty
 * string and two new empty lists.
 */
data class MsgBusLokasiDekatAktToFrag(
        // Kode aksi
        var mIntKode: Int = 0,
        // Lokasi saat ini
        var location: Location? = null,
        // Pesan string tambahan
        var mStringPesanTambahan: String = "",
        // daftar lokasi terdekat dengan jarak
        var mDaftarLokasiListKomparator: ArrayList<LokasiStasiunItemComparator> = ArrayList(),
        // Array list dari clustersmaps item
        var mClustersList: ArrayList<ClusterMapsItem> = ArrayList()
)
