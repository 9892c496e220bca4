/*
 * Lists saved booking codes in a RecyclerView, fed by a ViewModel through LiveData, and lets the
 * user add a code, open an external check page, copy a code or delete one or all codes. onCreate
 * wires views, listeners, the ViewModel and its observers in a fixed order; onStart creates a
 * fresh disposable container, starts the ViewModel subscriber, registers with EventBus and
 * schedules the list load, and onStop undoes each of these. Tapping an item stores it as the
 * selection and opens a context menu on a hidden anchor view, so every context action works on
 * that stored item. Deletes run only when an EventBus message with code 12 or 13 arrives, and the
 * delete-all menu item is shown only while the list is non-empty.
 */
package ixdalor.jdwl.activities.kodebooking

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerKodeBooking
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.dialogs.DialogHapusSatuKodeBooking
import ixdalor.jdwl.dialogs.DialogHapusSemuaKodeBooking
import ixdalor.jdwl.models.kodebookings.MsgBusDialogKodeBooking
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DaftarKodeBookingActivity : AppCompatActivity(), LifecycleOwner,
        DaftarKodeBookingContract.View {
    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null
    private var mViewUmpanKlik: View? = null
    private var mContext: Context? = null
    private var mActionBar: ActionBar? = null
    private var mDaftarKodeBookingViewModel: DaftarKodeBookingViewModel? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mHandler: Handler? = null
    /**
     * Created in onStart and disposed in onStop; salinKodeBooking and pindahHalamanCekKodeBooking
     * add to it, so calling them before the first onStart throws
     * UninitializedPropertyAccessException, and after onStop added work is disposed at once.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mRecyclerKodeBooking: RecyclerKodeBooking? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mRunnableJedaHapusSatu: Runnable? = null
    private var mRunnableJedaHapusSemua: Runnable? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null
    private var mOnListItemClickListener: RecyclerKodeBooking.OnListItemClickListener? =
            null
    /**
     * Replaced as a whole reference each time the list LiveData emits, not merged.
     */
    private var mListDbKodeBooking =
            ArrayList<DbKodeBookingTiket>()
    /**
     * Set on each item tap and read later, at run time, by the single-delete runnable, the copy
     * action and the detail parse; before any tap it is a default-constructed object.
     */
    private var mDbKodeBookingPilihanDetail = DbKodeBookingTiket()
    private var stringJsonDetail: String = ""
    /**
     * Drives the visibility of the delete-all menu item in onPrepareOptionsMenu.
     */
    private var isDataTersedia = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_kodebooking)
        mContext = this
        // The order matters: views must exist before the toolbar is set, initListener must run
        // before initTampilan because that step uses the layout manager and item listener created
        // there, and initDataAwal creates the handler and ViewModel that the observers need.
        initViewWidget()
        if (mToolbar != null) {
            setSupportActionBar(mToolbar)
        }
        mActionBar = supportActionBar
        if (mActionBar != null) {
            mActionBar!!.setTitle(R.string.judulmenuslides_cekkodebookingactivity)
            mActionBar!!.setSubtitle(R.string.judulmenuslides_cekkodebookingactivitysub)
            mActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObserver()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable rejects further additions, so a new one is made on every
        // start.
        mCompositeDisposable = CompositeDisposable()
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.initSubscriber()
        }
        initEventBuses()
        if (mRunnableJedaInit != null) {
            // Reloads the list 450 ms after every start, so returning from another screen shows
            // fresh data.
            mHandler?.postDelayed(mRunnableJedaInit!!, 450)
        }
        if (mViewUmpanKlik != null) {
            // The context menu is registered only between onStart and onStop.
            registerForContextMenu(mViewUmpanKlik!!)
        }
    }

    override fun onStop() {
        super.onStop()
        if (mViewUmpanKlik != null) {
            unregisterForContextMenu(mViewUmpanKlik!!)
        }
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.stopSubscriber()
        }
        stopEventBuses()
        mCompositeDisposable.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopViewModelObserver()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItem = menu?.findItem(R.id.ic_action_hapusdata)
        // Called again whenever invalidateOptionsMenu runs, so the delete-all item follows the
        // latest value of isDataTersedia.
        if (isDataTersedia) {
            menuItem?.setVisible(true)?.isEnabled = true
        } else {
            menuItem?.setVisible(false)?.isEnabled = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_kodebooking, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.ic_action_tambahbaru -> pindaHalamanTambahKodeBooking()
            R.id.ic_action_cekkodebook -> pindahHalamanCekKodeBooking()
            // The delete-all warning dialog appears 400 ms after the menu tap, posted on the
            // main-looper handler.
            R.id.ic_action_hapusdata -> mHandler?.postDelayed(Runnable {
                showDialogPeringatanHapusSemua()
            }, 400)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // Item 20 deletes the selected booking code, item 21 copies it
    override fun onCreateContextMenu(
            menu: ContextMenu?,
            v: View?,
            menuInfo:
            ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu?.add(0, 20, Menu.NONE, R.string.teksmenuhapussatukode)
        menu?.add(0, 21, Menu.NONE, R.string.teksmenusalinkodebooking)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // These ids match the two items added in onCreateContextMenu; both actions run after a
            // 400 ms delay on the handler.
            20 -> {
                mHandler?.postDelayed(Runnable { showDialogPeringatanHapusSatu() }, 400)
                return true
            }
            21 -> {
                mHandler?.postDelayed(Runnable { salinKodeBooking() }, 400)
                return true
            }
        }
        // Any other id is left to the default handling.
        return super.onContextItemSelected(item)
    }

    override fun initViewWidget() {
        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_list)
        mViewUmpanKlik = findViewById(R.id.view_umpan_klik)
    }

    override fun initDataAwal() {
        // Bound to the main looper, so every runnable posted through it runs on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        // The factory builds the ViewModel only when the provider has none stored for this
        // activity, so the same instance is returned across configuration changes.
        mDaftarKodeBookingViewModel = ViewModelProvider(this,
                BaseViewModelFactory {
                    DaftarKodeBookingViewModel()
                })[DaftarKodeBookingViewModel::class.java]
        if (mContext != null) {
            // setupViewModel runs only when a context is present; mContext is set to this activity
            // before this call.
            mDaftarKodeBookingViewModel?.setupViewModel(mContext!!)
        }
    }

    override fun initListener() {
        if (mContext != null) {
            // Vertical, not reversed; built here so initTampilan can attach it.
            mCustLinearLayoutManager =
                    CustLinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
        }
        mOnListItemClickListener = object : RecyclerKodeBooking.OnListItemClickListener {
            override fun onListItemClick(
                    intPosisi: Int,
                    dbKodeBookingTiket: DbKodeBookingTiket
            ) {
                // The item is stored before the menu opens so that delete and copy act on the
                // tapped entry.
                mDbKodeBookingPilihanDetail = dbKodeBookingTiket
                // The hidden anchor view carries the context menu for the tapped item
                if (mViewUmpanKlik != null) {
                    openContextMenu(mViewUmpanKlik)
                }
            }
        }
        mRunnableJedaInit = Runnable { getDataKodeBooking() }
        // The selection is read when the runnable runs, not when it is created, so it deletes
        // whichever item was last tapped.
        mRunnableJedaHapusSatu = Runnable {
            mDaftarKodeBookingViewModel?.deleteSatuKodeBooking(
                    mDbKodeBookingPilihanDetail
            )
        }
        mRunnableJedaHapusSemua = Runnable {
            if (mDaftarKodeBookingViewModel != null) {
                mDaftarKodeBookingViewModel!!.deleteSemuaKodeBooking()
            }
        }
        // Empty on purpose of its use: showToastPeringatan refuses to show anything while this is
        // null, and tapping a Snackbar action dismisses the bar by default.
        mOnClickListenerTombol = View.OnClickListener { }
    }

    override fun initTampilan() {
        if (mRecyclerView != null) {
            mRecyclerView!!.itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) {
                mRecyclerView!!.layoutManager = mCustLinearLayoutManager
            }
            if (mContext != null) {
                mRecyclerKodeBooking = RecyclerKodeBooking(mContext!!)
            }
            if (mRecyclerKodeBooking != null) {
                // The adapter reports taps through this listener, which was built in initListener.
                mRecyclerKodeBooking!!.mOnListItemClickListener = (
                        mOnListItemClickListener
                )
            }
            if (mRecyclerKodeBooking != null) {
                mRecyclerView!!.adapter = mRecyclerKodeBooking
            }
        }
        // Applies the initial hidden state of the delete-all item, since isDataTersedia is still
        // false here.
        invalidateOptionsMenu()
    }

    override fun initViewModelObserver() {
        if (mDaftarKodeBookingViewModel != null) {
            // Each emitted list is pushed into the adapter by setDataListKodeBooking.
            mDaftarKodeBookingViewModel!!.getLiveDataListKodeBooking().observe(
                    this,
                    { list: ArrayList<DbKodeBookingTiket> ->
                        setDataListKodeBooking(list)
                    }
            )
        }
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getLiveDataShowDataDialog().observe(
                    this,
                    { stringjsondetail: String ->
                        stringJsonDetail = stringjsondetail
                        showDialogKodeBooking()
                    }
            )
        }
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getLiveDataStateView().observe(
                    this
            ) { statedata: StateData ->
                if (statedata.id == 1) {
                    val intResID = statedata.intPayload
                    showToastPeringatan(intResID)
                }
            }
        }
    }

    override fun stopViewModelObserver() {
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getLiveDataListKodeBooking().removeObservers(this)
        }
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getLiveDataShowDataDialog().removeObservers(this)
        }
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getLiveDataStateView().removeObservers(this)
        }
    }

    override fun initEventBuses() {
        // EventBus throws if the same subscriber is registered twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun stopEventBuses() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread and always queues the call, even when the message
     * is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onPesanBusDialogDiterima(msgBusDialogKodeBooking: MsgBusDialogKodeBooking) {
        when (msgBusDialogKodeBooking.intKodeBus) {
            // Code 12 deletes the stored selection and code 13 deletes every code, each after 500
            // ms; other codes do nothing.
            12 -> {
                if (mRunnableJedaHapusSatu != null) {
                    mHandler?.postDelayed(mRunnableJedaHapusSatu!!, 500)
                }
            }
            13 -> {
                if (mRunnableJedaHapusSemua != null) {
                    mHandler?.postDelayed(mRunnableJedaHapusSemua!!, 500)
                }
            }
        }
    }

    override fun getDataKodeBooking() {
        if (mDaftarKodeBookingViewModel != null) {
            mDaftarKodeBookingViewModel!!.getDataKodeBooking()
        }
    }

    override fun setDataListKodeBooking(
            list:
            ArrayList<DbKodeBookingTiket>
    ) {
        // The adapter is cleared, refilled from the new list, then refreshed, in that order, so
        // old rows never mix with new ones.
        mListDbKodeBooking = list
        if (mRecyclerKodeBooking != null) {
            mRecyclerKodeBooking!!.deleteDataLama()
        }
        if (mRecyclerKodeBooking != null) {
            mRecyclerKodeBooking!!.addDataBaru(mListDbKodeBooking)
        }
        if (mRecyclerKodeBooking != null) {
            mRecyclerKodeBooking!!.refreshRecyclerView()
        }
        // For example an empty list gives false, and the following invalidateOptionsMenu hides the
        // delete-all item.
        isDataTersedia = mListDbKodeBooking.isNotEmpty()
        invalidateOptionsMenu()
    }

    override fun susunDialogDetailKodeBooking() {
        if (mDaftarKodeBookingViewModel != null) {
            // Hands the stored selection to the ViewModel for parsing into detail data.
            mDaftarKodeBookingViewModel!!.parseDataKodeBookingDetail(
                    mDbKodeBookingPilihanDetail
            )
        }
    }

    override fun showDialogKodeBooking() {}
    override fun showDialogPeringatanHapusSatu() {
        // Without subscribeOn the callable runs on the subscribing thread, which is the main
        // thread because this is reached through the handler, so the dialog is shown from the UI
        // thread.
        Single.fromCallable {
            val dialogHapusSatuKodeBooking = DialogHapusSatuKodeBooking()
            // The dialog tag lets the fragment manager identify this dialog instance.
            if (supportFragmentManager != null) {
                dialogHapusSatuKodeBooking.show(
                    supportFragmentManager,
                    "dialog_hapus_satu"
                )
            }
            true
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    override fun showDialogPeringatanHapusSemua() {
        // Same pattern as the single-delete dialog, with its own tag.
        Single.fromCallable {
            val dialogHapusSemuaKodeBooking = DialogHapusSemuaKodeBooking()
            if (supportFragmentManager != null) {
                dialogHapusSemuaKodeBooking.show(
                        supportFragmentManager,
                        "dialog_hapus_semua"
                )
            }
            true
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    override fun salinKodeBooking() {
        mCompositeDisposable.add(
                Single.fromCallable {
                    // A failed cast or missing context yields null, and the clip is then silently
                    // not set, yet the success snackbar still shows.
                    val clipboardManager =
                            mContext?.getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                    val isiString = mDbKodeBookingPilihanDetail.stringKodeBooking
                    // The label is only descriptive; the copied text is the selection's booking
                    // code.
                    val clipData = ClipData.newPlainText("kodebookings", isiString)
                    clipboardManager?.setPrimaryClip(clipData)
                    true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ aBoolean: Boolean? ->
                            showToastPeringatan(R.string.toast_ok_salin_kodebooking)
                        }, Consumer { throwable: Throwable? ->
                    if (throwable != null) {
                        throwable.printStackTrace()
                    }
                    // Any exception thrown in the callable ends up here and shows the copy-failed
                    // snackbar.
                    showToastPeringatan(R.string.toast_gagal_salin_kodebooking)
                })
        )
    }

    override fun pindaHalamanTambahKodeBooking() {
        var intent: Intent? = null
        // The screen for adding a code is started only when a context exists.
        if (mContext != null) {
            intent = Intent(mContext, TambahKodeBookingActivity::class.java)
        }
        if (intent != null) {
            startActivity(intent)
        }
    }

    override fun pindahHalamanCekKodeBooking() {
        mCompositeDisposable.add(
                Single.fromCallable {
                    // The tab gets a share item, a shown title, a hiding URL bar and the app's
                    // action bar colour before it is built.
                    val builder = CustomTabsIntent.Builder()
                    builder.addDefaultShareMenuItem()
                    builder.setShowTitle(true)
                    builder.enableUrlBarHiding()
                    if (mContext != null) {
                        builder.setToolbarColor(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.mater_biruactionbar
                            )
                        )
                    }
                    val customTabsIntent = builder.build()
                    if (mContext != null) {
                        // Launching happens inside the callable, so a failure to open the tab
                        // reaches the error consumer below.
                        customTabsIntent.launchUrl(
                                mContext!!,
                                Uri.parse("https://kai.id")
                        )
                    }
                    true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ aBoolean: Boolean? -> },
                                Consumer { throwable: Throwable? ->
                            if (throwable != null) {
                                throwable.printStackTrace()
                            }
                            showToastPeringatan(
                                R.string.toast_gagal_buka_customtabs
                            )
                        })
        )
    }

    override fun showToastPeringatan(intResID: Int) {
        try {
            // Returns without any message if the toolbar, context or action listener is missing,
            // for example when called before onCreate finished wiring them.
            if (mToolbar == null || mContext == null || mOnClickListenerTombol == null) {
                return
            }
            // The snackbar is anchored to the toolbar, stays for LENGTH_LONG and has an "OK"
            // action coloured from a resource; any exception, such as an invalid resource id, is
            // caught and printed.
            Snackbar.make(mToolbar!!, intResID, Snackbar.LENGTH_LONG)
                    .setAction("OK", mOnClickListenerTombol)
                    .setActionTextColor(
                            ContextCompat.getColor(
                                    mContext!!,
                                    R.color.kuning_transit
                            )
                    )
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
