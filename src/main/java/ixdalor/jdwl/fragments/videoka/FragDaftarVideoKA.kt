/*
 * Shows a list of video items in a RecyclerView, loading them through a presenter after a short
 * delay and opening a detail dialog when an item is tapped. onViewCreated finds the list and
 * builds the listener, layout manager, load Runnable, handler, presenter and adapter. onStart
 * subscribes the presenter and posts the load 450 ms later unless a load has already finished. The
 * presenter calls back setTampilanDataVideo with the items and showDialogDaftarVideo with a JSON
 * string for the tapped item. onStop disposes the composite, so it is replaced before later use.
 */
package ixdalor.jdwl.fragments.videoka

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
import ixdalor.jdwl.adapters.RecyclerVideoKAKreator
import ixdalor.jdwl.dialogs.DialogDaftarVideoKAKreator
import ixdalor.jdwl.models.modelvideo.VideoItemKreator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FragDaftarVideoKA :
    Fragment(),
    FragDaftarVideoKAContract.View {

    /**
     * A new instance replaces this whenever it is missing or disposed, because onStop disposes it
     * and a disposed CompositeDisposable immediately disposes anything added later.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable

    private var mContext: Context? = null
    private var mView: View? = null
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null

    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerVideoKAKreator: RecyclerVideoKAKreator? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mOnListItemClickListener: RecyclerVideoKAKreator.OnListItemClickListener? = null

    private var mPresenter: FragDaftarVideoKAPresenter? = null

    /**
     * Set true by setTampilanDataVideo and cleared by initDataAwal; while true, onStart does not
     * schedule another load.
     */
    private var isLoadingSelesai: Boolean = false

    /**
     * Holds the last JSON passed to showDialogDaftarVideo; the dialog callable reads it when it
     * runs.
     */
    private var mStringJsonDetail = ""
    private var mVideoItemKreators = arrayListOf<VideoItemKreator>()
    private var mVideoItemKreatorPilihan: VideoItemKreator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val intentView = inflater.inflate(R.layout.layout_fragment_daftarvideo, container, false)
        // When this is null, the null-safe calls below skip creating the presenter, layout manager
        // and adapter.
        mContext = context

        return intentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view

        initViewWidget()

        // Makes sure a live composite exists before any callback can add to it.
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // Order matters: initListener builds the layout manager, click listener and load Runnable
        // that initTampilan attaches. initDataAwal creates the handler and the empty list given to
        // the adapter.
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // Restarts presenter subscriptions on every start, pairing with stopSubscribers in onStop.
        mPresenter?.initSubscriber()

        // Jedakan waktu sebelum memuat data
        if (!isLoadingSelesai) {
            if (mRunnableJedaInit != null) {
                // Example: the first start runs getDataVideo 450 ms later on the main looper;
                // after the list is shown, a stop and start posts nothing.
                mHandler?.postDelayed(mRunnableJedaInit as Runnable, 450)
            }
        }

    }

    override fun onStop() {
        super.onStop()
        mCompositeDisposable.dispose()
        mPresenter?.stopSubscribers()
    }

    override fun initViewWidget() {
        // Stays null if the layout lacks this id; every later use is null-safe.
        mRecyclerView = mView?.findViewById(R.id.recycler_list) as RecyclerView?
    }

    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())

        // The presenter gets this fragment as its view so it can call back with results.
        mPresenter = mContext?.let { FragDaftarVideoKAPresenter(it, this) }

        mVideoItemKreators = arrayListOf()
        isLoadingSelesai = false
    }

    override fun initListener() {
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }

        // Deferred load that onStart posts through mHandler.
        mRunnableJedaInit = Runnable { getDataVideo() }

        mOnListItemClickListener = object : RecyclerVideoKAKreator.OnListItemClickListener {
            override fun onListItemClick(intPosisiData: Int, videoItemKreator: VideoItemKreator) {
                // The presenter turns the tapped item into dialog data and answers through
                // showDialogDaftarVideo.
                mVideoItemKreatorPilihan = videoItemKreator

                // Cari data string json yang diklik
                mVideoItemKreatorPilihan?.let {
                    mPresenter?.getSusunanDataDialog(it)
                }
            }
        }
    }

    override fun initTampilan() {
        showToastPeringatan(R.string.toast_proses_awalmuatvideo)

        mRecyclerView?.let { recycler ->
            recycler.itemAnimator = DefaultItemAnimator()

            mCustLinearLayoutManager?.let { linearlay ->
                recycler.layoutManager = linearlay
            }

            // The adapter is created only when both the RecyclerView and a context exist, and it
            // gets the click listener before it is attached.
            mRecyclerVideoKAKreator = mContext?.let {
                RecyclerVideoKAKreator(it, mVideoItemKreators)
            }

            mRecyclerVideoKAKreator?.mOnListItemClickListener = mOnListItemClickListener

            mRecyclerVideoKAKreator?.also {
                recycler.adapter = it
            }
        }
    }

    override fun getDataVideo() {
        mPresenter?.getDataVideo()
    }

    override fun setTampilanDataVideo(kreators: ArrayList<VideoItemKreator>) {
        // The adapter is first cleared, then filled with the new items, then refreshed, so old
        // rows do not stay next to new ones.
        mVideoItemKreators = kreators

        // Tampilkan RecyclerView
        mRecyclerVideoKAKreator?.deleteDataLama()
        mRecyclerVideoKAKreator?.addDataBaru(mVideoItemKreators)
        mRecyclerVideoKAKreator?.refreshRecyclerView()

        // Marks the load done so later onStart calls do not fetch again.
        isLoadingSelesai = true
    }

    override fun showDialogDaftarVideo(stringJson: String) {
        mStringJsonDetail = stringJson

        mCompositeDisposable.add(
            Single.fromCallable {
                val dialogFrag = DialogDaftarVideoKAKreator()
                val bundleIsi  = Bundle()
                // The selected item's JSON reaches the dialog under this key.
                bundleIsi.putString("daftar_video_ka_pilihan", mStringJsonDetail)

                dialogFrag.arguments = bundleIsi
                // With no fragment manager, nothing is shown but the callable still returns true.
                fragmentManager?.also {
                    dialogFrag.show(it, "dialog_daftar_videokreator")
                }

                return@fromCallable true
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { nilBalik ->

                    }, { throwable ->
                        throwable?.printStackTrace()
                        // Any exception from building or showing the dialog ends here as a warning
                        // toast.
                        showToastPeringatan(R.string.toast_gagal_tampildetilvideo)
                    }
                )
        )
    }

    override fun showToastPeringatan(resID: Int) {
        // Failures while showing a toast are only printed; with no context nothing is shown.
        try {
            mContext?.also { c ->
                Toast.makeText(c, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
