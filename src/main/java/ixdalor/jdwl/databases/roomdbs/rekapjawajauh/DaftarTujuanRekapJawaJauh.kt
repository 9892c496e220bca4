/*
 * Element type of NamaKotaStasiunJawaJauh.listTujuanRekapJawaJauh; zero ids and empty strings are
 * its defaults.
 */
package ixdalor.jdwl.databases.roomdbs.rekapjawajauh

data class DaftarTujuanRekapJawaJauh(
    var uid: Long = 0,

    var uid_urutan: Int = 0,


    var stringNamaKotaStasiun: String = "",

    var stringTujuanTransit: String = ""
)
