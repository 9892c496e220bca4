/*
 * Shows a Google Map of nearby locations as marker clusters, plus a marker for the user's own
 * position, a panel with the selected place's name and coordinates or address, and a button that
 * opens driving directions. An EventBus message with code 13 carries the cluster list and the
 * location and requests the map. The map-ready callback rebuilds the MarkerManager and
 * ClusterManager, then fills the clusters 500 ms later and centres on the user. Code 14 refreshes
 * the user's marker, code 15 centres on a chosen station, and marker or cluster clicks pass
 * coordinates to the presenter for geocoding.
 */
package ixdalor.jdwl.fragments.lokasiterdekat

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

import ixdalor.jdwl.R
import ixdalor.jdwl.locations.ClusterItemRenders
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatAktToFrag
import ixdalor.jdwl.models.lokasistasiun.MsgFragFragPetaLokasi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import java.util.concurrent.Callable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragPetaDaftarLokasiTerdekat: Fragment(),
    FragPetaDaftarLokasiTerdekatContract.View {

    /**
     * Captured in onCreateView and null when the fragment has no host; the presenter, pixel
     * density, ClusterManager, renderer and toasts all depend on it being non-null.
     */
    private var mContext: Context? = null
    /**
     * Built only when a context exists, and every call goes through ?., so without it geocoding
     * and the presenter's subscriber start and stop are skipped.
     */
    private var mPresenter: FragPetaDaftarLokasiTerdekatPresenter? = null
    private var mHandler: Handler? = null
    private var mRunnableJedaNavigasiMaps: Runnable? = null
    /**
     * Posted 500 ms after the map is ready, so that susunLokasiClusterPeta runs after the new
     * ClusterManager and marker collection are in place.
     */
    private var mRunnableJedaMuatPeta: Runnable? = null
    private var mListenerTombolFloats: View.OnClickListener? = null
    private var mMarkerClickListenerSaya: GoogleMap.OnMarkerClickListener? = null
    private var mClusterItemClickListener: ClusterManager.OnClusterItemClickListener<ClusterMapsItem>? = null
    private var mOnMapReadyCallback: OnMapReadyCallback? = null
    private var mTextViewNamaStasiun: TextView? = null
    private var mTextViewAlamatStasiun: TextView? = null
    private var mFloatingActionButtonNavigasi: FloatingActionButton? = null

    private var mView: View? = null

    /**
     * Set to true only in onMapReady and never cleared, so it stays true after the first map load.
     * Until then, own-position markers, camera moves and code 15 selections are ignored.
     */
    private var isMapSiap: Boolean = false
    /**
     * True from initGoogleMapsPertamaKali until susunLokasiClusterPeta ends. While it is true,
     * code 14 updates are skipped, so the initial load does not race with them.
     */
    private var isDisegarkanData: Boolean = false

    /**
     * Created in initSubsriber during onStart. navigasiTitikGoogleMaps adds to it, so a click
     * before onStart would hit an uninitialised lateinit.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mMarkerOptionsSaya: MarkerOptions? = null
    /**
     * Built by createMarkerPosisiSaya and read by both setPosisiSaya methods. Each caller runs
     * createMarkerPosisiSaya first, so the camera target is never stale or null at that point.
     */
    private var mCameraPositionSaya: CameraPosition? = null

    private var paddingTopPx: Int = 0
    /**
     * The dp values below are converted to pixels in hitungSkalaAtasBawah, and the results are
     * applied as map padding in onMapReady.
     */
    private var paddingBottomPx: Int = 0
    private var paddingTopDp: Int = 0
    private val paddingBottomDp: Int = 100

    /**
     * The user's own coordinates, copied from mLocationSaya when the own marker is drawn. They are
     * the route origin and the fallback for a failed cluster click.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    /**
     * The current navigation destination. The button treats 0.0 in either coordinate as "nothing
     * selected".
     */
    private var mLatitudeKlikPeta: Double = 0.0
    private var mLongitudeKlikPeta: Double = 0.0
    private var mStringLatitudeKlikPeta: String = "0"
    private var mStringLongitudeKlikPeta: String = "0"

    /**
     * Overwritten by every code 13 or 14 message. While it is null, the marker, camera and
     * station-selection methods do nothing.
     */
    private var mLocationSaya: Location? = null

    private var mSupportMapFragment: SupportMapFragment? = null
    private var mGoogleMap: GoogleMap? = null
    /**
     * One MarkerManager is shared by the ClusterManager and the tagged custom collection. The
     * map's click listener is this manager, which passes each click to whichever owner holds the
     * marker.
     */
    private var mMarkerManager: MarkerManager? = null
    private var mCollectionMarkerManager: MarkerManager.Collection? = null
    private var mClusterManager: ClusterManager<ClusterMapsItem>? = null

    /**
     * The label for the user's own marker and panel, read from a string resource, with a literal
     * fallback when there is no context.
     */
    private var mStringPosisiSaya: String = ""
    private var mListClusterMapItems: ArrayList<ClusterMapsItem> = ArrayList<ClusterMapsItem>()

    private val mTagMarkerKhusus: String = "marker_khusus"

    /**
     * Only inflates the layout and records the context. Widgets are looked up later, in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        //Inisialisasi layout xml untuk Fragment ini
        val view = inflater.inflate(R.layout.layout_stasiunterdekat_peta, container, false)

        //Inisialisasi Context
        mContext = context

        return view
    }

    /**
     * Order matters: the widgets must exist before initTampilan attaches the click listener that
     * initListener creates. initDataAwal must run before any geocoding call, so the presenter
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        //Panggil method initViewWidget
        initViewWidget()

        //Panggil method initListener
        initListener()

        //Panggil method initDataAwal
        initDataAwal()

        //Panggil method initTampilan
        initTampilan()
    }

    /**
     * The disposable container is ready before the presenter starts and before the bus can deliver
     * events that lead to clicks and navigation.
     */
    override fun onStart() {
        super.onStart()

        //Panggil method initSubsriber
        initSubsriber()

        //Mulai
        mPresenter?.initSubscriber()

        //Panggil method initEventBus
        initEventBus()
    }

    /**
     * Unregistering first means no bus event arrives after the subscriptions are disposed. The
     * teardown is the reverse of onStart.
     */
    override fun onStop() {
        super.onStop()

        //Panggil method stopEventBus
        stopEventBus()

        //Berhenti
        mPresenter?.stopSubscriber()

        //Panggil method stopSubscriber
        stopSubscriber()
    }

    /**
     * Covers both the first start and a restart after onStop. A disposed CompositeDisposable
     * immediately disposes anything added to it, so it has to be replaced.
     */
    override fun initSubsriber() {
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    override fun stopSubscriber() {
        mCompositeDisposable.run { dispose() }
    }

    override fun initEventBus() {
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
     * MAIN_ORDERED delivers the event on the main thread through a queue, so map calls are safe
     * here. Code 13 loads the map, code 14 refreshes the own position, and any other code only
     * stores the location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventBus(msgBusLokasiDekatAktToFrag: MsgBusLokasiDekatAktToFrag) {

        //Inisialisasi
        val kode = msgBusLokasiDekatAktToFrag.mIntKode

        mLocationSaya = msgBusLokasiDekatAktToFrag.location

        when (kode) {
            13 -> {
                // The whole cluster list is replaced. It is read later by the delayed
                // susunLokasiClusterPeta.
                mListClusterMapItems = msgBusLokasiDekatAktToFrag.mClustersList

                //Panggil method initGoogleMapsPertamaKali
                initGoogleMapsPertamaKali()
            }
            14 -> {
                // While the initial load is pending, susunLokasiClusterPeta draws the own marker
                // itself, so this update is dropped.
                if (!isDisegarkanData) {
                    //Panggil method createMarkerPosisiSaya
                    createMarkerPosisiSaya()

                    //Panggil method setPosisiSayaMenu
                    setPosisiSayaMenu()
                }
            }
        }
    }


    /**
     * Code 15 selects a station. It is ignored until the map is ready and when the message has no
     * station item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventBusSetLokasiPeta(msgBusFragFragPetaLokasi: MsgFragFragPetaLokasi) {

        //Inisialisasi
        val kode = msgBusFragFragPetaLokasi.mIntKodebus

        // Any other code is discarded. Together with the isMapSiap check, selections sent before
        // the first map load are lost, not queued.
        if (kode == 15) {
            if (isMapSiap) {
                val stasiunItemComparator = msgBusFragFragPetaLokasi.mDaftarLokasiDekatKomp

                if (stasiunItemComparator != null) {
                    //Panggil method createMarkerPilihanPetaKlik
                    createMarkerPilihanPetaKlik(stasiunItemComparator)
                }
            }
        }
    }

    override fun initViewWidget() {

        //Inisialisasi
        mTextViewNamaStasiun = mView?.findViewById(R.id.teks_namastasiun)
        mTextViewAlamatStasiun = mView?.findViewById(R.id.teks_alamatsekarang)
        mFloatingActionButtonNavigasi = mView?.findViewById(R.id.tombol_navigasi)
    }

    override fun initDataAwal() {

        //Inisialisasi
        mPresenter = if (mContext != null) FragPetaDaftarLokasiTerdekatPresenter(mContext!!, this) else null
        // A main-looper Handler. Map and view calls must stay on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        mStringPosisiSaya = mContext?.resources?.getString(R.string.strlokasisaya) ?: "Posisi Saya"
    }

    override fun initListener() {

        //Inisialisasi Runnable
        mRunnableJedaNavigasiMaps = Runnable {
            navigasiTitikGoogleMaps()
        }

        mRunnableJedaMuatPeta = Runnable {
            susunLokasiClusterPeta()
        }

        //Inisialisasi tombol float aksi
        mListenerTombolFloats = object: View.OnClickListener {
            override fun onClick(v: View?) {
                // A null view maps to id 0, which matches no branch, so the click is ignored.
                val idresview: Int = v?.id ?: 0

                when (idresview) {
                    R.id.tombol_navigasi -> {
                        // Both coordinates must be non-zero. For example, a destination at
                        // latitude 0.0 and longitude 106.8 counts as unset and opens no route.
                        if ((mLatitudeKlikPeta != 0.0) && (mLongitudeKlikPeta != 0.0)) {
                            //Panggil method navigasiTitikGoogleMaps
                            navigasiTitikGoogleMaps()
                        }
                    }
                }
            }
        }
        // Handles the tagged collection, which holds only the own-position marker. Returning true
        // consumes the click, so the info window is shown by hand. The navigation destination is
        // left unchanged.
        mMarkerClickListenerSaya = object: GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                marker?.showInfoWindow()

                //Inisialisasi
                val latlogmarker: LatLng? = marker?.position
                // A marker without a position falls back to 0.0, 0.0.
                val latitudemarker: Double = latlogmarker?.latitude ?: 0.0
                val longitudemarker: Double = latlogmarker?.longitude ?: 0.0
                val namalokasimarker: String = marker?.title ?: ""
                val alamatdata: String = "$latitudemarker, $longitudemarker"

                //Tampilkan di TextView
                mTextViewNamaStasiun?.text = namalokasimarker
                mTextViewAlamatStasiun?.text = alamatdata

                //Set nilai
                mStringLatitudeKlikPeta = latitudemarker.toString()
                mStringLongitudeKlikPeta = longitudemarker.toString()

                //Panggil method getGeocoderPengguna
                getGeocoderPengguna(latitudemarker.toString(), longitudemarker.toString())

                return true
            }
        }
        // Handles a click on a single cluster item. It fills the panel, requests geocoding and
        // sets the navigation destination. Returning true stops the default camera move.
        mClusterItemClickListener = object: ClusterManager.OnClusterItemClickListener<ClusterMapsItem> {
            override fun onClusterItemClick(clusterItem: ClusterMapsItem?): Boolean {

                //Inisialisasi
                var namalokasi: String = mStringPosisiSaya
                var alamatdata: String = "$mLatitude, $mLongitude"
                var latitudemarker: Double = mLatitude
                var longitudemarker: Double = mLongitude

                try {
                    //Inisialisasi
                    latitudemarker = clusterItem?.mDoubleLatitude ?: 0.0
                    longitudemarker = clusterItem?.mDoubleLongitude ?: 0.0

                    alamatdata = "$latitudemarker, $longitudemarker"
                    namalokasi = clusterItem?.mNamalokasi ?: "Nama lokasi belum tersedia"
                } catch (e: Exception) {
                    e.printStackTrace()

                    namalokasi = mStringPosisiSaya
                    alamatdata = "$mLatitude, $mLongitude"
                }

                //Tampilkan di TextView
                mTextViewNamaStasiun?.text = namalokasi
                mTextViewAlamatStasiun?.text = alamatdata

                //Panggil method getGeocoderPengguna
                getGeocoderPengguna(latitudemarker.toString(), longitudemarker.toString())

                //Inisialisasi
                mLatitudeKlikPeta = latitudemarker
                mLongitudeKlikPeta = longitudemarker

                return true
            }
        }
        // Runs after every getMapAsync request, including repeated code 13 messages. Each time it
        // rebuilds the marker infrastructure on the map it is given.
        mOnMapReadyCallback = object: OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) {

                //Panggil method hitungSkalaAtasBawah
                hitungSkalaAtasBawah()

                //Inisialisasi
                mGoogleMap = googleMap

                //Pengaturan posisi Google Maps
                mGoogleMap?.setPadding(
                    0,
                    paddingTopPx,
                    0,
                    paddingBottomPx
                )

                //Aktifkan kompas
                mGoogleMap?.uiSettings?.isCompassEnabled = true

                //Atur pengaturan zoom kontrol - tombol zoom
                mGoogleMap?.uiSettings?.isZoomControlsEnabled = true

                //Aktifkan tampilan lokasi dalam ruangan
                mGoogleMap?.isIndoorEnabled = true

                // Set before the managers are rebuilt, so the delayed cluster fill passes the
                // isMapSiap checks.
                isMapSiap = true

                //Hapus marker dari manager lama sebelum diganti
                mClusterManager?.clearItems()
                mClusterManager?.cluster()
                mCollectionMarkerManager?.clear()

                //Inisilisasi object MarkerManager
                mMarkerManager = if (mGoogleMap != null) MarkerManager(mGoogleMap!!) else null
                mCollectionMarkerManager =  if (mMarkerManager != null) {
                    mMarkerManager!!.newCollection(mTagMarkerKhusus)
                } else {
                    null
                }

                // Attached before the ClusterManager is built, so clicks on the own marker route
                // here and not to the cluster listener.
                mMarkerClickListenerSaya?.let { mCollectionMarkerManager?.setOnMarkerClickListener(it) }

                //Hapus marker lama
                mCollectionMarkerManager?.clear()

                //Panggil method initClusterMapsPeta supaya marker cluster diinisialisasi
                initClusterMapsPeta()

                //Mulai menyusun lokasi untuk pola pengelompokkan
                val intJeda: Long = 500
                val handler: Handler = Handler(Looper.getMainLooper())
                val runnable = mRunnableJedaMuatPeta

                runnable?.run {
                    handler.postDelayed(this, intJeda)
                }
            }
        }
    }

    override fun initTampilan() {

        //Inisialisasi
        mTextViewNamaStasiun?.run { setText(R.string.teks_namalokasi_kosong_terdekat) }
        mTextViewAlamatStasiun?.run { text = "-" }
        mListenerTombolFloats?.let { mFloatingActionButtonNavigasi?.run { setOnClickListener(it) } }
        mFloatingActionButtonNavigasi?.run { visibility = View.VISIBLE }

        //Inisialisasi
        mSupportMapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    }

    /**
     * Flags the load as in progress, then looks up the SupportMapFragment if initTampilan did not
     * find it. It requests the map again on every call, so onMapReady reruns.
     */
    override fun initGoogleMapsPertamaKali() {

        //Set nilai
        isDisegarkanData = true

        if (mSupportMapFragment == null) {
            //Inisialisasi
            mSupportMapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment

            if ((mOnMapReadyCallback != null) && (mSupportMapFragment != null)) {
                mSupportMapFragment!!.getMapAsync(mOnMapReadyCallback!!)
            }
        } else {
            if (mOnMapReadyCallback != null) {
                mSupportMapFragment?.getMapAsync(mOnMapReadyCallback!!)
            }
        }
    }

    /**
     * Needs a context, the map and the MarkerManager. If any is null, the ClusterManager and
     * renderer stay null and every later cluster call becomes a no-op.
     */
    override fun initClusterMapsPeta() {

        //Inisialisasi
        val contextData: Context? = mContext

        //Panggil class ClusterManager untuk menginisialisasi Marker Cluster
        mClusterManager = if ((contextData != null) && (mGoogleMap != null) && (mMarkerManager != null)) {
            ClusterManager<ClusterMapsItem>(contextData, mGoogleMap, mMarkerManager)
        } else {
            null
        }

        //Inisialisasi Renderer cluster
        val item = if ((contextData != null) && (mGoogleMap != null) && (mClusterManager != null)) {
            ClusterItemRenders(contextData, mGoogleMap!!, mClusterManager!!)
        } else {
            null
        }

        //Set Renderer cluster berdasarkan menu aplikasi yang sedang terpilih
        item?.run { mClusterManager?.renderer = this }

        //Beritahu ketika user klik marker cluster
        mClusterItemClickListener?.run {
            mClusterManager?.setOnClusterItemClickListener(this)
        }

        //Google Maps akan Cluster jika di setOnMarkerClickListener diarahkan ke objek MarkerManager
        mMarkerManager?.let { mGoogleMap?.setOnMarkerClickListener(it) }

        //Beritahu ClusterManager ketika animasi kamera berhenti
        mClusterManager?.run { mGoogleMap?.setOnCameraIdleListener(this) }
    }

    /**
     * With an empty list, the existing clusters and camera stay as they are, but the refresh flag
     * is still cleared below, so code 14 updates resume.
     */
    override fun susunLokasiClusterPeta() {
        if (mListClusterMapItems.isNotEmpty()) {
            //Hapus data lama
            mClusterManager?.clearItems()

            //Masukkan data baru
            mClusterManager?.addItems(mListClusterMapItems)

            //Proses tampilaan cluster data baru
            mClusterManager?.cluster()

            //Panggil method createMarkerPosisiSaya
            createMarkerPosisiSaya()

            //Panggil method setPosisiSayaPertamaKali
            setPosisiSayaPertamaKali()
        }

        //Set nilai
        isDisegarkanData = false
    }

    /**
     * Draws exactly one own-position marker by clearing the collection first. It also resets the
     * navigation destination to the user's own coordinates and caches the camera target for the
     * setPosisiSaya methods.
     */
    override fun createMarkerPosisiSaya() {
        if (isMapSiap) {
            if (mLocationSaya != null) {
                //Inisialisasi koordinat location
                mLatitude = mLocationSaya!!.latitude
                mLongitude = mLocationSaya!!.longitude

                //Set nilai
                mLatitudeKlikPeta = mLatitude
                mLongitudeKlikPeta = mLongitude

                //Buat koordinat latlong
                val latlogsaya = LatLng(mLatitude, mLongitude)

                //Inisialisasi objek CutemarkerCameraPosition untuk kontrol memposisikan marker yang akan ditampilkan
                val cutemarkerCameraPositionSaya = CameraPosition.Builder()
                    .zoom(15.0f)
                    .bearing(0f)
                    .target(latlogsaya)
                    .tilt(0f)
                    .build()

                mCameraPositionSaya = cutemarkerCameraPositionSaya

                //Inisialisasi objek MarkerOptions untuk marker lokasi pengguna
                val markerOptionsSaya = MarkerOptions()
                markerOptionsSaya.position(latlogsaya)
                    .title(mStringPosisiSaya)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_posisisayamarker))

                mMarkerOptionsSaya = markerOptionsSaya

                //Hapus semua marker sebelumnya
                mCollectionMarkerManager?.clear()

                //Panggil class MarkerManager untuk menambahkan marker di Google Maps
                mCollectionMarkerManager?.addMarker(markerOptionsSaya)
            }
        }
    }

    /**
     * Jumps the camera without animation for the first load. setPosisiSayaMenu is the animated
     * version used for later updates.
     */
    override fun setPosisiSayaPertamaKali() {
        if (isMapSiap) {
            if (mLocationSaya != null) {
                //Pindahkan posisi kamera Google Maps ke koordinat pengguna saat ini
                mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))

                try {
                    //Ditampilkan di tampilan awal
                    mTextViewNamaStasiun?.text = mStringPosisiSaya
                    mTextViewAlamatStasiun?.text = "$mLatitude, $mLongitude"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //Inisialisasi Geocodder pengguna
                getGeocoderPengguna(mLatitude.toString(), mLongitude.toString())
            }
        }
    }

    /**
     * Called after createMarkerPosisiSaya for code 14. It animates to the refreshed camera target
     * and resets the panel to the own position.
     */
    override fun setPosisiSayaMenu() {
        if (isMapSiap) {
            if (mLocationSaya != null) {
                //Animation kontrol memposisikan marker
                mGoogleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPositionSaya))

                try {
                    //Ditampilkan di tampilan awal
                    mTextViewNamaStasiun?.text = mStringPosisiSaya
                    mTextViewAlamatStasiun?.text = "$mLatitude, $mLongitude"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //Inisialisasi Geocodder pengguna
                getGeocoderPengguna(mLatitude.toString(), mLongitude.toString())
            }
        }
    }

    /**
     * Parses the station's text coordinates, with non-numeric text becoming 0.0. For example,
     * "abc" and "106.8" give LatLng(0.0, 106.8) and a destination the button rejects. The camera
     * moves, but no marker is added.
     */
    override fun createMarkerPilihanPetaKlik(lokasiStasiunItemComparator: LokasiStasiunItemComparator) {
        if (isMapSiap) {
            if (mLocationSaya != null) {
                //Inisialisasi
                val stringLatitude: String = lokasiStasiunItemComparator.mStringLatitude
                val stringLongitude: String = lokasiStasiunItemComparator.mStringLongitude
                val namaLokasi = lokasiStasiunItemComparator.mStringNamaStasiun
                val latitudepetaklik: Double = stringLatitude.toDoubleOrNull() ?: 0.0
                val longitudepetaklik: Double = stringLongitude.toDoubleOrNull() ?: 0.0

                //Buat koordinat latlong
                val latlogsaya = LatLng(latitudepetaklik, longitudepetaklik)

                //Inisialisasi objek CutemarkerCameraPosition untuk kontrol memposisikan marker yang akan ditampilkan
                val cutemarkerCameraPosition = CameraPosition.Builder()
                    .zoom(15.0f)
                    .bearing(0f)
                    .target(latlogsaya)
                    .tilt(0f)
                    .build()

                //Set nilai
                mLatitudeKlikPeta = latitudepetaklik
                mLongitudeKlikPeta = longitudepetaklik

                val alamatLokasi: String = "$mLatitudeKlikPeta, $mLongitudeKlikPeta"

                //Tampilkan alamat di tampilan awal
                mTextViewNamaStasiun?.text = namaLokasi
                mTextViewAlamatStasiun?.text = alamatLokasi

                //Panggil method getGeocoderPengguna
                getGeocoderPengguna(mLatitudeKlikPeta.toString(), mLongitudeKlikPeta.toString())

                //Pindahkan posisi kamera Google Maps ke koordinat pengguna saat ini
                mGoogleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cutemarkerCameraPosition))
            }
        }
    }

    /**
     * Records the coordinates being geocoded, then asks the presenter to resolve them. Without a
     * presenter, the panel keeps the raw coordinates.
     */
    override fun getGeocoderPengguna(stringLatitude: String, stringLongitude: String) {

        //Inisialisasi
        mStringLatitudeKlikPeta = stringLatitude
        mStringLongitudeKlikPeta = stringLongitude

        //Panggil method getData yang ada di dalam Presenter geocoder
        mPresenter?.getDataGeocoderPengguna(stringLatitude, stringLongitude)
    }

    /**
     * Strings of two characters or fewer, such as "" or "-", are ignored, so the coordinate text
     * stays visible.
     */
    override fun setGeocoderPengguna(stringAlamatGabungan: String) {

        //Tampilkan teks ketika status sudah tersedia
        if (stringAlamatGabungan.length > 2) {
            mTextViewAlamatStasiun?.text = stringAlamatGabungan
        }
    }

    /**
     * Converts dp to px by rounding: density 2.625 gives 100 × 2.625 + 0.5 = 263 px for the bottom
     * and 0 + 0.5, truncated to 0, for the top. Without resources, density stays 0 and both
     * paddings are 0.
     */
    override fun hitungSkalaAtasBawah() {

        try {
            val contextData: Context? = mContext
            val resData: Resources? = contextData?.resources

            //Inisialisasi
            var padding: Float = 0f

            if (resData != null) {
                padding = resData.displayMetrics.density
            }

            //Inisialisasi pengaturan dp->px
            paddingTopPx = (paddingTopDp * padding + 0.5f).toInt()
            paddingBottomPx = (paddingBottomDp * padding + 0.5f).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Single.fromCallable runs the callable at subscription time, on the calling thread, because
     * no subscribeOn is given. The subscription is added to the composite, so this must run
     * between onStart and onStop.
     */
    override fun navigasiTitikGoogleMaps() {

        mCompositeDisposable.add(Single.fromCallable(object: Callable<Boolean> {
            override fun call(): Boolean {

                //Inisialisasi
                val intent1 = Intent(Intent.ACTION_VIEW)
                // The route goes from the user's own position to the selected destination. For
                // example, origin (-6.2, 106.8) and destination (-6.3, 106.9) give
                // saddr=-6.2,106.8 and daddr=-6.3,106.9.
                val alamatTujuan: String = "${mLatitudeKlikPeta},${mLongitudeKlikPeta}"
                val alamatAsal: String = "${mLatitude},${mLongitude}"
                val alamatJarak: String = "http://maps.google.com/maps?saddr=${alamatAsal}&daddr=${alamatTujuan}&mode=driving"

                val intent2 = Intent(Intent.ACTION_VIEW)
                intent2.setData(Uri.parse(alamatJarak))
                // The explicit Maps activity is tried first. If it cannot be started, the catch
                // sends the same URL through a generic VIEW intent that any browser can handle.
                intent2.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                intent1.setData(Uri.parse(alamatJarak))

                try {
                    //Buka Google Maps untuk navigasi
                    startActivity(intent2)
                } catch (e: Exception) {
                    e.printStackTrace()

                    //Navigasi lewat browser jika Google Maps tidak tersedia
                    startActivity(intent1)
                }

                return true
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<Boolean> {
                override fun accept(status: Boolean?) {

                }
            }, object: Consumer<Throwable> {
                // Reached when the fallback intent also throws. The failure surfaces to the user
                // as a short warning toast.
                override fun accept(errorhalus: Throwable?) {
                    errorhalus?.printStackTrace()

                    //Panggil method showToastPeringatan
                    showToastPeringatan(R.string.toast_gagal_peta_maps)
                }
            }))
    }

    /**
     * Shows nothing when there is no context. Any exception from the toast is caught and printed.
     */
    override fun showToastPeringatan(intResID: Int) {
        try {
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
