/*
 * Robolectric tests of the startup seeding chain. LoadingViewModels enqueues the workers,
 * WorkManager runs them synchronously, and the tests compare what landed in Room and in the
 * singleton lists with the bundled JSON assets. The assets are parsed separately with org.json.
 * Both sides are reduced to three small value types holding names, string lists and pairs, and
 * asset lists are sorted by lowercase name to line up with the DAO's order. The second test starts
 * from an older data version and checks that the chain clears every table, booking codes included,
 * then reseeds. kosongkanData runs before each test, because Room rows and singleton lists survive
 * between tests in one process.
 */
package ixdalor.jdwl.androidjobservice

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ixdalor.jdwl.JadwalKaApp
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.loadingsplash.LoadingViewModels
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb
import ixdalor.jdwl.kosongkanData
import ixdalor.jdwl.tunggu
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.UUID

/**
 * The start's seeding chain (J01, data part): LoadingViewModels enqueues the ten workers on
 * WorkManager's test driver; they read the bundled assets into Room and the in-memory lists.
 */
@RunWith(AndroidJUnit4::class)
class RantaiDataJadwalTest {

    /**
     * A schedule entry reduced to comparable values: train name, stop lines in stored order, and
     * class-to-price pairs.
     */
    data class Baris(val nama: String, val jadwal: List<String>, val harga: List<Pair<String, String>>)
    /**
     * A station recap as compared here: the name, then hours, train names and destinations as
     * plain strings.
     */
    data class Kota(val nama: String, val jam: List<String>, val ka: List<String>, val tujuan: List<String>)
    /**
     * Coordinates and altitude stay strings, as in the asset, so rows read from Room are compared
     * without any number parsing.
     */
    data class Lokasi(val nama: String, val lat: String, val lon: String, val tinggi: String)

    private val app = ApplicationProvider.getApplicationContext<JadwalKaApp>()
    /**
     * Read through a getter, so each use calls getDatabaseApp again.
     */
    private val db get() = AppRoomDatabases.getDatabaseApp(app)
    /**
     * Region prefixes in a fixed order. Index i here must match index i in jadwalDariDb,
     * rekapDariDb and the name-list lists of the first test.
     */
    private val wilayah = listOf("jawa_ekse", "jawa_eko", "ka_bandara", "sumatera")
    /**
     * Pairs each location asset with the type string its rows carry in Room. The order matches the
     * cluster lists in the first test.
     */
    private val lokasi = listOf(
        "jawahidupgabungan.json" to "gps_lokasi_jawa", "stasiunmatijawa.json" to "gps_lokasi_jawamati",
        "sumaterahidup.json" to "gps_lokasi_sumatera", "stasiunmatisumatra.json" to "gps_lokasi_sumateramati",
        "jembatan.json" to "gps_lokasi_jembatan", "terowongan.json" to "gps_lokasi_terowongan")

    /**
     * kosongkanData also installs a WorkManager with a SynchronousExecutor, so enqueued work runs
     * on the enqueuing thread.
     */
    @Before
    fun siapkan() = kosongkanData(app)

