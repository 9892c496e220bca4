/*
 * Keeps five shared, mutable string lists in one object. Each starts empty and can be replaced or
 * changed in place by any caller.
 */
package ixdalor.jdwl.models.singletons

object NamaKADatas {
    var mStringListNamaKAEkseBisnisJawa: ArrayList<String> = arrayListOf()
    var mStringListNamaKAEkonomiJawa: ArrayList<String> = arrayListOf()
    var mStringListNamaKASumatera: ArrayList<String> = arrayListOf()
    var mStringListNamaKABandara: ArrayList<String> = arrayListOf()
    var mStringListNamaKAWisata: ArrayList<String> = arrayListOf()
}
