/*
 * Turns parsed timetable items into Room entity graphs for four route groups: long-distance Java,
 * local Java, airport trains and Sumatra. Each of the four methods walks its input list once. For
 * each train it builds one parent name row holding two child lists: one transit-schedule row per
 * schedule string and one ticket-price row per class/price pair. Child rows are ordered by their
 * index in the source lists and carry the train name, and every row gets its uid from
 * UtilParser.randomIdDatabase. The methods share no state, so they can be called in any order, and
 * none of them writes to a database itself.
 */
package ixdalor.jdwl.parsersdata

import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.jadwalkeretadetil.JadwalHargaKAItem
import ixdalor.jdwl.utilans.UtilParser

/**
 * Holds no fields; each call builds and returns new lists and only reads from the list it is
 * given.
 */
class DbParserJadwalKereta {

    /**
     * Long-distance Java variant. It returns exactly one NamaKAJawaJauhDb per input item, in input
     * order, and an empty input gives an empty list. For example, two trains with three schedule
     * strings and two price classes each give two parents holding three and two children.
     */
    fun parseDbJadwalJawaJarakJauh(listjadwalharga: ArrayList<JadwalHargaKAItem>): ArrayList<NamaKAJawaJauhDb>{
        val listnamaka: ArrayList<NamaKAJawaJauhDb> = ArrayList()
        listjadwalharga.forEach {
            // The parent uid is read here, before the children are built, but no child row stores
            // it; children point back to their train only through the name copied into each of
            // them below.
            val uidNamaKa = UtilParser.randomIdDatabase
            val listJWTS: ArrayList<JadwalTransitJawaJauhDb> = ArrayList()
            val listHRGAW: ArrayList<HargaTiketJawaJauhDb> = ArrayList()
            val namaKeretaApi = it.mStringNamaKA
            val listjdwl = it.mStringListDaftarJadwal
            val listharga = it.mHargaKAItemList

            // The index is zero-based, so uid_urutan records the order of the source schedule
            // strings: three strings give 0, 1 and 2, which is the only ordering kept once the
            // rows are stored.
            listjdwl.forEachIndexed { index, s ->
                val uidJadwalTransit = UtilParser.randomIdDatabase
                val jadwalTransit = JadwalTransitJawaJauhDb()
                jadwalTransit.uid = uidJadwalTransit
                jadwalTransit.uid_urutan = index
                jadwalTransit.mStringNamaKA = namaKeretaApi
                // The schedule string is stored exactly as parsed, without splitting it into
                // station or time parts.
                jadwalTransit.mStringJadwalTransit = s
                listJWTS.add(jadwalTransit)
            }

            // Price rows are numbered on their own, also starting at 0. An item with no prices
            // still yields a parent, with an empty price list.
            listharga.forEachIndexed { index, hargaKAItem ->
                val uidHargaTiket = UtilParser.randomIdDatabase
                val kelas = hargaKAItem.mStringKelas
                val harga = hargaKAItem.mStringHarga
                val hargaModel = HargaTiketJawaJauhDb()
                hargaModel.uid = uidHargaTiket
                hargaModel.uid_urutan = index
                hargaModel.namaKeretaApi = namaKeretaApi
                hargaModel.mStringKelas = kelas
                // Class and price are copied as strings with no numeric parsing, so whatever
                // formatting the source used stays in the entity.
                hargaModel.mStringHarga = harga
                listHRGAW.add(hargaModel)
            }

            // The parent is assembled only after both child lists are complete, so it receives the
            // full schedule and price lists for this train.
            val namaKereta = NamaKAJawaJauhDb()
            namaKereta.uid = uidNamaKa
            namaKereta.mStringNamaKeretaApi = namaKeretaApi
            namaKereta.mListJadwalTransit = listJWTS
            namaKereta.mListHargaTiket = listHRGAW
            listnamaka.add(namaKereta)
        }
            // An empty input list returns an empty result.
            return listnamaka
    }

    /**
     * Local Java variant with the same steps and numbering as the long-distance method; only the
     * entity types and the parent's list field names differ.
     */
    fun parseDbJadwalJawaLokal(listjadwalharga: ArrayList<JadwalHargaKAItem>): ArrayList<NamaKAJawaLokalDb>{
        val listnamaka: ArrayList<NamaKAJawaLokalDb> = ArrayList()
        listjadwalharga.forEach {
            val uidNamaKa = UtilParser.randomIdDatabase
            val listJWTS: ArrayList<JadwalTransitJawaLokalDb> = ArrayList()
            val listHRGAW: ArrayList<HargaTiketJawaLokalDb> = ArrayList()
            val namaKeretaApi = it.mStringNamaKA
            val listjdwl = it.mStringListDaftarJadwal
            val listharga = it.mHargaKAItemList

            listjdwl.forEachIndexed { index, s ->
                val uidJadwalTransit = UtilParser.randomIdDatabase
                val jadwalTransit = JadwalTransitJawaLokalDb()
                jadwalTransit.uid = uidJadwalTransit
                jadwalTransit.uid_urutan = index
                jadwalTransit.mStringNamaKA = namaKeretaApi
                jadwalTransit.mStringJadwalTransit = s
                listJWTS.add(jadwalTransit)
            }

            listharga.forEachIndexed { index, hargaKAItem ->
                val uidHargaTiket = UtilParser.randomIdDatabase
                val kelas = hargaKAItem.mStringKelas
                val harga = hargaKAItem.mStringHarga
                val hargaModel = HargaTiketJawaLokalDb()
                hargaModel.uid = uidHargaTiket
                hargaModel.uid_urutan = index
                hargaModel.namaKeretaApi = namaKeretaApi
                hargaModel.mStringKelas = kelas
                hargaModel.mStringHarga = harga
                listHRGAW.add(hargaModel)
            }

            val namaKereta = NamaKAJawaLokalDb()
            namaKereta.uid = uidNamaKa
            namaKereta.mStringNamaKeretaApi = namaKeretaApi
            // This entity names its list fields mListJadwalTransitJawa and mListHargaTiketJawa,
            // unlike the other three parents. Renaming them means editing these two lines, not the
            // shared pattern.
            namaKereta.mListJadwalTransitJawa = listJWTS
            namaKereta.mListHargaTiketJawa = listHRGAW
            listnamaka.add(namaKereta)
        }
        return listnamaka
    }

