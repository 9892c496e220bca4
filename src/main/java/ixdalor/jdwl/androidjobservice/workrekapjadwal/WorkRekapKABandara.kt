/*
 * Background worker that makes sure the airport-train station recap is stored in the Room database
 * and then publishes the station name list to a shared singleton. Each run first queries the
 * stored recap. If nothing is stored, it parses a bundled JSON asset, writes the result to the
 * database, queries again and builds the name list from the reloaded rows. The steps pass data
 * only through member lists, so they must run in the order doWork calls them.
 */
package ixdalor.jdwl.androidjobservice.workrekapjadwal

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKABandaraDao
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.models.rekapstasiuntransit.StasiunTransitItem
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.parsersdata.DbParserRekapTransitKA
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkRekapKABandara
constructor(
    private val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    // Both are null until doWork fetches them, so every DAO call uses a safe call and falls back
    // to an empty result.
    private var mRekapKABandaraDao: RekapKABandaraDao? = null
    private var mAppDatabases: AppRoomDatabases? = null

//        var nama stasiun bandara dari query RoomDb

    private var mListNamaStasiunKABandaraQuery: ArrayList<NamaKotaStasiunBandaraDb> = arrayListOf()

//        list nama stasiun string bandara
    private var mStringListNamaStasiun: ArrayList<String> = arrayListOf()

//        list nama stasiun bandara untuk simpan
    private var mListNamaStasiunKABandaraSimpan: ArrayList<NamaKotaStasiunBandaraDb> = arrayListOf()

//       mListJamRekapKABandaraCekQuery untuk mengecek stasiun sudah ada atau blm dalam
//       method query NamaKotaStasiunBandara data by nama kota
    private var mListJamRekapKABandaraCekQuery: ArrayList<DaftarJamRekapKABandara> = arrayListOf()

//       mNamaKotaStasiunKABandaraCekQuery berdasarkan stasiun ke rekap jadwal ke 1
    private var mNamaKotaStasiunKABandaraCekQuery: NamaKotaStasiunBandaraDb = NamaKotaStasiunBandaraDb()

    // Used only as a label in the start-up log line.
    private var mStringIdJobScheduler: String = "job_rekap_jadwal_bandara"
    private var isSaveParserDataOk: Boolean = false

    override suspend fun doWork(): Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mRekapKABandaraDao = mAppDatabases?.getRekapStasiunKABandaraDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        // All database and asset work runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            cekRekapJadwalQueryDatabase()
//                    Jika data room tidak kosong
            if (mListNamaStasiunKABandaraQuery.isNotEmpty() || mListJamRekapKABandaraCekQuery.isNotEmpty()) {
                parseNamaStasiunStringList()
                setDataSingletons()
            } else {
                // Order matters here: parsing fills the save list, saving writes it, re-querying
                // reloads mListNamaStasiunKABandaraQuery, and only then can the name list be built
                // from it.
                parseDataJsonInitJadwal()
                simpanDataRekapJadwal()
                cekRekapJadwalQueryDatabase()
                parseNamaStasiunStringList()
                setDataSingletons()
            }
        }

        // In both branches parseNamaStasiunStringList runs last and overwrites the flag, so
        // success means the published name list is non-empty.
        return if (isSaveParserDataOk) Result.success() else Result.failure()
    }

//    mNamaKotaStasiunKABandaraCekQuery berdasarkan stasiun ke 1
    suspend fun cekRekapJadwalQueryDatabase() {

        // Reset first so a failed query leaves an empty list rather than rows from an earlier
        // call.
        mListNamaStasiunKABandaraQuery = arrayListOf()

        // Exceptions are printed and swallowed, so the fields keep whatever values were set before
        // the failure.
        try {

    //            var nama stasiun dari query RoomDb
            mListNamaStasiunKABandaraQuery = mRekapKABandaraDao?.getAllNamaKotaStasiun()
                ?.toMutableList() as? ArrayList<NamaKotaStasiunBandaraDb>
                ?: arrayListOf()

            // With an empty table, the city record and hour list keep their previous values; on a
            // first run both are empty, so doWork takes the asset branch.
            if (mListNamaStasiunKABandaraQuery.size == 0) return

            // Only the first stored city is looked up, and its hour list serves as the second
            // presence check in doWork.
            mNamaKotaStasiunKABandaraCekQuery = mRekapKABandaraDao
                ?.getAllDataRekapTransitNamaKotaStasiun(
                    mListNamaStasiunKABandaraQuery[0].mStringNamaKota)
                ?: NamaKotaStasiunBandaraDb()

            mListJamRekapKABandaraCekQuery =
                mNamaKotaStasiunKABandaraCekQuery.listJamRekapBandara
                    .toMutableList() as? ArrayList<DaftarJamRekapKABandara>
                    ?: arrayListOf()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

//    method untuk parsing json jadwal ka bandara dari asset
    private fun parseDataJsonInitJadwal() {
        val jsonStrings: String = JsonParsersKereta(appContext)
            .getJsonAsetJadwal("ka_bandara_rekapjadwal.json")
        val parserJadwalKereta = ParserJadwalKereta()
        val listNamaStasiun: ArrayList<StasiunTransitItem> =
            parserJadwalKereta.parseJsonStasiunTransit(jsonStrings)
        // This list is replaced later by parseNamaStasiunStringList, so the asset's own name list
        // never reaches the singleton.
        mStringListNamaStasiun = parserJadwalKereta.mStringListNamaKotaStasiun
        val parserDb = DbParserRekapTransitKA()
        val listDbTransitStasiun: ArrayList<NamaKotaStasiunBandaraDb> =
            parserDb.parseDbRekapTransitKABandaras(listNamaStasiun)
        // An empty parse keeps the previous save list, which starts empty, so
        // simpanDataRekapJadwal then skips the write.
        if (listDbTransitStasiun.isNotEmpty()) mListNamaStasiunKABandaraSimpan =
            listDbTransitStasiun
    }

//    method untuk save data rekap jadwal jadwal ka bandara
    private suspend fun simpanDataRekapJadwal() {
        // Nothing to save: no database write happens and the flag is left unchanged.
        if (mListNamaStasiunKABandaraSimpan.isEmpty()) return

        // A null DAO yields an empty list, so the flag is set to false; a non-empty returned list
        // counts as a successful save.
        val listHasilSimpan = mRekapKABandaraDao?.deleteUpdateAllNamaNamaKotaStasiunRekap(
            mListNamaStasiunKABandaraSimpan) ?: arrayListOf()
        isSaveParserDataOk = listHasilSimpan.isNotEmpty()

    }

    // Names are taken from the rows queried from the database, not from the asset parse.
    private fun parseNamaStasiunStringList() {
        val parserJadwalKereta = ParserJadwalKereta()
        mStringListNamaStasiun = parserJadwalKereta
            .getStringNamaStasiunKABandaras(mListNamaStasiunKABandaraQuery)
        isSaveParserDataOk = mStringListNamaStasiun.isNotEmpty()
    }

    private fun setDataSingletons() {
        // The singleton receives this list object as it is, even when it is empty.
        NamaStasiunDatas.mStringListNamaStBandara = mStringListNamaStasiun
    }

}
