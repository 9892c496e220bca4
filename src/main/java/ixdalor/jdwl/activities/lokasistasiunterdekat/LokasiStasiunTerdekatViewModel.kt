/*
 * Serves the nearest-station screen by merging station clusters, enqueuing a chain of background
 * work requests and sorting stations by distance from the user. All results go out through two
 * LiveData objects. The first carries the sorted list with its location. The second carries
 * StateData events keyed by id: 1 shows a toast, 4 carries the work chain id and 8 asks for a
 * location check. setupViewModel must run before any sort, since it creates the parser.
 * initSubscriber must run before getDataJobScheduler or susunTaskDaftarTerdekat, because they add
 * to or emit into its subscriptions.
 */
package ixdalor.jdwl.activities.lokasistasiunterdekat

import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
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
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.livedatas.LokasiTerdekatModel
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.parsersdata.ParserLokasiStasiun

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

class LokasiStasiunTerdekatViewModel : ViewModel(), LokasiStasiunTerdekatContract.Presenter {

    /**
     * Created lazily in initSubscriber; both subscription methods add to whichever instance is
     * current at call time.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Kept as one instance: getDataJobScheduler clears and refills it, and getDaftarClusterList
     * hands out this same object.
     */
    private val mClustersList = ArrayList<ClusterMapsItem>()

    /**
     * Replaced by each susunTaskDaftarTerdekat call and read by the sort step on the
     * single-scheduler thread.
     */
    private var mClustersListDekat = ArrayList<ClusterMapsItem>()

    private var mClustersListJawa = ArrayList<ClusterMapsItem>()

    private var mClustersListSumatera = ArrayList<ClusterMapsItem>()

    private var mListDaftarLokasiStasiunComparator = ArrayList<LokasiStasiunItemComparator>()

    /**
     * Used only to get WorkManager; while null, initJobSchedulerService enqueues nothing but still
     * posts event 4.
     */
    private var mContext: Context? = null

    private lateinit var mParserLokasiStasiun: ParserLokasiStasiun

    private var mLocationSayaDekat: Location? = null

    /**
     * The Boolean value is ignored; each emission just reruns the sort with the current location
     * and cluster fields.
     */
    private val mPublishSubjectSusunTaskTerdekat = PublishSubject.create<Boolean>()

    private var mStringIdJobRekapBandara = ""

    private val mLiveDataListStasiunTerdekat: MutableLiveData<LokasiTerdekatModel> = MutableLiveData()

    override fun getLiveDataListDaftarLokasiStasiunComparator(): LiveData<LokasiTerdekatModel> {
        return mLiveDataListStasiunTerdekat
    }

