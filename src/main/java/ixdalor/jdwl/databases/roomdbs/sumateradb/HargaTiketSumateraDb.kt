/*
 * Mutable record of two numeric ids and three strings; every property has a default, so it can be
 * built with no arguments.
 */
package ixdalor.jdwl.databases.roomdbs.sumateradb

data class HargaTiketSumateraDb(
    var uid: Long = 0,
    var uid_urutan: Int = 0,
    var namaKeretaApi: String = "",
    var mStringKelas: String = "",
    var mStringHarga: String = ""
)
