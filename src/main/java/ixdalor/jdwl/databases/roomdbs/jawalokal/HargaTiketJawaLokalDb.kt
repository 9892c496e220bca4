/*
 * Mutable record whose fields all have defaults, so it can be built with no arguments.
 */
package ixdalor.jdwl.databases.roomdbs.jawalokal

data class HargaTiketJawaLokalDb(
    var uid: Long = 0,
    var uid_urutan: Int = 0,
    var namaKeretaApi: String = "",
    var mStringKelas: String = "",
    var mStringHarga: String = ""
)
