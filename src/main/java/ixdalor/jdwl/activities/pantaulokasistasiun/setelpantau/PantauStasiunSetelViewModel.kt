/*
 * Sets up monitoring of a trip from the user's current position to a station the user picks, and
 * reports results to the view through LiveData. setupViewModel must run first, then
 * initSubscriber, which builds the coroutine scope and wires the geocoder subject.
 * getDataGeocoderPengguna feeds coordinates to an io-thread reverse geocode, and the resulting
 * address, or the raw coordinates, is posted as the user's location. taskCocokNamaStasiun matches
 * the typed name against the region's station list, checks connectivity, asks the repo for the
 * stored state, and setDataStatusPantauDb then fills and saves the monitoring record. The view
 * reads StateData ids: 1 is a warning toast, 4 carries a WorkManager request id, and 7 is a page
 * change.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import ixdalor.jdwl.Konstan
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
import ixdalor.jdwl.databases.repositorys.RepoPantauStasiunSetel
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import ixdalor.jdwl.locations.CekGPSNet
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.lokasistasiun.MsgHasilGeocoder
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.parsersdata.DataParsers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class PantauStasiunSetelViewModel : ViewModel(), PantauStasiunSetelContract.Presenter {

    /**
     * Must run before initSubscriber and every other call, since all three fields start null.
     * Until then the geocoder map yields null, the repo calls do nothing, and
     * cekKoneksiInternetGPS sees every status as false and shows the no-internet toast.
     */
    override fun setupViewModel(context : Context) {
        this.mContext = context
        mDataParsers = DataParsers(context)
        mRepoPantauSetel = RepoPantauStasiunSetel(this, context)
    }

    override fun getLiveDataLokasiPengguna()  : LiveData<String> { return mLiveDataLokasiPengguna }
    override fun getLiveDataStateView()       : LiveData<StateData> { return mLiveDataStateView }

    override fun initSubscriber() {

        // A new scope is built each time but shares mJob. stopSubscribers only cancels children,
        // so the SupervisorJob stays active and coroutines launched later still run.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

        // A disposed CompositeDisposable disposes anything added to it at once. A fresh one is
        // made after stopSubscribers so the geocoder subscription added below survives.
        if (!::mCompositeDisposable.isInitialized)
            mCompositeDisposable = CompositeDisposable()
        else if (mCompositeDisposable.isDisposed)
            mCompositeDisposable = CompositeDisposable()

        mRepoPantauSetel?.initSubscriber()

        // Must come after the disposable check above, because this subscription is added to
        // mCompositeDisposable.
        initPublishSubjectSubscriber()
    }

    override fun stopSubscribers() {

        mCoroutineScope.coroutineContext.cancelChildren()
        mRepoPantauSetel?.stopSubscriber()

        // This ends the geocoder subscription, so hasObservers turns false and
        // getDataGeocoderPengguna ignores coordinates until initSubscriber runs again.
        mCompositeDisposable.dispose()
    }

    override fun initPublishSubjectSubscriber() {

        // The Boolean is only a trigger. The coordinates are read from the fields that
        // getDataGeocoderPengguna set, at the moment the map runs on the io thread, so a quick
        // second call can overwrite them before the first lookup reads them.
        mCompositeDisposable.add(mPublishSubjectGeocoderHitung
                .observeOn(Schedulers.io())
                .map(object: Function<Boolean, MsgHasilGeocoder?> {
                    override fun apply(item: Boolean): MsgHasilGeocoder? {
                        // RxJava does not accept a null item from map, so a null result, for
                        // example with no DataParsers, goes to the error consumer below instead of
                        // the success one.
                        return mDataParsers?.getDataGeocoderLocation(
                                mStringLatitudeGeocoder, mStringLongitudeGeocoder)
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<MsgHasilGeocoder?> {
                    override fun accept(item: MsgHasilGeocoder?) {

                        // Selesai dilakukan!
                        mStringAlamatGabunganGeocoder = item?.mStringAlamatGabungan ?: ""

                        // An address of 0 to 2 characters counts as no result. For example, an
                        // empty address becomes "-6.2, 106.8" built from the stored coordinates.
                        if (mStringAlamatGabunganGeocoder.length <= 2) {
                            mStringAlamatGabunganGeocoder = "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"
                        }

                        mLiveDataLokasiPengguna.postValue(mStringAlamatGabunganGeocoder)
                    }
                }, object : Consumer<Throwable> {
                    // Every lookup failure shows the user the coordinates as location text. An
                    // error is terminal in RxJava, so after this the subject has no observer until
                    // initSubscriber runs again.
                    override fun accept(t: Throwable?) {
                        t?.printStackTrace()

                        mStringAlamatGabunganGeocoder = "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"

                        mLiveDataLokasiPengguna.postValue(mStringAlamatGabunganGeocoder)
                    }
                }))
    }

    override fun initJobSchedulerService() {

        // All constraints are off, so each job can run whether or not there is a network
        // connection, charging or idle state.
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

        val workJadwalBandara = OneTimeWorkRequest.Builder(WorkJadwalKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_bandara")
                .build()

        val workJadwalSumatera = OneTimeWorkRequest.Builder(WorkJadwalSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_jadwal_sumatera")
                .build()

        val workKawisata = OneTimeWorkRequest.Builder(WorkKAWisata::class.java)
                .setConstraints(constraints)
                .addTag("job_nama_kawisata")
                .build()

        val workLokasiStasiun = OneTimeWorkRequest.Builder(WorkLokasiStasiun::class.java)
                .setConstraints(constraints)
                .addTag("job_lokasi_stasiun")
                .build()

        val workRekapJadwalJawaJauh = OneTimeWorkRequest.Builder(WorkRekapJawaJauh::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_jauh")
                .build()

        val workRekapJadwalJawaLokal = OneTimeWorkRequest.Builder(WorkRekapJawaLokal::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_jawa_lokal")
                .build()

        val workRekapJadwalSumatera = OneTimeWorkRequest.Builder(WorkRekapSumatera::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_sumatera")
                .build()

        val workRekapJadwalBandara = OneTimeWorkRequest.Builder(WorkRekapKABandara::class.java)
                .setConstraints(constraints)
                .addTag("job_rekap_jadwal_bandara")
                .build()

        // The unique name with REPLACE means a new call cancels an unfinished chain of the same
        // name and starts again. Each then() step runs only after the previous one succeeds, in
        // the order listed. If mContext is null nothing is enqueued, but the id below is still
        // published.
        mContext?.let { context ->
            WorkManager.getInstance(context)
                    .beginUniqueWork(
                            "job_jadwal_jawa_jauh",
                            ExistingWorkPolicy.REPLACE,
                            workJadwalJawaJauh)
                    .then(workJadwalJawaLokal)
                    .then(workJadwalBandara)
                    .then(workJadwalSumatera)
                    .then(workKawisata)
                    .then(workLokasiStasiun)
                    .then(workRekapJadwalJawaJauh)
                    .then(workRekapJadwalJawaLokal)
                    .then(workRekapJadwalSumatera)
                    .then(workRekapJadwalBandara)
                    .enqueue()
        }

        // This is the last request in the chain, so its id lets the view follow when the whole
        // chain is done.
        mStringIdJobRekapBandara = workRekapJadwalBandara.stringId

        pantauLiveDataJobScheduler()
    }

    override fun pantauLiveDataJobScheduler() {
        // State id 4 carries the id of the final rekap request as a string payload.
        val stateView = StateData().apply {
            id = 4
            stringPayload = mStringIdJobRekapBandara
        }
        mLiveDataStateView.postValue(stateView)
    }

    /**
     * Takes the Java and Sumatra name and cluster lists from LokasiStasiunDatas. This must run
     * before any name match, otherwise the lists are still the empty initial ones and every match
     * fails.
     */
    override fun getDataJobScheduler() {
        mStringListJawa = LokasiStasiunDatas.mStringListNamaLokasiJawa
        mStringListSumatera = LokasiStasiunDatas.mStringListNamaLokasiSumatera

        mClusterMapsItemListJawa = LokasiStasiunDatas.mClustersListJawa
        mClusterMapsItemListSumatera = LokasiStasiunDatas.mClustersListSumatera
    }

    override fun getDataGeocoderPengguna(stringlatitude : String, stringlongitude : String) {
        // Coordinates are dropped while nothing is subscribed, that is before initSubscriber or
        // after stopSubscribers or an error. The address is preset to the coordinates so a save
        // made before geocoding finishes still has a start name.
        if (mPublishSubjectGeocoderHitung.hasObservers()) {
            mStringLatitudeGeocoder = stringlatitude
            mStringLongitudeGeocoder = stringlongitude
            mStringAlamatGabunganGeocoder = "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"
            mPublishSubjectGeocoderHitung.onNext(true)
        }
    }

    // TODO ==================================================================
    // TODO              [* S T A S I U N  P I L I H A N *]
    // TODO ==================================================================
    override fun cekNamaLokasiStasiunPantau() {

        mStringNamaLokasiPilihan = ""
        // 9999 is this class's marker for "no matching station".
        mIntPosisiLokasiPilihan = 9999

        // Any region code other than the two known ones uses the Java lists.
        when (mIntKodeRegionLokasi) {
            Konstan.ID_LOKASI_JAWA -> {
                mStringListPilihan = mStringListJawa
                mClusterMapsItemListPilihan = mClusterMapsItemListJawa
            }
            Konstan.ID_LOKASI_SUMATERA -> {
                mStringListPilihan = mStringListSumatera
                mClusterMapsItemListPilihan = mClusterMapsItemListSumatera
            }
            else -> {
                mStringListPilihan = mStringListJawa
                mClusterMapsItemListPilihan = mClusterMapsItemListJawa
            }
        }

        // This is an exact, case-sensitive comparison, and the first hit wins. Each miss before a
        // hit resets the fields. For example, with ["Bogor","Bekasi"] and input "Bekasi", index 0
        // resets and index 1 sets the name to "Bekasi" and the position to 1.
        for ((index, value : String) in mStringListPilihan.withIndex()) {
            if (value.contentEquals(mStringIsianLokasi)) {
                mStringNamaLokasiPilihan = value
                mIntPosisiLokasiPilihan = index
                break
            } else {
                mStringNamaLokasiPilihan = ""
                mIntPosisiLokasiPilihan = 9999
            }
        }

        // A one-character name also counts as no match. The position indexes the cluster list, so
        // both lists must keep the same order and length. An index past the cluster list's end
        // throws, and taskCocokNamaStasiun catches it.
        if (mStringNamaLokasiPilihan.length > 1 && mIntPosisiLokasiPilihan != 9999) {
            mClusterMapsItemListPilihan[mIntPosisiLokasiPilihan].apply {
                mStringLatitudePilihan = this.mDoubleLatitude.toString()
                mStringLongitudePilihan = this.mDoubleLongitude.toString()
            }
        } else {
            mStringNamaLokasiPilihan = ""
            mStringLatitudePilihan = ""
            mStringLongitudePilihan = ""
            mIntPosisiLokasiPilihan = 9999
        }

        return
    }

    override fun taskCocokNamaStasiun(stringIsianLokasi : String, kodeRegionLokasi : Int) {

        // The coroutine is launched on Main. The mutex queues overlapping calls, so each one sets
        // its input and region and reads the match result before the next call starts. Only the
        // list search runs on Default.
        mCoroutineScope.launch { mMutexCocok.withLock {
            mStringIsianLokasi = stringIsianLokasi
            mIntKodeRegionLokasi = kodeRegionLokasi
            withContext(Dispatchers.Default) {
                try {
                    cekNamaLokasiStasiunPantau()

                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }

            // This check is stricter than the one inside cekNamaLokasiStasiunPantau: a blank name
            // also fails here.
            val bolehLanjutProses = mStringNamaLokasiPilihan.isNotBlank() && mIntPosisiLokasiPilihan != 9999
            if (bolehLanjutProses) {
                // Called on Main, so the toasts this chain may post use setValue on the main
                // thread.
                cekKoneksiInternetGPS()

            } else {
                // A failed match shows the invalid-input warning and leaves the selection in the
                // no-match state.
                showToastPeringatan(R.string.pantaulokasi_toastgagalisian)
                mStringNamaLokasiPilihan = ""
                mIntPosisiLokasiPilihan = 9999
            }
        } }
        return
    }

    override fun cekKoneksiInternetGPS() {

        // With no context, all three statuses fall back to false, which leads to the warning
        // toast.
        val cekInternetGPS : CekGPSNet? = mContext?.let { CekGPSNet(it) }

        val statusInternet: Boolean = cekInternetGPS?.cekStatusInternet()
                ?: false
        val statusNetwork: Boolean = cekInternetGPS?.cekStatusNetwork()
                ?: false
        val statusNetworkGSM: Boolean = cekInternetGPS?.cekStatusNetworkGSM()
                ?: false

        // && binds tighter than ||, so this reads (internet && network) || (GSM && network). A
        // network is always required, plus either internet or GSM.
        if (statusInternet && statusNetwork || statusNetworkGSM && statusNetwork) {
            getDataStatusPantauDb()
        } else {
            showToastPeringatan(R.string.toastgagalinternetsetelpencatat)
        }
    }

    override fun getDataStatusPantauDb() {
        mRepoPantauSetel?.getDataStatusPantau()
    }

    /**
     * The record is kept, and the save then builds mDbPantauLokasiStasiunSimpan from this
     * ViewModel's own fields.
     */
    override fun setDataStatusPantauDb(dbPantauLokasiStasiun: DbPantauLokasiStasiun) {
        mDbPantauLokasiStasiun = dbPantauLokasiStasiun
        setPerbaruiDataPantauDatabaseJalan()
    }

    override fun setPerbaruiDataPantauDatabaseJalan() {

        mCoroutineScope.launch {

            // The record is filled on Default. oke stays false only if filling throws, and in that
            // case the start-failure toast appears instead of a save.
            val bolehLanjut = withContext(Dispatchers.Default) {
                var oke = false
                try {
                    val waktuSekarang = "${DateTime().millis}"

                    mDbPantauLokasiStasiunSimpan.apply {
                        // Row id 1 is written on every start.
                        uidbaris = 1
                        // The start time is stored as text: epoch milliseconds from Joda DateTime,
                        // for example "1700000000000".
                        mStringWaktuMsMulai = waktuSekarang
                        // The start is the user's geocoded position and the end is the matched
                        // station. The current position begins equal to the start coordinates.
                        mStringNamaStasiunAwal = mStringAlamatGabunganGeocoder

                        mStringLokasiLatitudeAwal = mStringLatitudeGeocoder
                        mStringLokasiLongitudeAwal = mStringLongitudeGeocoder

                        mStringNamaStasiunAkhir = mStringNamaLokasiPilihan
                        mStringLokasiLatitudeAkhir = mStringLatitudePilihan
                        mStringLokasiLongitudeAkhir = mStringLongitudePilihan

                        mStringLokasiLatitudeSekarang = mStringLatitudeGeocoder
                        mStringLokasiLongitudeSekarang = mStringLongitudeGeocoder
                    }

                    oke = true
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                oke
            }

            if (bolehLanjut)
                mRepoPantauSetel?.setDataStatusPantau(mDbPantauLokasiStasiunSimpan)
            else
                showToastPeringatan(R.string.pantaulokasi_toastmulaigagalpantau)

        }
    }

    override fun pindahHalamanMuatPantauLokasiStasiun() {
        // State id 7 asks the view to change page. This uses setValue, so it must be called on the
        // main thread.
        mLiveDataStateView.value = StateData().apply { id = 7 }
    }

    override fun showToastPeringatan(resID : Int) {
        // State id 1 carries a string resource id for the toast. It uses setValue, so callers must
        // be on the main thread, as the coroutines launched on Main here are.
        mLiveDataStateView.value = StateData().apply {
            id = 1
            intPayload = resID
        }
    }

    internal lateinit var mCompositeDisposable  : CompositeDisposable
    internal var mRepoPantauSetel               : RepoPantauStasiunSetel? = null

    private var mContext                        : Context? = null
    private var mDataParsers : DataParsers? = null

    private var mIntKodeRegionLokasi            : Int = 0
    /**
     * Starts at 0, not 9999, until the first match runs.
     */
    internal var mIntPosisiLokasiPilihan        : Int = 0

    private var mStringListPilihan              : ArrayList<String> = ArrayList()
    private var mStringListJawa                 : ArrayList<String> = ArrayList()
    private var mStringListSumatera             : ArrayList<String> = ArrayList()

    private var mClusterMapsItemListPilihan     : ArrayList<ClusterMapsItem> = ArrayList()
    private var mClusterMapsItemListJawa        : ArrayList<ClusterMapsItem> = ArrayList()
    private var mClusterMapsItemListSumatera    : ArrayList<ClusterMapsItem> = ArrayList()

    private var mStringIsianLokasi              : String = ""
    internal var mStringNamaLokasiPilihan       : String = ""

    // Geocoder dan koordinat latitude-longitude pengguna
    internal var mStringAlamatGabunganGeocoder  : String = ""
    internal var mStringLatitudeGeocoder        : String = ""
    internal var mStringLongitudeGeocoder       : String = ""

    // Koordinat latitude-longitude stasiun yang dipilih
    internal var mStringLatitudePilihan         : String = ""
    internal var mStringLongitudePilihan        : String = ""

    // Publishsubject standby variabel geocoder lokasi pengguna
    private val mPublishSubjectGeocoderHitung = PublishSubject.create<Boolean>()

    private val mJob : Job = SupervisorJob()
    /**
     * Rebuilt on each initSubscriber, and always tied to mJob.
     */
    private var mCoroutineScope : CoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    // Lets only one name match run at a time, so the shared search fields are never mixed.
    private val mMutexCocok = Mutex()

    /**
     * Holds the final chained request's id once initJobSchedulerService has run, and is empty
     * before that.
     */
    private var mStringIdJobRekapBandara : String = ""

    private var mDbPantauLokasiStasiun : DbPantauLokasiStasiun = DbPantauLokasiStasiun()
    /**
     * The record actually handed to the repo for saving. It is the same instance on every save and
     * is refilled each time.
     */
    internal var mDbPantauLokasiStasiunSimpan : DbPantauLokasiStasiun = DbPantauLokasiStasiun()

    // Livedata
    private val mLiveDataLokasiPengguna : MutableLiveData<String> = MutableLiveData()
    private val mLiveDataStateView : MutableLiveData<StateData> = MutableLiveData()

}
