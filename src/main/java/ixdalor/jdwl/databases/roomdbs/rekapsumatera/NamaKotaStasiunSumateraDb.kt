/*
 * Groups a uid and mStringNamaKota with three record lists; each list defaults to a new empty
 * ArrayList per instance, so no two instances share one.
 */
package ixdalor.jdwl.databases.roomdbs.rekapsumatera

data class NamaKotaStasiunSumateraDb (
    var uid:Long = 0L,
    var mStringNamaKota:String= "",
    var listJamRekapSumatera:List<DaftarJamRekapSumatera> = ArrayList(),
    var listKARekapSumatera:List<DaftarKARekapSumatera> = ArrayList(),
    var listTujuanRekapSumatera:List<DaftarTujuanRekapSumatera> = ArrayList()
)