    @Test
    fun rantaiDariLoadingViewModelsMengisiSemuaTabelDanDaftar() = runBlocking {
        val vm = LoadingViewModels()
        /**
         * The view model receives the application before initJobSchedulerService enqueues the
         * chain. This test skips the version check that the second test drives.
         */
        vm.initDataAppViewModel(app)
        vm.initJobSchedulerService()
        tungguRantaiSelesai(vm)

        /**
         * All the workers belong to one unique work name, so this single query returns the whole
         * chain.
         */
        val rantai = WorkManager.getInstance(app).getWorkInfosForUniqueWork("job_jadwal_jawa_jauh").get()
        assertEquals(10, rantai.size)
        assertTrue(rantai.all { it.state == WorkInfo.State.SUCCEEDED })

        // Schedules with their stops and prices, and the train-name lists.
        val jadwalDb = jadwalDariDb()
        val namaKA = listOf(NamaKADatas.mStringListNamaKAEkseBisnisJawa, NamaKADatas.mStringListNamaKAEkonomiJawa,
            NamaKADatas.mStringListNamaKABandara, NamaKADatas.mStringListNamaKASumatera)
        /**
         * For each region, both the Room rows and the singleton name list must equal the sorted
         * asset. The region name serves as the assertion message.
         */
        wilayah.forEachIndexed { i, w ->
            val harapan = jadwalAset("${w}_jadwal.json")
            assertEquals(w, harapan, jadwalDb[i])
            assertEquals(w, harapan.map { it.nama }, namaKA[i])
        }
        // One schedule row read back: its stops in source order and its three price slots.
        val ap31 = jadwalDb[0].single { it.nama == "Argo Parahyangan (31)" }
        assertEquals("05:20     Jatinegara", ap31.jadwal[1])
        assertEquals(listOf("Eksekutif" to "Rp 150.000", "Bisnis" to "-", "Ekonomi Premium" to "Rp 100.000"), ap31.harga)

        // Station recaps and the station-name lists.
        val rekapDb = rekapDariDb()
        val namaSt = listOf(NamaStasiunDatas.mStringListNamaStJawaEkse, NamaStasiunDatas.mStringListNamaStJawaEko,
            NamaStasiunDatas.mStringListNamaStBandara, NamaStasiunDatas.mStringListNamaStSumatera)
        wilayah.forEachIndexed { i, w ->
            val harapan = rekapAset("${w}_rekapjadwal.json")
            assertEquals(w, harapan, rekapDb[i])
            assertEquals(w, harapan.map { it.nama }, namaSt[i])
        }
        // One recap row: its three lists stay parallel, entry i = one train stop.
        val bekasi = rekapDb[0].single { it.nama == "Bekasi" }
        assertEquals(Kota("Bekasi", listOf("05:40", "17:03"), listOf("Argo Parahyangan (31)", "Argo Parahyangan (34)"),
            listOf("Bandung", "Gambir")), bekasi)

        // Locations per category, the map clusters and the two station-name lists.
        val cluster = listOf(LokasiStasiunDatas.mClustersListJawa, LokasiStasiunDatas.mClustersListJawaMati,
            LokasiStasiunDatas.mClustersListSumatera, LokasiStasiunDatas.mClustersListSumateraMati,
            LokasiStasiunDatas.mClustersListJembatan, LokasiStasiunDatas.mClustersListTerowongan)
        /**
         * Each location category is checked twice: the Room rows looked up by type string, and the
         * cluster items turned back into strings by keLokasi. Both must equal the sorted asset
         * list.
         */
        lokasi.forEachIndexed { i, (aset, tipe) ->
            val harapan = lokasiAset(aset)
            val dariDb = db.getLokasiStasiunDao().getAllLokasiStasiunByTipe(tipe)
            assertEquals(tipe, harapan, dariDb.map { Lokasi(it.mStringNama, it.mStringLatitude, it.mStringLongitude, it.mStringKetinggian) })
            assertEquals(tipe, harapan, cluster[i].map { it.keLokasi() })
        }
        /**
         * Only jawahidupgabungan.json and sumaterahidup.json feed the two location-name lists.
         */
        assertEquals(lokasiAset("jawahidupgabungan.json").map { it.nama }, LokasiStasiunDatas.mStringListNamaLokasiJawa)
        assertEquals(lokasiAset("sumaterahidup.json").map { it.nama }, LokasiStasiunDatas.mStringListNamaLokasiSumatera)

        // Tourist trains from the resource array.
        val wisata = app.resources.getStringArray(R.array.namaKA_wisata).toList()
        assertEquals(listOf("KA Wisata Ambarawa", "KA Wisata Mak Itam Sawahlunto", "KA Wisata Jaladara Solo"), wisata)
        assertEquals(wisata, NamaKADatas.mStringListNamaKAWisata)
        assertEquals(wisata, NamaStasiunDatas.mStringListNamaKAWisata)
    }

