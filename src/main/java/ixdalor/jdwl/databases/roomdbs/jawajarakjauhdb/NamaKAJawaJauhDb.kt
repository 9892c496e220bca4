/*
 * Groups JadwalTransitJawaJauhDb and HargaTiketJawaJauhDb entries under one mStringNamaKeretaApi;
 * default lists are created afresh per instance, so instances never share a list.
 */
package ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb

data class NamaKAJawaJauhDb(
    var uid: Long = 0L,
    var mStringNamaKeretaApi: String = "",
    var mListJadwalTransit: MutableList<JadwalTransitJawaJauhDb> = mutableListOf(),
    var mListHargaTiket: MutableList<HargaTiketJawaJauhDb> = mutableListOf(),
)
