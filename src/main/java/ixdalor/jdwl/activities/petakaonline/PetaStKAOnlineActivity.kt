/*
 * Shows an online map of category locations as clustered markers, plus a marker for the user's own
 * position. Menu-driven dialogs let the user choose a category, a map type, help, a list of
 * objects, and a details dialog for a tapped item. The first location fix that arrives while
 * nothing is loaded or refreshing pulls an initial cluster list from PetaStKAOnlineViewModel and
 * requests the map; the map-ready callback then builds the marker managers and clusters and
 * centres on the user. A runnable posted 500 ms after each onStart loads category names and asks
 * the ViewModel for its job, and WorkManager observers reload those names when the job succeeds.
 * Choosing a category goes through the ViewModel, whose LiveData result replaces the cluster list
 * and redraws the map after a 500 ms delay. The flags isMapSiap, isMuatAwal, isProsesDisegarkan
 * and isPetaTermuat gate these steps, so map work waits for the map and a load is not restarted
 * while one runs.
 */
package ixdalor.jdwl.activities.petakaonline

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activitybases.BaseLocationClient
import ixdalor.jdwl.activitybases.BaseLocationClientContract
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.dialogs.petakaonline.DialogBantuanPetaOnline
import ixdalor.jdwl.dialogs.petakaonline.DialogDaftarObjekPeta
import ixdalor.jdwl.dialogs.petakaonline.DialogKeteranganPetaOnline
import ixdalor.jdwl.dialogs.petakaonline.DialogModePetaOnline
import ixdalor.jdwl.dialogs.petakaonline.DialogPetaNoGPSInternet
import ixdalor.jdwl.dialogs.petakaonline.DialogPilihKategoriPetaOnline
import ixdalor.jdwl.locations.ClusterItemRenders
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.modelbus.MessageBusAktAkt
import ixdalor.jdwl.utilans.UtilanView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Location fixes arrive by two routes: the OnLocationUpdatesListener handed to the base class, and
 * EventBus messages with code 101. Both routes run the same load-or-update logic.
 */
