/*
 * Drives a map screen that shows railway objects grouped into cluster lists.
 * initJobSchedulerService enqueues a chain of ten WorkManager jobs and hands the view the id of
 * the last one. getDataJobSchedulerService then reads six cluster lists from LokasiStasiunDatas
 * and either reschedules the chain or asks the view to check location permission.
 * susunLokasiPilihanPeta picks one list by category position and posts it with a label and a
 * target position. Results reach the view through two LiveData, and status events are StateData
 * objects whose id selects the event. setupViewModel and initSubscriber must run before any
 * Rx-based method.
 */
package ixdalor.jdwl.activities.petakaonline

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.maps.model.LatLng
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
import ixdalor.jdwl.models.livedatas.PilihanKategoriPetaModel
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.parsersdata.ParserLokasiStasiun
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps all state as fields, so one instance serves one screen for the lifetime the ViewModel
 * framework gives it.
 */
class PetaStKAOnlineViewModel : ViewModel(),
    PetaStKAOnlineContract.Presenter {

    /**
     * Null until setupViewModel runs. While it is null, the job chain is not enqueued and the
     * pixel helpers use a scale of zero.
     */
    private var mContext: Context? = null
    /**
     * lateinit, so calling getDataJobSchedulerService, susunLokasiPilihanPeta or stopSubscriber
     * before initSubscriber throws UninitializedPropertyAccessException.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Positions 0 to 5 select a list in susunLokasiPilihanPeta. Any other value leaves the
     * selected list empty.
     */
    private var mIntPosisiPilihanKategori: Int = 0
    private var mParserLokasiStasiun: ParserLokasiStasiun? = null

    /**
     * Set only from the first item of the selected list and never cleared, so after one successful
     * selection it stays non-null.
     */
    private var mLatLngTargetKategori: LatLng? = null
    /**
     * Label sent with the selected list: "Stasiun" for positions 0 to 3, "Jembatan" for 4,
     * "Terowongan" for 5.
     */
    private var mStringTipeObjekPeta: String = "Stasiun"

    //singleton
    private var mClustersList = arrayListOf<ClusterMapsItem>()
    /**
     * Replaced wholesale with the LokasiStasiunDatas values in getDataJobSchedulerService. Until
     * then each list is empty.
     */
    private var mClustersListJawa = arrayListOf<ClusterMapsItem>()
    private var mClustersListJawaMati = arrayListOf<ClusterMapsItem>()
    private var mClustersListSumatera = arrayListOf<ClusterMapsItem>()
    private var mClustersListSumateraMati = arrayListOf<ClusterMapsItem>()
    private var mClustersListJembatan = arrayListOf<ClusterMapsItem>()
    private var mClustersListTerowongan = arrayListOf<ClusterMapsItem>()

    /**
     * Empty until initJobSchedulerService runs at least once.
     */
    private var mStringIdJobRekapBandara = ""

    // Get LiveData
    //---------------------------
    private val mLiveDataPilihanKategoriCluster =
        MutableLiveData<PilihanKategoriPetaModel>()

    /**
     * Emits the chosen category's list, label and target position.
     */
    override fun getLiveDataPilihanClusterKategori(): LiveData<PilihanKategoriPetaModel> =
        mLiveDataPilihanKategoriCluster

    /**
     * Status events for the view: id 1 is a warning with a string resource, id 4 carries a work
     * id, and id 8 requests a location permission check.
     */
    private val mLiveDataStateView = MutableLiveData<StateData>()
    override fun getLiveDataStateView(): LiveData<StateData> = mLiveDataStateView
    //---------------------------

    override fun setupViewModel(context: Context) {
        // Kept for WorkManager.getInstance and for the display density used by the pixel helpers.
        mContext = context
        mParserLokasiStasiun = ParserLokasiStasiun()

        // Resets every list, so a repeated setup starts from empty data rather than from the last
        // category's lists.
        mClustersList = arrayListOf()
        mClustersListJawa = arrayListOf()
        mClustersListJawaMati = arrayListOf()
        mClustersListSumatera = arrayListOf()
        mClustersListSumateraMati = arrayListOf()
        mClustersListJembatan = arrayListOf()
        mClustersListTerowongan = arrayListOf()
    }

    //RxJava Subscriber
    //---------------------------
    override fun initSubscriber() {
        // A new container is made if none exists yet or if the old one was disposed. A disposed
        // CompositeDisposable disposes anything added to it at once, so subscriptions made after
        // stopSubscriber would never run.
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
    }

    override fun stopSubscriber() {
        // Until initSubscriber is called again, later subscriptions are cancelled immediately.
        mCompositeDisposable.dispose()
    }
    //---------------------------

    override fun initJobSchedulerService() {

        // Every constraint is relaxed, so the jobs may run without network, charging, idle or
        // storage conditions.
        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresStorageNotLow(false)
            .build()

        // Each request gets its own tag, so other code can look up the work by that name.
        val workJadwalJawaJauh = OneTimeWorkRequest.Builder(WorkJadwalJawaJauh::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_jawa_jauh")
            .build()

        val workJadwalJawaLokal = OneTimeWorkRequest.Builder(WorkJadwalJawaLokal::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal__jawa_lokal")
            .build()

        val workJadwalBandara = OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_bandara")
            .build()

        val workJadwalSumatera = OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
            .setConstraints(constraints)
            .addTag("job_jadwal_sumatera")
            .build()

        val workNamaKAWisata = OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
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

        val workRekapBandara = OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
            .setConstraints(constraints)
            .addTag("job_rekap_jadwal_bandara")
            .build()

        // REPLACE under the unique name cancels any pending run of this chain and starts it again.
        // Each then() step starts only after the previous one succeeds. With a null context
        // nothing is enqueued, but the work id is still posted below.
        mContext?.let {
            WorkManager.getInstance(it)
                .beginUniqueWork(
                    "job_jadwal_jawa_jauh",
                    ExistingWorkPolicy.REPLACE,
                    workJadwalJawaJauh
                )
                .then(workJadwalJawaLokal)
                .then(workJadwalBandara)
                .then(workJadwalSumatera)
                .then(workNamaKAWisata)
                .then(workLokasiStasiun)
                .then(workRekapJawaJauh)
                .then(workRekapJawaLokal)
                .then(workRekapSumatera)
                .then(workRekapBandara)
                .enqueue()
        }


        // The last request finishes only after all nine before it, so its id stands for the whole
        // chain.
        mStringIdJobRekapBandara = workRekapBandara.stringId
        pantauLiveDataJobScheduler()
    }

    override fun pantauLiveDataJobScheduler() {
        val stateData =
            StateData()
                .apply {
                    // stringPayload carries the work id with event id 4.
                    id = 4
                    stringPayload = mStringIdJobRekapBandara
                }

        // postValue works from any thread. If it is called several times before the main thread
        // runs, only the latest value is delivered.
        mLiveDataStateView.postValue(stateData)
    }

    override fun getDataJobSchedulerService() {
        val booleanSingle =
            Single.fromCallable {
                // Runs on Schedulers.single(), the same single thread used by
                // susunLokasiPilihanPeta, so these field swaps never overlap with a category
                // selection.
                mClustersListJawa = LokasiStasiunDatas.mClustersListJawa
                mClustersListJawaMati = LokasiStasiunDatas.mClustersListJawaMati
                mClustersListSumatera = LokasiStasiunDatas.mClustersListSumatera
                mClustersListSumateraMati = LokasiStasiunDatas.mClustersListSumateraMati
                mClustersListJembatan = LokasiStasiunDatas.mClustersListJembatan
                mClustersListTerowongan = LokasiStasiunDatas.mClustersListTerowongan
                return@fromCallable true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())

        mCompositeDisposable.add(
            booleanSingle
                .subscribe(
                    {
                        // All six lists must be non-empty to go on. Any single empty list counts
                        // as failed data.
                        if (mClustersListJawa.isEmpty()
                            || mClustersListJawaMati.isEmpty()
                            || mClustersListSumatera.isEmpty()
                            || mClustersListSumateraMati.isEmpty()
                            || mClustersListJembatan.isEmpty()
                            || mClustersListTerowongan.isEmpty()
                        ) {

                            tampilPesanPeringatan(R.string.toast_gagal_petakaonlinelokasi)
                            // Re-enqueues the chain with REPLACE and posts the new work id again.
                            initJobSchedulerService()
                        } else {

                            // Reached only when every list has data.
                            cekPermisiLokasiGPSLacakPosisi()
                        }

                    },
                    { throwable ->
                        throwable?.printStackTrace()
                        tampilPesanPeringatan(R.string.toast_gagal_petakaonlinelokasi)
                        initJobSchedulerService()
                    }
                ))
    }

    override fun cekPermisiLokasiGPSLacakPosisi() {
        val stateData =
            StateData()
                .apply {
                    // Event id 8 has no payload.
                    id = 8
                }

        mLiveDataStateView.postValue(stateData)
    }

    override fun susunLokasiPilihanPeta(posisikategoriPilihanPeta: Int) {
        // Stored on the calling thread, then read inside the callable on the single scheduler.
        mIntPosisiPilihanKategori = posisikategoriPilihanPeta

        val susunLokasiSingle =
            Single.fromCallable {

                // Cleared first so an unknown position leaves an empty list. That makes the map
                // step below throw, and the error handler shows the warning.
                mClustersList = arrayListOf()
                when (mIntPosisiPilihanKategori) {
                    0 -> {
                        mClustersList = mClustersListJawa
                        mStringTipeObjekPeta = "Stasiun"
                    }
                    1 -> {
                        mClustersList = mClustersListSumatera
                        mStringTipeObjekPeta = "Stasiun"
                    }
                    2 -> {
                        mClustersList = mClustersListJawaMati
                        mStringTipeObjekPeta = "Stasiun"
                    }
                    3 -> {
                        mClustersList = mClustersListSumateraMati
                        mStringTipeObjekPeta = "Stasiun"
                    }
                    4 -> {
                        mClustersList = mClustersListJembatan
                        mStringTipeObjekPeta = "Jembatan"
                    }
                    5 -> {
                        mClustersList = mClustersListTerowongan
                        mStringTipeObjekPeta = "Terowongan"
                    }
                }

                return@fromCallable true
            }
                .map {
                    // The first item's position becomes the target. An empty list throws
                    // IndexOutOfBoundsException, which goes to the error callback, and the old
                    // target is kept.
                    mLatLngTargetKategori = mClustersList[0].position
                    return@map true
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())

        mCompositeDisposable.add(
            susunLokasiSingle.subscribe(
                {
                    // Fails only if no selection has ever succeeded, since the field is never
                    // reset to null.
                    if (mLatLngTargetKategori != null) {

                        val pilihanKategoriModel = PilihanKategoriPetaModel()
                        pilihanKategoriModel.listClusterMapsItem = mClustersList
                        pilihanKategoriModel.stringTipeObjekPeta = mStringTipeObjekPeta
                        pilihanKategoriModel.latLngTargetKategori = mLatLngTargetKategori!!

                        // postValue is used even though this runs on the main thread because of
                        // observeOn.
                        mLiveDataPilihanKategoriCluster.postValue(pilihanKategoriModel)
                    }
                },
                { throwable ->

                    throwable?.printStackTrace()
                    tampilPesanPeringatan(R.string.toast_gagal_petakaonlinelokasi)
                }
            )
        )
    }

    /**
     * Gives the Java list for category 0. It is empty unless the callable in
     * getDataJobSchedulerService has already run.
     */
    override fun getClusterMapsAwal() : ArrayList<ClusterMapsItem>{
        mClustersList = mClustersListJawa
        return mClustersList
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 and truncating: 16 dp at density 2.0 gives
     * 32.5, which becomes 32. With no context the scale is 0, so the result is 0, not the dp
     * value.
     */
    override fun hitungSkalaAtas(paddingDp: Int): Int {
        var paddingPixel = paddingDp
        try {
            val scale = mContext?.resources?.displayMetrics?.density ?: 0f
            paddingPixel = (paddingDp * scale + 0.5f).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paddingPixel
    }

    /**
     * Uses the same formula and the same zero-scale fallback as hitungSkalaAtas.
     */
    override fun hitungSkalaBawah(paddingDp: Int): Int {
        var paddingPixel = paddingDp
        try {
            val scale = mContext?.resources?.displayMetrics?.density ?: 0f
            paddingPixel = (paddingDp * scale + 0.5f).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return paddingPixel
    }

    /**
     * Event id 1 with the string resource in intPayload.
     */
    override fun tampilPesanPeringatan(resID: Int) {
        val stateData =
            StateData()
                .apply {
                    id = 1
                    intPayload = resID
                }

        // setValue must run on the main thread. Every caller here runs it from a subscriber
        // observed on AndroidSchedulers.mainThread().
        mLiveDataStateView.value = stateData
    }
}
