/*
 * Shows a list of help texts and a button that opens an ordering site in a Custom Tab.
 * onViewCreated wires up the RecyclerView, the adapter and its callbacks. Each onStart then posts
 * a delayed runnable that reads a string array off the main thread and pushes it into the adapter.
 * A CompositeDisposable holds this work: onStart creates a fresh one when needed, and onStop
 * disposes it, which cancels any load still running when the fragment stops.
 */
package ixdalor.jdwl.fragments.reskaonline

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerReskaOnline

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList

class FragReskaOnline : Fragment() {
    private var mView: View? = null
    private var mContext: Context? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    /**
     * Main-looper handler created in initDataAwal; it delays the list load that onStart starts.
     */
    private var mHandler: Handler? = null

    private var mOnButtonRestorasiClick: RecyclerReskaOnline.OnButtonRestorasiClick? = null
    private var mOnListItemClickListener: RecyclerReskaOnline.OnListItemClickListener? = null
    private var mRunnableJedaInit: Runnable? = null
    /**
     * Replaced in onStart after every onStop, because a disposed CompositeDisposable immediately
     * disposes anything added to it. getDataTampilanRestorasi and pindahHalamanRestorasi add to
     * it, so they rely on onStart having run.
     */
    lateinit var  mCompositeDisposable: CompositeDisposable
    private var mRecyclerReskaOnline: RecyclerReskaOnline? = null

    private var mRecyclerView: RecyclerView? = null
    /**
     * Holds the current help lines. initTampilan gives this instance to the adapter, but
     * getDataTampilanRestorasi later replaces the field, so new data reaches the adapter only
     * through setelDataList.
     */
    private var mListKeteranganBantuan = ArrayList<String>()

    private val stringAlamatRestorasi = "https://preorder.reska.co.id"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.layout_bantuan_restorasi, container, false).also {
        super.onCreateView(inflater, container, savedInstanceState); mContext = context }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // initListener creates the layout manager, callbacks and runnable, and initDataAwal
        // creates the handler and the empty list. initTampilan uses all of them, so it must come
        // last.
        initViewWidget(); initListener(); initDataAwal(); initTampilan()
    }

    /**
     * Runs after onViewCreated, so mHandler and mRunnableJedaInit already exist. The load is
     * posted again on every start, so the list reloads each time the fragment becomes visible.
     */
    override fun onStart() { super.onStart()
        // isInitialized covers the first start, and the isDisposed check covers a restart after
        // onStop.
        if(!this::mCompositeDisposable.isInitialized) mCompositeDisposable = CompositeDisposable()
        else if(mCompositeDisposable.isDisposed) mCompositeDisposable = CompositeDisposable()
        // load the help list after a short delay
        mRunnableJedaInit?.let { runnable -> mHandler?.postDelayed(runnable,
                350L) } }

    /**
     * Disposing here keeps a pending load from delivering its result to a stopped fragment.
     */
    override fun onStop() { super.onStop();mCompositeDisposable.dispose() }

    fun initViewWidget() { mView.run { mRecyclerView = this?.findViewById(R.id.recycler_list) } }

    fun initDataAwal() { mHandler = Handler(Looper.getMainLooper())
        mListKeteranganBantuan = ArrayList() }

    fun initListener() {
        mCustLinearLayoutManager = mContext?.run {
            CustLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }
        mOnButtonRestorasiClick = object : RecyclerReskaOnline.OnButtonRestorasiClick {
            override fun onButtonClickResto() { pindahHalamanRestorasi()    }}
        mOnListItemClickListener = object : RecyclerReskaOnline.OnListItemClickListener {
            // Item clicks are received but ignored; only the restaurant button does anything.
            override fun onListItemClick(intPosisi: Int, stringKeterangan: String) { }  }
        // Deferred load; onStart posts it rather than running it here.
        mRunnableJedaInit = Runnable { getDataTampilanRestorasi() }
    }

    /**
     * Builds the adapter over the current, still empty list and gives it both callbacks before
     * setting it on the RecyclerView.
     */
    fun initTampilan() { mRecyclerView?.run { itemAnimator = DefaultItemAnimator()
        mCustLinearLayoutManager?.run { layoutManager = this@run }
        mRecyclerReskaOnline = mContext?.run { RecyclerReskaOnline(this, mListKeteranganBantuan) }
        mRecyclerReskaOnline?.run { mOnButtonRestorasiClick = this@FragReskaOnline.mOnButtonRestorasiClick  }
        mRecyclerReskaOnline?.run { mOnListItemClickListener = this@FragReskaOnline.mOnListItemClickListener }
        mRecyclerReskaOnline?.run { adapter = this } } }

    /**
     * Reads the help array on the single-thread scheduler and applies it on the main thread. For
     * example, an array of four strings becomes a four-item list, and setelDataList replaces the
     * adapter's rows with those four. On any error the list is reset to empty, which setelDataList
     * treats as nothing to show, so the existing rows stay.
     */
    private fun getDataTampilanRestorasi() { var arrayStringBantuanRestorasi: Array<String>?
        mCompositeDisposable.add(Single.fromCallable { arrayStringBantuanRestorasi = mContext?.run {
                resources?.getStringArray(R.array.array_bantuanrestorasionline) } ?: arrayOf("")
                // If the converted list cannot be cast to ArrayList, an empty list is used
                // instead.
                mListKeteranganBantuan = arrayStringBantuanRestorasi?.toMutableList() as? ArrayList<String> ?: ArrayList(); true }
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setelDataList() }, {
                    it?.printStackTrace()
                    mListKeteranganBantuan = ArrayList()
                    setelDataList()  }))
    }

    /**
     * Only a non-empty list clears and refills the adapter. An empty one leaves the previous rows
     * as they are.
     */
    private fun setelDataList() {
        if(mListKeteranganBantuan.isNotEmpty()) {
            mRecyclerReskaOnline?.run { deleteDataLama() }
            mRecyclerReskaOnline?.run { addDataBaru(this@FragReskaOnline.mListKeteranganBantuan)  }
            mRecyclerReskaOnline?.run { refreshRecyclerView() }
        }
    }

    fun pindahHalamanRestorasi() {
        // There is no subscribeOn, so the callable runs on the thread that subscribes, here the
        // click thread. Any failure while building or launching the tab reaches the error handler
        // on the main thread.
        mCompositeDisposable.add(Single.fromCallable {
            val builderCustomTabsIntent = CustomTabsIntent.Builder(); builderCustomTabsIntent.run {
                addDefaultShareMenuItem(); setShowTitle(true); enableUrlBarHiding()
                // The toolbar color is set only when a context exists. The tab is likewise
                // launched only then; otherwise the Single succeeds without doing anything.
                mContext?.run { setToolbarColor(ContextCompat.getColor(this,
                        R.color.mater_biruactionbar)) } }
            val customTabsIntent = builderCustomTabsIntent.build()
            mContext?.run { customTabsIntent.launchUrl(this, Uri.parse(stringAlamatRestorasi)) }
            true }.observeOn(AndroidSchedulers.mainThread()).subscribe( { }, {
            it?.printStackTrace()
            // Showing the toast is wrapped too, so the error path itself does not throw.
            try { mContext?.run { Toast.makeText(this, R.string.toast_gagal_buka_customtabs,
                    Toast.LENGTH_SHORT).show() } } catch (e: Exception) { e.printStackTrace() } }))
    }
}
