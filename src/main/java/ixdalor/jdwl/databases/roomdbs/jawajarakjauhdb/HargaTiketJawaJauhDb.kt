/*
 * One row pairing namaKeretaApi with mStringKelas and mStringHarga as plain strings; each field
 * defaults to empty or zero.
 */
package ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb

data class HargaTiketJawaJauhDb(
    var uid: Long = 0L,
    var uid_urutan: Int = 0,
    var namaKeretaApi: String = "",
    var mStringKelas: String = "",
    var mStringHarga: String = ""
)
