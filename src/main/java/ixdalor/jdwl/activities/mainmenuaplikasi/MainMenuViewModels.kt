/*
 * Implements the Presenter as an AndroidX ViewModel whose results reach the view only through
 * mLiveDataStateView. initDataAppViewModel must run first, because it sets the lateinit
 * mApplication that initJobSchedulers reads and opens the Room DAO that cekStatusPantau queries.
 * cekStatusPantau reads the stored DbPantauLokasiStasiun rows on the IO dispatcher, then back on
 * Main posts a StateData with id 5 and the flag it found. initJobSchedulers enqueues a ten-step
 * WorkManager chain. Every coroutine scope shares one SupervisorJob, so stopSubscribers can cancel
 * running work while later launches still succeed.
 */
package ixdalor.jdwl.activities.mainmenuaplikasi

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import ixdalor.jdwl.androidjobservice.workjobjadwal.WorkJadwalJawaJauh
import ixdalor.jdwl.androidjobservice.workjobjadwal.WorkJadwalJawaLokal
import ixdalor.jdwl.androidjobservice.workjobjadwal.WorkJadwalKABandara
import ixdalor.jdwl.androidjobservice.workjobjadwal.WorkJadwalSumatera
import ixdalor.jdwl.androidjobservice.workjobjadwal.WorkKAWisata
import ixdalor.jdwl.androidjobservice.workjoblokasistasiun.WorkLokasiStasiun
import ixdalor.jdwl.androidjobservice.workrekapjadwal.WorkRekapJawaJauh
import ixdalor.jdwl.androidjobservice.workrekapjadwal.WorkRekapJawaLokal
import ixdalor.jdwl.androidjobservice.workrekapjadwal.WorkRekapKABandara
import ixdalor.jdwl.androidjobservice.workrekapjadwal.WorkRekapSumatera
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainMenuViewModels : ViewModel(), MainMenuContract.Presenter {

    /**
     * Shared by every scope built below; a failing child does not cancel its siblings, and
     * cancelChildren leaves this job itself active.
     */
    private val mJob = SupervisorJob()
    /**
     * Rebuilt in initDataAppViewModel and initSubscribers, but always around the same mJob, so
     * stopSubscribers reaches coroutines launched from any of these scopes.
     */
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    /**
     * Reading it before initDataAppViewModel, for example in initJobSchedulers, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    private var mContext: Context? = null
    private var mAppDatabases: AppRoomDatabases? = null
    /**
     * Stays null if the context or database is null; cekStatusPantau then treats the table as
     * empty through its safe calls.
     */
    private var mPantauLokasiStasiunDao: PantauLokasiStasiunDao? = null
    private val mLiveDataStateView = MutableLiveData<StateData>()
    /**
     * Written on the IO dispatcher and read on Main only after withContext returns.
     */
    private var isPantauJalan = false
    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun initDataAppViewModel(application: Application) {
        mApplication = application
        mContext = mApplication.applicationContext
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        // let skips the database lookup when the context is null, leaving both database fields
        // null.
        mAppDatabases = mContext?.let { AppRoomDatabases.getDatabaseApp(context = it) }
        mPantauLokasiStasiunDao = mAppDatabases?.getPantauLokasiStasiunDao()
    }

    override fun initSubscribers() {
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscribers() {
        // Unlike cancel, cancelChildren keeps mJob active, so a later cekStatusPantau can still
        // launch; a check still in flight is cancelled and posts nothing.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun cekStatusPantau() {
        // Reset so that an empty table or a failed read reports false rather than the previous
        // result.
        isPantauJalan = false
        mCoroutineScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // A null DAO, a null query result or a failed as? cast all end in an empty
                    // list, which leaves the flag false.
                    val arPantauLokasiStasiun: ArrayList<DbPantauLokasiStasiun> =
                        mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun()?.toMutableList() as? ArrayList<DbPantauLokasiStasiun>
                            ?: ArrayList()
                    if (arPantauLokasiStasiun.isNotEmpty()) {
                        // Only the first row counts; with rows flagged true and then false, the
                        // result is true.
                        val db = arPantauLokasiStasiun[0]
                        isPantauJalan = db.isPantauJalan
                    }
                } catch (e: Exception) {
                    // The exception is printed and swallowed, so the state is still posted below
                    // with the flag at false.
                    e.printStackTrace()
                }
            }
            // Runs on Main after the IO block finishes, so every check that isn't cancelled posts
            // exactly one state.
            pindahHalamanStatusPantau(ispantaujalan = isPantauJalan)
        }
    }

    override fun initJobSchedulers() {
        // Needs initDataAppViewModel to have run earlier, or the lateinit mApplication throws.
        mContext = mApplication.applicationContext

        // Every constraint is switched off, so none of the requests waits for network, charging,
        // idle, battery or storage.
        val constraints: Constraints = Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresStorageNotLow(false)
            .build()

        // Each request carries its own tag, which WorkManager can use to look it up or cancel it.
        val mJobJadwalJawaJauh: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkJadwalJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_jawa_jauh")
                .build()
        val mJobJadwalJawaLokal: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkJadwalJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal__jawa_lokal")
                .build()
        val mJobJadwalBandara: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_bandara")
                .build()
        val mJobJadwalSumatera: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_sumatera")
                .build()
        val mJobListKaWisata: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
                .setConstraints(constraints)
                .addTag("job_nama_kawisata")
                .build()
        val mJobLokasiStasiun: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkLokasiStasiun::class.java)
                .setConstraints(constraints)
                .addTag("job_lokasi_stasiun")
                .build()
        val mJobRekapJadwalJawaJauh: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkRekapJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_jauh")
                .build()
        val mJobRekapJadwalJawaLokal: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkRekapJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_lokal")
                .build()
        val mJobRekapJadwalSumatera: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkRekapSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_sumatera")
                .build()
        val mJobeRekapJadwalBandara: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_bandara")
                .build()

        // run the download jobs one after another, then the recap jobs
        if (mContext != null) {
            // Each then makes the next request wait until the previous one succeeds; if one fails
            // or is cancelled, WorkManager fails or cancels every request after it. Each call
            // enqueues a fresh chain, because beginWith does not deduplicate.
            WorkManager.getInstance(mContext!!)
                .beginWith(mJobJadwalJawaJauh)
                .then(mJobJadwalJawaLokal)
                .then(mJobJadwalBandara)
                .then(mJobJadwalSumatera)
                .then(mJobListKaWisata)
                .then(mJobLokasiStasiun)
                .then(mJobRekapJadwalJawaJauh)
                .then(mJobRekapJadwalJawaLokal)
                .then(mJobRekapJadwalSumatera)
                .then(mJobeRekapJadwalBandara)
                .enqueue()
        }
    }

    override fun pindahHalamanStatusPantau(ispantaujalan: Boolean) {
        // A new StateData per post, so an earlier value the observer still holds is not changed.
        val stateData = StateData()
        // state id for moving to the monitoring page
        stateData.id = 5
        stateData.booleanPayload = ispantaujalan
        // postValue hands the value to the main thread; if several posts arrive before it runs,
        // observers get only the latest.
        mLiveDataStateView.postValue(stateData)
    }
}
