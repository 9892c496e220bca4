/*
 * Looks up the transit city and station records for one station name in four Room tables
 * (long-distance Java, local Java, Sumatra and airport trains) and hands all four to the
 * presenter. Each request launches a coroutine on the main thread, runs the four queries on the IO
 * dispatcher, then switches back to report either the results or a warning string. The coroutines
 * share one SupervisorJob, which initSubscriber and stopSubscriber use to restart and cancel work.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.daftarkastasiuntransit.DaftarKAStasiunAsalContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKABandaraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.RekapKASumateraDao
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both arguments are nullable; with a null context no DAOs are obtained, so every query falls back
 * to an empty record.
 */
class RepoDaftarKAStAsal(private val mPresenter: DaftarKAStasiunAsalContract.Presenter?,
                         private val mContext: Context?): ReposContract.RepoDaftarKAStasiunAsal {

    /**
     * stopSubscriber cancels only this job's children, never the job itself, so the same scope can
     * still launch new requests afterwards.
     */
    private val mJob: Job = SupervisorJob()
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    private var mStringNamaStasiun: String = ""

    /**
     * Latest query results start as empty instances, so the presenter never receives null.
     */
    private var mNamaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh()
    private var mNamaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal()
    private var mNamaKotaStasiunSumatera: NamaKotaStasiunSumateraDb = NamaKotaStasiunSumateraDb()
    private var mNamaKotaStasiunBandara: NamaKotaStasiunBandaraDb = NamaKotaStasiunBandaraDb()

    private var mAppDatabases: AppRoomDatabases? = null
    private var mRekapJawaJauhDao: RekapJawaJarakJauhDao? = null
    private var mRekapJawaLokalDao: RekapJawaLokalDao? = null
    private var mRekapSumateraDao: RekapKASumateraDao? = null
    private var mRekapBandaraDao: RekapKABandaraDao? = null

    init {

        mAppDatabases = if (mContext != null) AppRoomDatabases.getDatabaseApp(mContext) else null
        mRekapJawaJauhDao = mAppDatabases?.getRekapStasiunKAJawaJauhDao()
        mRekapJawaLokalDao = mAppDatabases?.getRekapStasiunKAJawaLokalDao()
        mRekapSumateraDao = mAppDatabases?.getRekapStasiunSumateraDao()
        mRekapBandaraDao = mAppDatabases?.getRekapStasiunKABandaraDao()
    }

    override fun initSubscriber() {
        // The new scope reuses mJob, so coroutines launched from an earlier scope are still
        // cancelled by stopSubscriber.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun getKeretaStasiunAsal(namaStasiun: String) {

        mStringNamaStasiun = namaStasiun

        mCoroutineScope.launch {
            var isSuksesQueryData = false

            withContext(Dispatchers.IO) {
                try {
                    // When the DAO is missing or the query yields null, the elvis default keeps an
                    // empty record.
                    mNamaKotaStasiunJawaJauh = mRekapJawaJauhDao
                            ?.getAllDataRekapTransitNamaKotaStasiun(namaStasiun) ?: NamaKotaStasiunJawaJauh()
                    mNamaKotaStasiunJawaLokal = mRekapJawaLokalDao
                            ?.getAllDataRekapTransitNamaKotaStasiun(namaStasiun) ?: NamaKotaStasiunJawaLokal()
                    mNamaKotaStasiunSumatera = mRekapSumateraDao
                            ?.getAllDataRekapTransitNamaKotaStasiun(namaStasiun) ?: NamaKotaStasiunSumateraDb()
                    mNamaKotaStasiunBandara = mRekapBandaraDao
                            ?.getAllDataRekapTransitNamaKotaStasiun(namaStasiun) ?: NamaKotaStasiunBandaraDb()

                    // Reached only if all four queries finish; if the third throws, the first two
                    // fields keep their new values but nothing is reported.
                    isSuksesQueryData = true
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs back on the main dispatcher after withContext returns.
            if (isSuksesQueryData) {
                mPresenter?.cekHasilAmbilData(mNamaKotaStasiunJawaJauh, mNamaKotaStasiunJawaLokal, mNamaKotaStasiunSumatera, mNamaKotaStasiunBandara)
            } else {
                mPresenter?.tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
            }
        }
    }

}