class PetaStKAOnlineActivity : BaseLocationClient(), LifecycleOwner,
    PetaStKAOnlineContract.View {

    /**
     * Set to this activity in onCreate. Context-dependent calls read it through null-safe lets, so
     * they quietly do nothing if it is still null.
     */
    private var mContext: Context? = null
    private var mGoogleMap: GoogleMap? = null
    private var mSupportMapFragment: SupportMapFragment? = null
    private var mMarkerManager: MarkerManager? = null
    private var mMarkerCollections: MarkerManager.Collection? = null
    private var mMarkerOptionsSaya: MarkerOptions? = null
    private var mClusterManager: ClusterManager<ClusterMapsItem>? = null
    private var mClusterRenders: ClusterItemRenders? = null
    /**
     * Built by susunMarkerPosisiSayaAwal and the category/object camera methods, then consumed by
     * setelPosisiAwalanSaya and setelPosisiSayaDariMenu. It must be rebuilt before those run, or
     * the camera goes to a stale target.
     */
    private var mCameraPositionSaya: CameraPosition? = null
    private var mStringPosisiSaya :String = ""

    private var mOnMapReadyCallback: OnMapReadyCallback? = null
    private var mMarkerClickListenerSaya: GoogleMap.OnMarkerClickListener? = null
    private var mClusterItemClickListener: ClusterManager.OnClusterItemClickListener<ClusterMapsItem>? = null
    private var mRunnableJedaMuatPetaKategori: Runnable? = null
    private var mRunnableJedaInitCluster: Runnable? = null
    private var mHandler: Handler? = null
    /**
     * The items fed to the cluster manager. It is replaced wholesale by the initial list or by a
     * category result, and is never merged.
     */
    private var mClustersList: ArrayList<ClusterMapsItem> = arrayListOf()
    private var mLocationPenggunaTerkini: Location? = null
    private var isInternetAda: Boolean = false
    private var mTextViewJudulBar: TextView? = null
    private var mTextViewSubJudulBar: TextView? = null
    private var mToolbar: Toolbar? = null
    private var isMapSiap: Boolean = false
    private var mActionBar: ActionBar? = null
    /**
     * The last user position applied to the map. Navigation uses it as its start point.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * The navigation destination. It is set by a cluster item tap, by a category camera move or by
     * an object camera move.
     */
    private var latitudeklikpeta: Double = 0.0
    private var longitudeklikpeta: Double = 0.0
    /**
     * Index of the chosen category, starting at 0. It is passed to the category and object-list
     * dialogs and picks the subtitle text.
     */
    private var mIntPosisiKategoriPilihanPeta: Int = 0
    private var mLatLngTargetKategori: LatLng? = null
    /**
     * Becomes true only when the map-ready callback completes. After that, location fixes no
     * longer request the initial list, and category changes and map-type changes are accepted.
     */
    private var isMuatAwal: Boolean = false
    /**
     * True while a load or redraw is pending. It is set by mintaListAwalUntukPetaCluster and
     * setelHasilPilihanClusterKategori, and cleared by the map-ready callback and the delayed
     * redraw runnable.
     */
    private var isProsesDisegarkan: Boolean = false
    private var mOnLocationUpdatesListenerPeta: BaseLocationClientContract.OnLocationUpdatesListener? = null
    private var mPetaStKAOnlineViewModel: PetaStKAOnlineViewModel? = null
    /**
     * Lets location fixes move the user's marker only after the first map load.
     */
    private var isPetaTermuat: Boolean = false
    private var paddingTopDp: Int = 0
    private var paddingTopPx: Int = 0
    /**
     * Bottom map padding in dp. It is converted to pixels by hitungSkalaAtasBawah just before the
     * map applies it.
     */
    private val paddingBottomDp :Int = 5
    private var paddingBottomPx: Int = 0
    private var mStringTipeObjekPeta :String = "Stasiun"
    private var mStringListKategoriPeta :Array<String> = arrayOf("")
    private var mListStringKategoriPeta :ArrayList<String> = arrayListOf()
    /**
     * Tag of the MarkerManager collection that holds only the user's marker. Clearing that
     * collection leaves the cluster markers alone.
     */
    private val mTagMarkerKhusus :String = "markerkhusus"
    /**
     * Rebuilt on every cluster item tap and handed to the details dialog as its arguments.
     */
    private var mBundleDialogKeterangan: Bundle = Bundle()

    /**
     * Id of the WorkManager job watched by initViewModelObserversJob. It is parsed from the
     * ViewModel's state payload.
     */
    private var mUUIDStringJob: UUID? = null
    private var mStringIdJobRekapAkhirBandara :String = ""
    /**
     * Stays false until the tag observer has seen its first non-empty list, so a state that
     * already existed at subscription does not trigger a reload.
     */
    private var isOkInitObserverJob: Boolean = false
    /**
     * Created in onStart and disposed in onStop. Any method that adds to it must therefore run
     * after onStart, otherwise the lateinit property throws.
     */
    lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * initListener runs before initListenerLokasi and initDataAwalLokasi. That way the base
     * class's mOnLocationUpdatesListener already holds this screen's listener when location setup
     * happens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_petastasiunka)
        mContext = this
        mContext?.let { UtilanView.munculMenuAction(it) }

        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setDisplayShowTitleEnabled(false)
        initListener()
        initDataAwal()
        initTampilan()
        initListenerLokasi()
        initDataAwalLokasi()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        // onStop disposes the container, and a disposed CompositeDisposable immediately disposes
        // anything added to it later. A fresh one is therefore created whenever the old one is
        // missing or disposed.
        if (!::mCompositeDisposable.isInitialized){
            mCompositeDisposable = CompositeDisposable()
        }else{
            if (mCompositeDisposable.isDisposed){
                mCompositeDisposable = CompositeDisposable()
            }
        }

        initEventBus()
        mPetaStKAOnlineViewModel?.initSubscriber()

        // Reposts the initial category and job load 500 ms after every start, so each return to
        // the foreground reloads the category names.
        if (mRunnableJedaInitCluster != null) {
            mHandler?.postDelayed(mRunnableJedaInitCluster!!, 500)
        }

    }

    /**
     * Stops EventBus delivery, GPS tracking and the ViewModel subscriber, and disposes pending Rx
     * work such as dialog callables and the category-name load.
     */
    override fun onStop() {
        super.onStop()
        stopEventBus()
        stopGPSTrackLokasi()
        mPetaStKAOnlineViewModel?.stopSubscriber()
        mCompositeDisposable.dispose()
    }

    /**
     * Removes only the two ViewModel LiveData observers. The WorkManager observers are
     * lifecycle-bound to this activity and end with it.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopViewModelObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menulokasipeta, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every handled item returns true so the event stops here. Unknown ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_kategoripeta -> {
                tampilDialogPilihKategori()
                true
            }

            R.id.action_gantitampilanpeta -> {
                tampilDialogPilihModePeta()
                true
            }

            R.id.action_bantuan -> {
                tampilDialogBantuanPetaLokasi()
                true
            }

            R.id.action_lokasisaya -> {
                pindahMarkerPosisiSayaMenu()
                true
            }

            R.id.action_daftarstasiun -> {
                tampilDialogDaftarObjekPeta()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun initViewWidget() {

        mToolbar = findViewById(R.id.toolbar)
        mTextViewJudulBar = findViewById(R.id.judul)
        mTextViewSubJudulBar = findViewById(R.id.subjudul)
    }

    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // Label used as the title of the user's marker.
        mStringPosisiSaya = mContext?.resources?.getString(R.string.strlokasisaya) ?: ""
        mStringListKategoriPeta = arrayOf("Kategori belum tersedia")
        // The safe cast falls back to an empty list if toMutableList does not yield an ArrayList.
        // Until getDataNamaKategoriPeta completes, the list holds one placeholder entry.
        mListStringKategoriPeta = (mStringListKategoriPeta.toMutableList() as? ArrayList<String>) ?: arrayListOf()
        // ViewModelProvider returns the same ViewModel across configuration changes, so the
        // factory lambda runs only when none exists yet.
        mPetaStKAOnlineViewModel =
            ViewModelProvider(this, BaseViewModelFactory {
                PetaStKAOnlineViewModel()
            })[PetaStKAOnlineViewModel::class.java]
        mContext?.let { context ->
            mPetaStKAOnlineViewModel?.setupViewModel(context)
        }
    }

    override fun initListener() {
        mMarkerClickListenerSaya = object : GoogleMap.OnMarkerClickListener{
            // Returning true suppresses the map's default camera centring for the user's marker;
            // the marker only shows its info window.
            override fun onMarkerClick(marker: Marker?): Boolean {
                marker?.showInfoWindow()
                return true
            }
        }

        mClusterItemClickListener = object :ClusterManager.OnClusterItemClickListener<ClusterMapsItem>{
            // Reads name, coordinates and height from the tapped item, with 0.0 or empty strings
            // when the item is null. It stores the coordinates as the navigation destination and
            // packs everything as strings, with the current object type, into the details bundle.
            // It returns true so the cluster manager's default handling does not run.
            override fun onClusterItemClick(item: ClusterMapsItem?): Boolean {
                var latituderi = latitude
                var longituderi = longitude
                var namalokasiri :String = ""
                var ketinggianri :String = ""
                try {
                    latituderi = item?.mDoubleLatitude ?: 0.0
                    longituderi = item?.mDoubleLongitude ?: 0.0
                    namalokasiri = item?.mNamalokasi ?: ""
                    ketinggianri = item?.mKetinggianstasiun ?: ""
                }catch (e: Exception){
                    e.printStackTrace()
                    latitudeklikpeta = latituderi
                    longitudeklikpeta = longituderi
                    mBundleDialogKeterangan = Bundle()
                    mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_NAMASTASIUN,mStringPosisiSaya)
                    mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_LATITUDES,""+ latitudeklikpeta)
                    mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_LONGITUDES,""+ longitudeklikpeta)
                    mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_KETINGGIANST,"")
                    mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_TIPEOBJEK,mStringTipeObjekPeta)
                    tampilDialogKeteranganPeta()
                    return true
                }

                latitudeklikpeta = latituderi
                longitudeklikpeta = longituderi
                mBundleDialogKeterangan = Bundle()
                mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_NAMASTASIUN, namalokasiri)
                mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_LATITUDES,""+ latitudeklikpeta)
                mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_LONGITUDES,""+ longitudeklikpeta)
                mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_KETINGGIANST,""+ ketinggianri)
                mBundleDialogKeterangan.putString(Konstan.TAG_DIALOGINTENT_TIPEOBJEK,mStringTipeObjekPeta)
                tampilDialogKeteranganPeta()
                return true
            }

        }

        mOnMapReadyCallback = OnMapReadyCallback { googleMap ->
            try{
                // Pixel padding has to be computed before setPadding uses it; otherwise both
                // values stay 0.
                hitungSkalaAtasBawah()
                mGoogleMap = googleMap
                mGoogleMap?.setPadding(0, paddingTopPx, 0, paddingBottomPx)
                mGoogleMap?.uiSettings?.isCompassEnabled = true
                mGoogleMap?.uiSettings?.isZoomControlsEnabled = true
                mGoogleMap?.isIndoorEnabled = true
                mGoogleMap?.uiSettings?.setAllGesturesEnabled(true)
                isMapSiap = true
                // The MarkerManager must exist before both the user's marker collection and the
                // ClusterManager, because initClusterMaps shares this same manager with the
                // clusterer.
                mMarkerManager = mGoogleMap?.let { MarkerManager(it) }
                mMarkerCollections = mMarkerManager?.newCollection(mTagMarkerKhusus)
                mMarkerClickListenerSaya?.let { mMarkerCollections?.setOnMarkerClickListener(it) }
                mMarkerCollections?.clear()
                // Cluster setup has to precede susunClusterLokasiPeta, which uses mClusterManager
                // and does nothing while it is null.
                initClusterMaps()
                susunClusterLokasiPeta()
                pindahMarkerKePosisiAwalanSaya()
                // The flags are set last. Location fixes then switch from requesting the initial
                // list to only moving the user's marker.
                isMuatAwal = true
                isPetaTermuat = true
                isProsesDisegarkan = false
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // Delayed redraw for a category result. It clears the map, re-adds the current cluster
        // list and moves the camera to the category target.
        mRunnableJedaMuatPetaKategori = object :Runnable{
            override fun run() {
                if (mGoogleMap != null && isMapSiap) {
                    // GoogleMap.clear removes every marker on the map, including the user's
                    // marker. That marker returns on the next location fix through
                    // susunMarkerUpdateLokasiSaya.
                    mGoogleMap?.clear()
                    susunClusterLokasiPeta()
                    susunMarkerPosisiKategoriKamera()
                }
                // Cleared even when the map is not ready, so a later category choice is not
                // blocked.
                isProsesDisegarkan = false
            }
        }

        // Posted from onStart: shows a loading toast, then loads category names and triggers the
        // ViewModel job.
        mRunnableJedaInitCluster = object :Runnable{
            override fun run() {
                tampilPesanPeringatan(R.string.toast_memuatdaftarlokasi)
                getDataNamaLokasi()
            }
        }

        mOnLocationUpdatesListenerPeta = object : BaseLocationClientContract.OnLocationUpdatesListener{
            override fun onLocationUpdates(location: Location) {
                ambilLokasiPenggunaDariBus()
                isInternetAda = isInternet()
                // Example: on the first fix both flags are false, so the initial list is requested
                // and isProsesDisegarkan becomes true. A second fix before the map is ready skips
                // this block. Once the map-ready callback sets isMuatAwal, later fixes only reach
                // the marker update.
                if (!isProsesDisegarkan && !isMuatAwal) {
                    // A missing connection shows the dialog but does not stop the initial load
                    // request.
                    if (!isInternetAda) {
                        tampilDialogPetaKoneksiInternetGagal()
                    }
                    mintaListAwalUntukPetaCluster()
                }
                if (isPetaTermuat) {
                    susunMarkerUpdateLokasiSaya()
                }
            }
        }

        // Hands this listener to the base location client field so that base-class location
        // updates reach this screen.
        mOnLocationUpdatesListener = mOnLocationUpdatesListenerPeta

    }

    override fun initTampilan() {
        mTextViewJudulBar?.setText(R.string.petakaonline_judul)
        mTextViewSubJudulBar?.setText(R.string.teks_subjudul_petaonline_kategori_default)
        // The safe cast gives null if the fragment is missing or of another type.
        // aktifkanGoogleMapsAwal then requests no map.
        mSupportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    }

    override fun initEventBus() {
        // EventBus throws if the same subscriber registers twice, so the registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun stopEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so view and map calls here are on the UI
     * thread. Code 101 runs the same logic as the location listener; code 100 only refreshes the
     * stored location and connection flag; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventLocationBaseClient(msgBusAktAkt: MessageBusAktAkt) {
        when (msgBusAktAkt.mIntKode) {
            101 -> {
                ambilLokasiPenggunaDariBus()
                if (!isProsesDisegarkan && !isMuatAwal) {
                    if (!isInternetAda) {
                        tampilDialogPetaKoneksiInternetGagal()
                    }
                    mintaListAwalUntukPetaCluster()
                }
                if (isPetaTermuat) {
                    susunMarkerUpdateLokasiSaya()
                }
            }

            100 -> {
                ambilLokasiPenggunaDariBus()
            }
        }
    }

    override fun initViewModelObservers() {
        mPetaStKAOnlineViewModel?.getLiveDataPilihanClusterKategori()?.observe(this,
            Observer {
            setelHasilPilihanClusterKategori(it.listClusterMapsItem,it.stringTipeObjekPeta,it.latLngTargetKategori)
        })

        mPetaStKAOnlineViewModel?.getLiveDataStateView()?.observe(this, androidx.lifecycle.Observer {
            when (it.id) {
                // State 4 carries a job id string. A valid UUID leads to watching that job; a
                // string UUID.fromString rejects leads to the tag-based observer instead.
                4 -> {
                    mStringIdJobRekapAkhirBandara = it.stringPayload
                    try {
                        mUUIDStringJob = UUID.fromString(mStringIdJobRekapAkhirBandara)
                        if ( mUUIDStringJob != null){
                            initViewModelObserversJob()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                        initViewModelObserversJobTag()
                    }
                }
                // State 1 carries a string resource id to show as a warning.
                1 -> {
                    val resID: Int = it.intPayload
                    showToastPeringatan(resID)
                }
                // State 8 starts the location permission and GPS tracking check.
                8 -> {
                    cekPermisiLokasiGPSLacakPosisi()
                }
            }
        })
    }

    override fun stopViewModelObservers() {
        mPetaStKAOnlineViewModel?.getLiveDataPilihanClusterKategori()?.removeObservers(this)
        mPetaStKAOnlineViewModel?.getLiveDataStateView()?.removeObservers(this)
    }

    /**
     * Each call adds another lifecycle-bound observer on the job. Whenever it reports SUCCEEDED,
     * category names are reloaded and the ViewModel job is requested again.
     */
    override fun initViewModelObserversJob() {
        mContext?.let { context ->
            mUUIDStringJob?.let { uuid ->
                WorkManager.getInstance(context).getWorkInfoByIdLiveData(uuid)
                    .observe(this, androidx.lifecycle.Observer {
                        val status: WorkInfo.State? = it?.state
                        if (status != null && status == WorkInfo.State.SUCCEEDED) {
                            getDataNamaLokasi()
                        }
                    })
            }
        }
    }

    /**
     * Watches jobs by tag and looks only at the first WorkInfo in the list. The first non-empty
     * emission only sets isOkInitObserverJob, so only later SUCCEEDED emissions reload the data.
     */
    override fun initViewModelObserversJobTag() {
        mContext?.let { context ->
            WorkManager.getInstance(context).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara")
                .observe(this,
                    androidx.lifecycle.Observer { list ->
                        if (list != null && list.isNotEmpty()) {
                            val status: WorkInfo.State = list[0].state
                            if (status == WorkInfo.State.SUCCEEDED) {
                                if (isOkInitObserverJob) {
                                    getDataNamaLokasi()
                                }
                            }
                            isOkInitObserverJob = true
                        }
                    })
        }
    }

    override fun getDataNamaKategoriPeta() {

        mCompositeDisposable.add(
            Single.fromCallable {
                // Runs on Schedulers.single, so the resource read and both field writes happen off
                // the main thread. The subscriber below reads them on the main thread.
                mStringListKategoriPeta = mContext?.resources?.getStringArray(R.array.petakaonline_namasubjudul) ?: arrayOf("")
                mListStringKategoriPeta = (mStringListKategoriPeta.toMutableList() as? ArrayList<String>) ?: arrayListOf()
                true
            }.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        try {
                            if (mStringListKategoriPeta.isNotEmpty()) {
                                // An index beyond the loaded array throws, and the catch leaves
                                // the subtitle unchanged.
                                val stringKategori: String = mStringListKategoriPeta[mIntPosisiKategoriPilihanPeta]
                                mTextViewSubJudulBar?.text = stringKategori
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, {
                        it?.printStackTrace()
                        // On failure the subtitle falls back to the default text.
                        mTextViewSubJudulBar?.setText(R.string.teks_subjudul_petaonline_kategori_default)
                    }
                )
        )
    }

    /**
     * Always refreshes the category names before asking the ViewModel for its job.
     */
    override fun getDataNamaLokasi() {

        getDataNamaKategoriPeta()
        mPetaStKAOnlineViewModel?.getDataJobSchedulerService()
    }

    override fun cekPermisiLokasiGPSLacakPosisi() {
        cekPermissionLokasiGPSTrack()
    }

    override fun ambilLokasiPenggunaDariBus() {
        mLocationPenggunaTerkini = location
        isInternetAda = isInternet()
    }

    override fun mintaListAwalUntukPetaCluster() {
        // Marks a load in progress before requesting the map, so further fixes do not request the
        // initial list again. The map-ready callback clears the flag.
        isProsesDisegarkan = true
        mClustersList = mPetaStKAOnlineViewModel?.getClusterMapsAwal() ?: arrayListOf()
        aktifkanGoogleMapsAwal()
    }

    override fun aktifkanGoogleMapsAwal() {
        if (mOnMapReadyCallback != null) {
            // getMapAsync delivers the map to mOnMapReadyCallback, which performs all the setup.
            mSupportMapFragment?.getMapAsync(mOnMapReadyCallback!!)
        }
    }

    /**
     * Works only after onMapReady has set mGoogleMap and mMarkerManager; with either missing, no
     * cluster manager is built.
     */
    override fun initClusterMaps() {
        val googleMap = mGoogleMap
        googleMap?.apply {
            mClusterManager =  mContext?.let { mMarkerManager?.let { markerManager ->
                ClusterManager<ClusterMapsItem>(it,this, markerManager) } }
            mClusterRenders =
                mContext?.let { mClusterManager?.let { it1 -> ClusterItemRenders(it, this, it1) } }
            mClusterRenders?.let { mClusterManager?.renderer = it }
            mClusterItemClickListener?.let { mClusterManager?.setOnClusterItemClickListener(it) }
            // The MarkerManager becomes the map's marker-click listener and routes each click to
            // the collection owning the marker, either the user's collection or the clusterer's.
            mMarkerManager?.let { setOnMarkerClickListener(it) }
            // The ClusterManager reclusters when the camera stops, which is why clusters regroup
            // after zooming.
            mClusterManager?.let { setOnCameraIdleListener(it) }
        }
    }

    override fun susunClusterLokasiPeta() {
        // An empty list leaves the clusterer's previous items in place.
        if (mClustersList.isNotEmpty()){
            mClusterManager?.clearItems()
            mClusterManager?.addItems(mClustersList)
            mClusterManager?.cluster()
        }
    }

    override fun pindahMarkerKePosisiAwalanSaya() {
        // A zoom of 10 is used for the first centring, and 15 for the menu's "my location".
        susunMarkerPosisiSayaAwal(10f)
        setelPosisiAwalanSaya()
    }

    override fun pindahMarkerPosisiSayaMenu() {
        susunMarkerPosisiSayaAwal(15f)
        setelPosisiSayaDariMenu()
    }

    /**
     * Rebuilds both the user's marker and mCameraPositionSaya from the latest fix. It replaces the
     * only marker in the user's collection, and does nothing before the map is ready or without a
     * fix.
     */
    override fun susunMarkerPosisiSayaAwal(zooms : Float) {
        if (isMapSiap) {
            if (mLocationPenggunaTerkini != null) {
                latitude = mLocationPenggunaTerkini?.latitude ?: 0.0
                longitude = mLocationPenggunaTerkini?.longitude ?: 0.0
                val latLngSaya = LatLng(latitude, longitude)
                mCameraPositionSaya = CameraPosition.Builder().zoom(zooms).bearing(0f)
                    .target(latLngSaya).tilt(0f).build()
                mMarkerOptionsSaya = MarkerOptions().position(latLngSaya).title(mStringPosisiSaya)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_posisisayamarker))
                mMarkerCollections?.clear()
                mMarkerCollections?.addMarker(mMarkerOptionsSaya)
            }
        }
    }

    /**
     * Moves the camera instantly to the category target at zoom 10 and makes that target the
     * navigation destination. It still requires a user fix even though the fix is not used.
     */
    override fun susunMarkerPosisiKategoriKamera() {
        if (isMapSiap){
            if (mLocationPenggunaTerkini != null){
                mCameraPositionSaya = CameraPosition.Builder()
                    .zoom(10f).bearing(0f)
                    .target(mLatLngTargetKategori).tilt(0f).build()
                mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))
                latitudeklikpeta = mLatLngTargetKategori?.latitude ?: 0.0
                longitudeklikpeta = mLatLngTargetKategori?.longitude ?: 0.0
            }
        }
    }


    /**
     * Animates to one object at zoom 15 and makes it the navigation destination. Like the category
     * move, it needs both a ready map and a user fix.
     */
    override fun susunMarkerPosisiObjekKategoriKamera(clusterMapsItem: ClusterMapsItem) {
        if (isMapSiap){
            if (mLocationPenggunaTerkini != null){
                val latLngObjek = LatLng(clusterMapsItem.mDoubleLatitude, clusterMapsItem.mDoubleLongitude)
                mCameraPositionSaya = CameraPosition.Builder()
                    .zoom(15f).bearing(0f)
                    .target(latLngObjek).tilt(0f).build()
                mGoogleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))
                latitudeklikpeta = clusterMapsItem.mDoubleLatitude
                longitudeklikpeta = clusterMapsItem.mDoubleLongitude
            }
        }
    }

    /**
     * Moves only the user's marker; the camera and mCameraPositionSaya are left unchanged.
     */
    override fun susunMarkerUpdateLokasiSaya() {
        if (isMapSiap) {
            if (mLocationPenggunaTerkini != null) {
                latitude = mLocationPenggunaTerkini?.latitude ?: 0.0
                longitude = mLocationPenggunaTerkini?.longitude ?: 0.0
                val latLngSaya = LatLng(latitude, longitude)
                mMarkerOptionsSaya = MarkerOptions().position(latLngSaya).title(mStringPosisiSaya)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_posisisayamarker))
                mMarkerCollections?.clear()
                mMarkerCollections?.addMarker(mMarkerOptionsSaya)
            }
        }
    }

    override fun setelPosisiAwalanSaya() {
        if (isMapSiap){
            if (mLocationPenggunaTerkini != null){
                // Jumps without animation, for the first load.
                mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))
            }
        }
    }

    override fun setelPosisiSayaDariMenu() {
        if (isMapSiap){
            if (mLocationPenggunaTerkini != null){
                // Animates, for the menu action.
                mGoogleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))
            }
        }
    }

    override fun tampilDialogPilihKategori() {
        // With no subscribeOn, fromCallable runs on the calling thread, here the UI thread, so the
        // dialog is shown synchronously. Any exception goes to the error callback, which only
        // prints it.
        mCompositeDisposable.add(Single.fromCallable {
            val dialog = DialogPilihKategoriPetaOnline()
            val bundleDialog = Bundle()
            bundleDialog.putInt(Konstan.TAG_INTENT_PILIHANDIALOGKLIK,mIntPosisiKategoriPilihanPeta)
            dialog.arguments = bundleDialog
            val fm = supportFragmentManager
            dialog.show(fm, "dialog_pilih_kategori_peta")
            true
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }, { error ->
                    error?.printStackTrace()
                }
            )
        )
    }

    /**
     * The position is always stored. The subtitle and the ViewModel request change only after the
     * first load and while no refresh is pending; otherwise the stored index takes effect on the
     * next category-name load.
     */
    override fun setelPilihanDialogKategori(posisiDialogKlik: Int) {
        mIntPosisiKategoriPilihanPeta = posisiDialogKlik
        if (isMuatAwal && !isProsesDisegarkan){
            val stringKategori: String = mListStringKategoriPeta[posisiDialogKlik]
            mTextViewSubJudulBar?.text = stringKategori
            mPetaStKAOnlineViewModel?.susunLokasiPilihanPeta(mIntPosisiKategoriPilihanPeta)
        }
    }

    override fun setelHasilPilihanClusterKategori(
        list: ArrayList<ClusterMapsItem>,
        stringTipeObjekPeta: String,
        latLngTargetKategori: LatLng
    ) {
        // Marks a refresh as pending until the delayed runnable finishes, which blocks further
        // category choices in the meantime.
        isProsesDisegarkan = true
        mClustersList = list
        mStringTipeObjekPeta = stringTipeObjekPeta
        mLatLngTargetKategori = latLngTargetKategori
        susunPilihanLokasiKategori()
    }

    override fun susunPilihanLokasiKategori() {
        if (isMapSiap) {
            if (mRunnableJedaMuatPetaKategori != null) {
                // A 500 ms delay before the clear-and-redraw. Nothing is posted, and the flag
                // stays set, when the map is not yet ready.
                mHandler?.postDelayed(mRunnableJedaMuatPetaKategori!!, 500)
            }
        }
    }

    override fun tampilDialogKeteranganPeta() {
        mCompositeDisposable.add(
            Single.fromCallable {
                val dialog = DialogKeteranganPetaOnline()
                // The bundle is the one built by the most recent cluster item tap.
                dialog.arguments = mBundleDialogKeterangan
                val fm = supportFragmentManager
                dialog.show(fm, "dialog_keterangan_peta")
                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    }, {
                        it?.printStackTrace()
                    }
                )
        )
    }

    override fun tampilDialogPetaKoneksiInternetGagal() {
        mCompositeDisposable.add(
            Single.fromCallable {
                val dialog = DialogPetaNoGPSInternet()
                val fm = supportFragmentManager
                dialog.show(
                    fm,
                    "dialog_peta_tidak_ada_internet"
                )
                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    }, {
                        it?.printStackTrace()
                    }
                )
        )
    }

    override fun tampilDialogDaftarObjekPeta() {
        mCompositeDisposable.add(
            Single.fromCallable {
                val dialog = DialogDaftarObjekPeta()
                val bundleDialog = Bundle()
                bundleDialog.putInt(
                    Konstan.TAG_DIALOGINTENT_TIPEOBJEK,mIntPosisiKategoriPilihanPeta)
                dialog.arguments = bundleDialog
                val fm = supportFragmentManager
                dialog.show(
                    fm,
                    "dialog_daftar_objek_peta"
                )
                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    }, {
                        it?.printStackTrace()
                    }
                )
        )
    }

    override fun tampilDialogPilihModePeta() {
        mCompositeDisposable.add(
            Single.fromCallable {
                val dialog = DialogModePetaOnline()
                val fm = supportFragmentManager
                dialog.show(
                    fm,
                    "dialog_pilih_modepeta"
                )
                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    }, {
                        it?.printStackTrace()
                    }
                )
        )
    }

    override fun setelTampilanModePetaLokasi(posisi: Int) {
        // Ignored until the map is loaded; position 0 selects the normal map type, 1 selects
        // hybrid, and any other value changes nothing.
        if (mGoogleMap != null && isMapSiap && isMuatAwal){
            when(posisi){
                0 -> mGoogleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                1 -> mGoogleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            }
        }
    }

    override fun tampilDialogBantuanPetaLokasi() {
        mCompositeDisposable.add(
            Single.fromCallable {
                val dialog = DialogBantuanPetaOnline()
                val fm = supportFragmentManager
                dialog.show(
                    fm,
                    "dialog_bantuan_peta_online"
                )
                true
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    }, {
                        it?.printStackTrace()
                    }
                )
        )
    }

    override fun navigasiLokasiTitikGoogleMaps() {
        mCompositeDisposable.add(Single.fromCallable {
            // Coordinates are joined as "lat,lng". For example, 1.5 and 2.25 become "1.5,2.25",
            // with the start taken from latitude/longitude and the destination from the tapped
            // point.
            val lokasiStasiun = "${latitudeklikpeta},${longitudeklikpeta}"
            val lokasiTerkini = "${latitude},${longitude}"
            val navigasiUrl = "http://maps.google.com/maps?saddr=${lokasiTerkini}&daddr=${lokasiStasiun}&mode=driving"
            val gmmIntentUri = Uri.parse(navigasiUrl)
            // Create a Uri from an intent string. Use the result to create an Intent.
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")

            // Fallback intent without an explicit component, so the system picks any app that
            // handles the URL when the explicit start fails.
            val mapIntentBrowser = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            try {
                startActivity(mapIntent)
            } catch(ex: Exception) {
                ex.printStackTrace()
                startActivity(mapIntentBrowser)
            }
            true
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }, {
                    it?.printStackTrace()
                    // Reached only if the fallback start also throws; the user then gets a warning
                    // toast.
                    showToastPeringatan(R.string.toast_gagal_peta_googlemaps)
                }
            ))
    }

    override fun hitungSkalaAtasBawah() {
        // Converts dp to px through the ViewModel. Without a ViewModel both paddings become 0.
        paddingTopPx = mPetaStKAOnlineViewModel?.hitungSkalaAtas(paddingTopDp) ?: 0
        paddingBottomPx = mPetaStKAOnlineViewModel?.hitungSkalaBawah(paddingBottomDp) ?: 0
    }

    override fun tampilPesanPeringatan(resID: Int) {
        try{
            mContext?.apply{
                // The toast is shown only when mContext is set, and any exception from showing it
                // is only printed.
                Toast.makeText(this, resID, Toast.LENGTH_SHORT).show()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
