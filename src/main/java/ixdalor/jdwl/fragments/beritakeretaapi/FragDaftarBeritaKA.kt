/*
 * Lists railway news titles in a RecyclerView and opens a tapped item's link in a Custom Tab.
 * Titles and links come from two string-array resources and are kept as two parallel lists handed
 * to the adapter together. They are read on the Rx single-thread scheduler about 450 ms after each
 * onStart, then pushed into the adapter on the main thread. Every Rx job goes into
 * mCompositeDisposable, which onStop disposes and onStart recreates.
 */
package ixdalor.jdwl.fragments.beritakeretaapi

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
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarBeritaKA

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class FragDaftarBeritaKA : Fragment() {

    private var mContext: Context? = null
    private var mView: View? = null
    private var mHandler: Handler? = null
    /**
     * Posted with a 450 ms delay on every onStart, so the news list is reloaded each time the
     * fragment is started again.
     */
    private var mRunnableJedaInit: Runnable? = null

    // Recycler
    private var mRecyclerDaftarBeritaKA: RecyclerDaftarBeritaKA? = null
    private var mRecyclerView: RecyclerView? = null
    // Layout manager
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    // Listener recycler
    private var mOnListItemClickListener: RecyclerDaftarBeritaKA.OnListItemClickListener? = null

    // Compositedisposable
    private lateinit var mCompositeDisposable: CompositeDisposable

    // Simpan data
    private var mStringAlamatBerita: String = ""

    /**
     * These start empty; the adapter is built from them in initTampilan and refilled from the
     * resources in getDataListBerita.
     */
    private var mArrayListJudulBerita: ArrayList<String> = ArrayList()
    private var mArrayListKeteranganBerita: ArrayList<String> = ArrayList()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.layout_fragment_beritaka, container, false)
        mContext = context
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mView = view

        initViewWidget()
        initListener()
        // initListener must run before initTampilan because it creates the layout manager and item
        // listener used there, and initDataAwal supplies the empty lists the adapter is
        // constructed with.
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable immediately disposes anything added to it later, so after
        // onStop a fresh one is needed before the delayed load adds its subscription.
        if (!this::mCompositeDisposable.isInitialized){
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed){
            mCompositeDisposable = CompositeDisposable()
        }
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a load or link-open still in flight, so its onSuccess or onError is not
        // delivered.
        mCompositeDisposable.dispose()
    }


    fun initViewWidget() {
        mRecyclerView = mView?.findViewById(R.id.recycler_list_berita)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        mArrayListJudulBerita = ArrayList()
        mArrayListKeteranganBerita = ArrayList()
    }

    fun initListener() {
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }

        mRunnableJedaInit = Runnable {
            getDataListBerita()
        }

        mOnListItemClickListener = object : RecyclerDaftarBeritaKA.OnListItemClickListener{
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
                // The adapter reports the item's link as stringNamaKeterangan; it is kept in a
                // field because pindahHalamanBerita reads it from there instead of taking a
                // parameter.
                mStringAlamatBerita = stringNamaKeterangan

                pindahHalamanBerita()
            }
        }
    }

    fun initTampilan() {
        // Without the RecyclerView nothing is set up, and because mRecyclerDaftarBeritaKA then
        // stays null, later data loads update nothing.
        if (mRecyclerView == null) return
        mRecyclerView?.itemAnimator = DefaultItemAnimator()
        if (mCustLinearLayoutManager != null){
            mRecyclerView?.layoutManager = mCustLinearLayoutManager
        }
        mRecyclerDaftarBeritaKA = mContext?.let { RecyclerDaftarBeritaKA(it, mArrayListKeteranganBerita, mArrayListJudulBerita) }
        mRecyclerDaftarBeritaKA?.mOnListItemClickListener = mOnListItemClickListener
        if (mRecyclerDaftarBeritaKA != null){
            mRecyclerView?.adapter = mRecyclerDaftarBeritaKA
        }
    }


    // Method getDataListBerita
    private fun getDataListBerita() {
        mCompositeDisposable.add(Single.fromCallable {
            // === Get data Array ===
            val ARR_STRING_JUDULBERITA = resources.getStringArray(R.array.arrspinjdulberita)
            val ARR_STRING_LINKBERITA = resources.getStringArray(R.array.arrspinlinkberita)

            // === Tampung data array ke ArrayList ===
            mArrayListJudulBerita = ARR_STRING_JUDULBERITA.toMutableList() as? ArrayList<String> ?: ArrayList()
            mArrayListKeteranganBerita = ARR_STRING_LINKBERITA.toMutableList() as? ArrayList<String> ?: ArrayList()

            // Kembalikan nilai
            return@fromCallable true
        }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>(){
                override fun onSuccess(t: Boolean) {

                    // Update List
                    mRecyclerDaftarBeritaKA?.deleteDataLama()
                    mRecyclerDaftarBeritaKA?.addDataBaru(mArrayListJudulBerita, mArrayListKeteranganBerita)
                    mRecyclerDaftarBeritaKA?.refreshRecyclerView()

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Resource read failures end here with only a warning toast; the adapter keeps
                    // its previous rows because deleteDataLama was not reached.
                    showToastPeringatan(R.string.toast_gagal_listberita)
                }

            })
        )
    }

    // Method pindahHalamanBerita
    fun pindahHalamanBerita(){
        // There is no subscribeOn, so the callable, including launchUrl, runs synchronously on the
        // subscribing thread, which is the main thread of the click. Any exception from building
        // or launching the tab goes to the error callback.
        mCompositeDisposable.add(Single.fromCallable {

            // Intent Custom tabs browser
            val builderCustomTabs = CustomTabsIntent.Builder()

            builderCustomTabs.addDefaultShareMenuItem()
            builderCustomTabs.setShowTitle(true)
            builderCustomTabs.enableUrlBarHiding()
            mContext?.let { builderCustomTabs.setToolbarColor(ContextCompat.getColor(it, R.color.mater_biruactionbar)) }

            val customTabsIntent = builderCustomTabs.build()

            mContext?.let { customTabsIntent.launchUrl(it, Uri.parse(mStringAlamatBerita)) }

            return@fromCallable true
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                    e ->
                e?.printStackTrace()
                showToastPeringatan(R.string.toast_gagal_buka_customtabs)
            })
        )
    }

    // Method showToastPeringatan
    fun showToastPeringatan(intResID: Int){
        // Failures while showing the toast are only logged, so reporting an error never throws in
        // turn.
        try {
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
