/*
 * Turns JSON text into lists of transit-station items and train schedule/fare items using a shared
 * Gson instance, and flattens Room entity lists into plain lists of city or train names. Each
 * parse method first resets its pair of public list fields and then fills them, so after a call
 * the fields hold that call's result and its matching names. Read mStringListNamaKotaStasiun or
 * mStringListNamaKA only after the matching parse call. The get methods keep no state and each
 * builds a new list in the input's order.
 */
package ixdalor.jdwl.parsersdata

import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.jadwalkeretadetil.JadwalHargaKAItem
import ixdalor.jdwl.models.jadwalkeretadetil.JadwalHargaKAModel
import ixdalor.jdwl.models.rekapstasiuntransit.StasiunTransitItem
import ixdalor.jdwl.models.rekapstasiuntransit.StasiunTransitModel

class ParserJadwalKereta {

    private val mGson = GsonSingleton.gson

    /**
     * Replaced on every parseJsonStasiunTransit call. When parsing succeeds, this is the same list
     * object that the method returns and that the parsed model holds.
     */
    var mStasiunTransitItemList = ArrayList<StasiunTransitItem>()
    /**
     * Filled in the same order as mStasiunTransitItemList, so index i names the city of item i
     * after a successful parse.
     */
    var mStringListNamaKotaStasiun = ArrayList<String>()

    var mJadwalHargaKAItemList = ArrayList<JadwalHargaKAItem>()
    var mStringListNamaKA = ArrayList<String>()


    /**
     * If the JSON is malformed, fromJson throws. The exception is caught and its stack trace
     * printed, and both lists stay empty from the reset above, so the caller gets an empty list
     * instead of an exception.
     */
    fun parseJsonStasiunTransit(stringJson : String): ArrayList<StasiunTransitItem>{

        mStringListNamaKotaStasiun = ArrayList()
        mStasiunTransitItemList = ArrayList()

        val stasiunModel: StasiunTransitModel

        try {

            // Input of five characters or fewer never reaches Gson. For example, "[]" or "{}"
            // (length 2) yields empty lists, while "{\"a\":1}" (length 7) is parsed.
            if (stringJson.length > 5){

                stasiunModel = mGson.fromJson(stringJson, StasiunTransitModel::class.java)

                mStasiunTransitItemList = stasiunModel.mStasiunTransitItemList

            } else {
                mStringListNamaKotaStasiun = ArrayList()
                mStasiunTransitItemList = ArrayList()

            }

            // An empty item list from the model is swapped for fresh empty lists, so the name list
            // and item list both end up empty.
            if (mStasiunTransitItemList.isNotEmpty()){

                for (stasiun in mStasiunTransitItemList){

                    val namaStasiun : String = stasiun.mStringNamaKota
                    mStringListNamaKotaStasiun.add(namaStasiun)

                }

            } else {
                mStringListNamaKotaStasiun = ArrayList()
                mStasiunTransitItemList = ArrayList()

            }



        }catch (e: Exception){
            e.printStackTrace()

        }

        return mStasiunTransitItemList
    }

    /**
     * Works like parseJsonStasiunTransit. It resets the fields, skips Gson for input of five
     * characters or fewer, fills mStringListNamaKA from each item's train name, and on any
     * exception prints the trace and returns whatever list is currently assigned.
     */
    fun parseJsonJadwalKAHarga(stringJson : String): ArrayList<JadwalHargaKAItem>{

        mJadwalHargaKAItemList = ArrayList()
        mStringListNamaKA = ArrayList()

        val hargaKAModel: JadwalHargaKAModel

        try {

            if (stringJson.length > 5){

                hargaKAModel = mGson.fromJson(stringJson, JadwalHargaKAModel::class.java)

                mJadwalHargaKAItemList = hargaKAModel.mJadwalHargaKAItemList

            } else {
                mJadwalHargaKAItemList = ArrayList()
                mStringListNamaKA = ArrayList()

            }

            if (mJadwalHargaKAItemList.isNotEmpty()){

                // map builds an intermediate list in item order, so the names added below line up
                // index for index with mJadwalHargaKAItemList.
                val namaKA = mJadwalHargaKAItemList.map {it.mStringNamaKA}

                for (nama in namaKA){

                    mStringListNamaKA.add(nama)
                }

            } else {
                mJadwalHargaKAItemList = ArrayList()
                mStringListNamaKA = ArrayList()

            }



        }catch (e: Exception){
            e.printStackTrace()

        }

        return mJadwalHargaKAItemList
    }