    /**
     * Airport-train variant. It maps each item exactly as the long-distance method does, one
     * parent per input item.
     */
    fun parseDbJadwalKABandaras(listjadwalharga: ArrayList<JadwalHargaKAItem>): ArrayList<NamaKABandaraDb>{
        val listnamaka: ArrayList<NamaKABandaraDb> = ArrayList()
        listjadwalharga.forEach {
            val uidNamaKa = UtilParser.randomIdDatabase
            val listJWTS: ArrayList<JadwalTransitKABandaraDb> = ArrayList()
            val listHRGAW: ArrayList<HargaTiketKABandaraDb> = ArrayList()
            val namaKeretaApi = it.mStringNamaKA
            val listjdwl = it.mStringListDaftarJadwal
            val listharga = it.mHargaKAItemList

            listjdwl.forEachIndexed { index, s ->
                val uidJadwalTransit = UtilParser.randomIdDatabase
                val jadwalTransit = JadwalTransitKABandaraDb()
                jadwalTransit.uid = uidJadwalTransit
                jadwalTransit.uid_urutan = index
                jadwalTransit.mStringNamaKA = namaKeretaApi
                jadwalTransit.mStringJadwalTransit = s
                listJWTS.add(jadwalTransit)
            }

            listharga.forEachIndexed { index, hargaKAItem ->
                val uidHargaTiket = UtilParser.randomIdDatabase
                val kelas = hargaKAItem.mStringKelas
                val harga = hargaKAItem.mStringHarga
                val hargaModel = HargaTiketKABandaraDb()
                hargaModel.uid = uidHargaTiket
                hargaModel.uid_urutan = index
                hargaModel.namaKeretaApi = namaKeretaApi
                hargaModel.mStringKelas = kelas
                hargaModel.mStringHarga = harga
                listHRGAW.add(hargaModel)
            }

            val namaKereta =  NamaKABandaraDb()
            namaKereta.uid = uidNamaKa
            namaKereta.mStringNamaKeretaApi = namaKeretaApi
            namaKereta.mListJadwalTransit = listJWTS
            namaKereta.mListHargaTiket = listHRGAW
            listnamaka.add(namaKereta)
        }
        return listnamaka
    }

    /**
     * Sumatra variant. Apart from the parameter name, it is handled identically to the others,
     * including zero-based child numbering and linking by train name.
     */
    fun parseDbJadwalKASumatera(list : ArrayList<JadwalHargaKAItem>): ArrayList<NamaKASumateraDb>{
        val listnamaka: ArrayList<NamaKASumateraDb> = ArrayList()
        list.forEach {
            val uidNamaKa = UtilParser.randomIdDatabase
            val listJWTS: ArrayList<JadwalTransitSumateraDb> = ArrayList()
            val listHRGAW: ArrayList<HargaTiketSumateraDb> = ArrayList()
            val namaKeretaApi = it.mStringNamaKA
            val listjdwl = it.mStringListDaftarJadwal
            val listharga = it.mHargaKAItemList

            listjdwl.forEachIndexed { index, s ->
                val uidJadwalTransit = UtilParser.randomIdDatabase
                val jadwalTransit = JadwalTransitSumateraDb()
                jadwalTransit.uid = uidJadwalTransit
                jadwalTransit.uid_urutan = index
                jadwalTransit.mStringNamaKA = namaKeretaApi
                jadwalTransit.mStringJadwalTransit = s
                listJWTS.add(jadwalTransit)
            }

            listharga.forEachIndexed { index, hargaKAItem ->
                val uidHargaTiket = UtilParser.randomIdDatabase
                val kelas = hargaKAItem.mStringKelas
                val harga = hargaKAItem.mStringHarga
                val hargaModel = HargaTiketSumateraDb()
                hargaModel.uid = uidHargaTiket
                hargaModel.uid_urutan = index
                hargaModel.namaKeretaApi = namaKeretaApi
                hargaModel.mStringKelas = kelas
                hargaModel.mStringHarga = harga
                listHRGAW.add(hargaModel)
            }

            val namaKereta =  NamaKASumateraDb()
            namaKereta.uid = uidNamaKa
            namaKereta.mStringNamaKeretaApi = namaKeretaApi
            namaKereta.mListJadwalTransit = listJWTS
            namaKereta.mListHargaTiket = listHRGAW
            listnamaka.add(namaKereta)
        }

        // An empty list comes back when the input list is empty.
        return listnamaka
    }

}