    private val mLiveDataStateView: MutableLiveData<StateData> = MutableLiveData()

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mParserLokasiStasiun = ParserLokasiStasiun()
    }

    override fun initSubscriber() {
        // A disposed CompositeDisposable disposes anything added to it at once, so a disposed one
        // is replaced before subscribing again.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            val disposable = mCompositeDisposable
            if (disposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
        initPublishSubjectSubscriber()
    }

    override fun stopSubscriber() {
        val disposable = mCompositeDisposable
        // Ends the sort subscription and any getDataJobScheduler load still running.
        disposable.dispose()
    }

    override fun initJobSchedulerService() {

        //add job schedulers
        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresStorageNotLow(false)
            .build()

        val workJadwalJawaJauh = OneTimeWorkRequest.Builder(WorkJadwalJawaJauh::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_jawa_jauh")
            .build()

        val workJadwalJawaLokal = OneTimeWorkRequest.Builder(WorkJadwalJawaLokal::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal__jawa_lokal")
            .build()

        val workJadwalKABandara = OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_bandara")
            .build()

        val workJadwalSumatera = OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_sumatera")
            .build()

        val workKAWisata = OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
            .setConstraints(constraints)
            .addTag("job_nama_kawisata")
            .build()

        val workLokasiStasiun = OneTimeWorkRequest.Builder(WorkLokasiStasiun::class.java)
            .setConstraints(constraints)
            .addTag("job_lokasi_stasiun")
            .build()

        val workRekapJawaJauh = OneTimeWorkRequest.Builder(WorkRekapJawaJauh::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_jawa_jauh")
            .build()

        val workRekapJawaLokal = OneTimeWorkRequest.Builder(WorkRekapJawaLokal::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_jawa_lokal")
            .build()

        val workRekapSumatera = OneTimeWorkRequest.Builder(WorkRekapSumatera::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_sumatera")
            .build()

        val workRekapKABandara = OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_bandara")
            .build()

        val workManager = mContext?.let { WorkManager.getInstance(it) }
        workManager?.let {
            // REPLACE cancels any unfinished chain under this unique name before starting the new
            // one. Each then() makes a request wait for the previous one to succeed, so a failure
            // stops the rest of the chain.
            workManager.beginUniqueWork(
                "job_jadwal_jawa_jauh",
                ExistingWorkPolicy.REPLACE,
                workJadwalJawaJauh
            )
                .then(workJadwalJawaLokal)
                .then(workJadwalKABandara)
                .then(workJadwalSumatera)
                .then(workKAWisata)
                .then(workLokasiStasiun)
                .then(workRekapJawaJauh)
                .then(workRekapJawaLokal)
                .then(workRekapSumatera)
                .then(workRekapKABandara)
                .enqueue()
        }

        // Only the last request's id is kept, and it is sent to the view as event 4.
        with(workRekapKABandara){

            mStringIdJobRekapBandara = this.stringId
            pantauLiveDataJobScheduler()

        }
    }

    override fun initPublishSubjectSubscriber() {
        // Each emission is mapped on the Schedulers.single() thread and delivered on the main
        // thread. An error ends this subscription, and later emits are then skipped until
        // initSubscriber subscribes again.
        mCompositeDisposable.add(
            mPublishSubjectSusunTaskTerdekat
                .observeOn(Schedulers.single())
                .map {

                    // The location is read once into a local. With no location, the result stays
                    // an empty list.
                    val lokasiJarakTerdekat = mLocationSayaDekat
                    var dataParse: ArrayList<LokasiStasiunItemComparator>? =
                        ArrayList()

                    if (lokasiJarakTerdekat != null) {
                        dataParse =
                            mParserLokasiStasiun.parseArrayListLokasiTerdekat(
                                lokasiJarakTerdekat,
                                mClustersListDekat
                            )
                    }

                    // RxJava 3 map may not return null, so a null parse result is swapped for an
                    // empty list.
                    if (dataParse != null) {
                        dataParse
                    } else {
                        ArrayList<LokasiStasiunItemComparator>()
                    }
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mListDaftarLokasiStasiunComparator = it ?: ArrayList()
                    val lokasiTerdekat = mLocationSayaDekat
                    // Nothing is posted without a location. LokasiTerdekatModel always pairs the
                    // list with the location it was sorted against.
                    if (lokasiTerdekat != null) {
                        LokasiTerdekatModel()
                            .also {
                                it.listLokasiStasiunComparator =
                                    mListDaftarLokasiStasiunComparator
                                it.locationTerdekat = lokasiTerdekat
                                mLiveDataListStasiunTerdekat.postValue(it)
                            }
                    }
                }, {
                    // On failure the screen still gets a model, with an empty list and the current
                    // location, so it is not left waiting.
                    it?.printStackTrace()
                    mListDaftarLokasiStasiunComparator = ArrayList()
                    val lokasiTerdekat = mLocationSayaDekat
                    if (lokasiTerdekat != null) {
                        LokasiTerdekatModel()
                            .also {
                                it.listLokasiStasiunComparator =
                                    mListDaftarLokasiStasiunComparator
                                it.locationTerdekat = lokasiTerdekat
                                mLiveDataListStasiunTerdekat.postValue(it)
                            }
                    }
                })
        )
    }

    /**
     * Loads the cluster singletons off the main thread, then continues on the main thread.
     */
    override fun getDataJobScheduler() {

        // mClustersList is refilled on every call, so each station appears once.
        mCompositeDisposable.add(
            Single.fromCallable {

                // These assign references to the singleton lists rather than copies. Only
                // mClustersList gets its own copy of the elements.
                mClustersListJawa = LokasiStasiunDatas.mClustersListJawa
                mClustersListSumatera = LokasiStasiunDatas.mClustersListSumatera

                // Clearing first keeps stations from repeating. With 3 Jawa and 2 Sumatera items,
                // the list holds 5 after every call, not 10 after the second.
                mClustersList.clear()
                mClustersList.addAll(mClustersListJawa)
                mClustersList.addAll(mClustersListSumatera)

                true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On success the view is sent event 8 to check location permission.
                        cekPermisiLokasiGPSLacakPosisi()
                    }, {
                        it?.printStackTrace()
                        showToastPeringatan(R.string.toast_gagal_ambil_daftlokasiterdekat)
                        // On failure the user is warned and the whole work chain is enqueued
                        // again.
                        initJobSchedulerService()
                    }
                )
        )
    }

    /**
     * Despite its name, it only posts event 4 with the stored work id; the view is left to watch
     * that work.
     */
    override fun pantauLiveDataJobScheduler() {

        StateData()
            .also {
                it.id = 4
                it.stringPayload = mStringIdJobRekapBandara
                mLiveDataStateView.postValue(it)
            }
    }

    override fun getDaftarClusterList(): ArrayList<ClusterMapsItem> {
        return mClustersList
    }

    /**
     * Without an observer, the call only stores the values, and nothing is computed until a later
     * call emits.
     */
    override fun susunTaskDaftarTerdekat(modelClusterMapList: ArrayList<ClusterMapsItem>, lokasisaya: Location) {
        mClustersListDekat = modelClusterMapList
        mLocationSayaDekat = lokasisaya

        if (mPublishSubjectSusunTaskTerdekat.hasObservers()) {
            mPublishSubjectSusunTaskTerdekat.onNext(true)
        }
    }

    /**
     * Performs no permission check itself; it posts event 8 so the view does.
     */
    override fun cekPermisiLokasiGPSLacakPosisi() {

        StateData()
            .also {
                it.id = 8
                mLiveDataStateView.postValue(it)
            }
    }

    override fun showToastPeringatan(resID: Int) {
        StateData()
            .also {
                it.id = 1
                it.intPayload = resID
                // Unlike the other events, this uses setValue. It must run on the main thread and
                // is delivered right away.
                mLiveDataStateView.value =  it
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the sort and load subscriptions when the ViewModel is cleared.
        stopSubscriber()
    }

}
