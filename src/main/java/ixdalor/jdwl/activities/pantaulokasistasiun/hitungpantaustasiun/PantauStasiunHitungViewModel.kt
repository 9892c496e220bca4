/*
 * Turns the latest monitoring message from the bus service into screen data on background threads
 * and hands the results to the UI through LiveData. susunDataUntukTampilan and
 * getDataGeocoderPengguna store the message in a shared field and fire one of two PublishSubjects.
 * The subscriptions made in initPublishSubjectSubscriber read that field, then either build a
 * DataPantauHitungTampilan on the single scheduler or resolve an address on the io scheduler, and
 * post the result on the main thread. setupViewModel must run first so the parser exists, and
 * initSubscriber must run before any trigger. stopSubscriber, also called from onCleared, disposes
 * both subscriptions.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.lokasistasiun.MsgHasilGeocoder
import ixdalor.jdwl.models.pantaustasiunbus.DataPantauHitungTampilan
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusServisAktPantauStasiun
import ixdalor.jdwl.parsersdata.DataParsers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class PantauStasiunHitungViewModel : ViewModel(), PantauStasiunHitungContract.Presenter {

    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mContext: Context? = null
    private var mDataParser: DataParsers? = null
    /**
     * Holds the latest message from either trigger. The mapping functions read it when they run,
     * not when they are triggered, so a newer message stored in between is the one processed.
     */
    private var mMsgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun? = null

    /**
     * The Boolean payload is ignored; each onNext only means "recompute from
     * mMsgBusServisAktPantauStasiun".
     */
    private val mPublishSubjectSusunDataTampilan = PublishSubject.create<Boolean>()
    private val mPublishSubjectGetGeocoderPengguna = PublishSubject.create<Boolean>()

    /**
     * Written on the io thread by the geocoder mapping and read by its error handler on the main
     * thread, so the fallback text uses the coordinates of the last attempt.
     */
    private var mStringLatitudeGeocoder: String = "0"
    private var mStringLongitudeGeocoder: String = "0"
    private var mStringAlamatGabunganGeocoder: String = ""

    private val mLiveDataLokasiPengguna = MutableLiveData<String>()
    private val mLiveDataPantauHitungTampilan = MutableLiveData<DataPantauHitungTampilan>()
    private val mLiveDataStateView = MutableLiveData<StateData>()
    override fun getLiveDataLokasiPengguna(): LiveData<String> {
        return mLiveDataLokasiPengguna
    }

    override fun getLiveDataDataPantauHitungTampilan(): LiveData<DataPantauHitungTampilan> {
        return mLiveDataPantauHitungTampilan
    }

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mDataParser = DataParsers(context)
    }

    override fun initSubscriber() {
        // A new CompositeDisposable is created when none exists or the old one is disposed,
        // because a disposed CompositeDisposable immediately disposes anything added to it.
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
        // Each call adds two new subscriptions. Calling it again without stopSubscriber leaves the
        // old ones active, so every trigger is then handled twice.
        initPublishSubjectSubscriber()
    }

    override fun initPublishSubjectSubscriber() {
        mCompositeDisposable.add(mPublishSubjectSusunDataTampilan
            .observeOn(Schedulers.single())
            .map(object : Function<Boolean, DataPantauHitungTampilan> {
                @Throws(Exception::class)
                override fun apply(isUpdate: Boolean): DataPantauHitungTampilan {
                    // A missing message or item makes every source string "0". A null mDataParser
                    // (setupViewModel not yet called) makes each derived value "0" or 0, giving "0
                    // kilometer" and "0 meter".
                    val dataStItem = mMsgBusServisAktPantauStasiun?.mDataPantauStCatatItem
                    val stTimeStartMillisConvert =
                        dataStItem?.mStringWaktuMulaiMs ?: "0"
                    val jarakSekarang =
                        dataStItem?.mStringJarakSekarang ?: "0"
                    val jarakSelisih =
                        dataStItem?.mStringJarakSelisih ?: "0"
                    val jarakAwal =
                        dataStItem?.mStringJarakAwal ?: "0"
                    val waktuMulaiBerangkatConvert =
                        mDataParser?.convertTanggalJamMenit(
                            stTimeStartMillisConvert
                        ) ?: "0"
                    val jarakSekarangInt =
                        mDataParser?.convertPembulatanBilangan(
                            jarakSekarang, 0
                        ) ?: 0
                    val jarakSelisihInt =
                        mDataParser?.convertPembulatanBilangan(
                            jarakSelisih, 0
                        ) ?: 0
                    val jarakAwalInt =
                        mDataParser?.convertPembulatanBilangan(
                            jarakAwal, 0
                        ) ?: 0
                    // The metre text repeats the same convertPembulatanBilangan call as
                    // jarakSekarangInt. The kilometre text instead uses convertKilometerToInteger
                    // on that same jarakSekarang string.
                    val jarakKilometer =
                        "${mDataParser?.convertKilometerToInteger(
                            jarakSekarang, 0
                        ) ?: 0} ${"kilometer"}"
                    val jarakDalamMeter =
                        "${mDataParser?.convertPembulatanBilangan(
                            jarakSekarang, 0
                        ) ?: 0} ${"meter"}"

                    val dataTampilan = DataPantauHitungTampilan().apply {
                        mStringJarakSekarangKm = jarakKilometer
                        mStringJarakSekarangMeter = jarakDalamMeter
                        mStringWaktuMulaiBerangkatFormatted = waktuMulaiBerangkatConvert
                        mIntJarakSekarangTempuh = jarakSekarangInt
                        mIntJarakSelisih = jarakSelisihInt
                        mIntJarakAwalan = jarakAwalInt
                    }

                    return dataTampilan
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<DataPantauHitungTampilan> {
                    @Throws(Exception::class)
                    override fun accept(dataHitungTampilan: DataPantauHitungTampilan?) {
                        dataHitungTampilan?.let {
                            mLiveDataPantauHitungTampilan.postValue(dataHitungTampilan)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Any exception in the mapping lands here and ends this subscription, so later
                    // triggers are dropped by the hasObservers check until initSubscriber
                    // subscribes again. An empty DataPantauHitungTampilan is posted so the screen
                    // still receives a value.
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable?) {
                        throwable?.printStackTrace()

                        // Runs on the main thread because of the observeOn above, which
                        // showToastPeringatan needs for its direct LiveData assignment.
                        showToastPeringatan(R.string.toast_gagal_tampilan_pantaulokasi)

                        val dataTampilan = DataPantauHitungTampilan()
                        mLiveDataPantauHitungTampilan.postValue(dataTampilan)
                    }
                }
            )
        )

        // Runs the lookup on the io scheduler, away from the main thread and from the single
        // scheduler used for display data.
        mCompositeDisposable.add(mPublishSubjectGetGeocoderPengguna
            .observeOn(Schedulers.io())
            .map(object : Function<Boolean, MsgHasilGeocoder?> {
                @Throws(Exception::class)
                override fun apply(isGet: Boolean): MsgHasilGeocoder? {
                    val dataStItem = mMsgBusServisAktPantauStasiun?.mDataPantauStCatatItem
                    mStringLatitudeGeocoder =
                        dataStItem?.mStringLokasiLatitudeSekarang ?: "0"
                    mStringLongitudeGeocoder =
                        dataStItem?.mStringLokasiLongitudeSekarang ?: "0"
                    mStringAlamatGabunganGeocoder =
                        "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"

                    val parserGeocoder =
                        mDataParser?.getDataGeocoderLocation(
                            mStringLatitudeGeocoder,
                            mStringLongitudeGeocoder
                        )

                    // Fall back to the raw coordinates when no usable address was found
                    val alamatLengkap = parserGeocoder?.mStringAlamatGabungan ?: ""
                    // Example: an empty or two-character address becomes "latitude, longitude",
                    // such as "-6.2, 106.8", while a three-character address is kept. When
                    // parserGeocoder is null the assignment is skipped.
                    if (alamatLengkap.length <= 2) {
                        parserGeocoder?.mStringAlamatGabungan =
                            "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"
                    }

                    // If the parser is null or returns null, RxJava 3 treats the null from map as
                    // a NullPointerException. The error handler below then posts the raw
                    // coordinates instead.
                    return parserGeocoder

                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<MsgHasilGeocoder?> {
                    @Throws(Exception::class)
                    override fun accept(msgModel: MsgHasilGeocoder?) {
                        mStringAlamatGabunganGeocoder =
                            msgModel?.mStringAlamatGabungan ?: ""

                        mLiveDataLokasiPengguna.postValue(mStringAlamatGabunganGeocoder)
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable?) {
                        throwable?.printStackTrace()
                        // Posts the coordinates the mapping stored, for example "0, 0" when the
                        // message carried none.
                        mStringAlamatGabunganGeocoder =
                            "$mStringLatitudeGeocoder, $mStringLongitudeGeocoder"

                        mLiveDataLokasiPengguna.postValue(mStringAlamatGabunganGeocoder)
                    }
                }
            )
        )
    }

    override fun stopSubscriber() {
        mCompositeDisposable.dispose()
    }

    override fun susunDataUntukTampilan(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun) {
        mMsgBusServisAktPantauStasiun = msgBusServisAktPantauStasiun

        // Triggers arriving before initSubscriber, after stopSubscriber or after an error are
        // dropped. The message is still stored, so the next trigger uses it.
        if (mPublishSubjectSusunDataTampilan.hasObservers()) {
            mPublishSubjectSusunDataTampilan.onNext(true)
        }
    }

    override fun getDataGeocoderPengguna(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun) {
        mMsgBusServisAktPantauStasiun = msgBusServisAktPantauStasiun

        if (mPublishSubjectGetGeocoderPengguna.hasObservers()) {
            mPublishSubjectGetGeocoderPengguna.onNext(true)
        }
    }

    override fun showToastPeringatan(resId: Int) {
        val stateData = StateData().apply {
            id = 1
            intPayload = resId
        }

        // Assigns value directly rather than using postValue, so this must be called on the main
        // thread; the error handler above calls it there.
        mLiveDataStateView.value = stateData
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes both subject subscriptions when the ViewModel is cleared.
        stopSubscriber()
    }
}
