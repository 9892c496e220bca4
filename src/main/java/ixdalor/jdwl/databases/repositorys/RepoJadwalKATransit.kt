/*
 * Looks up one train's schedule and ticket-price record in a local database on a background thread
 * and hands the result to a presenter on the main thread. The class code picks which of four DAOs
 * is queried. The answer lands in the matching field, while the other three fields keep whatever
 * they held before. All four are then passed to the presenter together. stopSubscriber cancels
 * running lookups, and initSubscriber builds a fresh scope on the same job.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.jadwalkeretatransit.JadwalKATransitContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepoJadwalKATransit(
    private var mPresenter: JadwalKATransitContract.Presenter?,
    private var mContext: Context?
) : ReposContract.RepoHalJadwalTransit {

    /**
     * Cancelling one failed child of a SupervisorJob leaves its siblings running.
     */
    private val mJob: Job = SupervisorJob()
    /**
     * The Main dispatcher makes the presenter callbacks run on the main thread; only the queries
     * switch to IO.
     */
    private var mCoroutineScope =
        CoroutineScope(Dispatchers.Main + mJob)

    /**
     * Holds the most recent request, overwritten on each call and read by the launched coroutine.
     */
    private var mStringNamaKereta = ""
    private var mIntKodeKelasKA = 0

    /**
     * Starts as an empty instance so the presenter never receives null; only a query for its own
     * class code replaces it.
     */
    private var mNamaKAJawaJauhDb = NamaKAJawaJauhDb()
    private var mNamaKAJawaLokalDb = NamaKAJawaLokalDb()
    private var mNamaKASumateraDb = NamaKASumateraDb()
    private var mNamaKABandaraDb = NamaKABandaraDb()

    private var mAppDatabases: AppRoomDatabases? = null
    private var mJadwalJawaJarakJauhDao: JadwalJawaJarakJauhDao? = null
    private var mJadwalJawaLokalDao: JadwalJawaLokalDao? = null
    private var mJadwalSumateraDao: JadwalSumateraDao? = null
    private var mJadwalKABandaraDao: JadwalKABandaraDao? = null

    /**
     * With a null context every DAO stays null, so a query yields an empty record through the
     * elvis fallback and still counts as success.
     */
    init {
        mAppDatabases = mContext?.let { AppRoomDatabases.getDatabaseApp(it) }
        mJadwalJawaJarakJauhDao = mAppDatabases?.getJadwalTransitJawaJauhDao()
        mJadwalJawaLokalDao = mAppDatabases?.getJadwalTransitJawaLokalDao()
        mJadwalSumateraDao = mAppDatabases?.getJadwalTransitSumateraDao()
        mJadwalKABandaraDao = mAppDatabases?.getJadwalTransitKABandaraDao()
    }

    /**
     * Reuses mJob, which stays active after stopSubscriber because only its children are
     * cancelled.
     */
    override fun initSubscriber() {
        mCoroutineScope =
            CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        // Cancels in-flight lookups but not mJob itself, so the scope can still launch new work.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun getJadwalKeretaStasiun(namaKeretaApi: String, intKodeKelas: Int) {
        mStringNamaKereta = namaKeretaApi
        mIntKodeKelasKA = intKodeKelas

        mCoroutineScope.launch {
            var isSuksesQueryData = false

            // For example, code 50 queries the long-distance Java DAO and 54 the airport DAO.
            // Codes such as 52 match no branch, so the success flag stays false and the warning is
            // shown.
            when (mIntKodeKelasKA) {
                50 -> {
                    withContext(Dispatchers.IO) {
                        try {
                            mNamaKAJawaJauhDb =
                                mJadwalJawaJarakJauhDao?.getDataJadwalHargaTiketKA(mStringNamaKereta)
                                    ?: NamaKAJawaJauhDb()
                            // Set only when the query returns without throwing; a null row
                            // replaced by an empty record still counts.
                            isSuksesQueryData = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                51 -> {
                    withContext(Dispatchers.IO) {
                        try {
                            mNamaKAJawaLokalDb =
                                mJadwalJawaLokalDao?.getDataJadwalHargaTiketKA(mStringNamaKereta)
                                    ?: NamaKAJawaLokalDb()
                            isSuksesQueryData = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                53 -> {
                    withContext(Dispatchers.IO) {
                        try {
                            mNamaKASumateraDb =
                                mJadwalSumateraDao?.getDataJadwalHargaTiketKA(mStringNamaKereta)
                                    ?: NamaKASumateraDb()
                            isSuksesQueryData = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                54 -> {
                    withContext(Dispatchers.IO) {
                        try {
                            mNamaKABandaraDb =
                                mJadwalKABandaraDao?.getDataJadwalHargaTiketKA(mStringNamaKereta)
                                    ?: NamaKABandaraDb()
                            isSuksesQueryData = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Runs back on Main once the withContext block has returned.
            if (isSuksesQueryData) {
                mPresenter?.cekHasilAmbilData(
                    mNamaKAJawaJauhDb,
                    mNamaKAJawaLokalDb,
                    mNamaKASumateraDb,
                    mNamaKABandaraDb
                )
            } else {
                // Reached when the query threw or the class code matched no branch.
                mPresenter?.tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
            }
        }
    }
}
