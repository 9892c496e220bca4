/*
 * Holds one record of two numeric ids and three text fields, all with defaults.
 */
package ixdalor.jdwl.databases.roomdbs.kabandara

data class HargaTiketKABandaraDb(
    var uid : Long = 0,

    var uid_urutan : Int = 0,

    var namaKeretaApi : String = "",

    var mStringKelas : String = "",

    var mStringHarga : String = "")
