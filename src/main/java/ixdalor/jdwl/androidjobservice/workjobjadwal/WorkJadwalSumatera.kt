/*
 * Keeps a local store of Sumatera train schedules filled and publishes the list of train names to
 * a shared singleton, as a background WorkManager job. doWork opens the Room database and queries
 * it on the IO dispatcher. If nothing is stored, it first seeds the database from a bundled JSON
 * asset and queries again. Either way, the name list is rebuilt from the queried rows and written
 * to NamaKADatas.
 */
package ixdalor.jdwl.androidjobservice.workjobjadwal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.parsersdata.DbParserJadwalKereta
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkJadwalSumatera(private val appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    /**
     * Used only to tag the start log entry.
     */
    private var mStringIdJobScheduler = "job_jadwal_sumatera"
    private var mStringListNamaKA = ArrayList<String>()

    private var isSaveParserDataOk = false
    private var mListJadwalSumateraSimpan = ArrayList<NamaKASumateraDb>()

    private var mListJadwalSumateraQuery = ArrayList<NamaKASumateraDb>()
    private var mNamaKASumateraDbCekQuery = NamaKASumateraDb()
    private var mListJadwalTransitCekQuery = ArrayList<JadwalTransitSumateraDb>()

    /**
     * Null until doWork runs. Later steps use safe calls, so a missing DAO leaves the lists empty
     * and the job fails.
     */
    private var mAppDatabases: AppRoomDatabases? = null
    private var mJadwalSumateraDao: JadwalSumateraDao? = null

    override suspend fun doWork(): ListenableWorker.Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mJadwalSumateraDao = mAppDatabases?.getJadwalTransitSumateraDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        withContext(Dispatchers.IO){

            cekJadwalQueryDatabase()

            // The transit list is filled only after a non-empty name query, so here the first
            // check decides the branch.
            if (mListJadwalSumateraQuery.isNotEmpty() || mListJadwalTransitCekQuery.isNotEmpty()){

                parseNamaKeretaApiStringList()
                setDataSingletons()

            } else {

                // database still empty: seed it from the bundled json asset
                parseDataJsonInitJadwal()

                simpanDataJadwal()

                // Queries again so the name list below comes from what was actually stored, not
                // from the parsed JSON.
                cekJadwalQueryDatabase()

                parseNamaKeretaApiStringList()
                setDataSingletons()
            }
        }

        // The flag was last written by parseNamaKeretaApiStringList, so a successful save that
        // yields no names still returns failure.
        return if (isSaveParserDataOk) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
    }

    private suspend fun cekJadwalQueryDatabase(){

        mListJadwalSumateraQuery = ArrayList()

        // Any exception is printed and swallowed, and lists assigned before it keep their values.
        try {

            mListJadwalSumateraQuery = mJadwalSumateraDao?.getAllNamaKASumatera()?.toMutableList() as? ArrayList<NamaKASumateraDb> ?: ArrayList()

            if (mListJadwalSumateraQuery.isEmpty()) return

            // Only the first stored train is probed: its full record is loaded to read its transit
            // list.
            val dbCek = mListJadwalSumateraQuery[0]

            mNamaKASumateraDbCekQuery = mJadwalSumateraDao?.getDataJadwalHargaTiketKA(dbCek.mStringNamaKeretaApi) ?: NamaKASumateraDb()

            mListJadwalTransitCekQuery = mNamaKASumateraDbCekQuery.mListJadwalTransit.toMutableList() as? ArrayList<JadwalTransitSumateraDb> ?: ArrayList()


        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun parseDataJsonInitJadwal() {

        val jsonString = JsonParsersKereta(appContext).getJsonAsetJadwal("sumatera_jadwal.json")
        val mNamaKeretaAPIParser = ParserJadwalKereta()

        val jadwalListTemp = mNamaKeretaAPIParser.parseJsonJadwalKAHarga(jsonString)
        // parseNamaKeretaApiStringList overwrites this later in the same run.
        mStringListNamaKA = mNamaKeretaAPIParser.mStringListNamaKA

        val dbParser = DbParserJadwalKereta()
        val jadwalListSimpan = dbParser.parseDbJadwalKASumatera(jadwalListTemp)

        // An empty parse keeps the save list empty, so simpanDataJadwal then skips writing.
        if (jadwalListTemp.isNotEmpty()) mListJadwalSumateraSimpan = jadwalListSimpan

    }

    private suspend fun simpanDataJadwal() {

        if (mListJadwalSumateraSimpan.isEmpty()) return

        val statusSave = mJadwalSumateraDao?.deleteUpdateAllNamaJadwalHargaKASumatera(mListJadwalSumateraSimpan)

        // A null DAO or an empty returned collection counts as a failed save.
        isSaveParserDataOk = statusSave?.isNotEmpty() ?: false
    }

    private fun parseNamaKeretaApiStringList(){

        // Names come from the queried rows, so an empty query gives an empty list and a failed
        // job.
        mStringListNamaKA = ParserJadwalKereta().getStringNamaKASumateras(mListJadwalSumateraQuery)
        isSaveParserDataOk = mStringListNamaKA.isNotEmpty()
    }

    private fun setDataSingletons(){

        NamaKADatas.mStringListNamaKASumatera = mStringListNamaKA
    }

}
