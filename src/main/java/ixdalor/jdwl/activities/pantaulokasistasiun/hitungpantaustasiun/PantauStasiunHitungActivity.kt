/*
 * Shows how far the user still is from a destination station and how far they have come, using
 * tracking data that a location-monitoring service sends over EventBus. onCreate wires the views,
 * the click listener, the ViewModel and its LiveData observers. onStart registers on the bus and,
 * after 500 ms, asks the service for data with code 203. A reply with code 205 is stored, its
 * fields are copied, and the message is passed to the ViewModel, whose LiveData results redraw the
 * text views and the two-part distance bar. onStop unregisters and disposes the
 * CompositeDisposable, and the next onStart recreates it.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.models.pantaustasiunbus.DataPantauHitungTampilan
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusAktServicePantauStasiun
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusServisAktPantauStasiun

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
Aktivitas untuk memantau jarak tempuh menuju stasiun tujuan. Data pantauan diterima dari
servis pantau lokasi melalui EventBus dan ditampilkan lewat ViewModel.
 */

class PantauStasiunHitungActivity : AppCompatActivity(), LifecycleOwner,
        PantauStasiunHitungContract.View {

    //Type and misc
    private var mContext: Context? = null
    private var mActionBar: ActionBar? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null
    /**
     * Built in initListener and posted from every onStart, so each return to the foreground asks
     * the service for fresh data again.
     */
    private var mRunnableJedaInit: Runnable? = null
    private var mHandler: Handler? = null
    /**
     * Holds the last code-205 message; while it is null, susunDataTampilan and
     * getDataGeocoderPengguna skip their ViewModel calls.
     */
    private var mMsgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun? = null
    private var mStringNamaStasiunAkhir = ""
    private var mStringWaktuMulaiMs: String? = "0"
    /**
     * Coordinates stay strings and default to "0", so before any data arrives the maps URL is
     * built with "0,0" for both ends.
     */
    private var mStringLatitudeStasiunAkhir = "0"
    private var mStringLongitudeStasiunAkhir = "0"
    private var mStringLatitudeSekarang = "0"
    private var mStringLongitudeSekarang = "0"

    /**
     * Created in initSubscriber before first use and disposed in onStop, which also cancels any
     * maps request still pending.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mPantauStasiunHitungViewModel: PantauStasiunHitungViewModel? = null

    private var mLayoutParamsBar: LinearLayout.LayoutParams? = null
    private var mLayoutParamsBarBackground: LinearLayout.LayoutParams? = null
    private var mDoubleBarTampil: Double = 0.toDouble()

    private var mDoubleBarTampilBackground: Double = 0.toDouble()

    //UI Widget
    private var mToolbar: Toolbar? = null

    private var mTextViewPosisiSekarang: TextView? = null
    private var mTextViewPosisiTujuan: TextView? = null
    private var mTextViewJarakSisaTujuan: TextView? = null
    private var mTextViewWaktuMulaiBerangkat: TextView? = null
    private var mButtonBerhentiPantau: Button? = null
    private var mButtonLihatPeta: Button? = null
    private var mLinearLayoutBarJarak: LinearLayout? = null
    private var mLinearLayoutBarJarakBackground: LinearLayout? = null

    /**
     * initListener must run before initTampilan, because initTampilan attaches
     * mOnClickListenerTombol and would attach null otherwise. initDataAwal must run before
     * initViewModelObservers, which needs the ViewModel.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_pantaujalan)
        mContext = this
        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.pantaulokasi_judul_setel)
        mActionBar?.setSubtitle(R.string.pantaulokasi_judul_hitungsub)
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        initSubscriber()
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        // Needed after onStop, because a CompositeDisposable that has been disposed immediately
        // disposes anything added to it later.
        initSubscriber()
        initEventBuses()
        mPantauStasiunHitungViewModel?.initSubscriber()
        // The delay runs after registration, so the service's 205 reply to the 203 request can
        // reach this activity.
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 500) }
    }

    override fun onStop() {
        super.onStop()
        stopEventBuses()
        mPantauStasiunHitungViewModel?.stopSubscriber()
        mCompositeDisposable.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopViewModelObservers()
        // Code 204 is posted on every destroy, including configuration changes and after the stop
        // button has already posted 202.
        sendPesanBusService(204)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mTextViewPosisiSekarang = findViewById(R.id.teks_posisisekarang)
        mTextViewPosisiTujuan = findViewById(R.id.teks_posisitujuan)
        mTextViewJarakSisaTujuan = findViewById(R.id.teks_jarakstasiuntujuan)
        mTextViewWaktuMulaiBerangkat = findViewById(R.id.teks_waktuberangkat)
        mButtonBerhentiPantau = findViewById(R.id.tombol_berhentipantau)
        mButtonLihatPeta = findViewById(R.id.tombol_lihatpeta)
        mLinearLayoutBarJarak = findViewById(R.id.bar_jarakditempuh)
        mLinearLayoutBarJarakBackground = findViewById(R.id.bar_jaraksisa)
    }

    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // The factory is used only when the provider holds no instance yet, so a recreated
        // activity gets the same ViewModel, while setupViewModel still runs on each onCreate.
        mPantauStasiunHitungViewModel = ViewModelProvider(this,
                BaseViewModelFactory { PantauStasiunHitungViewModel() }
        )[PantauStasiunHitungViewModel::class.java]
        mContext?.let { mPantauStasiunHitungViewModel?.setupViewModel(it) }
    }

    override fun initTampilan() {

        mButtonLihatPeta?.setOnClickListener(mOnClickListenerTombol)
        mButtonBerhentiPantau?.setOnClickListener(mOnClickListenerTombol)

        //Tombol dimatikan sampai data dari servis diterima
        mButtonLihatPeta?.setEnabled(false)
        mButtonBerhentiPantau?.setEnabled(false)
    }

    override fun initListener() {
        mRunnableJedaInit = Runnable {

            /*
             * Kirim pesan ke servis untuk meminta data pantau terbaru.
             * */

            sendPesanBusService(203)
        }

        // A null view maps to id 0, which matches neither branch, so the click is ignored.
        mOnClickListenerTombol = View.OnClickListener { view ->

            val idView = view?.id ?: 0

            when (idView) {

                R.id.tombol_lihatpeta -> {

                    navigasiLokasiViaGoogleMaps()
                }

                R.id.tombol_berhentipantau -> stopServicePantauKeluarHalaman()

            }

        }
    }

    override fun initSubscriber() {

        // Creates a new composite on first use or after disposal; a live one is kept, so the calls
        // from onCreate and from onStart do not replace each other.
        if (!::mCompositeDisposable.isInitialized) mCompositeDisposable = CompositeDisposable()
        else if (mCompositeDisposable.isDisposed) mCompositeDisposable = CompositeDisposable()


    }

    override fun initViewModelObservers() {

        mPantauStasiunHitungViewModel?.getLiveDataDataPantauHitungTampilan()?.observe(this) {
            setDataTampilan(it)
        }

        mPantauStasiunHitungViewModel?.getLiveDataLokasiPengguna()?.observe(this) {
            setDataGeocoderPengguna(it)
        }

        mPantauStasiunHitungViewModel?.getLiveDataStateView()?.observe(this) {

            // State id 1 carries a string resource id in intPayload and shows it as a toast; any
            // other id is ignored.
            if (it.id == 1) {

                val resIdPesan = it.intPayload
                showToastPeringatan(resIdPesan)
            }
        }
    }

    override fun stopViewModelObservers() {

        mPantauStasiunHitungViewModel?.apply {
            getLiveDataDataPantauHitungTampilan().removeObservers(this@PantauStasiunHitungActivity)
            getLiveDataLokasiPengguna().removeObservers(this@PantauStasiunHitungActivity)
            getLiveDataStateView().removeObservers(this@PantauStasiunHitungActivity)
        }
    }

    override fun initEventBuses() {

        // The check avoids EventBus's exception on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

    }

    override fun stopEventBuses() {

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the view updates below always run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onMessageBusServicePantau(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun) {

        /*
        * Menerima pesan dari servis pantau lokasi via EventBus.
        * */

        if (msgBusServisAktPantauStasiun.mIntKodePesan == 205) {

            //Disimpan untuk dipakai menyusun tampilan
            mMsgBusServisAktPantauStasiun = msgBusServisAktPantauStasiun
            getDataKirimanBus()
            // The buttons stay disabled from initTampilan until this first 205 message arrives.
            mButtonLihatPeta?.setEnabled(true)
            mButtonBerhentiPantau?.setEnabled(true)

        }
    }

    /**
     * Codes posted from this class: 203 requests data, 202 comes from the stop button, and 204
     * comes from onDestroy.
     */
    override fun sendPesanBusService(kodePesan: Int) {
        //Kirim kode pesan ke servis
        val msgBusAktServicePantauStasiun = MsgBusAktServicePantauStasiun()
        msgBusAktServicePantauStasiun.mIntKodePesan = kodePesan
        EventBus.getDefault().post(msgBusAktServicePantauStasiun)
    }

    override fun getDataKirimanBus() {

        try {

            // Every missing value falls back: "0" for time and coordinates, and "-" for the
            // station name.
            val dataPantauStCatatItem = mMsgBusServisAktPantauStasiun?.mDataPantauStCatatItem

            mStringWaktuMulaiMs = dataPantauStCatatItem?.mStringWaktuMulaiMs ?: "0"
            mStringNamaStasiunAkhir = dataPantauStCatatItem?.mStringNamaStasiunAkhir ?: "-"

            mStringLatitudeStasiunAkhir =
                    dataPantauStCatatItem?.mStringLokasiLatitudeAkhir ?: "0"
            mStringLongitudeStasiunAkhir =
                    dataPantauStCatatItem?.mStringLokasiLongitudeAkhir ?: "0"

            mStringLatitudeSekarang =
                    dataPantauStCatatItem?.mStringLokasiLatitudeSekarang ?: "0"

            mStringLongitudeSekarang =
                    dataPantauStCatatItem?.mStringLokasiLongitudeSekarang ?: "0"

            susunDataTampilan()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun susunDataTampilan() {

        mTextViewPosisiTujuan?.text = mStringNamaStasiunAkhir

        // Raw coordinates are shown first; setDataGeocoderPengguna replaces them once an address
        // of more than two characters arrives.
        val stringAlamatLokasi = "$mStringLatitudeSekarang, $mStringLongitudeSekarang"

        mTextViewPosisiSekarang?.text = stringAlamatLokasi

        mMsgBusServisAktPantauStasiun?.let {
            mPantauStasiunHitungViewModel?.susunDataUntukTampilan(it)

        }

        getDataGeocoderPengguna()
    }

    override fun setDataTampilan(dataTampilan: DataPantauHitungTampilan) {

        try {

            val stringWaktuMulaiBerangkat = dataTampilan.mStringWaktuMulaiBerangkatFormatted
            mTextViewWaktuMulaiBerangkat?.text = stringWaktuMulaiBerangkat

            val intJarakSekarangTempuh = dataTampilan.mIntJarakSekarangTempuh
            val intJarakSelisihTempuh = dataTampilan.mIntJarakSelisih

            // When the current distance still equals the starting distance, weights 1 and 0 give
            // the whole width to bar_jaraksisa. Otherwise, for example with current 3000 and
            // difference 1000, bar_jarakditempuh gets weight 1000 and bar_jaraksisa gets 3000.
            if (intJarakSekarangTempuh == dataTampilan.mIntJarakAwalan)
                setelUkuranBarJarak(1, 0)
            else
                setelUkuranBarJarak(intJarakSekarangTempuh, intJarakSelisihTempuh)

            // The switch point is 2000: a value of 1999 shows the meter string, and 2000 shows the
            // km string.
            if (intJarakSekarangTempuh < 2000) {

                val stringJarakMeter = dataTampilan.mStringJarakSekarangMeter
                mTextViewJarakSisaTujuan?.text = stringJarakMeter

            } else {

                val stringJarakKM = dataTampilan.mStringJarakSekarangKm
                mTextViewJarakSisaTujuan?.text = stringJarakKM
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getDataGeocoderPengguna() {

        mMsgBusServisAktPantauStasiun?.let { mPantauStasiunHitungViewModel?.getDataGeocoderPengguna(it) }
    }

    override fun setDataGeocoderPengguna(stringAlamatGabungan: String) {

        // Strings of two characters or fewer, including empty ones, leave the coordinate text in
        // place.
        if (stringAlamatGabungan.length > 2) mTextViewPosisiSekarang?.text = stringAlamatGabungan

    }

    /**
     * The first argument becomes the weight of bar_jaraksisa and the second the weight of
     * bar_jarakditempuh, so the visible split is the ratio of the two.
     */
    override fun setelUkuranBarJarak(intJarakTelahDitempuh: Int, intJarakSelisihTempuh: Int) {

        mDoubleBarTampil = intJarakSelisihTempuh.toDouble()
        mDoubleBarTampilBackground = intJarakTelahDitempuh.toDouble()

        try {

            // as? gives null when the parent is not a LinearLayout, and the weight updates that
            // follow are then skipped. Assigning layoutParams back makes the new weights take
            // effect.
            mLayoutParamsBar = mLinearLayoutBarJarak?.layoutParams as? LinearLayout.LayoutParams
            mLayoutParamsBarBackground =
                    mLinearLayoutBarJarakBackground?.layoutParams as? LinearLayout.LayoutParams
            mLayoutParamsBar?.weight = mDoubleBarTampil.toFloat()
            mLayoutParamsBarBackground?.weight = mDoubleBarTampilBackground.toFloat()
            mLinearLayoutBarJarak?.layoutParams = mLayoutParamsBar
            mLinearLayoutBarJarakBackground?.layoutParams = mLayoutParamsBarBackground

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With no subscribeOn, the callable runs at subscribe time on the calling thread, here the
     * main thread from the click. The explicit Maps component is tried first. If that
     * startActivity throws, a generic VIEW intent lets any handler open the URL. If that also
     * throws, the error callback shows a toast.
     */
    override fun navigasiLokasiViaGoogleMaps() {

        mCompositeDisposable.add(
                Single.fromCallable {
                    val stringLatLongTujuan =
                            "$mStringLatitudeStasiunAkhir,$mStringLongitudeStasiunAkhir"
                    val stringLatLongAsal = "$mStringLatitudeSekarang,$mStringLongitudeSekarang"

                    // saddr is the current position and daddr the station, both as "lat,long".
                    // With no data yet, both are "0,0".
                    val u = "http://maps.google.com/maps?saddr=" + stringLatLongAsal + "&daddr=" +
                            stringLatLongTujuan + "&mode=driving"

                    val mapsIntent = Intent(Intent.ACTION_VIEW)
                    mapsIntent.data = Uri.parse(u)
                    mapsIntent.setClassName(
                            "com.google.android.apps.maps", "com.google.android.maps.MapsActivity")

                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.data = Uri.parse(u)

                    try {
                        startActivity(mapsIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        startActivity(webIntent)
                    }
                    true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    /*Thread berjalan seperti biasanya*/
                                },
                                {
                                    it?.printStackTrace()
                                    showToastPeringatan(R.string.toast_gagal_peta_maps)
                                }))
    }

    /**
     * The toast is queued before finish, and onDestroy later posts 204 after this 202.
     */
    override fun stopServicePantauKeluarHalaman() {

        showToastPeringatan(R.string.toast_hentikan_pantau_stasiun)
        sendPesanBusService(202)
        finish()
    }

    override fun showToastPeringatan(resId: Int) {

        try {
            // mContext is set in onCreate, so a call made before that shows nothing.
            mContext?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
