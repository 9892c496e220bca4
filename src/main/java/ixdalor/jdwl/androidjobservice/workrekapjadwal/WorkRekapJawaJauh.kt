/*
 * Loads the list of long-distance Java station names into a shared singleton from the Room
 * database, seeding the database from a bundled JSON asset when it holds no city rows. doWork runs
 * all steps on the IO dispatcher and passes results between them through the mutable fields, so
 * the steps must run in the order shown. The worker reports success only when the final name list
 * is non-empty.
 */
package ixdalor.jdwl.androidjobservice.workrekapjadwal

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.parsersdata.DbParserRekapTransitKA
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserJadwalKereta
import ixdalor.jdwl.utilans.LogDatas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkRekapJawaJauh(private val appContext: Context, params: WorkerParameters): CoroutineWorker(appContext, params) {
    private var mStringIdJobScheduler = "job_rekap_jadwal_jawa_jauh"

    private var mAppDatabases: AppRoomDatabases? = null
    private var mRekapJawaJauhDao: RekapJawaJarakJauhDao? = null

    private var isSaveParserDataOk: Boolean = false

    private var mStringListNamaStasiun: ArrayList<String> = ArrayList()
    private var mListNamaStasiunJawaJauhQuery: ArrayList<NamaKotaStasiunJawaJauh> = ArrayList()
    private var mListNamaStasiunJawaJauhSimpan: ArrayList<NamaKotaStasiunJawaJauh> = ArrayList()

    private var mListJamRekapJawaJauhCekQuery: ArrayList<DaftarJamRekapJawaJauh> = ArrayList()
    private var mNamaKotaStasiunJawaJauhCekQuery: NamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh()

    override suspend fun doWork(): Result {
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        mRekapJawaJauhDao = mAppDatabases?.getRekapStasiunKAJawaJauhDao()

        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        withContext(Dispatchers.IO) {
            cekRekapJadwalQueryDatabase()

            // The hour list is filled only after a city row was found, so in practice this branch
            // is taken when the city query returned rows.
            if (mListNamaStasiunJawaJauhQuery.isNotEmpty()
                || mListJamRekapJawaJauhCekQuery.isNotEmpty()) {

                parseNamaStasiunStringList()
                setDataSingletons()
            } else {
                // Maka parse dan simpan data rekapitulasi jadwal.
                parseDataJsonInitJadwal()
                simpanDataRekapJadwal()

                // The name list below is built from the queried entities, not from the saved ones,
                // so the database must be read again. Skipping this step would leave the query
                // list empty and the worker would fail.
                cekRekapJadwalQueryDatabase()
                parseNamaStasiunStringList()
                setDataSingletons()
            }
        }

        // The last call in either branch sets this flag, so the outcome depends on the name list,
        // not on whether the save at simpanDataRekapJadwal returned ids.
        return if (isSaveParserDataOk) {
            Result.success()
        } else Result.failure()
    }

    /**
     * Any exception is printed and swallowed. The city list stays empty and the hour list keeps
     * its earlier value.
     */
    private suspend fun cekRekapJadwalQueryDatabase() {
        mListNamaStasiunJawaJauhQuery = ArrayList()
        try {
            // Falls back to an empty list when the DAO is null or the cast fails.
            mListNamaStasiunJawaJauhQuery = (mRekapJawaJauhDao?.getAllNamaKotaStasiun()?.toMutableList()
                    as? ArrayList<NamaKotaStasiunJawaJauh>) ?: ArrayList()
            if (mListNamaStasiunJawaJauhQuery.isEmpty()) {
                return
            }
            // Only the first city's rows are loaded, as a check that hour data exists.
            val namaKotaStasJawaJauh: NamaKotaStasiunJawaJauh = mListNamaStasiunJawaJauhQuery[0]
            mNamaKotaStasiunJawaJauhCekQuery = mRekapJawaJauhDao?.getAllDataRekapTransitNamaKotaStasiun(namaKotaStasJawaJauh.mStringNamaKota)
                ?: NamaKotaStasiunJawaJauh()

            mListJamRekapJawaJauhCekQuery = (mNamaKotaStasiunJawaJauhCekQuery.listJamRekapJawaJauh.toMutableList()
                    as? ArrayList<DaftarJamRekapJawaJauh>) ?: ArrayList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun parseDataJsonInitJadwal() {
        val initNamaJson = "jawa_ekse_rekapjadwal.json"
        val jsonAsetJadwal = JsonParsersKereta(appContext).getJsonAsetJadwal(initNamaJson)

        val parserJadwalKereta = ParserJadwalKereta()
        val listStasiunTransitJawaKA = parserJadwalKereta.parseJsonStasiunTransit(jsonAsetJadwal)
        // This list is later replaced by the one built in parseNamaStasiunStringList.
        mStringListNamaStasiun = parserJadwalKereta.mStringListNamaKotaStasiun

        val listNamaStasSimpan: ArrayList<NamaKotaStasiunJawaJauh> = DbParserRekapTransitKA()
            .parseDbRekapJadwalJawaJauh(listStasiunTransitJawaKA)

        // If parsing yields nothing, the previous save list is kept, so an empty parse on the
        // first run leaves it empty and the save is skipped.
        if (listNamaStasSimpan.isNotEmpty()) {
            mListNamaStasiunJawaJauhSimpan = listNamaStasSimpan
        }
    }

    private suspend fun simpanDataRekapJadwal() {
        if (mListNamaStasiunJawaJauhSimpan.isEmpty()) {
            return
        }
        val listRekapKereta: ArrayList<Long> =
            mRekapJawaJauhDao?.deleteUpdateAllNamaNamaKotaStasiunRekap(mListNamaStasiunJawaJauhSimpan)
                ?: ArrayList()
        // True when the DAO returned at least one id.
        isSaveParserDataOk = listRekapKereta.isNotEmpty()
    }

    private fun parseNamaStasiunStringList() {
        mStringListNamaStasiun = ParserJadwalKereta()
            .getStringNamaStasiunJawaJauh(mListNamaStasiunJawaJauhQuery)
        // An empty name list makes the worker return failure.
        isSaveParserDataOk = (mStringListNamaStasiun.isNotEmpty())
    }

    private fun setDataSingletons() {
        // The list reference itself is shared, not a copy.
        NamaStasiunDatas.mStringListNamaStJawaEkse = mStringListNamaStasiun
    }

}
