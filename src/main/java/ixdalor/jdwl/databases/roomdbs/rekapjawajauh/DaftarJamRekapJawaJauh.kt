/*
 * Element type of NamaKotaStasiunJawaJauh.listJamRekapJawaJauh; all four mutable fields default to
 * zero or empty.
 */
package ixdalor.jdwl.databases.roomdbs.rekapjawajauh

data class DaftarJamRekapJawaJauh (
    var uid: Long = 0,

    var uid_urutan: Int = 0,


    var stringNamaKotaStasiun: String = "",


    var stringJamTransit: String = ""
)
