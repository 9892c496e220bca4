/*
 * Holds four shared, mutable string lists in one object. All start empty, and access is not
 * synchronized.
 */
package ixdalor.jdwl.models.singletons

object StasiunDatas {
    var mStringListNamaStJawaEkse: ArrayList<String> = arrayListOf()
    var mStringListNamaStJawaEko: ArrayList<String> = arrayListOf()
    var mStringListNamaStSumatera: ArrayList<String> = arrayListOf()
    var mStringListNamaKAWisata: ArrayList<String> = arrayListOf()
}
