/*
 * Shows a bottom sheet listing the videos parsed from a JSON string passed in the fragment
 * arguments, and opens a tapped video's link with an ACTION_VIEW intent. onViewCreated finds the
 * views, then builds the listeners, the handler and an empty list, then binds the toolbar and
 * adapter, and each step uses fields set by the one before. onStart makes sure a live
 * CompositeDisposable exists and posts a delayed runnable that parses the JSON on the single
 * scheduler and hands the list to the adapter on the main thread. Tapping an item stores it in
 * mVideoItemsPilihan, logs it through Fires and launches the viewer. onStop disposes every
 * subscription added so far.
 */
package ixdalor.jdwl.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerVideoKAList
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.models.modelvideo.VideoItemKreator
import ixdalor.jdwl.models.modelvideo.VideoItems
import ixdalor.jdwl.parsersdata.GsonSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogDaftarVideoKAKreator : BottomSheetDialogFragment() {

    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    private var mOnMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null
    private var mOnListItemClickListener: RecyclerVideoKAList.OnListItemClickListener? = null

    private var mRecyclerVideoKAList: RecyclerVideoKAList? = null

    private var mVideoItemKreator: VideoItemKreator? = null
    private var mVideoItemsPilihan: VideoItems? = null
    private var mContext: Context? = null

    private var mView: View? = null
    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null

    private var mStringJsonVideo = ""
    private var mStringNamaKreator = ""
    private var mVideoItemsList: ArrayList<VideoItems> = ArrayList()

    /**
     * Recreated by initSubscriber on each onStart; both the parse and the video launch add their
     * subscriptions here.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v: View = inflater.inflate(R.layout.layout_dialog_daftarvideo, container, false)
        mContext = context
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }


    override fun onStart() {
        super.onStart()
        initSubscriber()
        // load the video list shortly after the dialog is shown
        if (mRunnableJedaInit != null && mHandler != null) {
            mHandler?.postDelayed(mRunnableJedaInit!!, 450L)
        }
    }

    override fun onStop() {
        super.onStop()
        stopSubscriber()
    }

    fun initViewWidget() {
        mToolbar = if (mView != null) mView?.findViewById(R.id.toolbar) else null
        mRecyclerView = if (mView != null) mView?.findViewById(R.id.recycler_list) else null
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so a fresh
     * one is made after each onStop so that the next start can add work again.
     */
    fun initSubscriber() {
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
    }

    fun stopSubscriber() {
        mCompositeDisposable.dispose()
    }


    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // If the arguments are null or the key is absent, an empty string is stored, and the parse
        // step then falls back to an empty list.
        mStringJsonVideo = (if (arguments != null) arguments?.getString("daftar_video_ka_pilihan") else null) ?: ""
        // This list object is the one initTampilan hands to the adapter's constructor;
        // getDataJsonDaftarVideo later points the field at a new list and passes that list through
        // addDataBaru.
        mVideoItemsList = ArrayList()
    }

    fun initListener() {
        // The layout is vertical and not reversed; without a context this stays null, and
        // initTampilan then leaves the RecyclerView's layout manager unchanged.
        mCustLinearLayoutManager = if (mContext != null) CustLinearLayoutManager(mContext as Context, RecyclerView.VERTICAL, false) else null

        mRunnableJedaInit = object : Runnable {
            override fun run() {
                getDataJsonDaftarVideo()
            }
        }

        mOnListItemClickListener = object : RecyclerVideoKAList.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, videoItems: VideoItems) {
                mVideoItemsPilihan = videoItems
                pindahHalamanDetailYoutube()
            }
        }

        // Only menu_tutup is consumed (returns true) and closes the sheet; every other item
        // returns false so the toolbar can handle it.
        mOnMenuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
            if (item?.itemId == R.id.menu_tutup) {
                try {
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return@OnMenuItemClickListener true
            }
            false
        }

    }

    fun initTampilan() {
        mToolbar?.setTitle(R.string.videoka_judul)
        mToolbar?.inflateMenu(R.menu.menu_bantuan_bottomsheet1)
        mToolbar?.setOnMenuItemClickListener(mOnMenuItemClickListener)
        mRecyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) {
                layoutManager = mCustLinearLayoutManager
            }
            // The adapter is built only when a context exists; with no adapter,
            // setDataTampilanDaftarVideo's calls become no-ops through the safe calls.
            mRecyclerVideoKAList = if (mContext != null)
                RecyclerVideoKAList(mContext as Context, mVideoItemsList)
            else null
            mRecyclerVideoKAList?.mOnListItemClickListener = mOnListItemClickListener
            if (mRecyclerVideoKAList != null) {
                adapter = mRecyclerVideoKAList
            }
        }
    }


    /**
     * Runs when the delayed runnable fires; parsing is done off the main thread and the UI is only
     * touched in the main-thread consumers.
     */
    private fun getDataJsonDaftarVideo() {
        mCompositeDisposable.add(Single.fromCallable {
            // Both fields are written on the single-scheduler thread; the subtitle reads
            // mStringNamaKreator only afterwards, in the main-thread consumer.
            mVideoItemKreator = GsonSingleton.gson.fromJson(mStringJsonVideo, VideoItemKreator::class.java)
            var listVideo = mVideoItemKreator?.videoItemsList
            mStringNamaKreator = mVideoItemKreator?.stringNamaKreator ?: ""
            // A null parse result or a null list both end as an empty list, so the success
            // consumer never receives null from here.
            if (listVideo == null) {
                listVideo = ArrayList()
            }
            if (listVideo.isEmpty()) {
                listVideo = ArrayList()
            }
            return@fromCallable listVideo
        }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { videoItemsList ->
                            mVideoItemsList = videoItemsList ?: ArrayList()
                            setDataTampilanDaftarVideo()
                            // With no creator name the subtitle is set to an empty string.
                            mToolbar?.subtitle = mStringNamaKreator
                        },
                        Consumer { error ->
                            error?.printStackTrace()
                            // A parse failure shows a toast; the empty list makes
                            // setDataTampilanDaftarVideo leave whatever the adapter already shows.
                            mVideoItemsList = ArrayList()
                            showToastPeringatan(R.string.toast_gagal_tampildetilvideo)
                            setDataTampilanDaftarVideo()
                        }
                )
        )
    }

    private fun setDataTampilanDaftarVideo() {
        // An empty list skips the update completely, so the earlier rows stay visible rather than
        // being cleared; a non-empty list calls deleteDataLama, addDataBaru and
        // refreshRecyclerView, in that order.
        if (!mVideoItemsList.isEmpty()) {
            mRecyclerVideoKAList?.deleteDataLama()

            mRecyclerVideoKAList?.addDataBaru(mVideoItemsList)

            mRecyclerVideoKAList?.refreshRecyclerView()
        }

    }


    fun pindahHalamanDetailYoutube() {
        // There is no subscribeOn, so the callable runs synchronously on the thread that
        // subscribes, which is the main thread from the item click. Any exception, such as from
        // Uri.parse on a null link or from startActivity when nothing can handle the URI, reaches
        // the error consumer and shows a toast.
        mCompositeDisposable.add(Single.fromCallable {
            // Analytics gets the author and title, using empty strings when they are null, and
            // this happens before the intent is started.
            if (mFirebaseAnalytics != null) {
                val pemilik = mVideoItemsPilihan?.stringPengarang ?: ""
                val judul = mVideoItemsPilihan?.stringJudul ?: ""
                Fires.cekVideoKA(mFirebaseAnalytics as FirebaseAnalytics, pemilik, judul)
            }
            val r = mVideoItemsPilihan?.stringLink
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(r)
            startActivity(i)
            return@fromCallable true
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { sukses -> },
                        Consumer { error ->
                            error?.printStackTrace()
                            showToastPeringatan(R.string.toast_gagal_buka_video_detil)
                        }
                )
        )
    }


    /**
     * Does nothing without a context, and prints any exception thrown while showing the toast
     * instead of letting it escape.
     */
    fun showToastPeringatan(intResID: Int) {
        try {
            if (mContext != null) {
                Toast.makeText(mContext, intResID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
