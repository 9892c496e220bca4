/*
 * Runs a foreground Android service that follows the device's position and reports the remaining
 * distance to a destination station whose details are kept in a Room table. Messages from the
 * activity arrive over EventBus and are turned into emissions on PublishSubjects. Each subject
 * feeds one pipeline, built in initPublishSubjectSubscriber, that reads or writes the first stored
 * row and then posts results, shows notifications or shuts down on the main thread. Starting a
 * watch follows a fixed chain: permission check, connectivity check, last known location, then
 * periodic fused location updates whose callback drives the distance pipeline. Every failure goes
 * through one stop pipeline, which clears the row, removes updates and notifications and stops the
 * service. mCompositeDisposable must exist before any pipeline is added, and a subject only emits
 * while a pipeline observes it.
 */
package ixdalor.jdwl.services.pantaulokasi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.media.RingtoneManager
import android.os.Build
import android.os.Looper
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import ixdalor.jdwl.locations.CekGPSNet
import ixdalor.jdwl.locations.GoogleLocationAPIClient
import ixdalor.jdwl.models.pantaustasiunbus.DataPantauStCatatItem
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusAktServicePantauStasiun
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusServisAktPantauStasiun
import ixdalor.jdwl.parsersdata.DataParsers
import ixdalor.jdwl.utilans.LogDatas
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Service pemantau jarak ke stasiun tujuan :
 *
 * onCreate : Pertama dijalankan pada saat service jalan.
 * onStartCommand : Menandai service jalan dan inisiasi data awal
 * onDestroy : Diakhir clear data, matikan tracking lokasi dan matikan foreground service.
 *
 * initSubscribers : Menyiapkan CompositeDisposable
 * Start Event Bus : initEventBuses : Menjalankan event bus
 * Stop Event Bus : stopEventBuses : Menghentikan event bus
 * onEventBusActivityService : Mendapatkan pesan event bus dari aktivitas
 * initPublishSubjectSubscriber : Handler PublishSubject
 * initDataAwal : Inisiasi variabel data awal
 *
 * Awal proses jalan ketika service memulai :
 *
 * initDataAwalLokasi :Inisiasi data awal lokasi. Harus diawal
 * initListenerData : Inisiasi data listener awal
 * setForegroundService : Pemasangan foreground service notifikasi.
 * checkLokasiPermission : Cek lokasi izin sistem awal
 * checkStatusGPSAktif : Cek aktif (true/false :  GPS dan network
 * cekLokasiTerakhir : Cek koordinatan lokasi terakhir.
 * aktifkanGPSTrackLokasi : aktifkan lokasi GPS Tracking
 * stopGPSTrackLokasi : Matikan lokasi GPS Tracking
 * setLokasi : Menggunakan location listener data valid
 * hitungJarakAwalAkhirSisaTujuan : Prosedur hitung jarak-sisa jarak
 * deleteNotificationPantau : Hapus notifikasi
 * sendDataBusAktivitas : Kirim data terbaru ke aktivitas
 * finishService : Menghentikan foreground dan service
 */

class ServiceLokasiStPantau : LifecycleService(), ServiceLokasiStPantauContract{

    /**
     * Start coordinates parsed from the stored text by initJarakAwalKeAkhirReset. Text that does
     * not parse falls back to 0.0.
     */
    private var mDoubleLatitudeAwal:Double = 0.0
    private var mDoubleLongitudeAwal:Double = 0.0
    /**
     * Destination coordinates, parsed the same way as the start pair.
     */
    private var mDoubleLatitudeAkhir:Double = 0.0
    private var mDoubleLongitudeAkhir:Double = 0.0
    /**
     * Latest fix, written by setLokasi. It is sent to the activity and saved to the row, and stays
     * 0.0 until the first location arrives.
     */
    private var mDoubleLatitudeUpdate:Double = 0.0
    private var mDoubleLongitudeUpdate: Double = 0.0
    /**
     * Start-to-destination and current-to-destination distances in metres (Location.distanceTo
     * returns metres), read back from their string form in the distance pipeline.
     */
    private var mDoubleJarakAwal: Double = 0.0
    private var mDoubleJarakSekarang: Double = 0.0
    /**
     * Absolute gap between the two distances. For example, start 12000 m and now 6500 m give 5500;
     * start 12000 m and now 13000 m give 1000.
     */
    private var mDoubleJarakSelisih : Double = 0.0

    /**
     * Raw Float results of distanceTo. Each is 0 when either Location it needs is still null.
     */
    private var mFloatJarakKeAkhirTujuan: Float = 0F
    private var mFloatJarakKeAkhirTujuanSekarang: Float = 0F

    /**
     * Station names and start time are copied from the stored row and are only passed on to the
     * activity message and the notification text.
     */
    private var mStringStasiunAwal: String = ""
    private var mStringStasiunAkhir: String  = ""
    private var mStringWaktuMulaiMs: String = ""

    /**
     * Connectivity flags, refreshed by checkStatusGPSAktif each time a watch starts.
     */
    private var isInternet: Boolean = false
    private var isGPSNetwork: Boolean = false
    private var isNetworkNyala: Boolean = false
    private var isGPSNyala: Boolean = false
    /**
     * Set true in onStartCommand and read by stopServiceCekPantauLokasiRunning to choose between
     * stopping and continuing in the background.
     */
    private var isServisJalan:Boolean = false
    /**
     * isLacakJalan gates the distance calculation in the location callback. isLacakJalanDb mirrors
     * the stored isPantauJalan flag and decides whether a recreated service resumes tracking.
     */
    private var isLacakJalan: Boolean = false
    private var isLacakJalanDb: Boolean = false
    /**
     * Read by the location callback. Fixes are ignored until checkLokasiPermission has set this
     * flag true.
     */
    private var isPermissionLokasiOK: Boolean = false
    private var isAplikasiJalan: Boolean = false

    private var mStringLatitudeAwal: String = "0"
    private var mStringLongitudeAwal: String = "0"
    private var mStringLatitudeAkhir: String = "0"
    private var mStringLongitudeAkhir: String = "0"
    private var mStringJarakAwal: String = "0"
    private var mStringJarakSekarang: String = "0"
    private var mStringJarakSelisih: String = "0"
    /**
     * Distance shown in the notification, for example "7 kilometer" or "450 meter", built in the
     * distance pipeline.
     */
    private var mStringJarakSekarangNotifikasi: String = "0"

    /**
     * Rebuilt from the text coordinates on each reset. mLocationUpdate stays null until the first
     * fix, and until then the current distance computes as 0.
     */
    private var mLocationAwal: Location? = null
    private var mLocationAkhir: Location? = null
    private var mLocationUpdate: Location? = null
    private var mCekGPSNet: CekGPSNet? = null
    private var mAppDatabases: AppRoomDatabases? = null
    private var mPantauLokasiStasiunDao: PantauLokasiStasiunDao? = null
    private var mDataParsers: DataParsers? = null
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequestGpsTracking: LocationRequest? = null
    /**
     * Created or replaced in initSubscribers and disposed in onDestroy. Under RxJava rules, a
     * disposable added to an already disposed composite is disposed at once.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Each subject is only a trigger and its Boolean value is ignored. Callers check hasObservers,
     * so an emission made before the pipelines are built, or after one has terminated or been
     * disposed, is silently dropped.
     */
    private var mPublishSubjectMulaiPantau: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectHitungUpdateJarakLokasi: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectUpdateStatusServiceJalanDb: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectUpdateStatusLacakJalanDb: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectStopPantauLokasiGagalProses: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectLacakPantauKeluarHalamanApp: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectRestartServiceKilled: PublishSubject<Boolean> = PublishSubject.create()
    private var mPublishSubjectGetDataTerkini: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. onDestroy cancels the
     * children.
     */
    private val mJob: Job = SupervisorJob()
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    /**
     * Culup callbacks life cycler Service
     */

    override fun onCreate() {
        super.onCreate()

        // The channel must exist on API 26 and above before startForeground posts a notification
        // that refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        // The order matters. The DAO must exist before pipelines read the row, and the composite
        // must exist before initPublishSubjectSubscriber adds to it. The callback and location
        // client must be ready before any tracking starts.
        initDataAwal()
        initEventBuses()
        initSubscribers()
        initPublishSubjectSubscriber()

        initListenerData()
        initDataAwalLokasi()
        // Posts the ongoing notification with ID 35 and promotes the service to the foreground
        // right after creation.
        setForegroundService()
        // Restart path. It rereads the stored row, and if the row still says tracking, the watch
        // resumes. On a fresh start the row normally holds false and nothing more happens here.
        if(mPublishSubjectRestartServiceKilled.hasObservers()) {
            mPublishSubjectRestartServiceKilled.onNext(true)
        }
    }

    /**
     * Can run many times for one instance. The EventBus and composite setup skip work already
     * done, but initDataAwal replaces the database, parser and connectivity helpers on every call.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        isServisJalan = true
        initDataAwal()
        initEventBuses()
        initSubscribers()
        // START_STICKY lets the system recreate the service after killing it. onCreate then runs
        // again and fires the restart pipeline.
        return Service.START_STICKY
    }

    /**
     * Teardown runs as direct calls rather than subject emissions, so it still works when the
     * pipelines are gone. The composite is disposed only after these steps.
     */
    override fun onDestroy() {
        super.onDestroy()
        isServisJalan = false
        isLacakJalan = false
        isAplikasiJalan = false
        // Blocks the main thread while it rewrites the stored row to its empty values through
        // runBlocking.
        resetNilaiStatusPantauServiceDb()
        stopGPSTrackLokasi()
        stopForegroundService()
        deleteNotificationPantau()
        stopEventBuses()
        mCompositeDisposable.dispose()
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * A composite is only replaced when it is missing or disposed. Pipelines added to an old
     * composite are not rebuilt by this method.
     */
    override fun initSubscribers() {
        if(!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        }else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    /**
     * The guard is needed because EventBus throws when the same subscriber registers twice, and
     * this method is called from both onCreate and onStartCommand.
     */
    override fun initEventBuses() {
        if (!EventBus.getDefault().isRegistered(this@ServiceLokasiStPantau)) {
            EventBus.getDefault().register(this@ServiceLokasiStPantau)
        }
    }

    override fun stopEventBuses() {
        if (EventBus.getDefault().isRegistered(this@ServiceLokasiStPantau)) {
            EventBus.getDefault().unregister(this@ServiceLokasiStPantau)
        }
    }
    /**
     * Begin Event Bus
     *
     * Menerima pesan dari aktivitas
     */

   @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventBusActivityService(msgBusAktServicePantauStasiun: MsgBusAktServicePantauStasiun) {
        // Handles activity messages on the main thread in posting order. Codes not listed in the
        // branches below are ignored.
        val mIntKodePesan: Int = msgBusAktServicePantauStasiun.mIntKodePesan
        when(mIntKodePesan) {
            // Marks the app as visible and asks the status pipeline to store isServisJalan = true
            // on the single scheduler.
            0X0C8 -> {
                isAplikasiJalan = true
                if(mPublishSubjectUpdateStatusServiceJalanDb.hasObservers()) {
                    mPublishSubjectUpdateStatusServiceJalanDb.onNext(true)
                }
            }
            // Both tracking flags are raised before the emission, so the location callback and the
            // restart logic already treat the watch as active while the start chain runs.
            0X0C9 ->  {
                isLacakJalan = true
                isLacakJalanDb = true
                isAplikasiJalan = true
                if(mPublishSubjectMulaiPantau.hasObservers()) {
                    mPublishSubjectMulaiPantau.onNext(true)
                }
            }
            // The flags are cleared first, so any fix arriving while the stop pipeline runs no
            // longer triggers distance calculations.
            0X0CA -> {
                isLacakJalan = false
                isLacakJalanDb = false
                stopServicePantauLokasiProsesGagalJalan()
            }
            // Rereads the row and, if tracking is on, resends the data to the activity and
            // refreshes the distance notification.
            0X0CB -> {
                if(mPublishSubjectGetDataTerkini.hasObservers()) {
                    mPublishSubjectGetDataTerkini.onNext(true)
                }

            }
            // isAplikasiJalan is cleared before the check. With tracking and the service running,
            // stopServiceCekPantauLokasiRunning therefore takes the background branch instead of
            // stopping.
            0X0CC -> {
                isAplikasiJalan = false
                stopServiceCekPantauLokasiRunning()
            }
        }
    }

    /**
     * Start Subscriber Publish Subject
     *
     * Menjalankan PubkishSubject
     */

    override fun initPublishSubjectSubscriber() {
        /*
        * Setelah di observe langsung hitung selisih update lokasi
        * */
        mCompositeDisposable.add(mPublishSubjectHitungUpdateJarakLokasi
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean): Boolean {
                        // Both distances come from Location.distanceTo in metres. For example, if
                        // the start lies 12000 m from the destination and the current fix lies
                        // 6500 m away, the fields hold 12000.0 and 6500.0.
                        mFloatJarakKeAkhirTujuan = mLocationAwal?.distanceTo(mLocationAkhir) ?: 0F
                        mStringJarakAwal = mFloatJarakKeAkhirTujuan.toString()

                        mFloatJarakKeAkhirTujuanSekarang = mLocationUpdate?.distanceTo(mLocationAkhir) ?: 0F
                        mStringJarakSekarang = mFloatJarakKeAkhirTujuanSekarang.toString()

                        // Going through the string keeps the short decimal form: 0.1f becomes 0.1
                        // instead of 0.10000000149011612. Unparsable text gives 0.0.
                        mDoubleJarakAwal = mStringJarakAwal.toDoubleOrNull() ?: 0.0
                        mDoubleJarakSekarang = mStringJarakSekarang.toDoubleOrNull() ?: 0.0

                        // The metre value is compared with Konstan.JARAK_RADIUS_KM. At or above
                        // it, the label uses the whole number from convertKilometerToInteger with
                        // "kilometer". Below it, the label uses convertPembulatanBilanganKeAtas
                        // with "meter". If mDataParsers is null, the number shown is 0.
                        if (mDoubleJarakSekarang >= Konstan.JARAK_RADIUS_KM) {
                            val mIntJarakSekarang: Int = mDataParsers?.convertKilometerToInteger("" + mDoubleJarakSekarang, 0) ?: 0
                            mStringJarakSekarangNotifikasi = "" + mIntJarakSekarang + " kilometer"
                        } else {
                            val mIntJarakSekarang: Int = mDataParsers?.convertPembulatanBilanganKeAtas("" + mDoubleJarakSekarang, 0) ?: 0
                            mStringJarakSekarangNotifikasi = "" + mIntJarakSekarang + " meter"
                        }

                        // Always gives a non-negative gap, whether the user has moved closer to or
                        // farther from the destination than at the start.
                        if (mDoubleJarakAwal >= mDoubleJarakSekarang) {
                            mDoubleJarakSelisih = mDoubleJarakAwal - mDoubleJarakSekarang
                        } else {
                            mDoubleJarakSelisih = mDoubleJarakSekarang - mDoubleJarakAwal
                        }
                        mStringJarakSelisih = mDoubleJarakSelisih.toString()

                    return true
                }
            })
            .map(object: Function<Boolean, Boolean> {
                // Runs in this order. The new distances are saved first, then the row is reread,
                // then the start and destination Locations are rebuilt. The reread brings back the
                // values just written, so the fields and the table agree.
                override fun apply(t: Boolean): Boolean {
                    updateDataJarakLokasi()
                    getDataTercatatStatusService()
                    initJarakAwalKeAkhirReset()
                    return true
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Any>(){
                // Notification 45 is replaced on every fix. While the distance is at or below the
                // radius, notification 46 is also posted, with sound, on every fix. At exactly the
                // radius value, the label says kilometres and the near notice still fires.
                override fun onNext(p0: Any) {
                    sendDataBusAktivitas()
                    setNotificationJarakStatusJauh()
                    if (mDoubleJarakSekarang <= Konstan.JARAK_RADIUS_KM) {
                        setNotificationJarakStatusDekat()
                    }
                }

                // An error terminates this pipeline, and the subject then has no observer. Later
                // calls to hitungJarakAwalAkhirSisaTujuan do nothing, and the watch is stopped.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_hitung_pantaulokasi)
                    stopServicePantauLokasiProsesGagalJalan()
                }

                override fun onComplete() {

                }
            })
        )

        // Stores isServisJalan = true in the row on the single scheduler. Errors are only printed.
        mCompositeDisposable.add(mPublishSubjectUpdateStatusServiceJalanDb
            .observeOn(Schedulers.single())
            .map(object : Function<Boolean, Boolean> {
                override fun apply(t: Boolean?): Boolean {
                    setStatusServiceJalanDb(true)
                    return true
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> { }, Consumer<Throwable> { it.printStackTrace() }, Action { }))


        // Start pipeline. observeOn(main) comes before the map, so the blocking row read and the
        // Location reset run on the main thread. Then the permission check begins the chain toward
        // location updates.
        mCompositeDisposable.add(mPublishSubjectMulaiPantau
            .observeOn(AndroidSchedulers.mainThread())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean): Boolean {
                    getDataTercatatStatusService()
                    initJarakAwalKeAkhirReset()
                    return true
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: DisposableObserver<Any>() {
                override fun  onNext(o: Any) {
                    checkLokasiPermission()
                }
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToastPeringatan(R.string.toast_gagalokasiservis)
                    stopServicePantauLokasiProsesGagalJalan()
                }

                override fun onComplete() {

                }

            }))

        // Stop pipeline. The row reset and flag changes run on the single scheduler, and location,
        // notification and service teardown follow on the main thread.
        mCompositeDisposable.add(mPublishSubjectStopPantauLokasiGagalProses
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean): Boolean {
                    resetNilaiStatusPantauServiceDb()
                    isLacakJalan = false
                    isServisJalan = true
                    return true
                }

            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: DisposableObserver<Any>() {
                override fun onNext(p0: Any) {
                    stopGPSTrackLokasi()
                    stopForegroundService()
                    deleteNotificationPantau()
                    finishService()
                }

                // The error path repeats the same teardown without the row reset, so the service
                // still stops even when the database step failed.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    e.printStackTrace()
                    isLacakJalan = false
                    isServisJalan = true
                    stopGPSTrackLokasi()
                    stopForegroundService()
                    deleteNotificationPantau()
                    finishService()
                }

                override fun onComplete() {

                }
            })
        )

        // Records isPantauJalan = true in the row once location updates have been requested.
        // Errors are only printed.
        mCompositeDisposable.add(mPublishSubjectUpdateStatusLacakJalanDb
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean,Boolean>{
                override fun apply(t: Boolean): Boolean {
                    setStatusPantauLokasiJalanDb(true)
                    return true
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(p0: Any) {

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            }))

        // Background pipeline used when the app leaves while tracking. It reloads the row,
        // rebuilds the Locations and refreshes notification 45 so the distance stays visible.
        mCompositeDisposable.add(mPublishSubjectLacakPantauKeluarHalamanApp
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean?): Boolean {
                    getDataTercatatStatusService()
                    initJarakAwalKeAkhirReset()
                    return true
                }
            }) .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean?>{
                override fun accept(t: Boolean?) {
                    setNotificationJarakStatusJauh()
                }
            }, object : Consumer<Throwable?> {
                override fun accept(p0: Throwable?) {
                    p0?.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_hitung_pantaulokasi)
                    stopServicePantauLokasiProsesGagalJalan()
                }
            }, Action { }))

        // No subscribeOn is applied, so the map runs on the single scheduler after the emission
        // from onCreate. That emission happens after the pipelines are built, so this observer is
        // already present.
        mCompositeDisposable.add(mPublishSubjectRestartServiceKilled
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean?): Boolean {
                    getDataTercatatStatusService()
                    initJarakAwalKeAkhirReset()
                    return true
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Any>() {
                override fun onNext(p0: Any) {
                    // Resumes only when the stored row still says tracking. Old notifications 45
                    // and 46 are cleared before the start pipeline is triggered again.
                    if(isLacakJalanDb) {
                        deleteNotificationPantau()
                        isLacakJalan = true
                        isLacakJalanDb = true
                        if (mPublishSubjectMulaiPantau.hasObservers()) {
                            mPublishSubjectMulaiPantau.onNext(true)
                        }

                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_hitung_pantaulokasi)
                    stopServicePantauLokasiProsesGagalJalan()
                }

                override fun onComplete() {

                }
            }))

        // Refresh pipeline. Data is only sent when tracking is on, either in memory or according
        // to the stored flag.
        mCompositeDisposable.add(mPublishSubjectGetDataTerkini
            .observeOn(Schedulers.single())
            .map(object: Function<Boolean, Boolean> {
                override fun apply(t: Boolean?): Boolean {
                    getDataTercatatStatusService()
                    return true
                }
            })
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: DisposableObserver<Any>() {
                override fun onNext(p0: Any) {
                    // Either flag is enough. This covers a recreated service whose stored row says
                    // tracking before the in-memory flag is set.
                    if(isLacakJalan || isLacakJalanDb) {
                        sendDataBusAktivitas()
                        setNotificationJarakStatusJauh()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_hitung_pantaulokasi)
                    stopServicePantauLokasiProsesGagalJalan()
                }

                override fun onComplete() {

                }

            }))
    }


    /**
     * Inisialisasi variabel yang nantinya akan dipakai di service
     * Manggil database Room
     *
     * Inisialisasi CekGPSNet, Data parsers
     */

    override fun initDataAwal() {
        // Runs from onCreate and from every onStartCommand, replacing the database handle, DAO,
        // parser and connectivity helper each time.
        mAppDatabases = AppRoomDatabases.getDatabaseApp(this)
        mPantauLokasiStasiunDao = mAppDatabases?.getPantauLokasiStasiunDao()
        mDataParsers = DataParsers(this@ServiceLokasiStPantau)
        mCekGPSNet = CekGPSNet(this@ServiceLokasiStPantau)
    }

    /**
     * Both objects are created only once per service instance, so repeated calls keep the existing
     * client and request.
     */
    override fun initDataAwalLokasi() {
        if(mFusedLocationProviderClient == null) {
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        }
        if(mLocationRequestGpsTracking == null) {
            mLocationRequestGpsTracking = GoogleLocationAPIClient.getLocationGPSReq()
        }
    }

    override fun initListenerData() {
        // The callback is stored in a field so that stopGPSTrackLokasi can remove the same
        // instance that requestLocationUpdates registered.
        mLocationCallback = object:LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)
                // Null results and fixes that arrive before the permission check passed are
                // ignored. When tracking is off, the position is stored but no distance is
                // computed.
                val mLocation = result?.lastLocation
                if(mLocation != null) {
                    if(isPermissionLokasiOK) {
                        setLokasi(mLocation)
                        if(isLacakJalan) {
                            hitungJarakAwalAkhirSisaTujuan()
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun setForegroundService() {

        // ID 35 differs from 45 and 46, so deleteNotificationPantau leaves it. Only
        // stopForeground(true) removes it.
        startForeground(35, getNotificationOngoingForeground())

    }


    override fun checkLokasiPermission() {
        // Reset first, so the location callback ignores fixes while the permissions are being
        // checked again.
        isPermissionLokasiOK = false
        val mIntPermissionLocation: Int = ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_FINE_LOCATION)
        val mIntPermissionLocationNetwork: Int = ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both fine and coarse location must be granted. Otherwise the service shows a warning,
        // clears tracking and stops.
        isPermissionLokasiOK = mIntPermissionLocation == PackageManager.PERMISSION_GRANTED &&  mIntPermissionLocationNetwork == PackageManager.PERMISSION_GRANTED

        if(isPermissionLokasiOK == true) {
            checkStatusGPSAktif()
        }else {
            showToastPeringatan(R.string.toast_gagalokasiservis)
            isLacakJalan  = false
            stopServicePantauLokasiProsesGagalJalan()
        }
    }


    override fun checkStatusGPSAktif() {
        mCekGPSNet = CekGPSNet(this@ServiceLokasiStPantau)
        isInternet = mCekGPSNet?.cekStatusInternet() ?: false
        isNetworkNyala = mCekGPSNet?.cekStatusNetworkGSM() ?: false
        isGPSNyala = mCekGPSNet?.cekStatusGPS() ?: false
        isGPSNetwork = mCekGPSNet?.cekStatusNetwork() ?: false

        // Continues only when cekStatusNetwork is true together with either internet or
        // cekStatusNetworkGSM. For example, internet on with cekStatusNetwork off fails and stops
        // the watch.
        if ((isInternet == true && isGPSNetwork == true) || (isNetworkNyala == true && isGPSNetwork == true)) {
            cekLokasiTerakhir()
        } else {
            showToastPeringatan(R.string.toastdialog_servicegagalokasi)
            isLacakJalan  = false
            stopServicePantauLokasiProsesGagalJalan()
        }
    }

    override  fun cekLokasiTerakhir() {
        if (ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogDatas.logServiceData("SERVICE NOT GRANTED", "SERVICE LOKASI NOT RUNNING")
        }
        // The last known fix seeds mLocationUpdate so the first calculation has a position.
        // aktifkanGPSTrackLokasi runs whether the task succeeds, fails or returns null.
        mFusedLocationProviderClient?.lastLocation?.addOnCompleteListener(object: OnCompleteListener<Location> {

            override fun onComplete(task: Task<Location>) {
                if (task.isSuccessful == true && task.result != null) {
                    val mLocation: Location? = task.result
                    if(mLocation != null) {
                        setLokasi(mLocation)
                    }
                }
                aktifkanGPSTrackLokasi()
            }
        })
    }

    override  fun aktifkanGPSTrackLokasi() {
        // Single.fromCallable without subscribeOn runs call() on the thread that subscribes, which
        // is the caller's thread. Looper.myLooper() is therefore that thread's looper, and
        // location callbacks are delivered there.
        mCompositeDisposable.add(Single.fromCallable(object:Callable<Boolean> {

            override fun call(): Boolean {

            if (ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this@ServiceLokasiStPantau, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogDatas.logServiceData("SERVICE NOT GRANTED", "SERVICE LOKASI NOT RUNNING")
            }
            mFusedLocationProviderClient?.requestLocationUpdates(mLocationRequestGpsTracking, mLocationCallback, Looper.myLooper())

                return true
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: Consumer<Boolean>{
            // Once updates are requested, the stored row is marked as tracking through the status
            // pipeline.
            override fun accept(t: Boolean) {
                if(mPublishSubjectUpdateStatusLacakJalanDb.hasObservers()) {
                    mPublishSubjectUpdateStatusLacakJalanDb.onNext(true)
                }
            }
        }, object : Consumer<Throwable> {
                // Any exception thrown while requesting updates ends in a warning and the stop
                // pipeline.
                override fun accept(p0: Throwable?) {
                    p0?.printStackTrace()
                    showToastPeringatan(R.string.toast_gagalokasiservis)
                    stopServicePantauLokasiProsesGagalJalan()
                }
            })
        )
    }

    /**
     * Exceptions are printed so that teardown in onDestroy and the stop pipeline continues with
     * its next steps.
     */
    override fun stopGPSTrackLokasi() {
        try {
            mFusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the fix. The calculation is triggered separately by the callback when tracking
     * is on.
     */
    override  fun setLokasi(location: Location) {
        try {
            mLocationUpdate = location

            mDoubleLatitudeUpdate = location.latitude
            mDoubleLongitudeUpdate = location.longitude

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
    /*
     * Reset lokasi awal dan lokasi akhir dari koordinat tercatat
     */
 override fun initJarakAwalKeAkhirReset() {

        // Rebuilt from the stored text on every call. A "0" or unparsable string places the point
        // at 0.0, 0.0, and distances are then measured from there.
        mDoubleLatitudeAwal = mStringLatitudeAwal.toDoubleOrNull() ?: 0.0
        mDoubleLongitudeAwal = mStringLongitudeAwal.toDoubleOrNull() ?: 0.0
        mLocationAwal = Location("")
        mLocationAwal?.latitude = mDoubleLatitudeAwal
        mLocationAwal?.longitude = mDoubleLongitudeAwal

        mDoubleLatitudeAkhir = mStringLatitudeAkhir.toDoubleOrNull() ?: 0.0
        mDoubleLongitudeAkhir = mStringLongitudeAkhir.toDoubleOrNull() ?: 0.0
        mLocationAkhir = Location("")
        mLocationAkhir?.latitude = mDoubleLatitudeAkhir
        mLocationAkhir?.longitude = mDoubleLongitudeAkhir
    }

    /*
     * Memicu hitung jarak awal, sisa jarak dan selisih jarak ke stasiun tujuan
     */
     override fun hitungJarakAwalAkhirSisaTujuan() {
        // The call does nothing if the distance pipeline was never built or has terminated after
        // an error.
        if(mPublishSubjectHitungUpdateJarakLokasi.hasObservers()) {
            mPublishSubjectHitungUpdateJarakLokasi.onNext(true)
        }
    }


    override fun getNotificationOngoingForeground(): Notification {
        val mIntent = Intent()
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above. Request code 0 and
        // the empty Intent are shared with the other two notifications.
        val mPendingIntentUtama: PendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The channel id must match the one registered in createNotificationChannel, or the
        // notification is not shown on API 26 and above.
        val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "jadwalkaindonesia_service_push")
                .setContentTitle("Pantau Jarak Stasiun")
                .setContentText("Pantau jarak ke stasiun tujuan")
                .setSmallIcon(R.drawable.ic_stat_pantauka)
                .setColor(ContextCompat.getColor(this, R.color.biruheaders))
                .setContentIntent(mPendingIntentUtama)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)

        val mInboxStyle: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
        mInboxStyle.setBigContentTitle("Pantau Jarak Stasiun")
        mInboxStyle.addLine("JadwalKA Indonesia")

        mBuilder.setStyle(mInboxStyle)
        return mBuilder.build()
    }

    /**
     * Setting Notifiaksi event when running
     *
     * Notifikasi sisa jarak ke stasiun tujuan
     */
     override fun setNotificationJarakStatusJauh() {
        // Notification 45 is replaced on every call. It is not ongoing, so the user can dismiss
        // it. Its lines show the destination name and the latest distance label.
        val mIntent = Intent()
        val mPendingIntentUtama: PendingIntent = PendingIntent.getActivity(this@ServiceLokasiStPantau, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this@ServiceLokasiStPantau, "jadwalkaindonesia_service_push")
            .setContentTitle("JadwalKA Indonesia")
            .setContentText("Pantau jarak ke stasiun tujuan")
            .setSmallIcon(R.drawable.ic_stat_pantauka)
            .setColor(ContextCompat.getColor(this@ServiceLokasiStPantau, R.color.biruheaders))
            .setContentIntent(mPendingIntentUtama)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setOngoing(false)


        val mInboxStyle: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
        mInboxStyle.setBigContentTitle("JadwalKA Indonesia")
        mInboxStyle.addLine("Pantau jarak ke stasiun tujuan")
        mInboxStyle.addLine(mStringStasiunAkhir)
        mInboxStyle.addLine("Jarak sisa : " + mStringJarakSekarangNotifikasi)
        mBuilder.setStyle(mInboxStyle)

        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(45, mBuilder.build())

    }
    /***
     *
     * Tempat Stasiun dekat sudah dekat
     *
     */
    override fun setNotificationJarakStatusDekat() {
        // Notification 46 adds the default notification sound. On API 26 and above, the channel's
        // own sound settings take precedence over the builder's sound.
        val mIntent = Intent()
        val mPendingIntentUtama: PendingIntent = PendingIntent.getActivity(this@ServiceLokasiStPantau, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val mBuilder: NotificationCompat.Builder =
        NotificationCompat.Builder(this@ServiceLokasiStPantau, "jadwalkaindonesia_service_push")
            .setContentTitle("JadwalKA Indonesia")
            .setContentText("Stasiun tujuan sudah dekat")
            .setSmallIcon(R.drawable.ic_stat_pantauka)
            .setColor(ContextCompat.getColor(this@ServiceLokasiStPantau, R.color.biruheaders))
            .setContentIntent(mPendingIntentUtama)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setOngoing(false)
        val mInboxStyle: NotificationCompat.InboxStyle = NotificationCompat.InboxStyle()
        mInboxStyle.setBigContentTitle("JadwalKA Indonesia")
        mInboxStyle.addLine("Stasiun tujuan sudah dekat")
        mInboxStyle.addLine("Silahkan persiapkan untuk turun")
        mInboxStyle.addLine("Silahkan persiapkan barang bawaan anda")
        mBuilder.setStyle(mInboxStyle)

        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(46, mBuilder.build())

    }

    /**
     * Cancels only notifications 45 and 46. The foreground notification 35 is removed by
     * stopForegroundService.
     */
    override fun deleteNotificationPantau() {
        try {
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(45)
            notificationManager.cancel(46)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
/************
 * Database Room
 *************/
    /**
     * Menyimpan hasil hitung jarak dan lokasi terbaru ke database
     */
    override fun updateDataJarakLokasi() {
        // Read-modify-write of the first stored row. If the table is empty or the read fails,
        // nothing is written. The insert is reached only when a row was read but the update
        // affected 0 rows or threw.
        var mDataPantauLokasiStasiun: DbPantauLokasiStasiun = DbPantauLokasiStasiun()
        var isDataKosong = true
        runBlocking {
            var mListDataPantauLokasiStasiun: List<DbPantauLokasiStasiun> = ArrayList<DbPantauLokasiStasiun>()
            try {
                mListDataPantauLokasiStasiun = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: emptyList()
                if(mListDataPantauLokasiStasiun.isNotEmpty()) {
                    mDataPantauLokasiStasiun = mListDataPantauLokasiStasiun[0]
                    isDataKosong = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDataKosong = true
            }
        }

        if(isDataKosong == false) {
            // Whatever row was read, the row written back always carries uidbaris 1.
            mDataPantauLokasiStasiun.uidbaris = 1
            mDataPantauLokasiStasiun.mStringJarakAwal = mStringJarakAwal
            mDataPantauLokasiStasiun.mStringJarakSekarang = mStringJarakSekarang
            // The gap is written from the Double field, while the two distances come from their
            // string fields.
            mDataPantauLokasiStasiun.mStringJarakSelisih = "" + mDoubleJarakSelisih.toString()
            mDataPantauLokasiStasiun.mStringLokasiLatitudeSekarang = mDoubleLatitudeUpdate.toString()
            mDataPantauLokasiStasiun.mStringLokasiLongitudeSekarang = mDoubleLongitudeUpdate.toString()

            var mUpateDbPantauLokasi: Int = 0

            runBlocking {
                try {
                    mUpateDbPantauLokasi = mPantauLokasiStasiunDao?.updateDbLokasiPantauStasiun(mDataPantauLokasiStasiun) ?: 0
                } catch(e: Exception) {
                    e.printStackTrace()
                    mUpateDbPantauLokasi = 0
                }

                // Baris belum ada, simpan sebagai data baru
                if(mUpateDbPantauLokasi == 0) {
                    try {
                        mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(mDataPantauLokasiStasiun)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /*
     * Membaca data pantau tercatat di database ke variabel service
     */
    override fun getDataTercatatStatusService() {
        // Copies the first stored row into the service fields. On an empty table or a failed read,
        // the fields keep their current values.
        var mDataPantauLokasiStasiun: DbPantauLokasiStasiun = DbPantauLokasiStasiun()
        var isDataKosong = true
        runBlocking {
            var mListDataPantauLokasiStasiun: List<DbPantauLokasiStasiun> = ArrayList<DbPantauLokasiStasiun>()
            try {
                mListDataPantauLokasiStasiun = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: emptyList()
                if(mListDataPantauLokasiStasiun.isNotEmpty()) {
                    mDataPantauLokasiStasiun = mListDataPantauLokasiStasiun[0]
                    isDataKosong = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDataKosong = true
            }
        }

        if(isDataKosong == false) {
            // The stored tracking flag overwrites the in-memory mirror, and the restart and
            // refresh pipelines rely on this value.
            isLacakJalanDb = mDataPantauLokasiStasiun.isPantauJalan
            mStringStasiunAwal = mDataPantauLokasiStasiun.mStringNamaStasiunAwal
            mStringStasiunAkhir = mDataPantauLokasiStasiun.mStringNamaStasiunAkhir
            mStringWaktuMulaiMs = mDataPantauLokasiStasiun.mStringWaktuMsMulai
            mStringLatitudeAwal = mDataPantauLokasiStasiun.mStringLokasiLatitudeAwal
            mStringLongitudeAwal = mDataPantauLokasiStasiun.mStringLokasiLongitudeAwal
            mStringLatitudeAkhir = mDataPantauLokasiStasiun.mStringLokasiLatitudeAkhir
            mStringLongitudeAkhir = mDataPantauLokasiStasiun.mStringLokasiLongitudeAkhir
            mStringJarakAwal = mDataPantauLokasiStasiun.mStringJarakAwal
            mStringJarakSekarang = mDataPantauLokasiStasiun.mStringJarakSekarang
            mStringJarakSelisih = mDataPantauLokasiStasiun.mStringJarakSelisih

        }
    }

    /**
     * Uses the same read-update-insert pattern, changing only isServisJalan. It does nothing when
     * no row exists.
     */
    override fun setStatusServiceJalanDb(isServisJalan: Boolean) {
        var mDataPantauLokasiStasiun: DbPantauLokasiStasiun = DbPantauLokasiStasiun()
        var isDataKosong = true
        runBlocking {
            var mListDataPantauLokasiStasiun: List<DbPantauLokasiStasiun> = ArrayList<DbPantauLokasiStasiun>()
            try {
                mListDataPantauLokasiStasiun = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: emptyList()
                if(mListDataPantauLokasiStasiun.isNotEmpty()) {
                    mDataPantauLokasiStasiun = mListDataPantauLokasiStasiun[0]
                    isDataKosong = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDataKosong = true
            }
        }

        if(isDataKosong == false) {
            mDataPantauLokasiStasiun.uidbaris = 1
            mDataPantauLokasiStasiun.isServisJalan = isServisJalan
            var mUpateDbPantauLokasi: Int = 0

            runBlocking {
                try {
                    mUpateDbPantauLokasi = mPantauLokasiStasiunDao?.updateDbLokasiPantauStasiun(mDataPantauLokasiStasiun) ?: 0
                } catch(e: Exception) {
                    e.printStackTrace()
                    mUpateDbPantauLokasi = 0
                }
                if(mUpateDbPantauLokasi == 0) {
                    try {
                        mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(mDataPantauLokasiStasiun)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Uses the same pattern, changing only isPantauJalan. It is written after location updates are
     * requested.
     */
    override fun setStatusPantauLokasiJalanDb(isPantauJalan: Boolean) {
        var mDataPantauLokasiStasiun: DbPantauLokasiStasiun = DbPantauLokasiStasiun()
        var isDataKosong = true
        runBlocking {
            var mListDataPantauLokasiStasiun: List<DbPantauLokasiStasiun> = ArrayList<DbPantauLokasiStasiun>()
            try {
                mListDataPantauLokasiStasiun = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: emptyList()
                if(mListDataPantauLokasiStasiun.isNotEmpty()) {
                    mDataPantauLokasiStasiun = mListDataPantauLokasiStasiun[0]
                    isDataKosong = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDataKosong = true
            }
        }

        if(isDataKosong == false) {
            mDataPantauLokasiStasiun.uidbaris = 1
            mDataPantauLokasiStasiun.isPantauJalan = isPantauJalan
            var mUpateDbPantauLokasi: Int = 0

            runBlocking {
                try {
                    mUpateDbPantauLokasi = mPantauLokasiStasiunDao?.updateDbLokasiPantauStasiun(mDataPantauLokasiStasiun) ?: 0
                } catch(e: Exception) {
                    e.printStackTrace()
                    mUpateDbPantauLokasi = 0
                }
                if(mUpateDbPantauLokasi == 0) {
                    try {
                        mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(mDataPantauLokasiStasiun)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Keeps the row but clears it: both flags false, names empty, numbers "0". After this, a
     * recreated service finds isPantauJalan false and does not resume.
     */
    override fun resetNilaiStatusPantauServiceDb() {
        var mDataPantauLokasiStasiun: DbPantauLokasiStasiun = DbPantauLokasiStasiun()
        var isDataKosong = true
        runBlocking {
            var mListDataPantauLokasiStasiun: List<DbPantauLokasiStasiun> = ArrayList<DbPantauLokasiStasiun>()
            try {
                mListDataPantauLokasiStasiun = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: emptyList()
                if(mListDataPantauLokasiStasiun.isNotEmpty()) {
                    mDataPantauLokasiStasiun = mListDataPantauLokasiStasiun[0]
                    isDataKosong = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isDataKosong = true
            }
        }

        if(isDataKosong == false) {
            mDataPantauLokasiStasiun.uidbaris = 1
            mDataPantauLokasiStasiun.isServisJalan = false
            mDataPantauLokasiStasiun.isPantauJalan = false

            mDataPantauLokasiStasiun.mStringWaktuMsMulai = "0"
            mDataPantauLokasiStasiun.mStringNamaStasiunAwal = ""
            mDataPantauLokasiStasiun.mStringLokasiLatitudeAwal = "0"
            mDataPantauLokasiStasiun.mStringLokasiLongitudeAwal = "0"
            mDataPantauLokasiStasiun.mStringNamaStasiunAkhir = ""
            mDataPantauLokasiStasiun.mStringLokasiLatitudeAkhir = "0"
            mDataPantauLokasiStasiun.mStringLokasiLongitudeAkhir = "0"
            mDataPantauLokasiStasiun.mStringLokasiLatitudeSekarang = "0"
            mDataPantauLokasiStasiun.mStringLokasiLongitudeSekarang = "0"
            mDataPantauLokasiStasiun.mStringJarakAwal = "0"
            mDataPantauLokasiStasiun.mStringJarakSekarang = "0"
            mDataPantauLokasiStasiun.mStringJarakSelisih = "0"

            var mUpateDbPantauLokasi: Int = 0
            runBlocking {
                try {
                    mUpateDbPantauLokasi = mPantauLokasiStasiunDao?.updateDbLokasiPantauStasiun(mDataPantauLokasiStasiun) ?: 0
                } catch(e: Exception) {
                    e.printStackTrace()
                    mUpateDbPantauLokasi = 0
                }
                if(mUpateDbPantauLokasi == 0) {
                    try {
                        mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(mDataPantauLokasiStasiun)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

/*************
 * BEGIN Event Bus / Message Bus
 *************/
    override fun sendDataBusAktivitas() {
        // The activity receives code 0X0CD with both flags always set to true. The current
        // coordinates are sent as 0.0 until the first fix.
        val mMsgBusPesanPantaulokasi: MsgBusServisAktPantauStasiun = MsgBusServisAktPantauStasiun()
        mMsgBusPesanPantaulokasi.mIntKodePesan = 0X0CD
        val mMsgDataPantaulokasi: DataPantauStCatatItem = DataPantauStCatatItem()

        mMsgDataPantaulokasi.isPantauJalan = true
        mMsgDataPantaulokasi.isServisJalan = true

        mMsgDataPantaulokasi.mStringWaktuMulaiMs = mStringWaktuMulaiMs
        mMsgDataPantaulokasi.mStringNamaStasiunJadwal = mStringStasiunAwal
        mMsgDataPantaulokasi.mStringLokasiLatitudeAwal = mStringLatitudeAwal
        mMsgDataPantaulokasi.mStringLokasiLongitudeAwal = mStringLongitudeAwal
        mMsgDataPantaulokasi.mStringNamaStasiunAkhir = mStringStasiunAkhir
        mMsgDataPantaulokasi.mStringLokasiLatitudeAkhir = mStringLatitudeAkhir
        mMsgDataPantaulokasi.mStringLokasiLongitudeAkhir = mStringLongitudeAkhir
        mMsgDataPantaulokasi.mStringLokasiLatitudeSekarang = "" + mDoubleLatitudeUpdate
        mMsgDataPantaulokasi.mStringLokasiLongitudeSekarang = "" + mDoubleLongitudeUpdate
        mMsgDataPantaulokasi.mStringJarakAwal = mStringJarakAwal
        mMsgDataPantaulokasi.mStringJarakSekarang = mStringJarakSekarang
        mMsgDataPantaulokasi.mStringJarakSelisih = mStringJarakSelisih

        mMsgBusPesanPantaulokasi.mDataPantauStCatatItem = mMsgDataPantaulokasi

        EventBus.getDefault().post(mMsgBusPesanPantaulokasi)

    }

    /**
     * Passing true also removes foreground notification 35. Exceptions are printed so teardown can
     * continue.
     */
    override fun stopForegroundService() {
        try {
            stopForeground(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ketika aplikasi ditutup : lanjut pantau di latar belakang
     * bila pantau masih jalan, selain itu hentikan service
     * */
    override fun stopServiceCekPantauLokasiRunning() {
        // If tracking is off while the service runs, the service stops. If it runs with the app
        // gone, tracking continues in the background. Every other case, such as isServisJalan
        // false, also stops the service.
        if(isLacakJalan == false && isServisJalan == true) {
            stopServicePantauLokasiProsesGagalJalan()
        }
        else if(isServisJalan == true && isAplikasiJalan == false) {
            if(mPublishSubjectLacakPantauKeluarHalamanApp.hasObservers()) {
                mPublishSubjectLacakPantauKeluarHalamanApp.onNext(true)
            }
        }else {
            stopServicePantauLokasiProsesGagalJalan()
        }
    }
    /**
     * Dipanggil ketika gagal pantau
     * Bersihkan variabel dan lainnya
     */
     override fun stopServicePantauLokasiProsesGagalJalan() {
        // Does nothing when the stop pipeline has no observer, for example after it terminated or
        // the composite was disposed.
        if(mPublishSubjectStopPantauLokasiGagalProses.hasObservers()) {
            mPublishSubjectStopPantauLokasiGagalProses.onNext(true)
        }
    }

    /**
     * Hentikan foreground lalu hentikan service
     */

     override fun finishService() {
         // stopSelf leads to onDestroy, which runs the full teardown a second time.
         stopForegroundService()
         this@ServiceLokasiStPantau.stopSelf()

    }

    /**
     * Show Toast Error
     * Peringatan error dilakukan oleh service
     */
     override fun showToastPeringatan(resID: Int) {
        // Shows the warning as a short Toast from the service context. Exceptions are printed and
        // never stop the calling flow.
        try {
            Toast.makeText(this@ServiceLokasiStPantau, resID, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        try {
            // IMPORTANCE_HIGH lets the near-destination notice sound and pop up. Recreating a
            // channel with an existing id does not change its importance or sound.
            val notificationChannel = NotificationChannel("jadwalkaindonesia_service_push", "JadwalKA Notification Service", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.mater_biruactionbar)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannel(notificationChannel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "jadwalkaindonesia_service_push"
    }
}
