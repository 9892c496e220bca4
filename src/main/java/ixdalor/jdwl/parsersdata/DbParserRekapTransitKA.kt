/*
 * The four methods share one shape and differ only in the region's entity types. Each walks the
 * input in order and appends one parent per station, so result index i comes from input index i.
 * Each child list is mapIndexed from the matching string list of the station. The three child
 * lists are not checked against each other: a station with 3 hours and 2 trains gives 3 hour
 * children and 2 train children. Every parent and child gets its uid from its own read of
 * UtilParser.randomIdDatabase.
 */
package ixdalor.jdwl.parsersdata

import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarKARekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarTujuanRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.models.rekapstasiuntransit.StasiunTransitItem
import ixdalor.jdwl.utilans.UtilParser

/**
 * Turns parsed station recaps (trains passing one station) into Room entity objects, one method
 * per region, like DbParserJadwalKereta. Per station: one parent with a random uid, and three
 * child lists (hour, train, destination) keyed by the station name, uid_urutan = source index,
 * so row i of the three lists still belongs together. Nothing is written to the database here.
 */
class DbParserRekapTransitKA {

    /**
     * For example, a station "X" with hours ["05:10", "06:30"] yields the hour children (uid, 0,
     * "X", "05:10") and (uid, 1, "X", "06:30"), each with its own uid. The train and destination
     * children are built the same way.
     */
    fun parseDbRekapJadwalJawaJauh(list: ArrayList<StasiunTransitItem>): ArrayList<NamaKotaStasiunJawaJauh> {
        // Filled in input order; an empty input list gives an empty result.
        val listNamaKota = ArrayList<NamaKotaStasiunJawaJauh>()
        list.forEach { item ->
            val namaKota = item.mStringNamaKota
            // The station name is copied into every child as well as the parent, and each mapped
            // List is wrapped in a new ArrayList.
            listNamaKota.add(NamaKotaStasiunJawaJauh(
                uid = UtilParser.randomIdDatabase,
                mStringNamaKota = namaKota,
                listJamRekapJawaJauh = ArrayList(item.mStringListDaftarJam.mapIndexed { index, s ->
                    DaftarJamRekapJawaJauh(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listKARekapJawaJauh = ArrayList(item.mStringListDaftarKA.mapIndexed { index, s ->
                    DaftarKARekapJawaJauh(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listTujuanRekapJawaJauh = ArrayList(item.mStringListDaftarTujuan.mapIndexed { index, s ->
                    DaftarTujuanRekapJawaJauh(UtilParser.randomIdDatabase, index, namaKota, s) })
            ))
        }
        // A new list; the input list is not changed.
        return listNamaKota
    }

    /**
     * The same build as parseDbRekapJadwalJawaJauh with the Jawa Lokal entity types. A station
     * with empty string lists still gives a parent, with empty child lists.
     */
    fun parseDbRekapTransitJawaLokal(list: ArrayList<StasiunTransitItem>): ArrayList<NamaKotaStasiunJawaLokal> {
        val listNamaKota = ArrayList<NamaKotaStasiunJawaLokal>()
        list.forEach { item ->
            val namaKota = item.mStringNamaKota
            listNamaKota.add(NamaKotaStasiunJawaLokal(
                uid = UtilParser.randomIdDatabase,
                mStringNamaKota = namaKota,
                listJamRekapJawaLokal = ArrayList(item.mStringListDaftarJam.mapIndexed { index, s ->
                    DaftarJamRekapJawaLokal(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listKARekapJawaLokal = ArrayList(item.mStringListDaftarKA.mapIndexed { index, s ->
                    DaftarKARekapJawaLokal(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listTujuanRekapJawaLokal = ArrayList(item.mStringListDaftarTujuan.mapIndexed { index, s ->
                    DaftarTujuanRekapJawaLokal(UtilParser.randomIdDatabase, index, namaKota, s) })
            ))
        }
        return listNamaKota
    }

    /**
     * The same build with the Sumatera entity types; child index 0 is the first string of each
     * source list.
     */
    fun parseDbRekapTransitSumateras(list: ArrayList<StasiunTransitItem>): ArrayList<NamaKotaStasiunSumateraDb> {
        val listNamaKota = ArrayList<NamaKotaStasiunSumateraDb>()
        list.forEach { item ->
            val namaKota = item.mStringNamaKota
            listNamaKota.add(NamaKotaStasiunSumateraDb(
                uid = UtilParser.randomIdDatabase,
                mStringNamaKota = namaKota,
                listJamRekapSumatera = ArrayList(item.mStringListDaftarJam.mapIndexed { index, s ->
                    DaftarJamRekapSumatera(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listKARekapSumatera = ArrayList(item.mStringListDaftarKA.mapIndexed { index, s ->
                    DaftarKARekapSumatera(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listTujuanRekapSumatera = ArrayList(item.mStringListDaftarTujuan.mapIndexed { index, s ->
                    DaftarTujuanRekapSumatera(UtilParser.randomIdDatabase, index, namaKota, s) })
            ))
        }
        return listNamaKota
    }

    /**
     * The same build with the airport-train entity types.
     */
    fun parseDbRekapTransitKABandaras(list: ArrayList<StasiunTransitItem>): ArrayList<NamaKotaStasiunBandaraDb> {
        val listNamaKota = ArrayList<NamaKotaStasiunBandaraDb>()
        list.forEach { item ->
            val namaKota = item.mStringNamaKota
            listNamaKota.add(NamaKotaStasiunBandaraDb(
                uid = UtilParser.randomIdDatabase,
                mStringNamaKota = namaKota,
                listJamRekapBandara = ArrayList(item.mStringListDaftarJam.mapIndexed { index, s ->
                    DaftarJamRekapKABandara(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listKARekapBandara = ArrayList(item.mStringListDaftarKA.mapIndexed { index, s ->
                    DaftarKARekapKABandara(UtilParser.randomIdDatabase, index, namaKota, s) }),
                listTujuanRekapBandara = ArrayList(item.mStringListDaftarTujuan.mapIndexed { index, s ->
                    DaftarTujuanRekapKABandara(UtilParser.randomIdDatabase, index, namaKota, s) })
            ))
        }
        // One parent per input station, in input order.
        return listNamaKota
    }
}
