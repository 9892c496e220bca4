/*
 * Shows tweets for a chosen topic. A spinner picks the topic, a swipe gesture or a button asks the
 * presenter to load tweets, and a context menu on a row copies that tweet's text or opens the
 * Twitter site in a Custom Tab. onViewCreated finds the views, builds the listeners, creates the
 * main-thread handler and the presenter, then wires everything to the views. onStart and onStop
 * bracket the presenter's subscription and the context-menu registration, and the topic list is
 * loaded 450 ms after each start. Short-lived RxJava work is held in mCompositeDisposable, which
 * is replaced on start whenever the previous one has been disposed.
 */
package ixdalor.jdwl.fragments.twitterka

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerKicauanTwitter
import ixdalor.jdwl.models.twitters.TwitterItem

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Acts as the View side of the contract; the presenter is built with this fragment, so these
 * override methods are what it can reach to deliver results, progress and messages.
 */
class TwitterKeretaFrag : Fragment(), TwitterKeretaContract.View {

    private var mView: View? = null

    /**
     * Captured in onCreateView; every use is null-guarded, so with no context most steps silently
     * do nothing.
     */
    private var mContext: Context? = null

    /**
     * Created on the main looper in initDataAwal; the delayed runnables posted through it run on
     * the UI thread.
     */
    private var mHandler: Handler? = null

    private var mSpinnerTopikKicauan: Spinner? = null
    private var mRecyclerView: RecyclerView? = null
    private var mImageButtonSegarkan: ImageButton? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    private var mAdapterContextMenuInfo: AdapterView.AdapterContextMenuInfo? = null
    /**
     * The row last tapped; the copy action reads its text, and an empty string is copied when
     * nothing was tapped.
     */
    private var mTwitterItemPilihan: TwitterItem? = null

    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    private var mRecyclerKicauanTwitter: RecyclerKicauanTwitter? = null
    private var mSpinnerAdapterTopikKicauan: ArrayAdapter<String>? = null

    private var mListTopikKicauan: ArrayList<String> = ArrayList()
    private var mListKicauanPengguna: ArrayList<TwitterItem> = ArrayList()

    private var mOnItemSelectedListenerSpinner: AdapterView.OnItemSelectedListener? = null
    private var mOnListItemClickListener: RecyclerKicauanTwitter.OnListItemClickListener? = null
    private var mOnRefreshListenerSwipe: SwipeRefreshLayout.OnRefreshListener? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mRunnableJedaInit: Runnable? = null
    private var mRunnableJedaMuatData: Runnable? = null

    /**
     * True while the presenter reports a refresh in progress; the swipe listener checks it so a
     * second load is not started on top of the first.
     */
    private var isSegarkanData: Boolean = false

    private var mIntPosisiKlik: Int = 0
    /**
     * Menu item ids added in onCreateContextMenu and matched in onContextItemSelected; the two
     * values must stay distinct.
     */
    private val mIntKodeSalin: Int = 10
    private val mIntKodeBukaWeb: Int = 11
    private val mStringAlamatTwitter: String = "https://mobile.twitter.com"
    /**
     * Sent to the presenter before each load; keeps this default until the spinner first reports a
     * selection.
     */
    private var mStringTopikKicauan: String = "KAI121"

    private var mPresenter: TwitterKeretaPresenter? = null

