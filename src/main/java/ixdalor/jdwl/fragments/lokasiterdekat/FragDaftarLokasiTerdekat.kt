/*
 * Shows a list of nearby station locations and links it to a map screen through the default
 * EventBus. A code-11 location message stores the user's location and a new list, turns on the
 * refresh spinner, and after one second on the main-thread Handler swaps the adapter's data inside
 * a Single whose result turns the spinner off. Tapping an item posts the chosen item with code 15,
 * then posts a code-12 message 500 ms later. EventBus registration and the CompositeDisposable
 * live from onStart to onStop, while views, handler and runnables are set up once in
 * onViewCreated.
 */
package ixdalor.jdwl.fragments.lokasiterdekat

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarLokasiTerdekat
import ixdalor.jdwl.adapters.RecyclerDaftarLokasiTerdekat.OnListItemClickListener
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatAktToFrag
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatFragToAkt
import ixdalor.jdwl.models.lokasistasiun.MsgFragFragPetaLokasi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragDaftarLokasiTerdekat : Fragment() {

    /**
     * Captured in onCreateView and null before then; adapter creation, the layout manager and
     * Toasts are all skipped while it is null.
     */
    private var mContext: Context? = null
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mView: View? = null
    private var mRecyclerView: RecyclerView? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mRecyclerDaftarLokasiTerdekat: RecyclerDaftarLokasiTerdekat? = null
    private var mLokasiStasiunItemComparatorPilihan: LokasiStasiunItemComparator? = null
    private var mOnListItemClickListener: OnListItemClickListener? = null
    /**
     * Handed to the adapter in initTampilan; later data reaches the adapter through its delete/add
     * methods, not through this field.
     */
    private var mListDaftarLokasiTerdekatInit = ArrayList<LokasiStasiunItemComparator>()
    /**
     * Replaced by each code-11 message and read only when the delayed runnable fires, so a newer
     * message within that second decides what is shown.
     */
    private var mListDaftarLokasiTerdekatTerbaru = ArrayList<LokasiStasiunItemComparator>()
    private var mLocationPengguna: Location? = null

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var mOnRefreshListener: OnRefreshListener? = null

    private var mHandler: Handler? = null
    private var mRunnableJedaSegarkanDaftar: Runnable? = null
    private var mRunnablePindahHalamanFragment: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val _RootView = inflater.inflate(R.layout.layout_stasiunterdekat_daftar, container, false)
        mContext = context
        return _RootView
    }

    /**
     * Order matters: initListener must create the click listener before initTampilan attaches it,
     * and initDataAwal must build the layout manager before initTampilan sets it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    /**
     * The container is recreated here because onStop disposes it, and a disposed
     * CompositeDisposable would dispose anything added later at once.
     */
    override fun onStart() {
        super.onStart()
        initSubscriber()
        initEventBus()
    }

    override fun onStop() {
        super.onStop()
        stopEventBus()
        stopSubscriber()
    }

    private fun initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun stopEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued even when posted from it. The location is
     * overwritten by every message, but only code 11 replaces the list and schedules a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onEventLokasiTerdekatBus(msgBusLokasiDekatAktToFrag: MsgBusLokasiDekatAktToFrag) {
        val _IntKode = msgBusLokasiDekatAktToFrag.mIntKode
        mLocationPengguna = msgBusLokasiDekatAktToFrag.location
        if (_IntKode == 11) {
            mListDaftarLokasiTerdekatTerbaru = msgBusLokasiDekatAktToFrag.mDaftarLokasiListKomparator
            showProsesDisegarkanData(true)
            setLokasiTerdekatJedaSegarkanDaftar()
        }
    }

    private fun sendPesanBusKeMainToFragmentPetaPindah() {
        val _MsgBusLokasiDekatFragToAkt = MsgBusLokasiDekatFragToAkt()
        _MsgBusLokasiDekatFragToAkt.mIntKode = 12
        EventBus.getDefault().post(_MsgBusLokasiDekatFragToAkt)
    }

    /**
     * The code-15 message carries the item set just before by the click listener; the code-12
     * message follows 500 ms later through the Handler.
     */
    fun sendPesanBusSetPosisiFragmentPeta() {
        val _BusFragPetaLokasi = MsgFragFragPetaLokasi()
        _BusFragPetaLokasi.mIntKodebus = 15
        _BusFragPetaLokasi.mDaftarLokasiDekatKomp = mLokasiStasiunItemComparatorPilihan
        EventBus.getDefault().post(_BusFragPetaLokasi)
        mRunnablePindahHalamanFragment?.let {
            mHandler?.postDelayed(it, 500)
        }
    }

    /**
     * A new container is made on first start or after stopSubscriber disposed the old one; a live
     * container is kept.
     */
    fun initSubscriber() {
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    /**
     * Also cancels any list update still held in the container; onStart always runs initSubscriber
     * first, so the lateinit field is set here.
     */
    fun stopSubscriber() {
        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mRecyclerView = mView?.findViewById(R.id.recycler_list)
        mSwipeRefreshLayout = mView?.findViewById(R.id.swipelayout)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // Stays null without a context, and initTampilan then leaves the RecyclerView's layout
        // manager unset.
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }
    }

    fun initListener() {
        mOnListItemClickListener = object : OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, lokasiStasiunItemComparator: LokasiStasiunItemComparator) {
                mLokasiStasiunItemComparatorPilihan = lokasiStasiunItemComparator
                sendPesanBusSetPosisiFragmentPeta()
            }
        }
        mRunnableJedaSegarkanDaftar = Runnable { setDataRecyclerView() }
        mRunnablePindahHalamanFragment = Runnable { sendPesanBusKeMainToFragmentPetaPindah() }
        mOnRefreshListener = OnRefreshListener {}
    }

    fun initTampilan() {
        mRecyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) it.layoutManager = mCustLinearLayoutManager
            mRecyclerDaftarLokasiTerdekat = mContext?.let { context ->
                RecyclerDaftarLokasiTerdekat(context, mListDaftarLokasiTerdekatInit)
            }
            mRecyclerDaftarLokasiTerdekat?.mOnListItemClickListener = mOnListItemClickListener
            if (mRecyclerDaftarLokasiTerdekat != null) it.adapter = mRecyclerDaftarLokasiTerdekat
        }
        // Pull-to-refresh is turned off, so the spinner moves only through
        // showProsesDisegarkanData.
        mSwipeRefreshLayout?.let {
            it.isEnabled = false
        }
        mSwipeRefreshLayout?.let {
            it.setColorSchemeResources(R.color.biruheader, R.color.kuning_transit, R.color.biruheadertiket)
        }
        mSwipeRefreshLayout?.let {
            it.isRefreshing = false
        }
    }

    /**
     * Nothing is scheduled until a location is known. Earlier posts are not removed, so two
     * messages within a second give two refreshes, both using the newest list.
     */
    private fun setLokasiTerdekatJedaSegarkanDaftar() {
        if (mLocationPengguna != null) {
            mRunnableJedaSegarkanDaftar?.let {
                mHandler?.postDelayed(it, 1000)
            }
        }
    }

    private fun setDataRecyclerView() {
        // No subscribeOn is set, so the callable runs on the thread that subscribes, here the main
        // looper via the Handler, which lets it touch the adapter and RecyclerView. Any exception
        // inside goes to the error branch, which shows a warning toast and hides the spinner.
        mCompositeDisposable.add(Single.fromCallable {
            mRecyclerDaftarLokasiTerdekat?.deleteDataLama()
            mRecyclerDaftarLokasiTerdekat?.addDataBaru(mListDaftarLokasiTerdekatTerbaru)
            mRecyclerDaftarLokasiTerdekat?.refreshRecyclerView()
            /*paksa posisi SELALU di pojok atas*/
            try {
                // Puts the view back at the first item after the new data is loaded.
                mRecyclerView?.scrollToPosition(0)
            } catch (sie: Exception) {
                sie.printStackTrace()
            }
            true
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showProsesDisegarkanData(false) },
                        { throwable: Throwable? ->
                            throwable?.printStackTrace()
                            showToastPeringatan(R.string.toast_gagal_ambil_daftlokasiterdekat)
                            showProsesDisegarkanData(false)
                        }))
    }

    /**
     * True shows the refresh spinner and false hides it.
     */
    fun showProsesDisegarkanData(booleanIsSegarkan: Boolean) {
        mSwipeRefreshLayout?.isRefreshing = booleanIsSegarkan
    }

    /**
     * Showing the toast is wrapped so that a failure is only printed.
     */
    fun showToastPeringatan(intResID: Int) {
        try {
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