    @Test
    fun versiDataBerbedaDikosongkanLaluDiisiUlang() = runBlocking {
        // A filled database of an older data version, with a booking code the clearing must take too.
        withContext(Dispatchers.IO) {
            // An old version row with id 1. After the chain it must keep id 1 and carry 10102020.
            db.getVersiDataDao().insertVersiDataDb(VersiDataDb(1L, "01012019"))
            // Replaces the train rows with one stale train and its single stop, giving the
            // clearing something to remove.
            db.getJadwalTransitJawaJauhDao().deleteUpdateAllNamaJadwalHargaKAJawaJauh(listOf(NamaKAJawaJauhDb(5L, "Argo Lama",
                mutableListOf(JadwalTransitJawaJauhDb(6L, 0, "Argo Lama", "07:00     Gambir")))))
            db.getJadwalTransitJawaLokalDao().deleteUpdateAllNamaJadwalHargaKAJawaLokal(listOf(NamaKAJawaLokalDb(7L, "Ekonomi Lama",
                mutableListOf(JadwalTransitJawaLokalDb(8L, 0, "Ekonomi Lama", "09:00     Pasar Senen")))))
            // A user's booking code is added as well, and the empty list asserted below shows the
            // clearing removes it too.
            db.getCatatanKodeBookingDao().insertKodeBooking(DbKodeBookingTiket("KXB7QA", "1700000000000", 1700000000000L, "14-11-2023 05:13", ""))
        }

        val vm = LoadingViewModels()
        vm.initDataAppViewModel(app)
        // initSubscriber is called before cekInisialisasiDatabase, so here the chain starts
        // through the version check rather than through initJobSchedulerService.
        vm.initSubscriber()
        vm.cekInisialisasiDatabase()
        tungguRantaiSelesai(vm)

        withContext(Dispatchers.IO) {
            assertEquals(listOf(VersiDataDb(1L, "10102020")), db.getVersiDataDao().getVersiDataDb())
            assertEquals(emptyList<DbKodeBookingTiket>(), db.getCatatanKodeBookingDao().getAllKodeBooking())
            val jadwalDb = jadwalDariDb()
            // The schedules must equal the assets exactly, so no stale train from the seeding
            // above may remain.
            assertEquals(jadwalAset("jawa_ekse_jadwal.json"), jadwalDb[0])
            assertEquals(jadwalAset("jawa_eko_jadwal.json"), jadwalDb[1])
        }
    }

    /** Waits, running the main looper, until the view model names the last job and it has succeeded. */
    private fun tungguRantaiSelesai(vm: LoadingViewModels) {
        // info lives outside the lambda so that tunggu's failure message can report the last
        // WorkInfo seen.
        var info: WorkInfo? = null
        tunggu({ "rantai belum selesai: $info" }) {
            // Only a state whose id is 4 is used. Its string payload is parsed as a UUID and
            // looked up in WorkManager, and any other state leaves info null.
            info = vm.liveDataStateView.value?.takeIf { it.id == 4 }?.stringPayload
                ?.let { WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(it)).get() }
            // Any finished state ends the wait. A failed or cancelled last job then fails the
            // assertion below instead of timing out.
            info?.state?.isFinished == true
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
    }

    /**
     * Rebuilds each region's schedules from Room. It lists all train names, loads each train's
     * stops and prices by that name, and reduces the result to Baris. The lokal DAO's list fields
     * have different names from the other three.
     */
    private suspend fun jadwalDariDb(): List<List<Baris>> {
        val jj = db.getJadwalTransitJawaJauhDao()
        val jl = db.getJadwalTransitJawaLokalDao()
        val kb = db.getJadwalTransitKABandaraDao()
        val sm = db.getJadwalTransitSumateraDao()
        return listOf(
            jj.getAllNamaKAJawaJauh().map { jj.getDataJadwalHargaTiketKA(it.mStringNamaKeretaApi) }
                .map { k -> Baris(k.mStringNamaKeretaApi, k.mListJadwalTransit.map { it.mStringJadwalTransit }, k.mListHargaTiket.map { it.mStringKelas to it.mStringHarga }) },
            jl.getAllNamaKAJawaLokal().map { jl.getDataJadwalHargaTiketKA(it.mStringNamaKeretaApi) }
                .map { k -> Baris(k.mStringNamaKeretaApi, k.mListJadwalTransitJawa.map { it.mStringJadwalTransit }, k.mListHargaTiketJawa.map { it.mStringKelas to it.mStringHarga }) },
            kb.getAllNamaKABandara().map { kb.getDataJadwalHargaTiketKA(it.mStringNamaKeretaApi) }
                .map { k -> Baris(k.mStringNamaKeretaApi, k.mListJadwalTransit.map { it.mStringJadwalTransit }, k.mListHargaTiket.map { it.mStringKelas to it.mStringHarga }) },
            sm.getAllNamaKASumatera().map { sm.getDataJadwalHargaTiketKA(it.mStringNamaKeretaApi) }
                .map { k -> Baris(k.mStringNamaKeretaApi, k.mListJadwalTransit.map { it.mStringJadwalTransit }, k.mListHargaTiket.map { it.mStringKelas to it.mStringHarga }) })
    }

