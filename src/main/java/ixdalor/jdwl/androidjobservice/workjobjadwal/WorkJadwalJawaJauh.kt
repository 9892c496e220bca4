/*
 * A WorkManager coroutine worker that reads the Java long-distance schedule from Room on the IO
 * dispatcher. If both the train list and the transit sample come back empty, it parses a bundled
 * JSON asset, stores the result and queries again. It then derives the train-name list from the
 * query result and assigns it to a shared singleton. The work succeeds only when that final name
 * list is non-empty, because the last parsing step overwrites the save flag.
 */
package ixdalor.jdwl.androidjobservice.workjobjadwal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.parsersdata.DbParserJadwalKereta
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkJadwalJawaJauh (private val appContext: Context,
                      params: WorkerParameters): CoroutineWorker (appContext, params) {

    /**
     * Set by simpanDataJadwal, then always overwritten by parseNamaKeretaApiStringList, so
     * doWork's result depends only on whether the name list is non-empty.
     */
    private var isSaveParserDataOk: Boolean = false
    private var mAppDatabases: AppRoomDatabases? = null
    private var mJadwalJawaJauhDao: JadwalJawaJarakJauhDao? = null
    /**
     * Used only in the log line.
     */
    private var mStringIdJobScheduler: String = "job_jadwal_jawa_jauh"
    private var mStringListNamaKA: ArrayList<String> = arrayListOf()
    private var mListJadwalJawaJauhSimpan: ArrayList<NamaKAJawaJauhDb> = arrayListOf()
    private var mListJadwalJawaJauhQuery: ArrayList<NamaKAJawaJauhDb> = arrayListOf()
    private var mNamaKAJawaJauhDbCekQuery = NamaKAJawaJauhDb()
    private var mListJadwalTransitCekQuery: ArrayList<JadwalTransitJawaJauhDb> = arrayListOf()

    override suspend fun doWork(): Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mJadwalJawaJauhDao = mAppDatabases?.getJadwalTransitJawaJauhDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        withContext (Dispatchers.IO) {
            cekJadwalQueryDatabase()
            // database is empty: seed it from the bundled JSON asset, then query again
            if (mListJadwalJawaJauhQuery.isEmpty() && mListJadwalTransitCekQuery.isEmpty()) {
                parseDataJsonInitJadwal()
                simpanDataJadwal()
                cekJadwalQueryDatabase()
            }
            parseNamaKeretaApiStringList()
            setDataSingletons()
        }

        return if (isSaveParserDataOk) Result.success() else Result.failure()
    }

    private suspend fun cekJadwalQueryDatabase() {
        // Resetting first means a DAO call that throws leaves an empty list rather than the
        // previous query, which doWork then treats as an empty database.
        mListJadwalJawaJauhQuery = arrayListOf()

        try {
            // A null DAO yields an empty list, and the result is copied into a new ArrayList.
            mListJadwalJawaJauhQuery = ArrayList(mJadwalJawaJauhDao?.getAllNamaKAJawaJauh() ?: arrayListOf())
            // With no trains, the transit list keeps its previous value, which is initially empty.
            if (mListJadwalJawaJauhQuery.isEmpty()) return

            // Only the first train's transit rows are sampled. If that train has zero transit rows
            // but the train list is non-empty, seeding is still skipped, because doWork requires
            // both lists to be empty.
            mNamaKAJawaJauhDbCekQuery = mJadwalJawaJauhDao
                ?.getDataJadwalHargaTiketKA((mListJadwalJawaJauhQuery[0]).mStringNamaKeretaApi)
                ?: NamaKAJawaJauhDb()
            mListJadwalTransitCekQuery = ArrayList(mNamaKAJawaJauhDbCekQuery.mListJadwalTransit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseDataJsonInitJadwal() {
        val jsonLoad = JsonParsersKereta(appContext)

        val dataJsonLoad = jsonLoad.getJsonAsetJadwal("jawa_ekse_jadwal.json")

        val parserJadwal = ParserJadwalKereta()
        val dataListJadwalParse = parserJadwal.parseJsonJadwalKAHarga(dataJsonLoad)

        // This name list is replaced later by parseNamaKeretaApiStringList.
        mStringListNamaKA = parserJadwal.mStringListNamaKA

        val parse = DbParserJadwalKereta().parseDbJadwalJawaJarakJauh(dataListJadwalParse)

        // The converted list is kept only when the JSON parse produced rows. Otherwise the save
        // list stays empty and simpanDataJadwal returns without touching the database.
        if (dataListJadwalParse.isNotEmpty()) mListJadwalJawaJauhSimpan = parse
    }

    private suspend fun simpanDataJadwal() {
        if (mListJadwalJawaJauhSimpan.isEmpty()) return

        val idSQL = mJadwalJawaJauhDao
            ?.deleteUpdateAllNamaJadwalHargaKAJawaJauh(mListJadwalJawaJauhSimpan)
        // A null DAO or an empty returned ID list leaves the flag false.
        isSaveParserDataOk = idSQL?.isNotEmpty() == true
    }

    private fun parseNamaKeretaApiStringList() {
        // Built from the re-queried database rows, not from the JSON parser's names.
        mStringListNamaKA = ParserJadwalKereta()
            .getStringNamaKAJawaJauh(mListJadwalJawaJauhQuery)
        isSaveParserDataOk = mStringListNamaKA.isNotEmpty()
    }

    private fun setDataSingletons() {
        // Assigns the same list reference.
        NamaKADatas.mStringListNamaKAEkseBisnisJawa = mStringListNamaKA
    }
}
