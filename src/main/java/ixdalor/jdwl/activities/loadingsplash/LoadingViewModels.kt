/*
 * Backs the loading splash screen: it keeps the Application, lazily builds a RepoLoadingSplash
 * with itself as the callback, and passes repository results to the view through two LiveData
 * streams. After the schedule tables are queried, the result leads to a version check if all four
 * lists have rows, and to a full database reset otherwise. initJobSchedulerService chains ten
 * one-time WorkManager jobs under one unique name and publishes the last job's id so the view can
 * watch for completion. initDataAppViewModel must run before initSubscriber or
 * initJobSchedulerService, because both read the lateinit application.
 */
package ixdalor.jdwl.activities.loadingsplash

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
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
import ixdalor.jdwl.databases.repositorys.RepoLoadingSplash
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb

class LoadingViewModels : ViewModel(), LoadingContract.Presenter {
    /**
     * Reading this before initDataAppViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    private var mContext: Context? = null

    /**
     * Stays null until initSubscriber runs, so until then every ?. call on it does nothing.
     */
    private var mRepoLoadingSplash: RepoLoadingSplash? = null

    /**
     * Each call to cekHasilQueryDatabaseJadwal replaces these four lists rather than adding to
     * them.
     */
    private var mListNamaKAJawaJauh = ArrayList<NamaKAJawaJauhDb>()
    private var mListNamaKAJawaLokal = ArrayList<NamaKAJawaLokalDb>()
    private var mListJadwalTransitJawaJauhCek = ArrayList<JadwalTransitJawaJauhDb>()
    private var mListJadwalTransitJawaLokal = ArrayList<JadwalTransitJawaLokalDb>()

    /**
     * Page-change events for the view; pindahHalamanCekNotifikasi posts 3 here, and nothing else
     * in this class writes to it.
     */
    private val mLiveDataPindahHalaman: MutableLiveData<Int> = MutableLiveData()
    /**
     * The view picks its reaction from StateData.id: 1 is a warning toast, 2 is new loading text,
     * and 4 carries a job id.
     */
    private val mLiveDataStateView: MutableLiveData<StateData> = MutableLiveData()

    /**
     * Stays empty until initJobSchedulerService has built the chain, so pantauLiveDataJobScheduler
     * called earlier posts an empty string.
     */
    private var mStringIdJobRekapBandara = ""

    override fun initDataAppViewModel(application: Application) {
        mApplication = application
    }

    override val liveDataPindahHalamanCekNotifikasi: LiveData<Int> get() {
        return mLiveDataPindahHalaman
    }

    override val liveDataStateView: LiveData<StateData> get() {
        return mLiveDataStateView
    }

    override fun initSubscriber() {
        // The null check makes repeated calls, for example after stopSubscriber, reuse the same
        // repository; initSubscriber on it still runs every time.
        if (mRepoLoadingSplash == null) {
            mContext = mApplication.applicationContext
            mRepoLoadingSplash = mContext?.let {
                RepoLoadingSplash(this, it)
            }
        }

        mRepoLoadingSplash?.initSubscriber()
    }

    override fun stopSubscriber() {
        mRepoLoadingSplash?.stopSubscriber()
    }

    override fun cekInisialisasiDatabase() {
        mRepoLoadingSplash?.initDbJadwalKereta()
    }

    override fun cekHasilQueryDatabaseJadwal(
        listNamaKAJawaJauh: ArrayList<NamaKAJawaJauhDb>,
        listNamaKAJawaLokal: ArrayList<NamaKAJawaLokalDb>,
        listJadwalTransitJawaJauhCek: ArrayList<JadwalTransitJawaJauhDb>,
        listJadwalTransitJawaLokalCek: ArrayList<JadwalTransitJawaLokalDb>
    ) {
        mListNamaKAJawaJauh = listNamaKAJawaJauh
        mListNamaKAJawaLokal = listNamaKAJawaLokal
        mListJadwalTransitJawaJauhCek = listJadwalTransitJawaJauhCek
        mListJadwalTransitJawaLokal = listJadwalTransitJawaLokalCek

        // The lists must all be non-empty. For example, if local train names come back empty while
        // the other three have rows, every database is reset instead of being version-checked.
        if (listNamaKAJawaJauh.isNotEmpty() && mListNamaKAJawaLokal.isNotEmpty() && mListJadwalTransitJawaJauhCek.isNotEmpty()
            && mListJadwalTransitJawaLokal.isNotEmpty()
        ) {
            mRepoLoadingSplash?.cekVersiDataJadwal()
        } else {
            mRepoLoadingSplash?.resetSemuaDatabase()
        }
    }

