/*
 * Groups one city name with three mutable lists holding the Jam, KA and Tujuan row classes.
 */
package ixdalor.jdwl.databases.roomdbs.rekapjawalokal

data class NamaKotaStasiunJawaLokal(
    var uid: Long = 0,

    var mStringNamaKota: String = "",

    var listJamRekapJawaLokal: MutableList<DaftarJamRekapJawaLokal> =
        mutableListOf<DaftarJamRekapJawaLokal>(),

    var listKARekapJawaLokal: MutableList<DaftarKARekapJawaLokal> =
        mutableListOf<DaftarKARekapJawaLokal>(),

    var listTujuanRekapJawaLokal: MutableList<DaftarTujuanRekapJawaLokal> =
        mutableListOf<DaftarTujuanRekapJawaLokal>()
)
