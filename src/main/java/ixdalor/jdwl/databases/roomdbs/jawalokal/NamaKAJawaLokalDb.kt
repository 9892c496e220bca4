/*
 * Groups one name with mutable lists of JadwalTransitJawaLokalDb and HargaTiketJawaLokalDb
 * records, and each instance starts with its own new empty lists.
 */
package ixdalor.jdwl.databases.roomdbs.jawalokal

data class NamaKAJawaLokalDb(
    var uid: Long = 0,
    var mStringNamaKeretaApi: String = "",
    var mListJadwalTransitJawa: MutableList<JadwalTransitJawaLokalDb> = mutableListOf(),
    var mListHargaTiketJawa: MutableList<HargaTiketJawaLokalDb> = mutableListOf(),
)
