/*
 * Groups a name string with mutable lists of JadwalTransitKABandaraDb and HargaTiketKABandaraDb
 * records, each list starting empty for every new instance.
 */
package ixdalor.jdwl.databases.roomdbs.kabandara

data class NamaKABandaraDb(

    var uid : Long = 0,

    var mStringNamaKeretaApi : String = "",

    var mListJadwalTransit : MutableList<JadwalTransitKABandaraDb> = arrayListOf(),

    var mListHargaTiket : MutableList<HargaTiketKABandaraDb> = arrayListOf()



)
