/*
 * Lets the user pick or type a hotel area and then opens a booking address for it, either in the
 * app's HalBrowsers screen or in a Custom Tab. onCreate wires the views, the click listener, the
 * presenter and the autocomplete adapter. Each onStart renews the Rx container and, until the area
 * list has been loaded and converted, schedules a delayed load through the presenter. The list
 * comes back through setDataArrayPesanHotel, which fills the adapter and then builds an array copy
 * for the area picker screen. Submitting non-blank text hands it to the presenter for matching,
 * and an address later arrives through pindahHalamanPesanTiket or openBrowserCustomTabs.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.ImageButton

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PesanTiketComHotelActivity : AppCompatActivity(), PesanTiketComHotelContract.View{

    /**
     * Replaced in onStart whenever it is missing or already disposed, and disposed again in
     * onStop, so it only holds tasks started while the activity is visible.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mContext : Context? = null
    private var mActionBar : ActionBar? = null
    private var mToolbar : Toolbar? = null
    private var mHandler : Handler? = null
    /**
     * Built in initListener and posted 450 ms after onStart to request the area list from the
     * presenter.
     */
    private var mRunnableJedaInit : Runnable? = null
    private var mCustomTabsIntent: CustomTabsIntent? = null
    private var mPresenter : PesanTiketComHotelPresenter? = null
    private var mFirebaseAnalytics : com.google.firebase.analytics.FirebaseAnalytics? = null
    private var mAutoCompleteTextViewDaerahHotel : AutoCompleteTextView? = null
    private var mImageButtonCariDaerah : ImageButton? = null
    private var mButtonPesanHotelOk : android.widget.Button? = null
    private var mOnClickListenerTombol: android.view.View.OnClickListener? = null
    private var mStringLinkPesanHotel : String = ""
    private var mStringIsianNamaHotel : String = ""
    /**
     * Becomes true only after the list-to-array conversion succeeds; while it stays false, every
     * onStart schedules another load.
     */
    private var isInitAwalOk = false
    private var mAdapterEditDaerahHotel: android.widget.ArrayAdapter<String>? = null
    private var mListDaerahHotel: ArrayList<String> = ArrayList()
    /**
     * Array copy of mListDaerahHotel, sent to the picker as the "daftarstasiun" extra; it is
     * refreshed only by parseArrayStringPesanHotel.
     */
    private var mStringListDaerahHotel: Array<String> = arrayOf("")

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(ixdalor.jdwl.R.layout.pesantikethotel)
        val context : android.content.Context = this
        this.mContext = context
        this.mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
        // The views must be found first, because the toolbar, action bar and adapter steps below
        // all read these fields.
        this.initViewWidget()
        this.mContext?.let { context -> this.mToolbar?.let { toolbar -> ixdalor.jdwl.utilans.UtilanView.Factory.sembunyikeyboard(context, toolbar) } }
        val toolbar : androidx.appcompat.widget.Toolbar? = this.mToolbar
        toolbar?.let { horizontalToolbar -> this.setSupportActionBar(horizontalToolbar) }
        this.mActionBar = this.supportActionBar
        this.mActionBar?.setTitle(ixdalor.jdwl.R.string.pesantiketcomhoteljudul)
        this.mActionBar?.setDisplayHomeAsUpEnabled(true)
        // initListener has to run before initTampilan, since initTampilan attaches
        // mOnClickListenerTombol to the buttons; initDataAwal creates the handler and presenter
        // that onStart needs.
        this.initListener()
        this.initDataAwal()
        this.initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable immediately disposes anything added to it later, so a new
        // one is made after each onStop; the lateinit check covers the first start.
        if(!this::mCompositeDisposable.isInitialized) {
            this.mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        } else if(this.mCompositeDisposable.isDisposed){
            this.mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        }
        this.mPresenter?.initSubscriber()
        if(!this.isInitAwalOk){
            // For example, if the first load failed, stopping and restarting the screen posts the
            // runnable again, and the presenter is asked for the list 450 ms later.
            mRunnableJedaInit?.let { runjedainit-> mHandler?.postDelayed(runjedainit, 450) }
        }
    }

    override fun onStop() {
        super.onStop()
        this.mPresenter?.stopSubscriber()
        // Cancels any pending conversion or Custom Tab task still held by the container.
        this.mCompositeDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        val indeks = item.itemId
        return if(indeks == android.R.id.home){
           this.finish()
           true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13 matches the picker launched from the search button; a missing
        // "namastpilih" extra leaves the field empty.
        if(requestCode == 13 && resultCode == android.app.Activity.RESULT_OK){
            val namastpilih = data?.getStringExtra("namastpilih") ?: ""
            mAutoCompleteTextViewDaerahHotel?.setText(namastpilih)
        }
    }

    override fun initViewWidget() {
         this.mAutoCompleteTextViewDaerahHotel = this.findViewById(ixdalor.jdwl.R.id.autoteks_daerahotel)
         this.mImageButtonCariDaerah = this.findViewById(ixdalor.jdwl.R.id.tombol_caridaerahotel)
         this.mButtonPesanHotelOk = this.findViewById(ixdalor.jdwl.R.id.butt_okpesantiketcom)
         this.mToolbar = this.findViewById(ixdalor.jdwl.R.id.toolbar)
    }

    override fun initDataAwal() {
        this.mHandler = Handler(Looper.getMainLooper())
        mPresenter = this.mContext?.let { context -> PesanTiketComHotelPresenter(context,this) }
    }

    override fun initListener() {
        this.mOnClickListenerTombol = android.view.View.OnClickListener { view ->
           val id = view?.id ?: 0
           this.mContext?.let { context -> view?.let { viewnya -> ixdalor.jdwl.utilans.UtilanView.Factory.sembunyikeyboard(context, viewnya) } }
           when(id){
              ixdalor.jdwl.R.id.butt_okpesantiketcom -> {this.cekIsianTeksTempatHotel()}
              ixdalor.jdwl.R.id.tombol_caridaerahotel -> {
                 try{
                     // Any failure while building or launching the picker is only printed, and the
                     // screen stays as it is.
                     val intent: android.content.Intent? = this.mContext?.let { context -> android.content.Intent(context, DaftarStasiunPesanTiket::class.java) }
                     intent?.putExtra("namakelasdaftar", "Daerah atau Kota Stasiun")
                     intent?.putExtra("daftarstasiun", mStringListDaerahHotel)
                     intent?.putExtra("juduldaftar", "Daftar Daerah Stasiun")
                     intent?.let { imaksud -> startActivityForResult(imaksud, 13) }
                 }catch (e:Exception){
                     e.printStackTrace()
                 }
              }
           }
        }
        this.mRunnableJedaInit = Runnable {
            getDataArrayPesanHotel()
        }
    }

    override fun initTampilan() {
        // The adapter keeps this initial list object as its own backing list.
        this.mAdapterEditDaerahHotel = this.mContext?.let { context -> android.widget.ArrayAdapter(context, android.R.layout.simple_list_item_1, this.mListDaerahHotel) }
        this.mAdapterEditDaerahHotel?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        this.mAdapterEditDaerahHotel?.let { adapterDaerah -> this.mAutoCompleteTextViewDaerahHotel?.setAdapter(adapterDaerah) }
        this.mButtonPesanHotelOk?.setOnClickListener(this.mOnClickListenerTombol)
        this.mImageButtonCariDaerah?.setOnClickListener(this.mOnClickListenerTombol)
    }

    override fun getDataArrayPesanHotel() {
         this.mPresenter?.getDataArrayPesanHotel()
    }

    override fun setDataArrayPesanHotel(listArrayKotaHotel: ArrayList<String>) {
        // Reassigning the field does not change the adapter's list, so the entries are copied in
        // through clear and addAll.
        this.mListDaerahHotel = listArrayKotaHotel
        this.mAdapterEditDaerahHotel?.clear()
        this.mAdapterEditDaerahHotel?.addAll(this.mListDaerahHotel)
        this.mAdapterEditDaerahHotel?.notifyDataSetChanged()
        this.parseArrayStringPesanHotel()
    }


    @Suppress("UNCHECKED_CAST")
    override fun parseArrayStringPesanHotel() {
       // The conversion runs on Schedulers.single and the flag is set on the main thread; on error
       // a toast is shown and the flag stays false, so the next onStart retries the load.
       this.mCompositeDisposable.add(io.reactivex.rxjava3.core.Single.fromCallable {
           val hasilSementara = mListDaerahHotel.toArray(arrayOfNulls<String>(mListDaerahHotel.size))
           // the array is filled completely from the list, so no element stays null
           this.mStringListDaerahHotel = hasilSementara as Array<String>
           true
       }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.single())
           .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
           .subscribe({hasil ->
               this.isInitAwalOk = hasil
           }, {error -> error?.printStackTrace()
               this.showToastPeringatan(ixdalor.jdwl.R.string.toast_gagal_daftarlokasi_hotel)})
       )
    }

    override fun cekIsianTeksTempatHotel() {
           this.mStringIsianNamaHotel = this.mAutoCompleteTextViewDaerahHotel?.text?.toString() ?: ""
           // Empty or whitespace-only input shows a toast instead of starting a match.
           if(this.mStringIsianNamaHotel.isNotBlank()){
               // The name must reach the presenter before the matching task is started.
               this.mPresenter?.setDataIsianNamaDaerah(this.mStringIsianNamaHotel)
               this.mPresenter?.taskCocokHurufIsianPesanHotel()
           } else this.showToastPeringatan(ixdalor.jdwl.R.string.toast_gagal_teks_isiannamahotel)
    }

    override fun pindahHalamanPesanTiket(stringAlamat: String) {
       this.mStringLinkPesanHotel = stringAlamat
       // A blank address means no match was found, and a toast is shown instead of a browser.
       if(this.mStringLinkPesanHotel.isNotBlank()){
           val browserView: android.content.Intent? = this.mContext?.let { context -> android.content.Intent(context, ixdalor.jdwl.activities.browserviews.HalBrowsers::class.java) }
           browserView?.putExtra(ixdalor.jdwl.Konstan.TAG_INTENT_LINKBROWSER, this.mStringLinkPesanHotel)
           if(browserView != null) this.startActivity(browserView)
       } else this.showToastPeringatan(ixdalor.jdwl.R.string.toast_gagal_task_cocokhotel)
    }

    override fun openBrowserCustomTabs(stringAlamat: String) {
        this.mStringLinkPesanHotel = stringAlamat
        // With no subscribeOn, the callable runs on the thread that subscribes; if mContext is
        // null, nothing is launched but the result is still true.
        this.mCompositeDisposable.add(io.reactivex.rxjava3.core.Single.fromCallable {
            this.mContext?.let { context ->
                val builderBuatCustomTabs: androidx.browser.customtabs.CustomTabsIntent.Builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                builderBuatCustomTabs.addDefaultShareMenuItem()
                builderBuatCustomTabs.setShowTitle(true)
                builderBuatCustomTabs.enableUrlBarHiding()
                val warnaActionBar = androidx.core.content.ContextCompat.getColor(context, ixdalor.jdwl.R.color.mater_biruactionbar)
                builderBuatCustomTabs.setToolbarColor(warnaActionBar)
                this.mCustomTabsIntent = builderBuatCustomTabs.build()
                // If launchUrl throws, for example when no activity can open the address, the
                // error handler shows the Custom Tab failure toast on the main thread.
                this.mCustomTabsIntent?.launchUrl(this, android.net.Uri.parse(this.mStringLinkPesanHotel))
            }
            true
        }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Do Nothing
            }, {error -> error?.printStackTrace()
                this.showToastPeringatan(ixdalor.jdwl.R.string.toast_gagal_buka_customtabs)})
        )
    }

    override fun showToastPeringatan(intResID: Int) {
        // Any failure while showing the toast is printed and not rethrown.
        try{
            this.mContext?.let { context -> android.widget.Toast.makeText(context, intResID, android.widget.Toast.LENGTH_SHORT).show() }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