    override fun initJobSchedulerService() {
        mContext = mApplication.applicationContext

        // Every requirement is switched off, so the jobs may start with no network, while not
        // charging, while not idle, and on low battery or low storage.
        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresStorageNotLow(false)
            .build()

        val jobJawaJauh = OneTimeWorkRequest.Builder(WorkJadwalJawaJauh::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_jawa_jauh")
            .build()

        val jobJawaLokal = OneTimeWorkRequest.Builder(WorkJadwalJawaLokal::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal__jawa_lokal")
            .build()

        val jobBandara = OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_bandara")
            .build()

        val jobSumatera = OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_sumatera")
            .build()

        val jobWisata = OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
            .setConstraints(constraints)
            .addTag("job_nama_kawisata")
            .build()

        val jobLokasiStasiun = OneTimeWorkRequest.Builder(WorkLokasiStasiun::class.java)
            .setConstraints(constraints)
            .addTag("job_lokasi_stasiun")
            .build()

        val jobRekapJawaJauh = OneTimeWorkRequest.Builder(WorkRekapJawaJauh::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_jawa_jauh")
            .build()

        val jobRekapJawaLokal = OneTimeWorkRequest.Builder(WorkRekapJawaLokal::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_jawa_lokal")
            .build()

        val jobRekapSumatera = OneTimeWorkRequest.Builder(WorkRekapSumatera::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_sumatera")
            .build()

        val jobRekapBandara = OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_bandara")
            .build()

        // Jobs run one after another; the last one's id is observed by the view
        mContext?.let {
            // REPLACE cancels any unfinished chain already queued under this name and starts over;
            // within the chain, each then() job waits for the one before it to succeed.
            WorkManager.getInstance(it)
                .beginUniqueWork(
                    "job_jadwal_jawa_jauh",
                    ExistingWorkPolicy.REPLACE,
                    jobJawaJauh
                )
                .then(jobJawaLokal)
                .then(jobBandara)
                .then(jobSumatera)
                .then(jobWisata)
                .then(jobLokasiStasiun)
                .then(jobRekapJawaJauh)
                .then(jobRekapJawaLokal)
                .then(jobRekapSumatera)
                .then(jobRekapBandara)
                .enqueue()
        }

        // The id is fixed when the request is built, so it can be read here even though the chain
        // is still queued or running.
        mStringIdJobRekapBandara = jobRekapBandara.stringId

        // Called here, after the id is set, so the view gets the real id of the final rekap job.
        pantauLiveDataJobScheduler()
    }

    override fun pantauLiveDataJobScheduler() {
        val stateData = StateData()
        stateData.id = 4
        stateData.stringPayload = mStringIdJobRekapBandara

        // postValue works from any thread, but values posted before the main thread handles them
        // are merged, so only the latest reaches observers.
        mLiveDataStateView.postValue(stateData)
    }

    override fun ubahStatusTeksMuatData(resID: Int) {
        val stateData = StateData()
        stateData.id = 2
        stateData.intPayload = resID
        // Setting value directly must happen on the main thread and reaches observers at once,
        // unlike the postValue calls above.
        mLiveDataStateView.value = stateData
    }

    override fun initDatabaseDbPantauLokasi() {
        mRepoLoadingSplash?.initDbPantauLokasi()
    }

    override fun pindahHalamanCekNotifikasi() {
        mLiveDataPindahHalaman.postValue(3)
    }

    override fun showToastPeringatan(resID: Int) {
        val stateData = StateData()
        stateData.id = 1
        stateData.intPayload = resID
        mLiveDataStateView.value = stateData
    }

    /**
     * Ends the repository subscription when the view model is destroyed, so the repository stops
     * reporting to this instance.
     */
    override fun onCleared() {
        super.onCleared()
        stopSubscriber()
    }

}
