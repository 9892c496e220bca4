/*
 * Makes sure the Room table behind JadwalJawaLokalDao holds schedule rows, then publishes the
 * train-name list to NamaKADatas. doWork reads the database first. If nothing comes back, it
 * parses the bundled JSON asset, replaces the table contents and reads it again before deriving
 * names. The fields carry state between these steps, so their order matters. The Result depends on
 * isSaveParserDataOk, which parseNamaKeretaApiStringList sets last.
 */
package ixdalor.jdwl.androidjobservice.workjobjadwal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.parsersdata.DbParserJadwalKereta
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkJadwalJawaLokal(private val appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    private var mAppDatabases: AppRoomDatabases? = null
    private var mJadwalJawaLokalDao: JadwalJawaLokalDao? = null

    /**
     * Used only in the log line at the start of doWork.
     */
    private var mStringIdJobScheduler = "job_jadwal__jawa_lokal"

    private var mStringListNamaKA = ArrayList<String>()

    private var mListJadwalJawaLokalSimpan = ArrayList<NamaKAJawaLokalDb>()

    private var mListJadwalJawaLokalQuery = ArrayList<NamaKAJawaLokalDb>()
    private var mNamaKAJawaLokalDbCekQuery = NamaKAJawaLokalDb()
    /**
     * Transit rows of the first stored train, a second sign that the database already has data.
     */
    private var mListJadwalTransitCekQuery = ArrayList<JadwalTransitJawaLokalDb>()

    /**
     * simpanDataJadwal sets this, but parseNamaKeretaApiStringList later overwrites it, so the
     * final value means "names were found".
     */
    private var isSaveParserDataOk = false


    override suspend fun doWork() : Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mJadwalJawaLokalDao = mAppDatabases?.getJadwalTransitJawaLokalDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        // Database and asset reads run off the worker's default dispatcher.
        withContext(Dispatchers.IO) {
            cekJadwalQueryDatabase()

            if (mListJadwalJawaLokalQuery.isNotEmpty()
                || mListJadwalTransitCekQuery.isNotEmpty()) {
                parseNamaKeretaApiStringList()
                setDataSingletons()
            } else {
                // Database is still empty: fill it from the bundled JSON asset
                parseDataJsonInitJadwal()
                simpanDataJadwal()
                // The re-query is required because parseNamaKeretaApiStringList reads
                // mListJadwalJawaLokalQuery, not the saved list; skipping it yields no names and a
                // failed job.
                cekJadwalQueryDatabase()
                parseNamaKeretaApiStringList()
                setDataSingletons()
            }
        }

        return if (isSaveParserDataOk) Result.success() else Result.failure()
    }


    /**
     * Any exception is only printed, leaving the fields as last assigned, so callers just see
     * empty lists.
     */
    suspend fun cekJadwalQueryDatabase() {
        mListJadwalJawaLokalQuery = ArrayList()
        try {
            val jadwalQueryData = mJadwalJawaLokalDao?.getAllNamaKAJawaLokal()
            mListJadwalJawaLokalQuery = if (jadwalQueryData != null) ArrayList(jadwalQueryData) else ArrayList()
            if (mListJadwalJawaLokalQuery.isEmpty()) return
            // Only the first row is checked, as a sample to confirm that detail data exists.
            val jadwalCek = mListJadwalJawaLokalQuery[0]
            mNamaKAJawaLokalDbCekQuery = mJadwalJawaLokalDao?.getDataJadwalHargaTiketKA(
                jadwalCek.mStringNamaKeretaApi
            ) ?: NamaKAJawaLokalDb()

            mListJadwalTransitCekQuery = ArrayList(mNamaKAJawaLokalDbCekQuery.mListJadwalTransitJawa)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseDataJsonInitJadwal() {
        val parsersKereta = JsonParsersKereta(appContext)
        val jadwalJsonString = parsersKereta.getJsonAsetJadwal("jawa_eko_jadwal.json")
        val parserNamaKA = ParserJadwalKereta()
        val listJadwalKereta = parserNamaKA.parseJsonJadwalKAHarga(jadwalJsonString)
        mStringListNamaKA = parserNamaKA.mStringListNamaKA
        val dbParserJadwalKereta = DbParserJadwalKereta()
        val listJadwalKeretaJawa = dbParserJadwalKereta.parseDbJadwalJawaLokal(listJadwalKereta)

        // The emptiness check is on the parsed list, not the converted database list.
        if (listJadwalKereta.isNotEmpty()) {
            mListJadwalJawaLokalSimpan = listJadwalKeretaJawa
        }
    }

    suspend fun simpanDataJadwal() {
        if (mListJadwalJawaLokalSimpan.isEmpty()) return
        // If the DAO is null or returns an empty collection, the flag stays or becomes false.
        val insertDataCode = mJadwalJawaLokalDao?.deleteUpdateAllNamaJadwalHargaKAJawaLokal(mListJadwalJawaLokalSimpan)
        isSaveParserDataOk = insertDataCode?.isNotEmpty() == true
    }

    private fun parseNamaKeretaApiStringList() {
        val parserNamaKA = ParserJadwalKereta()
        mStringListNamaKA = parserNamaKA.getStringNamaKAJawaLokal(
            mListJadwalJawaLokalQuery
        )
        isSaveParserDataOk = mStringListNamaKA.isNotEmpty()
    }

    private fun setDataSingletons() {
        // Assigns the same list reference, not a copy.
        NamaKADatas.mStringListNamaKAEkonomiJawa = mStringListNamaKA
    }

}
