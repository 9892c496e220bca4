/*
 * Runs as a WorkManager coroutine worker that makes sure local Java station rekap data is in the
 * Room database, then publishes a list of station names to a singleton. doWork reads the database
 * first. If the database holds data, it derives the names from it; otherwise it parses a bundled
 * JSON asset, saves the result, reads it back and then derives the names. Worker fields carry
 * state between these steps, so the read must happen before the names are parsed. The
 * isSaveParserDataOk flag decides whether the worker reports success or failure.
 */
package ixdalor.jdwl.androidjobservice.workrekapjadwal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.parsersdata.DbParserRekapTransitKA
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkRekapJawaLokal  (private val appContext: Context, params: WorkerParameters):
    CoroutineWorker(appContext, params)  {
    /**
     * Set by the save step and then overwritten by parseNamaStasiunStringList, so in both paths
     * the final result depends on whether any names were derived.
     */
    private var isSaveParserDataOk = false

    private var mAppDatabases: AppRoomDatabases? = null
    private var mRekapJawaLokalDao: RekapJawaLokalDao? = null

    private var mStringIdJobScheduler: String = "job_rekap_jadwal_jawa_lokal"
    private var mStringListNamaStasiun: ArrayList<String> = ArrayList()

    private var mListNamaStasiunJawaLokalQuery: ArrayList<NamaKotaStasiunJawaLokal> = ArrayList()
    private var mListNamaStasiunJawaLokalSimpan: ArrayList<NamaKotaStasiunJawaLokal> = ArrayList()
    private var mListJamRekapJawaLokalCekQuery: ArrayList<DaftarJamRekapJawaLokal> = ArrayList()
    private var mNamaKotaStasiunJawaLokalCekQuery: NamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal()

    override suspend fun doWork(): Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mRekapJawaLokalDao = mAppDatabases?.getRekapStasiunKAJawaLokalDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        withContext(Dispatchers.IO) {
            cekRekapJadwalQueryDatabase()

            // The hour list is only filled when the station list is non-empty, so this effectively
            // tests whether the station query returned rows.
            if (mListNamaStasiunJawaLokalQuery.isNotEmpty() ||
                mListJamRekapJawaLokalCekQuery.isNotEmpty()
            ) {
                parseNamaStasiunStringList()
                setDataSingletons()
            } else {
                // Database is still empty: seed it from the bundled JSON asset, then read it back
                parseDataJsonInitJadwal()
                simpanDataRekapJadwal()
                // A second read is needed because parseNamaStasiunStringList works from
                // mListNamaStasiunJawaLokalQuery, not from the list that was just saved.
                cekRekapJadwalQueryDatabase()
                parseNamaStasiunStringList()
                setDataSingletons()
            }
        }
        return if (isSaveParserDataOk) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    private suspend fun cekRekapJadwalQueryDatabase() {
        // Reset first, so an exception in the query leaves an empty list rather than earlier
        // contents.
        mListNamaStasiunJawaLokalQuery = ArrayList()
        try {
            // A null DAO or a cast that yields null falls back to an empty list, which sends
            // doWork into the seeding path.
            mListNamaStasiunJawaLokalQuery =
                mRekapJawaLokalDao?.getAllNamaKotaStasiun()?.toMutableList() as? ArrayList<NamaKotaStasiunJawaLokal>
                    ?: ArrayList()

            if (mListNamaStasiunJawaLokalQuery.isEmpty()) {
                return
            } else {
                // Only the first station's city record is loaded, to check for hour entries.
                mNamaKotaStasiunJawaLokalCekQuery = mRekapJawaLokalDao
                    ?.getAllDataRekapTransitNamaKotaStasiun(
                        mListNamaStasiunJawaLokalQuery[0].mStringNamaKota
                    ) ?: NamaKotaStasiunJawaLokal()
                mListJamRekapJawaLokalCekQuery =
                    mNamaKotaStasiunJawaLokalCekQuery.listJamRekapJawaLokal.toMutableList() as? ArrayList<DaftarJamRekapJawaLokal>
                        ?: ArrayList()
            }
        } catch (e: Exception) {
            // The error is only printed, and doWork continues with whatever the lists hold at that
            // point.
            e.printStackTrace()
        }
    }

    private fun parseDataJsonInitJadwal() {
        val mJsonStringDataRekapKA = JsonParsersKereta(appContext)
            .getJsonAsetJadwal("jawa_eko_rekapjadwal.json")
        val mParserJadwalKereta = ParserJadwalKereta()
        val mListStasiunTransit = mParserJadwalKereta.parseJsonStasiunTransit(mJsonStringDataRekapKA)
        // This name list is replaced later by parseNamaStasiunStringList in doWork.
        mStringListNamaStasiun = mParserJadwalKereta.mStringListNamaKotaStasiun
        val mListStasiunJawaLokal = DbParserRekapTransitKA()
            .parseDbRekapTransitJawaLokal((mListStasiunTransit))
        // An empty parse result leaves the save list empty, so simpanDataRekapJadwal writes
        // nothing.
        if (mListStasiunJawaLokal.isNotEmpty()) {
            mListNamaStasiunJawaLokalSimpan=mListStasiunJawaLokal
        }
    }

    private suspend fun simpanDataRekapJadwal() {
        if (mListNamaStasiunJawaLokalSimpan.isEmpty()) return
        // Counts as saved only when the DAO returns a non-empty result; a null DAO gives false.
        isSaveParserDataOk = mRekapJawaLokalDao
            ?.deleteUpdateAllNamaNamaKotaStasiunRekap(mListNamaStasiunJawaLokalSimpan)?.isNotEmpty() == true
    }

    private fun parseNamaStasiunStringList() {
        mStringListNamaStasiun = ParserJadwalKereta()
            .getStringNamaStasiunJawaLokal(mListNamaStasiunJawaLokalQuery)
        // An empty name list here makes doWork return Result.failure.
        isSaveParserDataOk = mStringListNamaStasiun.isNotEmpty()
    }

    private fun setDataSingletons() {
        // Assigns the list itself, so later changes to mStringListNamaStasiun's contents would be
        // visible through the singleton.
        NamaStasiunDatas.mStringListNamaStJawaEko = mStringListNamaStasiun
    }
}
