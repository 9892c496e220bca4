/*
 * Groups one name string with a list of JadwalTransitSumateraDb rows and a list of
 * HargaTiketSumateraDb rows; each new instance gets its own empty ArrayList for both by default.
 */
package ixdalor.jdwl.databases.roomdbs.sumateradb

data class NamaKASumateraDb(
    var uid: Long = 0,
    var mStringNamaKeretaApi: String = "",
    var mListJadwalTransit: List<JadwalTransitSumateraDb> = ArrayList(),
    var mListHargaTiket: List<HargaTiketSumateraDb> = ArrayList()
)
