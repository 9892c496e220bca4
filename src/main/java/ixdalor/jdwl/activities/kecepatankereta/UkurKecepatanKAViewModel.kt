/*
 * Measures the user's travel speed from consecutive location fixes and publishes the speed, a
 * location text and view-state codes through LiveData. Each fix shifts the previous end fix and
 * timestamp into the start slot under a lock, then fires a trigger into a PublishSubject. The
 * speed pipeline computes km/h and mph on one background thread, posts them on the main thread and
 * then fires the geocoder pipeline, which looks up an address on the io scheduler. setupViewModel
 * must run before initSubscriber and before any location callback, because the parsers are
 * lateinit.
 */
package ixdalor.jdwl.activities.kecepatankereta

import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.locations.CekGPSNet
import ixdalor.jdwl.models.livedatas.KecepatanKAModel
import ixdalor.jdwl.models.lokasistasiun.KecepatanItems
import ixdalor.jdwl.models.lokasistasiun.MsgHasilGeocoder
import ixdalor.jdwl.parsersdata.DataParsers
import ixdalor.jdwl.parsersdata.KecepatanKAParsers
import ixdalor.jdwl.utilans.LogDatas

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import org.joda.time.DateTime

class UkurKecepatanKAViewModel : ViewModel(), UkurKecepatanKAContract.Presenter {

    /**
     * Holds both subject subscriptions, so disposing it stops all speed and address work at once.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mCekGPSNet: CekGPSNet? = null
    private var mContext: Context? = null
    /**
     * Gates hitungKecepatan. inisialisasiAwalHitungKecepatan sets it true and
     * berhentiHitungKecepatan sets it false.
     */
    private var isPengukurOK = false

    private var isInternet = false
    private var isNetworkGPS = false
    private var isNetworkNyala = false

    /**
     * Start and end fixes of the current interval. They are read and written together with the two
     * timestamps inside synchronized(this).
     */
    private var mLocationAwal: Location = Location("")
    private var mLocationAkhir: Location = Location("")
    /**
     * Coordinates of the newest fix. They are written outside the lock and read by the geocoder
     * pipeline on an io thread.
     */
    private var mDoubleLatitude: Double = 0.0
    private var mDoubleLongitude: Double = 0.0

    /**
     * Epoch millis taken from Joda DateTime when each fix is received, not from the Location's own
     * time.
     */
    private var mLongWaktuAwal: Long = 0L
    private var mLongWaktuAkhir: Long = 0L

    private var mStringKecepatanKmh = ""
    private var mStringKecepatanMph = ""

    /**
     * Each emission is only a trigger, and both pipelines ignore the Boolean value.
     */
    private var mPublishSubjectHitungKecepatan = PublishSubject.create<Boolean>()
    private var mPublishSubjectHitungGeocoder = PublishSubject.create<Boolean>()

    private lateinit var mDataParsers: DataParsers
    private lateinit var mKecepatanKAParsers: KecepatanKAParsers

    private val mLiveDataKecepatanPenggunaBarchart = MutableLiveData<Int>()
    override fun getLiveDataKecepatanPenggunaBarchart(): LiveData<Int> {
        return mLiveDataKecepatanPenggunaBarchart
    }

    private val mLiveDataKecepatanPenggunaModel = MutableLiveData<KecepatanKAModel>()
    override fun getLiveDataKecepatanPengguna(): LiveData<KecepatanKAModel> {
        return mLiveDataKecepatanPenggunaModel
    }

    private val mLiveDataLokasiPengguna = MutableLiveData<String>()
    override fun getLiveDataLokasiPengguna(): LiveData<String> {
        return mLiveDataLokasiPengguna
    }

