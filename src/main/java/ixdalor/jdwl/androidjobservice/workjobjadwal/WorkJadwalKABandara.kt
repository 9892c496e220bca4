/*
 * A WorkManager coroutine worker loads airport train schedules from the Room database and
 * publishes their train names to the NamaKADatas singleton. If the database has no rows, it first
 * seeds it from a bundled JSON asset. doWork runs the steps in a fixed order on the IO dispatcher,
 * and the mutable fields carry lists between steps, so reordering calls changes what each step
 * reads.
 */
package ixdalor.jdwl.androidjobservice.workjobjadwal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.parsersdata.DbParserJadwalKereta
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkJadwalKABandara(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    private var mAppDatabases: AppRoomDatabases? = null
    private var mJadwalKABandaraDao: JadwalKABandaraDao? = null

    private var mStringIdJobScheduler = "job_jadwal_bandara"

    private var mStringListNamaKA: ArrayList<String> = ArrayList()

    private var mListJadwalKaBandaraSimpan: ArrayList<NamaKABandaraDb> = ArrayList()
    private var mListJadwalKABandaraQuery: ArrayList<NamaKABandaraDb> = ArrayList()
    private var mNamaKABandaraDbCekQuery: NamaKABandaraDb = NamaKABandaraDb()
    private var mListJadwalTransitCekQuery: ArrayList<JadwalTransitKABandaraDb> = ArrayList()
    private var isSaveParserDataOk: Boolean = false

    override suspend fun doWork(): Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mJadwalKABandaraDao = mAppDatabases?.getJadwalTransitKABandaraDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        withContext(Dispatchers.IO) {
            cekJadwalQueryDatabase()
            // Either a stored train row or transit entries for the first train count as existing
            // data.
            if (mListJadwalKABandaraQuery.isNotEmpty() || mListJadwalTransitCekQuery.isNotEmpty()) {
                parseNamaKeretaApiStringList()
                setDataSingletons()
            } else {
                // database is still empty, fill it from the bundled json asset first
                parseDataJsonInitJadwal()
                simpanDataJadwal()
                // Re-querying is required because name extraction reads the query list, not the
                // list that was just saved.
                cekJadwalQueryDatabase()
                parseNamaKeretaApiStringList()
                setDataSingletons()
            }
        }

        // The flag was last set by name extraction, so the result is success only when at least
        // one name was derived, even if saving worked.
        return if (isSaveParserDataOk) Result.success() else Result.failure()
    }

    /**
     * Clears the query list, loads all trains, and, if any exist, fetches the first train's record
     * to read its transit list. Exceptions are printed and swallowed, so the lists keep whatever
     * was assigned before the failure.
     */
    private suspend fun cekJadwalQueryDatabase() {
        mListJadwalKABandaraQuery = ArrayList()
        try {
            mListJadwalKABandaraQuery = ArrayList(mJadwalKABandaraDao?.getAllNamaKABandara() ?: emptyList())

            if (mListJadwalKABandaraQuery.isNotEmpty()) {
                mNamaKABandaraDbCekQuery =
                    mJadwalKABandaraDao?.getDataJadwalHargaTiketKA(mListJadwalKABandaraQuery[0].mStringNamaKeretaApi)
                        ?: NamaKABandaraDb()

                mListJadwalTransitCekQuery = ArrayList(mNamaKABandaraDbCekQuery.mListJadwalTransit)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun parseDataJsonInitJadwal() {
        val mStringJsonJadwalTransitBandara = JsonParsersKereta(appContext).getJsonAsetJadwal("ka_bandara_jadwal.json")
        val mParserJadwalKereta = ParserJadwalKereta()
        val mListJadwalKereta = mParserJadwalKereta.parseJsonJadwalKAHarga(mStringJsonJadwalTransitBandara)
        // These parsed names are replaced later by the names derived from the database query.
        mStringListNamaKA = mParserJadwalKereta.mStringListNamaKA

        val mDbParserJadwalKereta = DbParserJadwalKereta()
        val mListJadwalDbSaves = mDbParserJadwalKereta.parseDbJadwalKABandaras(mListJadwalKereta)

        // An empty parse leaves the save list empty, which makes simpanDataJadwal skip the DAO
        // call.
        if (mListJadwalKereta.isNotEmpty()) {
            mListJadwalKaBandaraSimpan = mListJadwalDbSaves
        }
    }

    private suspend fun simpanDataJadwal() {
        if (mListJadwalKaBandaraSimpan.isNotEmpty()) {
            if (mJadwalKABandaraDao == null) {
                isSaveParserDataOk = false
                return
            }

            // Saving counts as successful only when the DAO returns a non-empty id list.
            val idsJadwal = mJadwalKABandaraDao?.deleteUpdateAllNamaJadwalHargaKA(mListJadwalKaBandaraSimpan)

            isSaveParserDataOk = idsJadwal?.isNotEmpty() == true
        }
    }

    private fun parseNamaKeretaApiStringList() {
        mStringListNamaKA = ParserJadwalKereta().getStringNamaKeretaBandara(mListJadwalKABandaraQuery)
        // This overwrites any flag value set by simpanDataJadwal.
        isSaveParserDataOk = mStringListNamaKA.isNotEmpty()
    }

    private fun setDataSingletons() {
        // The singleton receives this list object, not a copy.
        NamaKADatas.mStringListNamaKABandara = mStringListNamaKA
    }

}