    /**
     * Created in initDataAwal or onStart and checked with isInitialized before the first use.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val intRootView: Int = R.layout.layout_fragment_kicauanka

        val v: View =
                inflater.inflate(intRootView, container, false)

        // Kept for adapters, toasts, the clipboard and Custom Tabs, all of which skip their work
        // when it is null.
        mContext = context

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view

        // Order matters: initListener builds the listeners and layout manager that initTampilan
        // attaches, so swapping them would leave the views with null handlers; initDataAwal
        // creates the handler and presenter.
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        // An RxJava CompositeDisposable that has been disposed disposes anything added to it at
        // once, so after onStop a fresh one is needed or the topic load, copy and open actions
        // would be cancelled immediately.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // Paired with stopSubscriber in onStop, so the presenter only listens while the fragment
        // is started.
        mPresenter?.initSubscriber()

        // Registration lets the item click listener open the context menu on the list; it is
        // undone in onStop.
        mRecyclerView?.let { registerForContextMenu(it) }
        // load the topic list after a short delay
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
    }

    override fun onStop() {
        super.onStop()

        mRecyclerView?.let { unregisterForContextMenu(it) }
        mPresenter?.stopSubscriber()
        // Cancels any topic load, copy or open work still pending when the fragment stops.
        mCompositeDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing a second time after onStop has no further effect.
        mCompositeDisposable.dispose()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.add(Menu.NONE, mIntKodeSalin, Menu.NONE, "Salin Kicauan")
        menu.add(Menu.NONE, mIntKodeBukaWeb, Menu.NONE, "Buka Twitter")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The base result is ignored; only the two ids here are handled, and anything else returns
        // false.
        super.onContextItemSelected(item)
        val intKodeAksi: Int = item.itemId

        when {
            intKodeAksi == mIntKodeSalin -> {
                // as? yields null when the menu info is of another type; the copy itself relies on
                // mTwitterItemPilihan, not on this value.
                mAdapterContextMenuInfo = item.menuInfo as? AdapterView.AdapterContextMenuInfo
                salinDataKicauan()
                return true
            }
            intKodeAksi == mIntKodeBukaWeb -> {
                openBrowserViewer()
                return true
            }
            else -> return false
        }
    }

    override fun initViewWidget() {
        mSpinnerTopikKicauan = mView?.findViewById(R.id.spin_topikka)
        mRecyclerView = mView?.findViewById(R.id.recycler_list_kicauan)
        mImageButtonSegarkan = mView?.findViewById(R.id.butt_segarkantweet)
        mSwipeRefreshLayout = mView?.findViewById(R.id.swipelayout)
    }

    /**
     * Runs before onStart, so the composite may already exist there; the presenter stays null
     * without a context, making setTopikKicauan and getDataKicauan no-ops.
     */
    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())

        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        mPresenter = mContext?.let { TwitterKeretaPresenter(it, this) }
    }

    override fun initListener() {
        // Built here so initTampilan can hand it to the RecyclerView.
        mCustLinearLayoutManager = mContext?.let {
            CustLinearLayoutManager(it,
                    LinearLayoutManager.VERTICAL,
                    false)
        }

        mOnItemSelectedListenerSpinner = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, intPosisi: Int, id: Long) {
                // The adapter's contents are copied from mListTopikKicauan, so positions line up;
                // picking position 2 sets the topic to the third list entry.
                mStringTopikKicauan = mListTopikKicauan[intPosisi]
            }
        }

        mOnListItemClickListener = object : RecyclerKicauanTwitter.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, twitterItem: TwitterItem) {
                mIntPosisiKlik = intPosisi
                mTwitterItemPilihan = twitterItem

                // Records the tapped item first, so whichever menu action follows applies to that
                // item.
                mRecyclerView?.let { activity?.openContextMenu(it) }
            }
        }

        mOnRefreshListenerSwipe = SwipeRefreshLayout.OnRefreshListener {
            // Skipped while a refresh is running; otherwise the current topic is pushed to the
            // presenter before the load starts.
            if (!isSegarkanData) {
                setTopikKicauan()
                getDataKicauan()
            }
        }

        mOnClickListenerTombol = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Waits 450 ms, then sets the topic and loads; unlike the swipe path there is no
                // isSegarkanData check, so each tap posts its own load.
                mRunnableJedaMuatData?.let { mHandler?.postDelayed(it, 450) }
            }
        }

        mRunnableJedaInit = object : Runnable {
            override fun run() {
                getDaftarTopikKicauan()
            }
        }

        mRunnableJedaMuatData = object : Runnable {
            override fun run() {

                setTopikKicauan()
                getDataKicauan()
            }
        }
    }

    override fun initTampilan() {
        mSwipeRefreshLayout?.setColorSchemeResources(R.color.birujam,
                R.color.biruheadertiket,
                R.color.birugaris,
                R.color.biruteks)
        mSwipeRefreshLayout?.setOnRefreshListener(mOnRefreshListenerSwipe)
        // Starts with the refresh indicator hidden until the presenter reports progress.
        mSwipeRefreshLayout?.isRefreshing = false

        mRecyclerView?.let { recyclerKicauanTwitter ->
            with(recyclerKicauanTwitter) {
                itemAnimator = DefaultItemAnimator()
                mCustLinearLayoutManager?.let { layoutManager = it }

                // The adapter receives the current mListKicauanPengguna object; later results
                // replace that field, so the adapter is refilled through its own methods rather
                // than through the shared list.
                mRecyclerKicauanTwitter = mContext?.let {
                    RecyclerKicauanTwitter(
                            it,
                            mListKicauanPengguna
                    )
                }
                mRecyclerKicauanTwitter?.mOnListItemClickListener = mOnListItemClickListener
                mRecyclerKicauanTwitter?.let { adapter = it }
            }
        }

        // ArrayAdapter keeps the given list object as its backing store, which is why later topic
        // loads clear and refill the adapter instead of replacing the field alone.
        mSpinnerAdapterTopikKicauan = mContext?.let {
            ArrayAdapter<String>(
                    it,
                    android.R.layout.simple_spinner_item,
                    mListTopikKicauan
            )
        }
        mSpinnerAdapterTopikKicauan?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerAdapterTopikKicauan?.let { mSpinnerTopikKicauan?.adapter = it }
        mSpinnerTopikKicauan?.onItemSelectedListener = mOnItemSelectedListenerSpinner

        mImageButtonSegarkan?.setOnClickListener(mOnClickListenerTombol)
    }

    override fun getDaftarTopikKicauan() {
        mCompositeDisposable.add(
                Single.fromCallable {
                    // Runs on Schedulers.single() and assigns a new list object; if the result is
                    // not an ArrayList, an empty list is used instead.
                    mListTopikKicauan = Konstan.TOPIK_KICAUAN_TWITTER_ARRAY.toMutableList() as? ArrayList<String>
                            ?: ArrayList()
                    return@fromCallable true
                }.subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    try {
                                        // Copies the new topics into the adapter's own list, then
                                        // selects the first entry, which the spinner reports
                                        // through onItemSelected when the selection changes.
                                        mSpinnerAdapterTopikKicauan?.clear()
                                        mSpinnerAdapterTopikKicauan?.addAll(mListTopikKicauan)
                                        mSpinnerAdapterTopikKicauan?.notifyDataSetChanged()
                                        mSpinnerTopikKicauan?.setSelection(0)
                                    } catch (exception: Exception) {
                                        exception.printStackTrace()
                                    }
                                },
                                {
                                    it.printStackTrace()
                                    // Reached when building the topic list throws; the user is
                                    // told by toast.
                                    showToastPeringatan(R.string.toast_gagal_topik_kicauan)
                                }
                        )
        )
    }

    override fun setTopikKicauan() {
        // Both refresh paths call this before getDataKicauan, so the presenter loads for the
        // latest spinner choice.
        mPresenter?.setTopikKicauanPengguna(mStringTopikKicauan)
    }

    override fun getDataKicauan() {
        // Only asks the presenter to check connectivity; the load and its results continue from
        // there.
        mPresenter?.cekKoneksiInternet()
    }

    override fun setDataHasilKicauan(list: ArrayList<TwitterItem>) {
        try {
            // Replaces the field with the presenter's list, then the adapter drops its old rows,
            // adds the new ones and redraws, in that order.
            mListKicauanPengguna = list

            mRecyclerKicauanTwitter?.deleteDataLama()
            mRecyclerKicauanTwitter?.addDataBaru(mListKicauanPengguna)
            mRecyclerKicauanTwitter?.refreshRecyclerView()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun salinDataKicauan() {
        mCompositeDisposable.add(
                Single.fromCallable {
                    // With no subscribeOn, this callable runs during subscribe on the calling
                    // thread, which is the context-menu callback on the main thread.
                    val tweetKicauan = mTwitterItemPilihan?.mStringTeksKicauan ?: ""
                    val clipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clip = ClipData.newPlainText("text_label_kicauan", tweetKicauan)
                    clipboard?.setPrimaryClip(clip)

                    return@fromCallable true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    showToastPeringatan(R.string.kicauan_disalin_ok)
                                },
                                {
                                    it.printStackTrace()
                                    showToastPeringatan(R.string.kicauan_disalin_gagal)
                                }
                        )
        )
    }

    override fun openBrowserViewer() {
        mCompositeDisposable.add(
                Single.fromCallable {
                    // Configures the tab with a share item, a visible title, URL bar hiding and,
                    // when a context exists, the app's toolbar color.
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                    with(builder) {
                        addDefaultShareMenuItem()
                        setShowTitle(true)
                        enableUrlBarHiding()
                        mContext?.let {
                            setToolbarColor(ContextCompat.getColor(
                                    it, R.color.mater_biruactionbar
                            ))
                        }

                        // With a null context nothing is launched, yet the empty success branch
                        // still runs and no message is shown.
                        val customTabsIntent = this.build()
                        mContext?.let {
                            customTabsIntent.launchUrl(
                                    it, Uri.parse(mStringAlamatTwitter)
                            )
                        }
                    }

                    return@fromCallable true
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {

                                },
                                {
                                    // Exceptions from building or launching the tab end up here
                                    // and are reported by toast.
                                    it.printStackTrace()
                                    try {
                                        mContext?.let {
                                            Toast.makeText(it,
                                                    R.string.toast_gagal_buka_customtabs,
                                                    Toast.LENGTH_SHORT).show()
                                        }
                                    } catch (exception: Exception) {
                                        exception.printStackTrace()
                                    }
                                }
                        )
        )
    }

    override fun showProgressDisegarkan(booleanIsSegarkan: Boolean) {
        try {
            // Keeps the indicator and the isSegarkanData flag in step, so the swipe guard matches
            // what the user sees.
            if (booleanIsSegarkan) {
                mSwipeRefreshLayout?.isRefreshing = true
                isSegarkanData = true
            } else {
                mSwipeRefreshLayout?.isRefreshing = false
                isSegarkanData = false
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun showToastPeringatan(intResID: Int) {
        try {
            // Does nothing without a context; any exception from showing the toast is printed.
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show() }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
