/*
 * Mutable record of two numeric ids and two strings, each with a default.
 */
package ixdalor.jdwl.databases.roomdbs.jawalokal

data class JadwalTransitJawaLokalDb(
    var uid: Long = 0,
    var uid_urutan: Int = 0,
    var mStringNamaKA: String = "",
    var mStringJadwalTransit: String = ""
)
