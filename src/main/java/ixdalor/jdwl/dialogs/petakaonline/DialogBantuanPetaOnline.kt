/*
 * Shows a help list in a dialog: a toolbar and a RecyclerView inflated from
 * dialog_bantuanpetaonline and filled from the string array petakaonline_isibantuan.
 * onCreateDialog inflates the view, then finds the widgets, builds the listeners and resets the
 * data, in that order. Each onStart attaches a new adapter backed by the current list and posts a
 * runnable. About 450 ms later that runnable reads the array on the RxJava single scheduler and
 * refills the adapter on the main thread. onStop disposes the CompositeDisposable that tracks this
 * load.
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
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerBantuanPetaKAOnline

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogBantuanPetaOnline : DialogFragment() {

    private var mArrayListBantuan: ArrayList<String> = arrayListOf()
    private var mContext: Context? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mHandler: Handler? = null
    private var mOnClickListenerTutup: DialogInterface.OnClickListener? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mOnListItemClickListener: RecyclerBantuanPetaKAOnline.OnListItemClickListener? = null
    private var mRecyclerBantuanPetaOnline: RecyclerBantuanPetaKAOnline? = null
    private var mRecyclerView: RecyclerView? = null
    private var mToolbar: Toolbar? = null
    private var mView: View? = null
    private var mStringListBantuan: Array<String> = arrayOf("")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)

        this.mContext = context
        val dataInflater = mContext?.let {
            LayoutInflater.from(it)
        }

        this.mView = dataInflater?.inflate(R.layout.dialog_bantuanpetaonline,null,false)
        val dataView = mView

        // Must follow the inflate above, because it looks the widgets up in mView; if inflation
        // failed they stay null and the builder below is null too.
        initViewWidget()
        initListener()
        initDataAwal()

        // Needs both the context and the inflated view; otherwise the builder is null and the next
        // statement throws NullPointerException.
        val builder: AlertDialog.Builder? = if(mContext != null && dataView != null) {

            AlertDialog.Builder(mContext!!)
                .setView(mView)
                .setPositiveButton(R.string.dialogkategoripeta_tutup, mOnClickListenerTutup)
        } else {
            null
        }

        val dataDialog = builder?.create() ?:
        throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")

        try {
            if (dataDialog.window != null) {
                dataDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataDialog
    }

    override fun onStart() {

        super.onStart()

        // onStop disposes the container, and a disposed CompositeDisposable disposes anything
        // added to it later. So a new one is created whenever it is uninitialised or already
        // disposed, before the delayed load adds to it.
        if(!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if(mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        initTampilan()

        mRunnableJedaInit?.let {
            // Runs getTampilanArrayList 450 ms after each start, once initTampilan has set the
            // adapter it will fill.
            mHandler?.postDelayed(it, 450)
        }

    }

    override fun onStop() {

        super.onStop()
        mCompositeDisposable.dispose()

    }

    fun initViewWidget() {

        mToolbar = mView?.findViewById(R.id.toolbar)
        mRecyclerView = mView?.findViewById(R.id.recycler_list)
    }

    fun initDataAwal() {

        // The handler is bound to the main looper, so the posted runnable, and with it the Rx
        // subscription, starts on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        mArrayListBantuan = arrayListOf()
    }

    fun initListener() {

        mCustLinearLayoutManager = mContext?.let {
            // A vertical, non-reversed layout; it stays null without a context, and then
            // initTampilan leaves the RecyclerView's layout manager unset.
            CustLinearLayoutManager(it,RecyclerView.VERTICAL,false)
        }

        mOnListItemClickListener = object: RecyclerBantuanPetaKAOnline.OnListItemClickListener {

            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {

            }

        }

        mOnClickListenerTutup = DialogInterface.OnClickListener { di, i ->

            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mRunnableJedaInit = Runnable {
            getTampilanArrayList()
        }

    }

    fun initTampilan() {

        mToolbar?.setTitle(R.string.petakaonline_bantuan)

        mRecyclerView?.run {

            itemAnimator = DefaultItemAnimator()

            if(mCustLinearLayoutManager != null) {
                layoutManager = mCustLinearLayoutManager
            }

            // A new adapter is built on every onStart from the current mArrayListBantuan and
            // replaces the previous one.
            mRecyclerBantuanPetaOnline = mContext?.let {
                RecyclerBantuanPetaKAOnline(it,mArrayListBantuan)
            }

            mRecyclerBantuanPetaOnline?.mOnListItemClickListener = mOnListItemClickListener

            if(mRecyclerBantuanPetaOnline != null) {
                adapter = mRecyclerBantuanPetaOnline
            }
        }
    }

    private lateinit var mCompositeDisposable: CompositeDisposable

    private fun getTampilanArrayList() {

        mCompositeDisposable.add(Single.fromCallable {

            // Without a context, a one-element array holding an empty string is used instead.
            mStringListBantuan = mContext?.resources?.getStringArray(R.array.petakaonline_isibantuan)
                ?: arrayOf("")

            // The safe cast yields an empty list if toMutableList does not return an ArrayList.
            mArrayListBantuan = mStringListBantuan.toMutableList() as? ArrayList<String> ?: arrayListOf()

            return@fromCallable true

        }.subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({

                // Runs on the main thread because of observeOn; an exception from these adapter
                // calls is only logged and never reaches the error callback.
                try {

                    mRecyclerBantuanPetaOnline?.deleteDataLama()
                    mRecyclerBantuanPetaOnline?.addDataBaru(mArrayListBantuan)
                    mRecyclerBantuanPetaOnline?.refreshRecyclerView()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, { e ->

                e?.printStackTrace()
                // Reached when the callable fails; the user then sees a short toast instead of the
                // list.
                showToastPeringatan(R.string.toast_gagal_daftarbantuanpeta)
            })
        )
    }


    fun showToastPeringatan(intResID: Int) {

        try {

            mContext?.let {
                // Does nothing when the fragment has no stored context.
                Toast.makeText(it,intResID, Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
