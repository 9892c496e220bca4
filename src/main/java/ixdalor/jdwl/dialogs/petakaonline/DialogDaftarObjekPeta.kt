/*
 * Shows a list of map objects (stations, bridges or tunnels) chosen by an integer code from the
 * fragment arguments, and passes the tapped item to the hosting map activity. onCreateDialog
 * inflates the layout, finds the views, builds the listeners and reads the arguments. onStart then
 * sets up the adapter with an empty list and posts a 450 ms delayed load. That load picks the list
 * on a background scheduler and fills the adapter on the main thread. onStop disposes the
 * subscription container, and onStart makes a new one on the next start.
 */
package ixdalor.jdwl.dialogs.petakaonline

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarObjekPetaKAOnline
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogDaftarObjekPeta : DialogFragment() {
    private var mRecyclerDaftarObjekPetaKAOnline: RecyclerDaftarObjekPetaKAOnline? = null
    private var mOnListItemClickListener: RecyclerDaftarObjekPetaKAOnline.OnListItemClickListener? = null
    private var mOnClickListenerTutup: DialogInterface.OnClickListener? = null
    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null
    private var mView: View? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mContext: Context? = null
    /**
     * Code read from the arguments. The values 0 to 5 each select a list from LokasiStasiunDatas,
     * and any other value gives an empty list titled "Belum Tersedia".
     */
    private var mIntKodeObjekPilihan = 0
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mPetaStKaOnlineActivity: PetaStKAOnlineActivity? = null
    /**
     * initTampilan builds the title before the load runs, so the toolbar first reads "Stasiun"
     * whatever the code is, and is retitled once the load finishes.
     */
    private var mStringTipeObjek = "Stasiun"
    /**
     * The load replaces this with a reference to the shared list in LokasiStasiunDatas, not a
     * copy.
     */
    private var mListClusterMapsItem: ArrayList<ClusterMapsItem> = ArrayList()

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog returned by the super call is discarded and a new AlertDialog is built below.
        super.onCreateDialog(savedInstanceState)
        mContext = context
        var alertDialog: AlertDialog? = null
        mView = if (mContext != null) {
            LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_daftarobjekstasiun, null, false)
        } else {
            null
        }
        // initViewWidget needs mView, initListener needs mContext, and all three must run before
        // onStart uses the runnable, handler and layout manager they create.
        initViewWidget()
        initListener()
        initDataAwal()
        val alertDialogBuilder = if (mContext != null && mView != null) {
            AlertDialog.Builder(mContext!!)
                    .setView(mView)
                    .setPositiveButton(R.string.dialogkategoripeta_tutup, mOnClickListenerTutup)
        } else {
            null
        }
        if (alertDialogBuilder != null) {
            alertDialog = alertDialogBuilder.create()
        }
        if (alertDialog != null) {
            try {
                val window = alertDialog.window
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If context was null, no builder or dialog is created, alertDialog is still null here,
        // and this cast throws.
        return alertDialog as Dialog
    }

    override fun onStart() {
        super.onStart()
        // onStop disposed the previous container, and a disposed CompositeDisposable disposes
        // anything later added to it, so a fresh one is needed before the load is posted.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
        initTampilan()
        if (mRunnableJedaInit != null && mHandler != null) {
            // The load runs 450 ms after start on the main looper. The posted runnable is not
            // removed in onStop.
            mHandler!!.postDelayed(mRunnableJedaInit!!, 450L)
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing cancels an unfinished load. If the delayed runnable fires after this, its
        // subscription is added to the disposed container and disposed at once, so the list stays
        // empty.
        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mRecyclerView = if (mView != null) mView!!.findViewById(R.id.recycler_list) else null
        mToolbar = if (mView != null) mView!!.findViewById(R.id.toolbar) else null
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // This is null when the host is another activity. An item tap then only dismisses the
        // dialog.
        mPetaStKaOnlineActivity = activity as? PetaStKAOnlineActivity
        val dialogIntent = arguments
        // Missing arguments or a missing key both give 0, which selects the Java station list.
        mIntKodeObjekPilihan = dialogIntent?.getInt(Konstan.TAG_DIALOGINTENT_TIPEOBJEK) ?: 0
        // Starts empty, so the adapter made in onStart shows no rows until the delayed load
        // completes.
        mListClusterMapsItem = ArrayList()
    }

    fun initListener() {
        mCustLinearLayoutManager = if (mContext != null) {
            CustLinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        } else {
            null
        }
        // Wraps the load so onStart can defer it through the handler.
        mRunnableJedaInit = Runnable { tampilkanDaftarObjekPetaKereta() }
        mOnClickListenerTutup = DialogInterface.OnClickListener { _, _ ->
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mOnListItemClickListener = object : RecyclerDaftarObjekPetaKAOnline.OnListItemClickListener {
            override fun onListItemClick(
                    intPosisi: Int,
                    clusterMapsItemLokasi: ClusterMapsItem
            ) {
                try {
                    // If the activity call throws, the catch skips the dismiss and the dialog
                    // stays open.
                    mPetaStKaOnlineActivity?.susunMarkerPosisiObjekKategoriKamera(clusterMapsItemLokasi)
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun initTampilan() {
        val tampilanJudul = "Daftar Objek $mStringTipeObjek"
        mToolbar?.title = tampilanJudul
        if (mRecyclerView != null) {
            mRecyclerView!!.itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) {
                mRecyclerView!!.layoutManager = mCustLinearLayoutManager
            }
            mRecyclerDaftarObjekPetaKAOnline = if (mContext != null) {
                // The adapter gets a copy of the current list, so later reassignment of the field
                // does not change the rows it already holds.
                RecyclerDaftarObjekPetaKAOnline(mContext!!, ArrayList(mListClusterMapsItem))
            } else {
                null
            }
            if (mRecyclerDaftarObjekPetaKAOnline != null) {
                mRecyclerDaftarObjekPetaKAOnline!!.mOnListItemClickListener =
                        mOnListItemClickListener
            }
            if (mRecyclerDaftarObjekPetaKAOnline != null) {
                mRecyclerView!!.adapter = mRecyclerDaftarObjekPetaKAOnline
            }
        }
    }

    private fun tampilkanDaftarObjekPetaKereta() {
        // The callable only reassigns the list and the title suffix off the main thread, then
        // emits true. The subscriber reads those fields on the main thread after the Single
        // succeeds.
        mCompositeDisposable.add(Single.fromCallable {
            when (mIntKodeObjekPilihan) {
                0 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListJawa
                    mStringTipeObjek = "Stasiun"
                }
                1 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListSumatera
                    mStringTipeObjek = "Stasiun"
                }
                2 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListJawaMati
                    mStringTipeObjek = "Stasiun"
                }
                3 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListSumateraMati
                    mStringTipeObjek = "Stasiun"
                }
                4 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListJembatan
                    mStringTipeObjek = "Jembatan"
                }
                5 -> {
                    mListClusterMapsItem = LokasiStasiunDatas.mClustersListTerowongan
                    mStringTipeObjek = "Terowongan"
                }
                else -> {
                    // For example, code 6 gives no rows and the title "Daftar Objek Belum
                    // Tersedia".
                    mListClusterMapsItem = ArrayList()
                    mStringTipeObjek = "Belum Tersedia"
                }
            }

            true
        }.subscribeOn(Schedulers.single())
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe({
                    // Old rows are removed before the new list is added, and the refresh comes
                    // last so the view redraws once with the complete data.
                    try {
                        val tampilanJudul = "Daftar Objek $mStringTipeObjek"
                        if (mToolbar != null) {
                            mToolbar!!.title = tampilanJudul
                        }
                        if (mRecyclerDaftarObjekPetaKAOnline != null) {
                            mRecyclerDaftarObjekPetaKAOnline!!.deleteDataLama()
                        }
                        if (mRecyclerDaftarObjekPetaKAOnline != null) {
                            mRecyclerDaftarObjekPetaKAOnline!!.addDataBaru(mListClusterMapsItem)
                        }
                        if (mRecyclerDaftarObjekPetaKAOnline != null) {
                            mRecyclerDaftarObjekPetaKAOnline!!.refreshRecyclerView()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }) { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // Reached only if the callable throws. The list keeps its previous rows.
                    showToastPeringatan(R.string.toast_gagal_daftarobjekpeta)
                }
        )
    }

    fun showToastPeringatan(intResID: Int) {
        try {
            // mContext was captured in onCreateDialog. The toast is skipped when it is null.
            if (mContext != null) {
                Toast.makeText(mContext!!, intResID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