    private val mLiveDataStateView = MutableLiveData<StateData>()
    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mDataParsers = DataParsers(context)
        mKecepatanKAParsers = KecepatanKAParsers()
    }

    /**
     * Creates a new container only when none exists or the old one is disposed, then attaches the
     * subject subscriptions.
     */
    override fun initSubscriber() {
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        initPublishSubjectSubscriber()
    }

    /**
     * After disposal the subjects have no observers, so hitungKecepatan and
     * taskAmbilGeocoderPengguna drop their triggers.
     */
    override fun stopSubscriber() {
        mCompositeDisposable.dispose()

    }

    /**
     * Replaces the disposed container but subscribes nothing, so the caller must call
     * initPublishSubjectSubscriber afterwards, as berhentiHitungKecepatan does.
     */
    override fun restartSubscribers() {
        mCompositeDisposable.dispose()

        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
    }

    override fun initPublishSubjectSubscriber() {

        // The four interval values are read in one locked block, so a concurrent update cannot
        // pair one interval's start with another interval's end. The single scheduler runs the
        // computations in emission order.
        mCompositeDisposable.add(mPublishSubjectHitungKecepatan
                .observeOn(Schedulers.single())
                .map { b: Boolean? ->
                    val kecepatanItems: KecepatanItems = synchronized(this) { mKecepatanKAParsers.hitungKecepatanKA(mLocationAwal,
                            mLocationAkhir, mLongWaktuAwal, mLongWaktuAkhir) }

                    LogDatas.logServiceData("LOG KECEPATAN", (kecepatanItems.mIntKecepatanKmh).toString())

                    return@map kecepatanItems
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<KecepatanItems>() {

                    override fun onNext(kecepatanItems: KecepatanItems) {

                        mStringKecepatanKmh = "" + kecepatanItems.mIntKecepatanKmh
                        mStringKecepatanMph = "" + kecepatanItems.mIntKecepatanMph

                        val kecepatanKAModel = KecepatanKAModel()
                        kecepatanKAModel.stringKecepatanKmh = mStringKecepatanKmh
                        kecepatanKAModel.stringKecepatanMph = mStringKecepatanMph

                        mLiveDataKecepatanPenggunaModel.postValue(kecepatanKAModel)
                        mLiveDataKecepatanPenggunaBarchart.postValue(kecepatanItems.mIntKecepatanKmh)

                        // The address lookup runs once per computed speed, not once per raw fix.
                        taskAmbilGeocoderPengguna()

                    }

                    // An error ends this subscription, and later triggers are dropped until the
                    // subscriptions are rebuilt.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))


        // Runs the address lookup on the io scheduler so it stays off the main thread, then
        // delivers the result on the main thread.
        mCompositeDisposable.add(mPublishSubjectHitungGeocoder
                .observeOn(Schedulers.io())
                .map { b: Boolean? ->
                    val value: MsgHasilGeocoder = mDataParsers.getDataGeocoderLocation(
                            "" + mDoubleLatitude,
                            "" + mDoubleLongitude
                    )
                    // Logs only the first character of the combined address.
                    LogDatas.logServiceData("ALAMAT DATA", (value.mStringAlamatGabungan as String).take(1))

                    return@map value
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { geocoder: MsgHasilGeocoder? ->
                            val alamat: String = geocoder?.mStringAlamatGabungan ?: ""
                            // A null result becomes an empty string, and any text of three
                            // characters or fewer is not posted, so the coordinate text posted
                            // earlier stays on screen.
                            if (alamat.length > 3) {
                                mLiveDataLokasiPengguna.postValue(alamat)
                            }
                        },
                        { obj: Throwable? ->
                            obj?.printStackTrace()
                        },
                        { })
        )

    }

    /**
     * Needs GPS plus either internet or the mobile network. For example, internet on and GPS off
     * shows the failure message, while the mobile network and GPS both on starts the measurement.
     */
    override fun cekKoneksiInternetGPS() {
        mCekGPSNet = mContext?.let { CekGPSNet(it) }

        isInternet = mCekGPSNet?.cekStatusInternet() ?: false
        isNetworkGPS = mCekGPSNet?.cekStatusNetwork() ?: false
        isNetworkNyala = mCekGPSNet?.cekStatusNetworkGSM() ?: false

        if ((isInternet && isNetworkGPS) || (isNetworkNyala && isNetworkGPS)) {
            //MULAI HITUNG KECEPATAN
            tampilPesanPeringatan(R.string.toast_kecepatan_mulai)
            startHitungKecepatan()
        } else {
            tampilPesanPeringatan(R.string.toastgagalinternetsetelpencatat)
        }
    }

    /**
     * Posts view-state id 9 once the connectivity check has passed.
     */
    override fun startHitungKecepatan() {
        val data: StateData = StateData()
        data.id = 9
        mLiveDataStateView.postValue(data)
    }

    /**
     * Start and end get the same fix and the same time, so the first interval has zero distance
     * and zero elapsed time. A fix received at 1000 ms sets both timestamps to 1000.
     */
    override fun inisialisasiAwalHitungKecepatan(locationAwal: Location) {

        val waktuLokasiSekarang = DateTime()
        synchronized(this) {
            mLocationAwal = locationAwal
            mLocationAkhir = locationAwal
            mLongWaktuAwal = waktuLokasiSekarang.millis
            mLongWaktuAkhir = waktuLokasiSekarang.millis
        }

        // Posts the coordinates as text, for example "-6.2, 106.8", before any address exists.
        mDoubleLatitude = locationAwal.latitude
        mDoubleLongitude = locationAwal.longitude
        isPengukurOK = true

        setelTampilanKondisiHitungKecepatan()

        mLiveDataLokasiPengguna.postValue("" + mDoubleLatitude + ", " + mDoubleLongitude)

        if (isPengukurOK) {
            hitungKecepatan()
        }
    }

    override fun setelTampilanKondisiHitungKecepatan() {
        val data: StateData = StateData()
        data.id = 10
        mLiveDataStateView.postValue(data)
    }

    /**
     * Works as a sliding window. Fix A at 1000 ms and then fix B at 4000 ms give the interval A to
     * B over 3000 ms. Fix C at 5000 ms then gives B to C over 1000 ms.
     */
    override fun updateDataKecepatanPengguna(locationUpdate: Location) {

        synchronized(this) {
            mLongWaktuAwal = mLongWaktuAkhir
            mLongWaktuAkhir = DateTime().millis

            mLocationAwal = mLocationAkhir
            mLocationAkhir = locationUpdate
        }

        mDoubleLatitude = locationUpdate.latitude
        mDoubleLongitude = locationUpdate.longitude

        mLiveDataLokasiPengguna.postValue("" + mDoubleLatitude + ", " + mDoubleLongitude)

        // The window keeps moving after a stop, but no speed is computed while isPengukurOK is
        // false.
        if (isPengukurOK) {
            hitungKecepatan()
        }

    }

    /**
     * Rebuilds the subscriptions, so results still queued on the old ones are not delivered.
     */
    override fun berhentiHitungKecepatan() {
        isPengukurOK = false
        restartSubscribers()
        initPublishSubjectSubscriber()
    }

    override fun hitungKecepatan() {
        if (mPublishSubjectHitungKecepatan.hasObservers()) {
            mPublishSubjectHitungKecepatan.onNext(true)
        }
    }

    override fun taskAmbilGeocoderPengguna() {
        if (mPublishSubjectHitungGeocoder.hasObservers()) {
            mPublishSubjectHitungGeocoder.onNext(true)
        }
    }

    /**
     * Uses setValue rather than postValue, so it must run on the main thread and delivers at once.
     * In cekKoneksiInternetGPS the message state id 1 therefore reaches the view before the posted
     * id 9, and a later posted state cannot replace it.
     */
    override fun tampilPesanPeringatan(resID: Int) {
        val data: StateData = StateData()
        data.id = 1
        data.intPayload = resID
        mLiveDataStateView.value = data
    }

    /**
     * Disposing here ends both pipelines when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopSubscriber()
    }


}
