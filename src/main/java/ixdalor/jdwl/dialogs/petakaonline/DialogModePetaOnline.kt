/*
 * Shows a dialog listing map display modes read from a string array resource, and passes the
 * position of the tapped entry to the hosting activity. onCreateDialog inflates the layout, finds
 * the views, creates the listeners, handler and empty list, and then builds an AlertDialog with a
 * close button. onStart gets a usable CompositeDisposable, attaches the layout manager and
 * adapter, and posts the list load 450 ms later. The load reads the array on an Rx background
 * scheduler and replaces the adapter's data on the main thread. onStop disposes the pending Rx
 * work.
 */
package ixdalor.jdwl.dialogs.petakaonline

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
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerModePeta

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogModePetaOnline : DialogFragment() {

    private var mContext: Context? = null
    private var mView: View? = null
    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null

    private var mPetaKAOnlineActivity: PetaStKAOnlineActivity? = null

    private var mListModePeta: ArrayList<String> = arrayListOf()
    private var mStringListModePeta: Array<String> = arrayOf("")

    private var mRecyclerModePeta: RecyclerModePeta? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null

    private var mOnClickListenerTutup: DialogInterface.OnClickListener? = null
    private var mOnListItemClickListener: RecyclerModePeta.OnListItemClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        mContext = context

        mView = mContext?.let {
            LayoutInflater.from(it).inflate(R.layout.dialog_modepetaonline, null, false)
        }

        // Order matters here: the view lookups need mView, and the close listener must exist
        // before the builder below attaches it to the button.
        initViewWidget()
        initListener()
        initDataAwal()

        val builder: AlertDialog.Builder? = if(mContext != null && mView != null) {
            AlertDialog.Builder(mContext as Context)
                .setView(mView)
                .setPositiveButton(R.string.dialogkategoripeta_tutup, mOnClickListenerTutup)
        } else {
            null
        }

        val dialog: Dialog? = builder?.create()

        try {
            dialog?.apply {
                val jendela = window
                if(jendela != null) {
                    jendela.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }

        // If the context or the inflated view was null, the builder and dialog are null and this
        // cast throws, so dialog creation fails with an exception.
        return dialog as Dialog
    }

    override fun onStart() {
        super.onStart()

        // Once disposed, a CompositeDisposable disposes anything added to it at once, so a new one
        // is needed after each onStop before work is queued again.
        if(!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if(mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // The adapter is rebuilt on every start from the current mListModePeta, so after a restart
        // the items loaded earlier show until the delayed reload replaces them.
        initTampilan()

        // Load the map mode list after a short delay
        if(mRunnableJedaInit != null && mHandler != null) {
            // Both the runnable and the handler are created in onCreateDialog, so this check only
            // skips the load if that step did not run.
            mHandler?.postDelayed(mRunnableJedaInit as Runnable, 450L)
        }
    }

    override fun onStop() {
        super.onStop()

        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mToolbar = mView?.findViewById<Toolbar>(R.id.toolbar)
        mRecyclerView = mView?.findViewById<RecyclerView>(R.id.recycler_list)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // Uses a safe cast: under any other host activity this is null, and tapping an item then
        // only dismisses the dialog.
        mPetaKAOnlineActivity  = activity as? PetaStKAOnlineActivity
        mListModePeta  = arrayListOf()
    }

    fun initListener() {
        // Created here but attached to the RecyclerView only in initTampilan during onStart.
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }
        mRunnableJedaInit = Runnable { getDaftarModeTampilanPeta() }

        mOnClickListenerTutup = DialogInterface.OnClickListener { _, _ ->
            try {
                dialog?.dismiss()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        mOnListItemClickListener = object : RecyclerModePeta.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
                try {
                    // The position is the index in the resource array, because the list is filled
                    // from that array in its original order.
                    mPetaKAOnlineActivity?.setelTampilanModePetaLokasi(intPosisi)

                    dialog?.dismiss()
                } catch(e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun initTampilan() {
        mToolbar?.setTitle(R.string.petakaonline_modepeta_judul)
        mRecyclerView?.apply {
            this.setItemAnimator(DefaultItemAnimator())
            mCustLinearLayoutManager?.let {
                setLayoutManager(it)
            }

            mRecyclerModePeta = mContext?.let { RecyclerModePeta(it, mListModePeta) }
            mRecyclerModePeta?.mOnListItemClickListener = mOnListItemClickListener
            mRecyclerModePeta?.let {
                setAdapter(it)
            }
        }
    }

    private fun getDaftarModeTampilanPeta() {
        mCompositeDisposable.add(
            Single.fromCallable {
                    // Runs on the Schedulers.single() thread. Without a context it falls back to a
                    // one-entry array instead of failing.
                    mStringListModePeta = mContext?.resources?.getStringArray(R.array.petakaonline_modepeta) ?: arrayOf("")
                    // The safe cast falls back to an empty list if the copy is not an ArrayList.
                    mListModePeta = mStringListModePeta.toMutableList() as? ArrayList<String> ?: arrayListOf()

                    return@fromCallable true
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    try {
                        // Old rows are cleared before the new ones are added, so reloading on a
                        // later start does not duplicate entries.
                        mRecyclerModePeta?.deleteDataLama()
                        mRecyclerModePeta?.addDataBaru(mListModePeta)
                        mRecyclerModePeta?.refreshRecyclerView()
                    } catch(e: Exception) {
                        e.printStackTrace()
                    }
                }, { error ->
                    error?.printStackTrace()

                    // Any exception thrown while reading the resource ends up here, and the user
                    // only sees a short warning toast.
                    showToastPeringatan(R.string.toast_gagal_daftarmodepeta)
                })
        )
    }

    /**
     * Does nothing without a context. Any exception from the Toast call is printed and not
     * rethrown.
     */
    fun showToastPeringatan(intResID: Int) {
        try {
            if(mContext != null) {
                Toast.makeText(mContext, intResID, Toast.LENGTH_SHORT).show()
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }
}
