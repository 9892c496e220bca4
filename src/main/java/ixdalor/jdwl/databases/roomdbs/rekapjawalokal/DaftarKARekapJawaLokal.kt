/*
 * Mutable row of uid, uid_urutan, station-city name and KA string; all-default parameters give a
 * no-argument constructor.
 */
package ixdalor.jdwl.databases.roomdbs.rekapjawalokal

data class DaftarKARekapJawaLokal(
    var uid: Long = 0,

    var uid_urutan: Int = 0,
    var stringNamaKotaStasiun: String = "",
    var stringNamaKATransit: String = ""
)