    /**
     * Copies mStringNamaKota from each record in order. Empty input returns an empty list, the
     * same result the loop alone would give. The three station methods below work the same way on
     * their own entity types.
     */
    fun getStringNamaStasiunJawaJauh(listRekapStasiun: ArrayList<NamaKotaStasiunJawaJauh>): ArrayList<String> {
        val listNamaStasiunDb = ArrayList<String>()

        if (listRekapStasiun.isNotEmpty()){
            for (i in listRekapStasiun.indices){
                listNamaStasiunDb.add(listRekapStasiun[i].mStringNamaKota)
            }
        }
        return listNamaStasiunDb
    }

    fun getStringNamaStasiunJawaLokal(listRekapStasiun: ArrayList<NamaKotaStasiunJawaLokal>): ArrayList<String> {
        val listNamaStasiunDb = ArrayList<String>()

        if (listRekapStasiun.isNotEmpty()){

            for (i in listRekapStasiun.indices){
                listNamaStasiunDb.add(listRekapStasiun[i].mStringNamaKota)
            }
        }
        return listNamaStasiunDb
    }

    fun getStringNamaStasiunSumateras(listRekapStasiun: ArrayList<NamaKotaStasiunSumateraDb>): ArrayList<String> {
        val listNamaStasiunDb = ArrayList<String>()

        if (listRekapStasiun.isNotEmpty()){

            for (i in listRekapStasiun.indices){
                listNamaStasiunDb.add(listRekapStasiun[i].mStringNamaKota)
            }
        }
        return listNamaStasiunDb
    }

    fun getStringNamaStasiunKABandaras(listRekapStasiun: ArrayList<NamaKotaStasiunBandaraDb>): ArrayList<String> {
        val listNamaStasiunDb = ArrayList<String>()

        if (listRekapStasiun.isNotEmpty()){

            for (i in listRekapStasiun.indices){
                listNamaStasiunDb.add(listRekapStasiun[i].mStringNamaKota)
            }
        }
        return listNamaStasiunDb
    }

    /**
     * Copies mStringNamaKeretaApi from each record in order. An empty input gives an empty list
     * without needing a guard. The next three methods repeat this for their entity types.
     */
    fun getStringNamaKAJawaJauh(listNamaKAJadwalDb: ArrayList<NamaKAJawaJauhDb>): ArrayList<String> {
        val listNamaKeretaDb = ArrayList<String>()
        for (db in listNamaKAJadwalDb){
            listNamaKeretaDb.add(db.mStringNamaKeretaApi)

        }
        return listNamaKeretaDb
    }
    fun getStringNamaKAJawaLokal(listNamaKAJadwalDb: ArrayList<NamaKAJawaLokalDb>): ArrayList<String> {
        val listNamaKeretaDb = ArrayList<String>()
        for (db in listNamaKAJadwalDb){
            listNamaKeretaDb.add(db.mStringNamaKeretaApi)

        }
        return listNamaKeretaDb
    }
    fun getStringNamaKASumateras(listNamaKAJadwalDb: ArrayList<NamaKASumateraDb>): ArrayList<String> {
        val listNamaKeretaDb = ArrayList<String>()
        for (db in listNamaKAJadwalDb){
            listNamaKeretaDb.add(db.mStringNamaKeretaApi)

        }
        return listNamaKeretaDb
    }
    fun getStringNamaKeretaBandara(listNamaKAJadwalDb: ArrayList<NamaKABandaraDb>): ArrayList<String> {
        val listNamaKeretaDb = ArrayList<String>()
        for (db in listNamaKAJadwalDb){
            listNamaKeretaDb.add(db.mStringNamaKeretaApi)

        }
        return listNamaKeretaDb
    }

}
