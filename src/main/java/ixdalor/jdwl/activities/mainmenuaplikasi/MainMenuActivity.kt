/*
 * Runs the app's main menu screen: a collapsing header with a randomly chosen picture, a
 * navigation drawer, and a vertical list of entries that each open another screen. onCreate wires
 * things in a fixed order: views are looked up, then the view model, layout manager, parser and
 * main-thread handler are created, then the listener objects are built, and only then are
 * listeners attached and the list adapter set. List taps log an analytics event and start an
 * activity at once, while drawer taps are deferred through the handler. The monitoring entry goes
 * through the view model and comes back through a LiveData observer, which may start a location
 * service before opening a monitoring screen. A coroutine scope on one SupervisorJob loads the
 * header picture off the main thread and has its children cancelled on stop and destroy.
 */
package ixdalor.jdwl.activities.mainmenuaplikasi

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.bukukeretaapi.BukuKeretaActivity
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.activities.containersactivity.ContainerCariKeretaApiActivity
import ixdalor.jdwl.activities.containersactivity.ContainerMenuKA
import ixdalor.jdwl.activities.kecepatankereta.UkurKecepatanKAActivity
import ixdalor.jdwl.activities.kodebooking.DaftarKodeBookingActivity
import ixdalor.jdwl.activities.lokasistasiunterdekat.LokasiStasiunTerdekatActivity
import ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun.PantauStasiunHitungActivity
import ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau.PantauStasiunSetelActivity
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerMainMenu
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.analisises.KonstanAnalisis
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.dialogs.DialogKeluarAplikasi
import ixdalor.jdwl.dialogs.DialogNotifFirebase
import ixdalor.jdwl.parsersdata.DataParsers
import ixdalor.jdwl.services.pantaulokasi.ServiceLokasiStPantau
import ixdalor.jdwl.utilans.UtilanView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the View side of MainMenuContract; each override below is one of its steps, called
 * from the lifecycle methods of this class.
 */
class MainMenuActivity : AppCompatActivity(), LifecycleOwner, MainMenuContract.View {