    /**
     * Uses the same pattern for station recaps: every station name from the DAO, its recap loaded
     * by that name, then reduced to Kota.
     */
    private suspend fun rekapDariDb(): List<List<Kota>> {
        val jj = db.getRekapStasiunKAJawaJauhDao()
        val jl = db.getRekapStasiunKAJawaLokalDao()
        val kb = db.getRekapStasiunKABandaraDao()
        val sm = db.getRekapStasiunSumateraDao()
        return listOf(
            jj.getAllNamaKotaStasiun().map { jj.getAllDataRekapTransitNamaKotaStasiun(it.mStringNamaKota) }
                .map { k -> Kota(k.mStringNamaKota, k.listJamRekapJawaJauh.map { it.stringJamTransit }, k.listKARekapJawaJauh.map { it.stringNamaKATransit }, k.listTujuanRekapJawaJauh.map { it.stringTujuanTransit }) },
            jl.getAllNamaKotaStasiun().map { jl.getAllDataRekapTransitNamaKotaStasiun(it.mStringNamaKota) }
                .map { k -> Kota(k.mStringNamaKota, k.listJamRekapJawaLokal.map { it.stringJamTransit }, k.listKARekapJawaLokal.map { it.stringNamaKATransit }, k.listTujuanRekapJawaLokal.map { it.stringTujuanTransit }) },
            kb.getAllNamaKotaStasiun().map { kb.getAllDataRekapTransitNamaKotaStasiun(it.mStringNamaKota) }
                .map { k -> Kota(k.mStringNamaKota, k.listJamRekapBandara.map { it.stringJamTransit }, k.listKARekapBandara.map { it.stringNamaKATransit }, k.listTujuanRekapBandara.map { it.stringTujuanTransit }) },
            sm.getAllNamaKotaStasiun().map { sm.getAllDataRekapTransitNamaKotaStasiun(it.mStringNamaKota) }
                .map { k -> Kota(k.mStringNamaKota, k.listJamRekapSumatera.map { it.stringJamTransit }, k.listKARekapSumatera.map { it.stringNamaKATransit }, k.listTujuanRekapSumatera.map { it.stringTujuanTransit }) })
    }

    // What the assets say, read with org.json (not the app's parsers), in the DAO's name order.
    private fun aset(nama: String) = JSONObject(app.assets.open(nama).bufferedReader().use { it.readText() })
    /**
     * Reads strings or objects out of a JSONArray in array order.
     */
    private fun JSONArray.teks() = List(length()) { getString(it) }
    private fun JSONArray.objek() = List(length()) { getJSONObject(it) }

    /**
     * Builds the expected schedules, one Baris per jadwalka object. Trains are sorted by lowercase
     * name, while the stop and price order stays as in the file.
     */
    private fun jadwalAset(nama: String) = aset(nama).getJSONArray("jadwalka").objek().map { o ->
        Baris(o.getString("namaka"), o.getJSONArray("daftarjadwal").teks(),
            o.getJSONArray("daftarharga").objek().map { it.getString("kelas") to it.getString("harga") })
    }.sortedBy { it.nama.lowercase() }

    /**
     * Builds the expected recaps from the transit array in the same way, keeping the three lists
     * as the file orders them.
     */
    private fun rekapAset(nama: String) = aset(nama).getJSONArray("transit").objek().map { o ->
        Kota(o.getString("namakota"), o.getJSONArray("daftarjam").teks(), o.getJSONArray("daftarka").teks(), o.getJSONArray("daftartujuan").teks())
    }.sortedBy { it.nama.lowercase() }

    /**
     * Builds the expected locations from the lokasi array, sorted by lowercase name.
     */
    private fun lokasiAset(nama: String) = aset(nama).getJSONArray("lokasi").objek().map { o ->
        Lokasi(o.getString("nama"), o.getString("latitude"), o.getString("longitude"), o.getString("ketinggian"))
    }.sortedBy { it.nama.lowercase() }

    /**
     * Turns a map cluster item back into a Lokasi. Coordinates are printed with six decimals in
     * Locale.ROOT, so the separator is always a dot, and they match only asset strings written
     * with six decimals. The first check ties the item's position to its own latitude.
     */
    private fun ClusterMapsItem.keLokasi(): Lokasi {
        assertEquals(mDoubleLatitude, position.latitude, 0.0)
        return Lokasi(mNamalokasi, "%.6f".format(java.util.Locale.ROOT, mDoubleLatitude),
            "%.6f".format(java.util.Locale.ROOT, mDoubleLongitude), mKetinggianstasiun)
    }
}
