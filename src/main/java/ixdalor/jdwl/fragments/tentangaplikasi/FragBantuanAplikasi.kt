/*
 * Shows a help list, read from a string array resource, in a RecyclerView. onViewCreated sets up
 * the view, a vertical layout manager, a delayed load runnable, a main-thread handler and the
 * adapter, in that order. onStart then creates a usable CompositeDisposable and posts the runnable
 * 450 ms later. The runnable reads the array on a background scheduler, and on the main thread the
 * result is handed to the adapter. onStop disposes the subscriptions, so each start reloads the
 * list.
 */
package ixdalor.jdwl.fragments.tentangaplikasi

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarBantuanAplikasi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FragBantuanAplikasi : Fragment() {

    private var mView: View? = null
    /**
     * Captured in onCreateView. If it stays null, the layout manager, adapter, resource read and
     * toasts are all skipped.
     */
    private var mContext: Context? = null
    private var mHandler: Handler? = null
    private var mRecyclerView: RecyclerView? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mOnListItemClickListener: RecyclerDaftarBantuanAplikasi.OnListItemClickListener? = null
    private var mRecyclerDaftarBantuanAplikasi: RecyclerDaftarBantuanAplikasi? = null
    /**
     * Starts empty and is the list the adapter is built with. getDataBantuanArray replaces this
     * reference rather than filling it, so the new list reaches the adapter only through
     * setDataBantuanList.
     */
    private var mListBantuanAplikasi = ArrayList<String>()

    /**
     * Built in initListener and posted in every onStart, which defers the resource read until 450
     * ms after the fragment has started.
     */
    private var mRunnableJedaInit: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.layout_fragment_bantuanaplikasi, container, false)
            .also {
                mContext = context
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view

        // Order matters: initViewWidget must find the RecyclerView, and initListener must build
        // the layout manager and click listener, before initTampilan attaches them.
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // The disposable is recreated when it was never set or was disposed by a previous onStop,
        // because a disposed CompositeDisposable immediately disposes anything added to it.
        if (!this@FragBantuanAplikasi::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // mHandler and mRunnableJedaInit are set in onViewCreated, which runs before onStart, so
        // this post happens on every start.
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
    }

    override fun onStop() {
        super.onStop()
        // Relies on onStart having run first, since reading the lateinit property before it is set
        // throws.
        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mRecyclerView = mView?.findViewById(R.id.recycler_list_bantuan)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
    }

    fun initListener() {
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it,
            LinearLayoutManager.VERTICAL, false) }
        mRunnableJedaInit = Runnable {
            getDataBantuanArray()
        }

        mOnListItemClickListener = object : RecyclerDaftarBantuanAplikasi.OnListItemClickListener {
            // Item clicks reach this listener but are ignored.
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String,) {
                // do nothing
            }
        }
    }

    fun initTampilan() {
        mRecyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            mCustLinearLayoutManager?.let { layout ->
                it.layoutManager = layout
            }
            mRecyclerDaftarBantuanAplikasi = mContext?.let { context ->
                RecyclerDaftarBantuanAplikasi(
                    context,
                    mListBantuanAplikasi
                )
            }
            mRecyclerDaftarBantuanAplikasi?.mOnListItemClickListener = mOnListItemClickListener
            mRecyclerDaftarBantuanAplikasi?.let { recycler ->
                it.adapter = recycler
            }
        }
    }

    private fun getDataBantuanArray() {
        mCompositeDisposable.add(
            Single.fromCallable {
                // If the context is missing or the result is not an ArrayList, the list falls back
                // to empty, and that empty list is what gets passed to the adapter.
                mListBantuanAplikasi =
                    mContext?.resources?.getStringArray(R.array.array_bantuanaplikasi)
                        ?.toMutableList() as? ArrayList<String> ?: ArrayList()
                // The Boolean value is unused; only success versus error matters to the
                // subscriber.
                true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { setDataBantuanList() },
                    {
                        // A failed read is logged and reported with a toast, and the adapter is
                        // left untouched.
                        it.printStackTrace()
                        showToastPeringatan(R.string.toast_gagal_bantuan_aplikasi)
                    }
                )
        )
    }

    private fun setDataBantuanList() {
        // Called on the main thread after each successful read, so once per start.
        mRecyclerDaftarBantuanAplikasi?.deleteDataLama()
        mRecyclerDaftarBantuanAplikasi?.addDataBaru(mListBantuanAplikasi)
        mRecyclerDaftarBantuanAplikasi?.refreshRecyclerView()
    }

    fun showToastPeringatan(intresID: Int) {
        // Failures while building or showing the toast are logged instead of propagating to the
        // caller.
        try {
            mContext?.let { Toast.makeText(it, intresID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initialized in onStart; getDataBantuanArray and onStop both require it.
     */
    lateinit var mCompositeDisposable: CompositeDisposable
}