    /**
     * Holds the id of the last drawer item tapped; the delayed runnable reads it when it runs, not
     * when it was posted, so two taps within the delay both act on the later id.
     */
    private var mIntKodeMenu = 0
    /**
     * Kept in step with the drawer by mDrawerListener; the home button and the back key use it to
     * choose between closing the drawer and their other action.
     */
    private var isDrawerBuka = false
    /**
     * Starts false so the first onStart of this instance calls initJobSchedulers; a recreated
     * activity begins with false again.
     */
    private var isInitAwalOk = false
    /**
     * Last monitoring state received from the view model; it decides which monitoring screen
     * pindahHalamanPantau opens.
     */
    private var isPantauJalan = false
    private var mContext: Context? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mActionBar: ActionBar? = null
    private var mToolbar: Toolbar? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mCollapsingToolbarLayout: CollapsingToolbarLayout? = null
    private var mNavigationView: NavigationView? = null
    private var mDrawerLayout: DrawerLayout? = null
    private var mDrawerListener: DrawerLayout.DrawerListener? = null
    private var mOnNavigationItemSelectedListener: NavigationView.OnNavigationItemSelectedListener? = null
    private var mImageViewHeaderNavView: ImageView? = null
    var mImageViewHeaderScroll: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mLinearLayoutManager: CustLinearLayoutManager? = null
    private var mOnListItemClickListener: RecyclerMainMenu.OnListItemClickListener? = null
    private var mRecyclerMainMenu: RecyclerMainMenu? = null
    private var mViewModels: MainMenuViewModels? = null
    var mDataParsers: DataParsers? = null
    private var mBundleNotifikasi: Bundle? = null
    /**
     * True when onCreate got a saved state, which stops initTampilan from scheduling the
     * notification dialog again after recreation.
     */
    private var isStateDipulihkan = false
    private var mIntentMenu: Intent? = null
    /**
     * Main-looper handler shared by the delayed drawer action and the delayed notification dialog.
     */
    private var mHandler: Handler? = null
    private var mRunnableJedaMenu: Runnable? = null
    /**
     * SupervisorJob, so one failing child does not cancel its siblings; only its children are
     * cancelled on stop, which keeps the job usable when onStart builds a new scope on it.
     */
    private val mJob: Job = SupervisorJob()
    private var mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_menutama)
        // The application context is used for every Intent, for analytics and for the parser;
        // activities are still started through this activity's startActivity.
        mContext = applicationContext
        mContext?.let { UtilanView.munculMenuAction(it) }
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }

        initViewWidget()

        mToolbar?.let { setSupportActionBar(it) }

        mActionBar = supportActionBar

        mActionBar?.let { actionbar->
            with(actionbar) {
                setHomeAsUpIndicator(R.drawable.ic_action_navigation_menu)
                setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.app_name)
                setSubtitle(R.string.app_namesub)
            }
        }

        // Order matters: initDataAwal creates the handler and parser that the listeners and the
        // header loader use, initListener builds the listener objects, and initTampilan attaches
        // them, so swapping the last two would attach nothing or null.
        initDataAwal()
        initListener()
        // Must be set before initTampilan, which reads it to decide whether to schedule the
        // notification dialog.
        isStateDipulihkan = savedInstanceState != null
        initTampilan()
        initViewModelObserver()
    }

    override fun onStart() {
        super.onStart()
        // A fresh scope on the same job, so coroutines launched after a stop have a scope again;
        // cancelChildren in onStop left the job itself active.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        mViewModels?.initSubscribers()
        // Job schedulers are set up only on the first start of this instance; initJobSchedulers
        // sets the flag.
        if (!isInitAwalOk) {
            initJobSchedulers()
        } else {
            isInitAwalOk = true
        }
        // Reloads the header picture on every start; on the first launch it also ran from
        // initTampilan in onCreate, so it is requested twice then.
        getGambarAcakSlideShow()
    }

    override fun onStop() {
        super.onStop()
        // Cancels any header load still in flight while the activity is not visible; the
        // subscribers started in onStart are stopped too.
        mCoroutineScope.coroutineContext.cancelChildren()
        mViewModels?.stopSubscribers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // LiveData also drops observers on its own once this owner is destroyed, so
        // stopViewModelObserver here is an explicit removal on top of that.
        mCoroutineScope.coroutineContext.cancelChildren()
        stopViewModelObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_halamanutama, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button shows the menu icon set in onCreate and toggles the drawer according
            // to isDrawerBuka.
            android.R.id.home -> {
                if (isDrawerBuka) {
                    mDrawerLayout?.closeDrawer(GravityCompat.START)
                } else {
                    mDrawerLayout?.openDrawer(GravityCompat.START)
                }
                return true
            }

            // Same target, extra and analytics event as list position 1.
            R.id.ic_menucarika -> {
                pindahHalamanCariKereta()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keycode: Int, event: KeyEvent?): Boolean {
        when (keycode) {
            // Back is always consumed and returns without calling super, so the default back
            // handling in super.onKeyDown is skipped: an open drawer is closed, otherwise
            // DialogKeluarAplikasi is shown.
            KeyEvent.KEYCODE_BACK -> {
                if (isDrawerBuka) {
                    mDrawerLayout?.closeDrawer(GravityCompat.START)
                } else {
                    tampilDialogKeluar()
                }

                return true
            }
        }

        return super.onKeyDown(keycode, event)
    }

    /**
     * Only looks views up; must run after setContentView and before anything that uses these
     * fields.
     */
    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mAppBarLayout = findViewById(R.id.appbar)
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        mNavigationView = findViewById(R.id.nav_view)
        mDrawerLayout = findViewById(R.id.layoutdrawer)
        mRecyclerView = findViewById(R.id.recycler_list)
        mImageViewHeaderScroll = findViewById(R.id.gambarketerangan)
    }

    override fun initDataAwal() {
        // ViewModelProvider returns the same MainMenuViewModels across configuration changes, so
        // initDataAppViewModel is called again on that instance after each recreation.
        mViewModels = ViewModelProvider(this).get(MainMenuViewModels::class.java)
        mViewModels?.initDataAppViewModel(application)

        // Vertical and not reversed; it is set on the RecyclerView in initTampilan.
        mLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }
        mDataParsers = mContext?.let { DataParsers(it) }

        isPantauJalan = false
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun initListener() {
        // Only open and close are used, to track isDrawerBuka; slide offsets and state changes are
        // ignored.
        mDrawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                isDrawerBuka = true
            }

            override fun onDrawerClosed(drawerView: View) {
                isDrawerBuka = false
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        }

        // Only records the id and defers the work to mRunnableJedaMenu, which is assigned later in
        // this same method and so exists before any tap arrives; returning true marks the item as
        // selected.
        mOnNavigationItemSelectedListener = NavigationView.OnNavigationItemSelectedListener{ menuItem->
            with(menuItem.itemId) { mIntKodeMenu = this }

            // Open the chosen page after a short delay so the drawer can close first
            mRunnableJedaMenu?.let {
                mHandler?.postDelayed(it, 450)
                mDrawerLayout?.closeDrawer(GravityCompat.START)
            }
            return@OnNavigationItemSelectedListener true
        }

        // Maps a list position to a destination. Every branch logs an analytics event first, and
        // container targets also get an int extra fragment_tampil, for example position 4 opens
        // ContainerMenuKA with 5. Positions outside 0 to 16 do nothing.
        mOnListItemClickListener = object : RecyclerMainMenu.OnListItemClickListener{
            override fun onListItemClick(intPosisi: Int) {
                when(intPosisi) {
                    0 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_CEK_JADWAL) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerCariKeretaApiActivity::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 2)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    1 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_CARI_KERETA) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerCariKeretaApiActivity::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 1)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    2 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_PESANTIKETCOM) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 3)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    3 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_CARAPESANTIKET) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 4)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    4 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_LOKASICETAK) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 5)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    5 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_LOKASISTASIUNDEKAT) }
                        mIntentMenu = mContext?.let { Intent(it, LokasiStasiunTerdekatActivity::class.java) }
                        mIntentMenu?.let { startActivity(it) }
                    }

                    6 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_PETAJALURKA) }
                        mIntentMenu = mContext?.let { Intent(it, PetaStKAOnlineActivity::class.java) }
                        mIntentMenu?.let { startActivity(it) }
                    }

                    7 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_PANTAULOKASIST) }
                        // Nothing opens here; the observer in initViewModelObserver opens a
                        // monitoring screen when a StateData with id 5 arrives.
                        mViewModels?.cekStatusPantau()
                    }

                    8 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_KECEPATANLAJUKA) }
                        mIntentMenu = mContext?.let { Intent(it, UkurKecepatanKAActivity::class.java) }
                        mIntentMenu?.let { startActivity(it) }
                    }

                    9 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_KICAUKA) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 6)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    10 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_BERITAKA) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 7)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    11 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_CEKKODEBOKING) }
                        mIntentMenu = mContext?.let { Intent(it, DaftarKodeBookingActivity::class.java) }
                        mIntentMenu?.let { startActivity(it) }
                    }

                    12 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_BUKUKA) }
                        mIntentMenu = mContext?.let { Intent(it, BukuKeretaActivity::class.java) }
                        mIntentMenu?.let { startActivity(it) }
                    }

                    13 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_VIDEOKA) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 8)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    14 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_KONTAKSTASIUN) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 9)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    15 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_ATMSTASIUN) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 10)
                        mIntentMenu?.let { startActivity(it) }
                    }

                    16 -> {
                        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_RESTORASIKA) }
                        mIntentMenu = mContext?.let { Intent(it, ContainerMenuKA::class.java) }
                        mIntentMenu?.putExtra("fragment_tampil", 11)
                        mIntentMenu?.let { startActivity(it) }
                    }
                }
            }
        }

        // Runs on the main looper 450 ms after a drawer tap; ids not listed here do nothing.
        mRunnableJedaMenu = Runnable {
            when(mIntKodeMenu) {
                R.id.ic_menuslide_keluar -> {
                    tampilDialogKeluar()
                }

                R.id.ic_menuslide_twitterjadwal -> {
                    // startActivity throws when no app can handle an ACTION_VIEW intent, so the
                    // external launches are wrapped and the error is only printed.
                    try {
                        val mWebSite = Uri.parse("https://mobile.twitter.com/exampleaccount")
                        val intentTwitter = Intent(Intent.ACTION_VIEW, mWebSite)
                        startActivity(intentTwitter)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                R.id.ic_menuslide_bantuanaplikasi -> {
                    val intentBantuan = mContext?.let { Intent(it, ContainerBantuanAplikasi::class.java) }
                    // Help and about both open ContainerBantuanAplikasi and differ only in the
                    // extra, 13 or 14.
                    intentBantuan?.putExtra("fragment_tampil", 13)
                    intentBantuan?.let { startActivity(it) }
                }

                R.id.ic_menuslide_tentangaplikasi -> {
                    val intentTentang = mContext?.let { Intent(it, ContainerBantuanAplikasi::class.java) }
                    intentTentang?.putExtra("fragment_tampil", 14)
                    intentTentang?.let { startActivity(it) }
                }

                R.id.ic_menuslide_ratingaplikasi -> {
                    try {
                        val intentIsiRating = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ixdalor.jdwl"))
                        startActivity(intentIsiRating)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun initTampilan() {
        // Attaching the listener here is what makes isDrawerBuka follow the drawer.
        mDrawerListener?.let { mDrawerLayout?.addDrawerListener(it) }

        getGambarAcakSlideShow()

        mCollapsingToolbarLayout?.title = this.resources.getString(R.string.app_name)
        // The collapsed and expanded titles get different styles but the same colour resource.
        mCollapsingToolbarLayout?.setCollapsedTitleTextAppearance(R.style.AppThemeCollapsTitleTextStyle)
        mCollapsingToolbarLayout?.setExpandedTitleTextAppearance(R.style.AppThemeExpandTitleTextStyle)

        mContext?.let {
            mCollapsingToolbarLayout?.setExpandedTitleColor(ContextCompat.getColor(it, R.color.putih))
            mCollapsingToolbarLayout?.setCollapsedTitleTextColor(ContextCompat.getColor(it, R.color.putih))
        }

        mAppBarLayout?.setExpanded(true)

        mNavigationView = findViewById(R.id.nav_view)
        mNavigationView?.setNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        mNavigationView?.itemTextColor = mContext?.let { ContextCompat.getColorStateList(it, R.color.menu_teks_color_selector) }
        // The drawer header is inflated here and its image is loaded with Glide from a fixed
        // drawable.
        mImageViewHeaderNavView = mNavigationView?.inflateHeaderView(R.layout.nav_header)?.findViewById(R.id.gambarheader)
        mImageViewHeaderNavView?.let { GlideApp.with(this).load(R.drawable.header4a).into(it)}

        val itemAnimator = DefaultItemAnimator()

        // An exception while setting up the list is printed and leaves the RecyclerView as far as
        // it got, possibly without an adapter.
        mRecyclerView?.let {  recyclerView->
            try {
                mLinearLayoutManager?.let { recyclerView.layoutManager = it }
                recyclerView.itemAnimator = itemAnimator
                mRecyclerMainMenu = mContext?.let { RecyclerMainMenu(it) }
                // mOnListItemClickListener was built in initListener; if that had not run first,
                // null would be stored and taps would reach no handler.
                mRecyclerMainMenu?.mOnListItemClickListener = mOnListItemClickListener
                mRecyclerMainMenu?.let { recyclerView.adapter = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only on a fresh start, and after 450 ms, is the notification dialog considered;
        // tampilDialogNotifikasi itself checks the launch extras.
        if (!isStateDipulihkan) mHandler?.postDelayed(object : Runnable{
            override fun run() {
                tampilDialogNotifikasi()
            }
        }, 450)
    }

    override fun initViewModelObserver() {
        // Observed with this activity as owner, so updates arrive only while it is at least
        // started. Only id 5 is handled: its boolean payload is stored and passed to
        // pindahHalamanPantau.
        mViewModels?.getLiveDataStateView()?.apply {
            observe(this@MainMenuActivity, object: Observer<StateData> {
                override fun onChanged(statedata: StateData) {
                    when(statedata.id) {
                        5 -> {
                            isPantauJalan = statedata.booleanPayload
                            pindahHalamanPantau(isPantauJalan)
                        }
                    }
                }
            })
        }
    }

    override fun stopViewModelObserver() {
        mViewModels?.getLiveDataStateView()?.removeObservers(this)
    }

    override fun initJobSchedulers() {
        // Delegates to the view model and sets the flag so later onStart calls skip this.
        mViewModels?.initJobSchedulers()
        isInitAwalOk = true
    }

    override fun tampilDialogKeluar() {
        try {
            val dialogkeluar = DialogKeluarAplikasi()
            // show after the state has been saved throws IllegalStateException, which the catch
            // absorbs by printing it.
            supportFragmentManager?.let { dialogkeluar.show(it, "dialog_keluar_aplikasi") }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun tampilDialogNotifikasi() {
        try {
            // A missing key reads as false and null extras skip the check, so the dialog appears
            // only when the launch intent carries status_jalan_notif set to true; the whole extras
            // bundle then becomes the dialog's arguments.
            mBundleNotifikasi = intent?.extras

            with(mBundleNotifikasi) {
                if (this?.getBoolean("status_jalan_notif") == true) {
                    supportFragmentManager?.let {
                        DialogNotifFirebase().apply {
                            arguments = this@with
                        }.show(it, "dialog_dari_notifikasi_firebase")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getGambarAcakSlideShow() {
        // Starts on the main dispatcher; the parser call moves to Dispatchers.Default, and any
        // exception there leaves the result at 0.
        mCoroutineScope.launch {
            val kodeGambar = withContext(Dispatchers.Default) {
                var kodeGambarGenerator = 0
                try {
                    kodeGambarGenerator = mDataParsers?.getGambarAcakFoto() ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@withContext kodeGambarGenerator
            }

            // kodeGambar is loaded as a drawable resource id; 0, whether from a null parser, an
            // exception or the parser itself, falls back to R.drawable.header1.
            if (kodeGambar != 0) {
                mImageViewHeaderScroll?.let { GlideApp.with(this@MainMenuActivity).load(kodeGambar).into(it)}
            } else {
                mImageViewHeaderScroll?.let { GlideApp.with(this@MainMenuActivity).load(R.drawable.header1).into(it)}
            }
        }
    }

    override fun pindahHalamanCariKereta() {
        // Logs the same event as list position 1 and sends fragment_tampil 1 to
        // ContainerCariKeretaApiActivity.
        mFirebaseAnalytics?.let { Fires.cekMenuPilihan(it, KonstanAnalisis.NAMA_MENU_CARI_KERETA) }
        val intent = mContext?.let { Intent(it, ContainerCariKeretaApiActivity::class.java) }
        intent?.putExtra("fragment_tampil", 1)
        intent?.let { startActivity(it) }
    }

    override fun pindahHalamanPantau(isPantauJalans: Boolean) {
        // The flag is set here too, since this can also be called directly through the contract
        // and not only from the observer.
        isPantauJalan = isPantauJalans

        val intent = if (isPantauJalan) {
            val mServiceIntent = mContext?.let { Intent(it, ServiceLokasiStPantau::class.java) }

            // From Android O on the service is started with startForegroundService, after which
            // the platform expects the service to call startForeground within a few seconds; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mServiceIntent?.let { startForegroundService(it) }
            } else {
                mServiceIntent?.let { startService(it) }
            }

            // When monitoring runs, the service is started first and then
            // PantauStasiunHitungActivity opens; otherwise only PantauStasiunSetelActivity opens
            // and no service is started.
            mContext?.let { Intent(it, PantauStasiunHitungActivity::class.java) }
        } else {
            mContext?.let { Intent(it, PantauStasiunSetelActivity::class.java) }
        }

        // A null mContext yields a null intent, and then nothing opens.
        intent?.let { startActivity(it) }
    }
}
