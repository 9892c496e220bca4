/*
 * Mutable holder of a uid, a uid_urutan and two strings, all defaulting to zero or empty.
 */
package ixdalor.jdwl.databases.roomdbs.rekapsumatera

data class DaftarJamRekapSumatera (
    var uid:Long = 0L,
    var uid_urutan:Int = 0,
    var stringNamaKotaStasiun:String = "",
    var stringJamTransit:String = ""

)
