/*
 * Implements the Presenter as an AndroidX ViewModel that chains ten one-time WorkManager jobs,
 * copies four train-name lists from NamaKADatas, and matches a typed train name against one of
 * those lists chosen by a class code. Results go out through two LiveData streams: a ResultCariKA
 * after a successful match, and StateData events where id 4 carries the last worker's id and id 1
 * carries a string resource for a warning toast. setupViewModel must come first because the job
 * chain needs its context. getDataJobScheduler must come before a match, or the scan only sees
 * empty lists. Each match runs in a Main-dispatched coroutine under a mutex, with the list scan
 * moved to Dispatchers.Default.
 */
package ixdalor.jdwl.fragments.carikeretaapi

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
import ixdalor.jdwl.models.livedatas.ResultCariKA
import ixdalor.jdwl.models.singletons.NamaKADatas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FragCariKAViewModel : ViewModel(),
        FragCariKAContract.Presenter{

    /**
     * Set only by setupViewModel; while it is null, initJobSchedulerService enqueues nothing but
     * still posts the worker id.
     */
    private var mContext : Context? = null
    /**
     * Chooses the list to scan: 50, 51, 53 and 54 each select a list, and any other value falls
     * back to the executive-business Java list.
     */
    private var mIntKodeKelasStasiun = 0
    private var mStringNamaKAIsian = ""
    /**
     * Holds the exact list entry that matched, or an empty string when there is no match.
     */
    internal var mStringNamaKAPilihan = ""
    // 9999 marks that no matching train name has been found
    internal var mIntKodePosisiNamaKAPilih = 9999
    /**
     * Points at whichever of the four lists cekNamaKeretaApi selected for the current scan.
     */
    private var mStringListNamaKAPilihan = ArrayList<String>()
    private var mStringListNamaKAEkseBisnisJawa = ArrayList<String>()
    private var mStringListNamaKAEkonomiJawa = ArrayList<String>()
    private var mStringListNamaKASumatera = ArrayList<String>()
    private var mStringListNamaKABandara = ArrayList<String>()
    private val mLiveDataResultCari = MutableLiveData<ResultCariKA>()
    private val mLiveDataStateView = MutableLiveData<StateData>()
    /**
     * A SupervisorJob means one failed child coroutine does not cancel the others or the parent
     * job.
     */
    private var mJob : Job = SupervisorJob()
    private var mCoroutineScope =  CoroutineScope(Dispatchers.Main + mJob)
    // Lets only one name match run at a time, so the shared search fields are never mixed.
    private val mMutexCocok = Mutex()

    override fun getLiveDataResultCariKA(): LiveData<ResultCariKA> {
        return mLiveDataResultCari
    }

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    /**
     * Empties all five lists, so any data loaded earlier by getDataJobScheduler is lost until that
     * method runs again.
     */
    override fun setupViewModel(context: Context) {
        mContext = context
        mStringListNamaKAPilihan = ArrayList()
        mStringListNamaKAEkseBisnisJawa = ArrayList()
        mStringListNamaKAEkonomiJawa = ArrayList()
        mStringListNamaKASumatera = ArrayList()
        mStringListNamaKABandara = ArrayList()
    }

    /**
     * Reuses the same mJob; because stopSubscriber only cancels children, mJob stays active and
     * new launches on the rebuilt scope still run.
     */
    override fun initSubscriber() {
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    /**
     * Cancels any running or waiting matches but leaves the parent job usable for later launches.
     */
    override fun stopSubscriber() {
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun initJobSchedulerService() {
        // Every constraint is relaxed, so the jobs run without network, charging, idle, battery or
        // storage requirements.
        val constraints = Constraints.Builder()
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresStorageNotLow(false)
                .build()

        val jobJadwalJawaJauh: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkJadwalJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_jawa_jauh")
                .build()

        val jobJadwalJawaLokal: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkJadwalJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal__jawa_lokal")
                .build()

        val jobJadwalKABandara: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkJadwalKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_bandara")
                .build()

        val jobJadwalSumatera: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkJadwalSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_sumatera")
                .build()

        val jobKAWisata: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkKAWisata::class.java)
                .setConstraints(constraints)
                .addTag("job_nama_kawisata")
                .build()

        val jobLokasiStasiun: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkLokasiStasiun::class.java)
                .setConstraints(constraints)
                .addTag("job_lokasi_stasiun")
                .build()

        val jobRekapJawaJauh: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkRekapJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_jauh")
                .build()

        val jobRekapJawaLokal: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkRekapJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_lokal")
                .build()

        val jobRekapSumatera: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkRekapSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_sumatera")
                .build()

        val jobRekapStasiunBandara: OneTimeWorkRequest = OneTimeWorkRequest
                .Builder(WorkRekapKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_bandara")
                .build()

        // Only the last request's id is kept, because in the chain below that worker runs last and
        // its state shows when the whole sequence is finished.
        val stringId = jobRekapStasiunBandara.stringId

        mContext?.let {

            // Each then() starts the next request only after the previous one succeeds; if one
            // fails, the requests after it do not run.
            WorkManager.getInstance(it)
                    .beginWith(jobJadwalJawaJauh)
                    .then(jobJadwalJawaLokal)
                    .then(jobJadwalKABandara)
                    .then(jobJadwalSumatera)
                    .then(jobKAWisata)
                    .then(jobLokasiStasiun)
                    .then(jobRekapJawaJauh)
                    .then(jobRekapJawaLokal)
                    .then(jobRekapSumatera)
                    .then(jobRekapStasiunBandara)
                    .enqueue()
        }

        pantauLiveDataJobScheduler(stringId)
    }

    /**
     * Must run before taskCocokNamaStasiun, or cekNamaKeretaApi scans empty lists and always
     * reports no match.
     */
    override fun getDataJobScheduler() {
        mStringListNamaKAEkseBisnisJawa = NamaKADatas.mStringListNamaKAEkseBisnisJawa
        mStringListNamaKAEkonomiJawa = NamaKADatas.mStringListNamaKAEkonomiJawa
        mStringListNamaKASumatera = NamaKADatas.mStringListNamaKASumatera
        mStringListNamaKABandara = NamaKADatas.mStringListNamaKABandara
    }

    /**
     * Clears the previous result first, then picks a list by class code and keeps the first exact
     * match. For example, with code 53 and a typed name equal to the third Sumatera entry, the
     * result is that name at position 2. With code 52 the else branch scans the executive-business
     * Java list instead. An empty list skips the loop and leaves "" and 9999 in place.
     */
    override fun cekNamaKeretaApi() {
        mStringNamaKAPilihan = ""
        mIntKodePosisiNamaKAPilih = 9999
        when(mIntKodeKelasStasiun) {
            50 -> mStringListNamaKAPilihan = mStringListNamaKAEkseBisnisJawa
            51 -> mStringListNamaKAPilihan = mStringListNamaKAEkonomiJawa
            53 -> mStringListNamaKAPilihan = mStringListNamaKASumatera
            54 -> mStringListNamaKAPilihan = mStringListNamaKABandara
            else -> mStringListNamaKAPilihan = mStringListNamaKAEkseBisnisJawa
        }
        val size = mStringListNamaKAPilihan.size
        for (i in 0 until size) {
            val stringNamaTerpilih = mStringListNamaKAPilihan[i]
            // contentEquals is an exact, case-sensitive comparison, so extra spaces or a different
            // letter case count as no match.
            if (stringNamaTerpilih.contentEquals(mStringNamaKAIsian)) {
                mStringNamaKAPilihan = stringNamaTerpilih
                mIntKodePosisiNamaKAPilih = i
                break
            } else {
                // Resets the result on each non-matching entry; a later match still wins because
                // the loop breaks at the first match.
                mStringNamaKAPilihan = ""
                mIntKodePosisiNamaKAPilih = 9999
            }
        }
    }

    /**
     * The mutex queues overlapping calls, so the typed name and class code written here cannot
     * change while an earlier scan is still reading them. If the scan throws, the exception is
     * printed and the fields keep their reset values, which leads to the warning toast.
     */
    override fun taskCocokNamaStasiun(namaKA: String, kodeKelasKA : Int) {
        mCoroutineScope.launch { mMutexCocok.withLock {
            mStringNamaKAIsian = namaKA
            mIntKodeKelasStasiun = kodeKelasKA
            withContext(Dispatchers.Default) {
                try {
                    cekNamaKeretaApi()
                } catch (e : Exception) {e.printStackTrace()}
            }
            // Both checks must pass: a non-empty name and a position other than the 9999 sentinel.
            if(mStringNamaKAPilihan.isNotEmpty() &&
                    mIntKodePosisiNamaKAPilih != 9999) {
                pindahHalamanJadwalKereta()
            } else {
                mStringNamaKAPilihan = ""
                mIntKodePosisiNamaKAPilih = 9999
                showToastPeringatan(R.string.carikereta_toastgagalnamakacari)
            }
        } }
    }

    override fun pindahHalamanJadwalKereta() {
        val resultCariKA = ResultCariKA()
        resultCariKA.intKodeKelasStasiun = mIntKodeKelasStasiun
        resultCariKA.intKodePosisiNamaKAPilih = mIntKodePosisiNamaKAPilih
        resultCariKA.stringNamaKAPilihan = mStringNamaKAPilihan
        // postValue hands the result to the main thread asynchronously; if several posts arrive
        // before it is dispatched, observers receive only the latest one.
        mLiveDataResultCari.postValue(resultCariKA)
    }

    override fun pantauLiveDataJobScheduler(stringKodeWorker: String) {
        val data = StateData()
        // An id of 4 tells the observer that stringPayload holds the WorkManager id of the final
        // job in the chain.
        data.id = 4
        data.stringPayload = stringKodeWorker
        mLiveDataStateView.postValue(data)
    }

    override fun showToastPeringatan(resID: Int) {
        val data = StateData()
        data.id = 1
        data.intPayload = resID
        // setValue must be called on the main thread; here it is reached from the Main-dispatched
        // coroutine after withContext has returned.
        mLiveDataStateView.value = data
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels only the child coroutines; mJob itself is left active.
        stopSubscriber()
    }
}
