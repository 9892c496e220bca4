/*
 * Pairs mStringNamaKA with one mStringJadwalTransit string, tagged by uid and uid_urutan; every
 * field defaults to empty or zero.
 */
package ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb

data class JadwalTransitJawaJauhDb(
    var uid: Long = 0L,
    var uid_urutan: Int = 0,
    var mStringNamaKA: String = "",
    var mStringJadwalTransit: String = "",
)
