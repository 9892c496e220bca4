/*
 * Same shape as DaftarJamRekapSumatera, except its second string field is stringTujuanTransit.
 */
package ixdalor.jdwl.databases.roomdbs.rekapsumatera

data class DaftarTujuanRekapSumatera (
    var uid:Long = 0L,
    var uid_urutan:Int = 0,
    var stringNamaKotaStasiun:String = "",
    var stringTujuanTransit:String = ""

)
