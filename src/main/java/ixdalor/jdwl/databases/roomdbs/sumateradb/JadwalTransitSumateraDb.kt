/*
 * Uses the same uid and uid_urutan pair as HargaTiketSumateraDb, but carries two strings instead
 * of three.
 */
package ixdalor.jdwl.databases.roomdbs.sumateradb

data class JadwalTransitSumateraDb(
    var uid: Long = 0,
    var uid_urutan: Int = 0,
    var mStringNamaKA: String = "",
    var mStringJadwalTransit: String = ""
)
