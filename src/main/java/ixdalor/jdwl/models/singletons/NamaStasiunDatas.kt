/*
 * Keeps five shared string lists that start empty. They are separate instances from the same-named
 * lists in StasiunDatas, so changing one set does not affect the other.
 */
package ixdalor.jdwl.models.singletons

/**
 * Singleton agar object data Nama-nama Stasiun.
 */
object NamaStasiunDatas {
    var mStringListNamaStJawaEkse: ArrayList<String> = arrayListOf()
    var mStringListNamaStJawaEko: ArrayList<String> = arrayListOf()
    var mStringListNamaStSumatera: ArrayList<String> = arrayListOf()
    var mStringListNamaStBandara: ArrayList<String> = arrayListOf()
    var mStringListNamaKAWisata: ArrayList<String> = arrayListOf()
}
