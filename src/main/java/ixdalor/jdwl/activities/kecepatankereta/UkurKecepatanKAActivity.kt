/*
 * Shows a speed readout with km/h and mph text, a horizontal speed bar and a location text, all
 * driven by LiveData from UkurKecepatanKAViewModel. Location updates reach
 * ambilLokasiPenggunaDariBus through the listener registered with BaseLocationClient, and that
 * method passes each fix to the view model. The view model's outputs come back through four
 * observers that update the views. The start button asks the view model to check connectivity, and
 * state ids 9 and 10 on the state LiveData start the measurement and switch the layout. onStart
 * recreates the disposable container, resubscribes the view model and schedules a delayed
 * permission check, and onStop undoes those steps in the same order.
 */
package ixdalor.jdwl.activities.kecepatankereta

import android.content.Context
import android.content.Intent
import android.location.Location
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
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ixdalor.jdwl.R
import ixdalor.jdwl.activitybases.BaseLocationClient
import ixdalor.jdwl.activitybases.BaseLocationClientContract
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.livedatas.KecepatanKAModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class UkurKecepatanKAActivity: BaseLocationClient(), LifecycleOwner, UkurKecepatanKAContract.View {

    /**
     * Holds the subscriptions made by setelTampilanBarKecepatan. Once disposed, it disposes
     * anything added to it, so onStart and the stop handler replace it with a new instance rather
     * than reusing it.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mContext: Context? = null

    private var mActionBar: ActionBar? = null

    private var mToolbar: Toolbar? = null

    private var mButtonAmbilMulaiLokasi: Button? = null

    private var mButtonBerhentiHitungCepat: Button? = null

    private var mButtonSetelanLokasi: Button? = null

    private var mTextViewLajuKmh: TextView? = null

    private var mTextViewLajuMph: TextView? = null

    private var mTextViewLajuAlamat: TextView? = null

    private var mCardViewPosisiPengguna: CardView? = null

    private var mCardViewBantuan: CardView? = null

    private var mLinearLayoutBarKecepatan: LinearLayout? = null

    private var mLinearLayoutBarKecepatanBackground: LinearLayout? = null

    private var mHandler: Handler? = null

    private var mRunnableJedaInit: Runnable? = null

    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mOnLocationUpdatesListenerLokasi: BaseLocationClientContract.OnLocationUpdatesListener? = null

    private var mUkurKecepatanViewModel: UkurKecepatanKAViewModel? = null

    /**
     * Last fix received from the location listener. startHitungKecepatan reads it, so measuring
     * cannot start until at least one update has arrived.
     */
    private var mLocationLokasi: Location? = null

    private var mLayoutParamsSpeed: LinearLayout.LayoutParams? = null

    private var mLayoutParamsSpeedBackground: LinearLayout.LayoutParams? = null

    /**
     * Layout weight of the filled part of the speed bar. mIntBarTampilBg is the weight of the
     * empty remainder, and the two are set together.
     */
    private var mIntBarTampil: Double = 0.0

    private var mIntBarTampilBg: Double = 0.0

    /**
     * Top of the bar's scale: a value of this size or more fills the bar completely.
     */
    private val mDoubleMaxSpeeds = 160.0

    /**
     * The init calls run in a fixed order. initListener must come before initTampilan, because
     * initTampilan only attaches the click listener if it already exists. initDataAwal must create
     * the view model before initViewModelObservers reads its LiveData.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_lajukecepatanka)
        // The do/while(false) wrapper, used throughout the class, runs its body exactly once.
        do{
            mContext = this@UkurKecepatanKAActivity
            initViewWidget()
            if (mToolbar != null) {
                setSupportActionBar(mToolbar)
            } else {
                //nothing
            }
            mActionBar = getSupportActionBar()
            mActionBar?.setTitle(R.string.ic_menu_lajuka)
            mActionBar?.setSubtitle(R.string.ic_menu_lajukasub)
            mActionBar?.setDisplayHomeAsUpEnabled(true)
            initListener()
            initDataAwal()
            initTampilan()
            initListenerLokasi()
            initDataAwalLokasi()
            initViewModelObservers()
        }while(false)
    }

    /**
     * Runs on every return to the foreground, so each step here is undone in onStop.
     */
    override fun onStart(){
        super.onStart()
        do{
            // A lateinit property cannot be read before assignment, so it is checked with
            // isInitialized first. A disposed container is also replaced, because a disposed
            // CompositeDisposable would immediately dispose new bar-update subscriptions.
            if (!this::mCompositeDisposable.isInitialized) {
                mCompositeDisposable = CompositeDisposable()
            } else {
                if (mCompositeDisposable?.isDisposed == true) {
                    mCompositeDisposable = CompositeDisposable()
                } else {
                    //nothing
                }
            }
            mUkurKecepatanViewModel?.initSubscriber()
            // The permission check is delayed by 450 ms on the main-thread handler instead of
            // running directly inside onStart.
            if (mRunnableJedaInit != null) {
                mHandler?.postDelayed(mRunnableJedaInit!!, 450)
            } else {
                //nothing
            }
        }while(false)
    }

    override fun onStop(){
        super.onStop()
        do{
            // Teardown mirrors onStart. Removing the pending runnable stops a permission check
            // queued less than 450 ms ago from running after the screen has stopped.
            mCompositeDisposable?.dispose()
            mUkurKecepatanViewModel?.stopSubscriber()
            mRunnableJedaInit?.let { mHandler?.removeCallbacks(it) }
            stopGPSTrackLokasi()
        }while(false)
    }

    /**
     * Observers are only removed here, not in onStop. They were registered with this activity as
     * the lifecycle owner, so LiveData already stops delivering to them while the activity is
     * stopped.
     */
    override fun onDestroy(){
        super.onDestroy()
        do{
            stopViewModelObservers()
        }while(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean{
        when(item.itemId){
            // The toolbar's up arrow, enabled in onCreate, closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun initViewWidget(){
        do{
            mToolbar = findViewById(R.id.toolbar)
            mButtonAmbilMulaiLokasi = findViewById(R.id.butt_ambilokasi)
            mButtonBerhentiHitungCepat = findViewById(R.id.butt_berhentihitungkecepatan)
            mButtonSetelanLokasi = findViewById(R.id.tombolsetelanlokasi)
            mTextViewLajuKmh = findViewById(R.id.teks_lajukmh)
            mTextViewLajuMph = findViewById(R.id.teks_lajumph)
            mTextViewLajuAlamat = findViewById(R.id.teks_alamat)
            mCardViewPosisiPengguna = findViewById(R.id.posisipengguna)
            mCardViewBantuan = findViewById(R.id.layoutbantuan)
            mLinearLayoutBarKecepatan = findViewById(R.id.barkecepatan)
            mLinearLayoutBarKecepatanBackground = findViewById(R.id.barkecepatanbg)
        }while(false)
    }

    override fun initDataAwal(){
        do{
            // Runnables posted to this handler run on the UI thread, which is needed because
            // mRunnableJedaInit ends up in the permission check.
            mHandler = Handler(Looper.getMainLooper());
            // ViewModelProvider returns the same view model for this activity across configuration
            // changes. The factory lambda is only used when none exists yet.
            mUkurKecepatanViewModel = ViewModelProvider(
                this,
                BaseViewModelFactory { UkurKecepatanKAViewModel() }
            ).get(UkurKecepatanKAViewModel::class.java)
            if (mContext != null && mUkurKecepatanViewModel != null) {
                mUkurKecepatanViewModel?.setupViewModel(mContext!!)
            } else {
                //nothing
            }
        }while(false)
    }

    override fun initListener(){
        do{
            // Posted from onStart after a delay, and removed again in onStop.
            mRunnableJedaInit = Runnable(
                fun(){
                    cekPermisiLokasiGPSLacakPosisi()
                }
            )
            mOnLocationUpdatesListenerLokasi =
                object: BaseLocationClientContract.OnLocationUpdatesListener {
                    override fun onLocationUpdates(location: Location) {
                        ambilLokasiPenggunaDariBus()
                    }
                }
            mOnClickListenerTombol = object: View.OnClickListener{
                override fun onClick(view: View?){
                    // A null view maps to 0, which matches no button id and falls through to the
                    // empty branch.
                    when(view?.id ?: 0){
                        R.id.butt_ambilokasi -> {
                            cekKoneksiInternetGPS()
                        }
                        R.id.butt_berhentihitungkecepatan -> {
                            showToastPeringatan(R.string.toast_kecepatan_berhenti)
                            setelTampilanKondisiBerhentiHitungKecepatan()
                        }
                        R.id.tombolsetelanlokasi -> {
                            // startActivity throws if no installed app handles the
                            // location-settings action. The exception is caught and printed, so
                            // the tap does nothing instead of crashing.
                            try {
                                val mIntent =
                                    Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivity(mIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                //nothing
                            }
                        }
                        else -> {
                            // nothing
                        }
                    }
                }
            }
            // Hands the listener to BaseLocationClient so it receives location updates.
            setMOnLocationUpdatesListener(mOnLocationUpdatesListenerLokasi)
        }while(false)
    }

    /**
     * Sets the idle layout. The start button stays disabled until the first location update
     * enables it in ambilLokasiPenggunaDariBus.
     */
    override fun initTampilan(){
        do{
            mButtonAmbilMulaiLokasi?.setEnabled(false)
            mButtonAmbilMulaiLokasi?.setVisibility(View.VISIBLE)
            mButtonBerhentiHitungCepat?.setVisibility(View.GONE)
            if (mOnClickListenerTombol != null) {
                mButtonAmbilMulaiLokasi?.setOnClickListener(mOnClickListenerTombol)
                mButtonBerhentiHitungCepat?.setOnClickListener(mOnClickListenerTombol)
                mButtonSetelanLokasi?.setOnClickListener(mOnClickListenerTombol)
            } else {
                //nothing
            }
            mCardViewPosisiPengguna?.setVisibility(View.GONE)
            mCardViewBantuan?.setVisibility(View.VISIBLE)
        }while(false)
    }

    override fun initViewModelObservers(){
        do{
            // Each emission carries preformatted km/h and mph strings, which are copied straight
            // into the two text views.
            mUkurKecepatanViewModel?.getLiveDataKecepatanPengguna()
                ?.observe(
                    this,
                    Observer{ kecepatanKAModel: KecepatanKAModel ->
                        setelTeksKecepatanPengguna(
                            kecepatanKAModel.stringKecepatanKmh,
                            kecepatanKAModel.stringKecepatanMph
                        )
                    }
                )
            mUkurKecepatanViewModel?.getLiveDataKecepatanPenggunaBarchart()
                ?.observe(
                    this,
                    Observer{ intBarChart: Int ->
                        setelTampilanBarKecepatan(intBarChart)
                    }
                )
            mUkurKecepatanViewModel?.getLiveDataLokasiPengguna()
                ?.observe(
                    this,
                    Observer{ stringlokasipengguna: String ->
                        setelTeksLokasiPengguna(stringlokasipengguna)
                    }
                )
            // Only ids 1, 9 and 10 are handled, and any other id is ignored. Id 1 shows a toast
            // with the payload as a string resource. Id 9 starts the measurement from the stored
            // location. Id 10 switches to the measuring layout.
            mUkurKecepatanViewModel?.getLiveDataStateView()
                ?.observe(
                    this,
                    Observer { stateData: StateData ->
                        when(stateData.id){
                            1 -> {
                                showToastPeringatan(stateData.intPayload)
                            }
                            9 -> {
                                startHitungKecepatan()
                            }
                            10 -> {
                                setelTampilanKondisiHitungKecepatan()
                            }
                            else -> {
                                //nothing
                            }
                        }
                    }
                )
        }while(false)
    }

    /**
     * Removes every observer this activity registered on the four LiveData streams.
     */
    override fun stopViewModelObservers(){
        do{
            mUkurKecepatanViewModel?.getLiveDataKecepatanPengguna()?.removeObservers(this)
            mUkurKecepatanViewModel?.getLiveDataKecepatanPenggunaBarchart()?.removeObservers(this)
            mUkurKecepatanViewModel?.getLiveDataLokasiPengguna()?.removeObservers(this)
            mUkurKecepatanViewModel?.getLiveDataStateView()?.removeObservers(this)
        }while(false)
    }

    override fun cekPermisiLokasiGPSLacakPosisi(){
        do{
            cekPermissionLokasiGPSTrack()
        }while(false)
    }

    /**
     * Enabling the start button here means it only becomes usable once a position is known. The
     * fix is stored even when null, which overwrites any earlier location, but only non-null fixes
     * are passed to the view model.
     */
    override fun ambilLokasiPenggunaDariBus(){
        do{
            mButtonAmbilMulaiLokasi?.setEnabled(true)
            val location = getLocation()
            mLocationLokasi = location
            if (location != null) {
                mUkurKecepatanViewModel?.updateDataKecepatanPengguna(location)
            } else {
                //nothing
            }
        }while(false)
    }

    override fun cekKoneksiInternetGPS(){
        do{
            mUkurKecepatanViewModel?.cekKoneksiInternetGPS()
        }while(false)
    }

    /**
     * With no stored location yet, this returns without asking the view model to initialise.
     */
    override fun startHitungKecepatan(){
        do{
            val location = mLocationLokasi
            if (location != null) {
                mUkurKecepatanViewModel?.inisialisasiAwalHitungKecepatan(location)
            } else {
                //nothing
            }
        }while(false)
    }

    /**
     * The callable runs when it is subscribed, on the calling thread, which is the main thread
     * when called from a LiveData observer. observeOn only moves delivery of the result, and the
     * success result is discarded.
     */
    override fun setelTampilanBarKecepatan(intKecepatanBar: Int){
        do{
            mCompositeDisposable.add(
                Single.fromCallable {
                    mIntBarTampil = intKecepatanBar.toDouble()
                    // Sets the two weights so they fill the scale. For example, 40 gives weights
                    // 40 and 120, and 200 is clamped to 160 and 0. Any negative value gives 1 and
                    // 150, so a sliver of the bar still shows.
                    if (mIntBarTampil >= 0.0 && mIntBarTampil < mDoubleMaxSpeeds) {
                        mIntBarTampilBg = mDoubleMaxSpeeds - mIntBarTampil
                    } else if (mIntBarTampil < 0.0) {
                        mIntBarTampil = 1.0
                        mIntBarTampilBg = 150.0
                    } else if (mIntBarTampil >= mDoubleMaxSpeeds) {
                        mIntBarTampil = mDoubleMaxSpeeds
                        mIntBarTampilBg = 0.0
                    } else {
                        //nothing
                    }
                    // The safe casts leave the params null if either view is missing or not inside
                    // a LinearLayout. In that case the weight assignments and setLayoutParams
                    // calls on that bar are skipped.
                    mLayoutParamsSpeed = mLinearLayoutBarKecepatan?.getLayoutParams()
                        as? LinearLayout.LayoutParams
                    mLayoutParamsSpeedBackground =
                        mLinearLayoutBarKecepatanBackground?.getLayoutParams()
                            as? LinearLayout.LayoutParams
                    mLayoutParamsSpeed?.weight = mIntBarTampil.toFloat()
                    mLayoutParamsSpeedBackground?.weight = mIntBarTampilBg.toFloat()
                    // Setting the changed params back on each view makes it lay out again with the
                    // new weights.
                    mLinearLayoutBarKecepatan?.setLayoutParams(mLayoutParamsSpeed)
                    mLinearLayoutBarKecepatanBackground
                        ?.setLayoutParams(mLayoutParamsSpeedBackground)
                    true
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { booleanTampilBar: Boolean ->

                        },
                        Consumer{ throwableError: Throwable? ->
                            if (throwableError != null) {
                                throwableError.printStackTrace()
                            } else {
                                //nothing
                            }
                        }
                    )
            )
        }while(false)
    }

    override fun setelTeksKecepatanPengguna(kmh: String, mph: String){
        do{
            mTextViewLajuKmh?.setText(kmh)
            mTextViewLajuMph?.setText(mph)
        }while(false)
    }

    /**
     * Switches to the measuring layout: the stop button replaces the start button, and the
     * position card replaces the help card.
     */
    override fun setelTampilanKondisiHitungKecepatan(){
        do{
            mButtonAmbilMulaiLokasi?.setVisibility(View.GONE)
            mButtonBerhentiHitungCepat?.setVisibility(View.VISIBLE)
            mCardViewBantuan?.setVisibility(View.GONE)
            mCardViewPosisiPengguna?.setVisibility(View.VISIBLE)
            mButtonAmbilMulaiLokasi?.setVisibility(View.GONE)
            mButtonBerhentiHitungCepat?.setVisibility(View.VISIBLE)
        }while(false)
    }

    /**
     * Resets the screen to the idle state. The speed texts go back to "0", the address goes back
     * to its placeholder string, and the bar is redrawn at zero.
     */
    override fun setelTampilanKondisiBerhentiHitungKecepatan(){
        do{
            mUkurKecepatanViewModel?.berhentiHitungKecepatan()
            mCompositeDisposable.dispose()
            mTextViewLajuKmh?.setText("0")
            mTextViewLajuMph?.setText("0")
            mTextViewLajuAlamat?.setText(R.string.lajukalokasino)
            mCardViewBantuan?.setVisibility(View.VISIBLE)
            mCardViewPosisiPengguna?.setVisibility(View.GONE)
            mButtonAmbilMulaiLokasi?.setVisibility(View.VISIBLE)
            mButtonBerhentiHitungCepat?.setVisibility(View.GONE)
            setelTampilanBarKecepatan(0)
            // Leaves a fresh container in place so later bar updates from the observers can be
            // added again after the dispose above.
            if (!this::mCompositeDisposable.isInitialized) {
                mCompositeDisposable = CompositeDisposable()
            } else {
                if (mCompositeDisposable?.isDisposed == true) {
                    mCompositeDisposable = CompositeDisposable()
                } else {
                    //nothing
                }
            }
        }while(false)
    }

    override fun setelTeksLokasiPengguna(lokasiPengguna: String){
        do{
            mTextViewLajuAlamat?.setText(lokasiPengguna)
        }while(false)
    }

    /**
     * Shows a short toast for a string resource id. Any exception from building or showing it is
     * caught and printed, and nothing is shown while mContext is null.
     */
    override fun tampilPesanPeringatan(resID: Int){
        try{
            if (mContext != null) {
                Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
            } else {
                //nothing
            }
        }catch (e: Exception){
            e.printStackTrace()
        } finally {
            //nothing
        }
    }

}
