/*
 * Element type of NamaKotaStasiunJawaJauh.listKARekapJawaJauh; the defaults allow building it with
 * no arguments.
 */
package ixdalor.jdwl.databases.roomdbs.rekapjawajauh

data class DaftarKARekapJawaJauh (
    var uid: Long = 0,

    var uid_urutan: Int = 0,


    var stringNamaKotaStasiun: String = "",


    var stringNamaKATransit: String = ""
)
