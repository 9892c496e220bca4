/*
 * Same shape as DaftarJamRekapSumatera, except its second string field is stringNamaKATransit.
 */
package ixdalor.jdwl.databases.roomdbs.rekapsumatera

data class DaftarKARekapSumatera (
    var uid:Long = 0L,
    var uid_urutan:Int = 0,
    var stringNamaKotaStasiun:String = "",
    var stringNamaKATransit:String = ""

)
