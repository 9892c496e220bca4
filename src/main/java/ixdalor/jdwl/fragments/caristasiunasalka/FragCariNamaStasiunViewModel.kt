/*
 * Matches user-typed text against one of five name lists, chosen by a numeric class code, and
 * publishes the outcome through LiveData. getDataJobScheduler copies the lists from the
 * NamaStasiunDatas singleton, and taskCocokNamaStasiun runs each search under a mutex, off the
 * main thread. A successful search posts a ResultCariStasiun. A failed one posts a StateData with
 * id 1 that carries a string resource id. initJobSchedulerService enqueues a chain of ten
 * WorkManager requests and posts a StateData with id 4 that carries the last request's id. The
 * expected order is setupViewModel, then getDataJobScheduler, then searches.
 */
package ixdalor.jdwl.fragments.caristasiunasalka

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import ixdalor.jdwl.R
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
import ixdalor.jdwl.models.livedatas.ResultCariStasiun
import ixdalor.jdwl.models.singletons.NamaStasiunDatas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FragCariNamaStasiunViewModel : ViewModel(), FragCariNamaStasiunContract.Presenter {

    private var mContext: Context? = null
    /**
     * Written inside the mutex by taskCocokNamaStasiun just before cekNamaStasiunKA reads it, so
     * one search's input cannot change mid-match.
     */
    private var mIntKodeKelasStasiun: Int = 0
    private var mStringNamaStasiunIsian: String = ""
    internal var mStringNamaStasiunPilihan: String = ""
    /**
     * 999 marks "no match". Any real index is a valid position in the chosen list.
     */
    internal var mIntKodePosisiStasiunPilih = 999
    /**
     * Holds the resource id of the failure message. Only class code 55 selects a different
     * message.
     */
    internal var mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
    /**
     * Holds a reference to one of the lists below, not a copy, and is reassigned on every search.
     */
    private var mStringListNamaStasiunPilihan: MutableList<String> = ArrayList()
    private var mStringListNamaStJawaEkse: MutableList<String> = ArrayList()
    private var mStringListNamaStJawaEko: MutableList<String> = ArrayList()
    private var mStringListNamaStSumatera: MutableList<String> = ArrayList()
    private var mStringListNamaStKABandara: MutableList<String> = ArrayList()
    private var mStringListNamaKAWisata: MutableList<String> = ArrayList()
    private val mLiveDataResultCari: MutableLiveData<ResultCariStasiun> = MutableLiveData()
    private val mLiveDataStateView: MutableLiveData<StateData> = MutableLiveData()
    /**
     * Because stopSubscriber cancels only the children, this SupervisorJob stays active, and the
     * scope can keep launching after a stop.
     */
    private var mJob: Job = SupervisorJob()
    private var mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    /**
     * Serializes searches so that a second call cannot overwrite the input fields or the result
     * fields while an earlier match is in progress.
     */
    private val mMutexCari: Mutex = Mutex()

    override fun getLiveDataResultCariKA(): LiveData<ResultCariStasiun> {
        return mLiveDataResultCari
    }

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    /**
     * Resets four of the lists. mStringListNamaKAWisata keeps its current value.
     */
    override fun setupViewModel(context: Context) {
        mContext = context
        mStringListNamaStasiunPilihan = ArrayList()
        mStringListNamaStJawaEkse = ArrayList()
        mStringListNamaStJawaEko = ArrayList()
        mStringListNamaStSumatera = ArrayList()
        mStringListNamaStKABandara = ArrayList()
    }

    /**
     * Reuses the same mJob, so a scope rebuilt here still cancels together with the old one's
     * children.
     */
    override fun initSubscriber() {
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * All ten requests share constraints that require nothing from the device. They run one after
     * another, and each waits for the previous request in the chain to finish successfully.
     */
    override fun initJobSchedulerService() {

        val constraints: Constraints = Constraints.Builder()
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresStorageNotLow(false)
                .build()

        val jobServiceJadwalKereta: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkJadwalJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_jawa_jauh")
                .build()

        val jobServiceJadwalKeretaJawaLokal: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkJadwalJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal__jawa_lokal")
                .build()

        val jobServiceKABandara: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_bandara")
                .build()

        val jobServiceJadwalKeretaSumatera: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_sumatera")
                .build()

        val jobServiceKAWisata: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
                .setConstraints(constraints)
                .addTag("job_nama_kawisata")
                .build()

        val jobServiceLokasiStasiun: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkLokasiStasiun::class.java)
                .setConstraints(constraints)
                .addTag("job_lokasi_stasiun")
                .build()

        val jobServiceRekapJadwalJawaJauh: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkRekapJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_jauh")
                .build()

        val jobServiceRekapJadwalJawaLokal: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkRekapJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_lokal")
                .build()

        val jobServiceRekapJadwalSumatera: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkRekapSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_sumatera")
                .build()

        val jobServiceRekapJadwalKABandara: OneTimeWorkRequest = OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_bandara")
                .build()

        // A request's id is fixed when the request is built, so reading it before enqueue gives
        // the id that the last worker in the chain will have.
        val stringId: String = jobServiceRekapJadwalKABandara.stringId

        // Without a Context nothing is enqueued, but the id is still posted below.
        if(mContext != null){

            WorkManager.getInstance(mContext!!)
                    .beginWith(jobServiceJadwalKereta)
                    .then(jobServiceJadwalKeretaJawaLokal)
                    .then(jobServiceKABandara)
                    .then(jobServiceJadwalKeretaSumatera)
                    .then(jobServiceKAWisata)
                    .then(jobServiceLokasiStasiun)
                    .then(jobServiceRekapJadwalJawaJauh)
                    .then(jobServiceRekapJadwalJawaLokal)
                    .then(jobServiceRekapJadwalSumatera)
                    .then(jobServiceRekapJadwalKABandara)
                    .enqueue()
        }

        pantauLiveDataJobScheduler(stringId)

    }

    /**
     * Must run before searching. Otherwise the lists are the empty ArrayLists from construction,
     * the loop never finds anything, and every search fails.
     */
    override fun getDataJobScheduler() {
        mStringListNamaStSumatera = NamaStasiunDatas.mStringListNamaStSumatera
        mStringListNamaStJawaEkse = NamaStasiunDatas.mStringListNamaStJawaEkse
        mStringListNamaStJawaEko = NamaStasiunDatas.mStringListNamaStJawaEko
        mStringListNamaKAWisata = NamaStasiunDatas.mStringListNamaKAWisata
        mStringListNamaStKABandara = NamaStasiunDatas.mStringListNamaStBandara
    }

    /**
     * Runs on Dispatchers.Default, called from taskCocokNamaStasiun. A code outside 50, 51, 53, 54
     * and 55, for example 52, gets an empty list, so the search fails.
     */
    override fun cekNamaStasiunKA() {
        // Clearing the name first makes an empty list fail the length check, even if a position
        // from an earlier search remains.
        mStringNamaStasiunPilihan = ""

        when (mIntKodeKelasStasiun) {
            50 -> {
                mStringListNamaStasiunPilihan = mStringListNamaStJawaEkse
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
            }
            51 -> {
                mStringListNamaStasiunPilihan = mStringListNamaStJawaEko
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
            }
            53 -> {
                mStringListNamaStasiunPilihan = mStringListNamaStSumatera
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
            }
            54 -> {
                mStringListNamaStasiunPilihan = mStringListNamaStKABandara
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
            }
            55 -> {
                mStringListNamaStasiunPilihan = mStringListNamaKAWisata
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namaka_kosong
            }
            else -> {
                mStringListNamaStasiunPilihan = ArrayList()
                mIntKodeToastGagal = R.string.toast_gagal_carikeretaapi_namast_kosong
            }
        }

        // cari posisi nama stasiun yang sama persis dengan isian pengguna
        for (n in 0 until mStringListNamaStasiunPilihan.size) {

            val stringNamaStasiunCocok: String = mStringListNamaStasiunPilihan[n]

            // The comparison is exact and case-sensitive, and the first match wins. For a list
            // ["A","Bc"] and input "Bc": at n=0 there is a miss and the fields reset to ""/999; at
            // n=1 the fields become "Bc"/1 and the loop breaks.
            if (stringNamaStasiunCocok.contentEquals(mStringNamaStasiunIsian)) {
                mStringNamaStasiunPilihan = stringNamaStasiunCocok
                mIntKodePosisiStasiunPilih = n
                break

            } else {
                mStringNamaStasiunPilihan = ""
                mIntKodePosisiStasiunPilih = 999
            }

        }

    }

    /**
     * Launches on Main and switches to Default only for the match. The branch after the match
     * therefore runs back on Main, which is the thread showToastPeringatan needs.
     */
    override fun taskCocokNamaStasiun(namaStasiun: String, kodeKelasStasiun: Int) {
        mCoroutineScope.launch {
            mMutexCari.withLock {
                mStringNamaStasiunIsian = namaStasiun
                mIntKodeKelasStasiun = kodeKelasStasiun

                withContext(Dispatchers.Default){
                    cekNamaStasiunKA()
                }
                // A match must be longer than one character. A one-character name that matches
                // exactly is still treated as a failure.
                if (mStringNamaStasiunPilihan.length > 1 && mIntKodePosisiStasiunPilih != 999) {
                    pindahHalamanJadwalKereta()
                } else {
                    // Clearing both fields leaves no stale match for the next search.
                    mStringNamaStasiunPilihan = ""
                    mIntKodePosisiStasiunPilih = 999
                    showToastPeringatan(mIntKodeToastGagal)
                }
            }
        }

    }

    /**
     * Copies the three fields into a new object. postValue then delivers it to observers on the
     * main thread at a later point.
     */
    override fun pindahHalamanJadwalKereta() {
        val resultCariStasiun: ResultCariStasiun = ResultCariStasiun()
        resultCariStasiun.intKodeKelasStasiun = mIntKodeKelasStasiun
        resultCariStasiun.intKodePosisiStasiunPilih = mIntKodePosisiStasiunPilih
        resultCariStasiun.stringNamaStasiunPilihan = mStringNamaStasiunPilihan
        mLiveDataResultCari.postValue(resultCariStasiun)
    }

    /**
     * Id 4 tells the observer that stringPayload holds a WorkManager request id.
     */
    override fun pantauLiveDataJobScheduler(stringKodeWorker: String) {
        val s: StateData = StateData()
        s.id = 4
        s.stringPayload = stringKodeWorker
        mLiveDataStateView.postValue(s)
    }

    /**
     * Id 1 tells the observer that intPayload holds a string resource id. The value is set
     * directly, so this method must be called on the main thread.
     */
    override fun showToastPeringatan(resID: Int) {
        val s: StateData = StateData()
        s.id = 1
        s.intPayload = resID
        mLiveDataStateView.value = s
    }

    /**
     * Cancels only the running searches. The SupervisorJob itself is not cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        stopSubscriber()
    }
}
