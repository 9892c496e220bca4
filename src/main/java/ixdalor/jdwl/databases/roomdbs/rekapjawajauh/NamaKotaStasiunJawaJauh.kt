package ixdalor.jdwl.databases.roomdbs.rekapjawajauh

/**
 *
 * data class namakotastasiun + daftarkereta + daftartujuan + daftarjam
 *
 */

data class NamaKotaStasiunJawaJauh(
    var uid: Long = 0,

    var mStringNamaKota: String = "",

    var listJamRekapJawaJauh: List<DaftarJamRekapJawaJauh> = ArrayList(),

    var listKARekapJawaJauh: List<DaftarKARekapJawaJauh> = ArrayList(),

    var listTujuanRekapJawaJauh: List<DaftarTujuanRekapJawaJauh> = ArrayList()
)
