/*
 * A WorkManager coroutine worker that makes sure the Sumatera station recap data is stored in the
 * Room database and then publishes the station name list to the NamaStasiunDatas singleton. doWork
 * reads the stored rows first. If the stored rows are empty, it parses a bundled JSON asset,
 * passes the result to the DAO's delete-and-update call, and reads the database again. The steps
 * pass data through shared mutable fields, so a query must run before parseNamaStasiunStringList.
 */
package ixdalor.jdwl.androidjobservice.workrekapjadwal

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKASumateraDao
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.parsersdata.DbParserRekapTransitKA
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkRekapSumatera(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    private val appContext: Context = appContext
    private var mStringIdJobScheduler: String = "job_rekap_jadwal_sumatera"
    private var mAppDatabases: AppRoomDatabases? = null
    private var mRekapSumateraDao: RekapKASumateraDao?= null
    private var mStringListNamaStasiun: ArrayList<String> = ArrayList()
    private var mListNamaStasiunSumateraQuery: ArrayList<NamaKotaStasiunSumateraDb> = ArrayList()
    private var mListNamaStasiunSumateraSimpan: ArrayList<NamaKotaStasiunSumateraDb> = ArrayList()
    private var mListJamRekapSumateraCekQuery: ArrayList<DaftarJamRekapSumatera> = ArrayList()
    private var mNamaKotaStasiunSumateraCekQuery: NamaKotaStasiunSumateraDb = NamaKotaStasiunSumateraDb()
    /**
     * In both branches parseNamaStasiunStringList runs last, so the final value reflects whether
     * any station names were derived, and it overwrites what simpanDataRekapJadwal set.
     */
    private var isSaveParserDataOk: Boolean = false


    override suspend fun doWork(): Result {
        //inits room database and DAOs queries
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mRekapSumateraDao = mAppDatabases?.getRekapStasiunSumateraDao()

        val idKertaKerja = "Job service ID $mStringIdJobScheduler"
        LogDatas.logServiceData("JOB SERVICE", idKertaKerja)

        // The DAO and asset reads run on the IO dispatcher, while the rest of doWork stays on the
        // worker's own context.
        withContext(Dispatchers.IO) {
            cekRekapJadwalQueryDatabase()

            // The hours list is only filled when cities exist, so in practice an empty city query
            // leads to reseeding from the asset.
            if (mListNamaStasiunSumateraQuery.isNotEmpty() || mListJamRekapSumateraCekQuery.isNotEmpty()) {
                parseNamaStasiunStringList()
                setDataSingletons()
            }else{
                parseDataJsonInitJadwal()
                simpanDataRekapJadwal()

                // A second query is needed because parseNamaStasiunStringList reads the query
                // list, not the parsed list; without it names would come from the empty first
                // query.
                cekRekapJadwalQueryDatabase()
                parseNamaStasiunStringList()
                setDataSingletons()
            }
        }

        return if (isSaveParserDataOk) Result.success() else Result.failure()
    }

    suspend fun cekRekapJadwalQueryDatabase() {
        try {
            // This reset means a query that throws or returns null leaves the list empty rather
            // than holding stale rows.
            mListNamaStasiunSumateraQuery = ArrayList()
            mRekapSumateraDao?.getAllNamaKotaStasiun()?.let { list ->
                mListNamaStasiunSumateraQuery = list.toMutableList() as? ArrayList<NamaKotaStasiunSumateraDb> ?: ArrayList()
                if (mListNamaStasiunSumateraQuery.isNotEmpty()) {
                    // Only the first city is looked up, as a sample showing whether recap hours
                    // are stored.
                    val namaKota: String = mListNamaStasiunSumateraQuery[0].mStringNamaKota
                    mNamaKotaStasiunSumateraCekQuery = mRekapSumateraDao?.getAllDataRekapTransitNamaKotaStasiun(namaKota)
                        ?: NamaKotaStasiunSumateraDb()

                    mListJamRekapSumateraCekQuery = mNamaKotaStasiunSumateraCekQuery.listJamRekapSumatera.toMutableList() as? ArrayList<DaftarJamRekapSumatera> ?: ArrayList()
                }
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so doWork carries on with whatever the fields
            // hold.
            e.printStackTrace()
        }
    }

    private fun parseDataJsonInitJadwal() {
        val nmJsonSumatera = "sumatera_rekapjadwal.json"
        val ftJadwalJsonParser = JsonParsersKereta(appContext).getJsonAsetJadwal(nmJsonSumatera)
        val parserJadwalKereta = ParserJadwalKereta()

        //List jadwals parsers
        val stasiunTransitItemList = parserJadwalKereta.parseJsonStasiunTransit(ftJadwalJsonParser)
        mStringListNamaStasiun = parserJadwalKereta.mStringListNamaKotaStasiun

        val dbParser = DbParserRekapTransitKA()
        val listParserRekapSumateras = dbParser.parseDbRekapTransitSumateras(stasiunTransitItemList)

        // An empty parse result keeps the previous list, which is empty on a first run, so the
        // save step then returns early.
        if (listParserRekapSumateras.isNotEmpty()) mListNamaStasiunSumateraSimpan = listParserRekapSumateras
    }

    suspend fun simpanDataRekapJadwal() {
        if (mListNamaStasiunSumateraSimpan.isEmpty()) return

        val simpanList = mRekapSumateraDao?.deleteUpdateAllNamaNamaKotaStasiunRekap(mListNamaStasiunSumateraSimpan)
        // A null result means the DAO was never obtained.
        if (simpanList == null) {
            isSaveParserDataOk = false
            return
        }
        isSaveParserDataOk = simpanList.isNotEmpty()
    }

    private fun parseNamaStasiunStringList() {
        mStringListNamaStasiun = ParserJadwalKereta().getStringNamaStasiunSumateras(mListNamaStasiunSumateraQuery)
        isSaveParserDataOk = mStringListNamaStasiun.isNotEmpty()
    }

    private fun setDataSingletons() {
        // This replaces the shared list reference, even when it is empty.
        NamaStasiunDatas.mStringListNamaStSumatera = mStringListNamaStasiun
    }
}
