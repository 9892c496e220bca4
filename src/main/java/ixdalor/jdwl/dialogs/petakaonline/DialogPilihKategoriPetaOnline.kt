/*
 * Shows a dialog where the user picks a map category from a spinner and, on OK, passes the chosen
 * position to the host activity when that host is PetaStKAOnlineActivity. onCreateDialog finds the
 * widgets, builds the listeners, reads the starting position and builds an AlertDialog. Each
 * onStart gets a live CompositeDisposable, binds an empty adapter to the spinner, and posts a 450
 * ms delayed load. The load reads the category string array on a background scheduler, then fills
 * the adapter and selects the starting position on the main thread. Spinner selections update the
 * position that OK sends, and onStop disposes any pending load.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogPilihKategoriPetaOnline : DialogFragment() {

    private var mContext: Context? = null
    private var mView: View? = null
    private var mHandler: Handler? = null
    /**
     * Rebuilt in onStart whenever it is missing or disposed, because a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mToolbar: Toolbar? = null
    private var mSpinnerKategoriPeta: Spinner? = null
    private var mSpinAdapterKategoriPeta: ArrayAdapter<String>? = null

    private var mOnClickListenerDialogOk: DialogInterface.OnClickListener? = null
    private var mOnClickListenerDialogBatal: DialogInterface.OnClickListener? = null
    private var mOnItemSelectedListenerSpin: AdapterView.OnItemSelectedListener? = null
    private var mRunnableJedaInit: Runnable? = null

    private var mPetaStKaOnlineActivity: PetaStKAOnlineActivity? = null

    /**
     * Index into the category array's order. The spinner listener updates it, and the OK button
     * sends it.
     */
    private var mIntPosisiPilihanKategoriDipilih = 0

    /**
     * Starting index taken from the arguments. It is reapplied to the spinner once the list has
     * loaded.
     */
    private var mIntPosisiPilihanKategoriAwal = 0

    private var mListKategoriPetaOnline: MutableList<String> = mutableListOf()

    private var mStringArrayKategoriPeta: Array<String> = arrayOf("")

    @SuppressLint("InflateParams", "InlinedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The base dialog is discarded; the AlertDialog built below is returned instead.
        super.onCreateDialog(savedInstanceState)

        mContext = context

        mView = if (mContext != null) LayoutInflater.from(mContext!!).inflate(R.layout.dialog_pilihkategoripeta, null, false) else null

        // initListener must run before the builder, which needs the click listeners. initDataAwal
        // creates the handler that onStart posts to.
        initViewWidget()

        initListener()

        initDataAwal()

        val builder = if (mContext != null && mView != null) {
            AlertDialog.Builder(mContext!!)
                    .setView(mView)
                    .setPositiveButton(R.string.dialogkategoripeta_ok, mOnClickListenerDialogOk)
                    .setNegativeButton(R.string.dialogkategoripeta_batal, mOnClickListenerDialogBatal)
        } else null

        val dialog = builder?.create()

        //keyboard disembunyikan saat dialog tampil
        try {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Requires a context and an inflated view; otherwise dialog is null and this cast throws.
        return dialog as Dialog

    }

    override fun onStart() {

        super.onStart()

        // Covers both the first start and a restart after onStop has disposed the previous
        // container.
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        initTampilan()

        //daftar kategori dimuat setelah jeda singkat
        if (mRunnableJedaInit != null && mHandler != null) {
            // The runnable exists only after initListener has run; the load starts 450 ms after
            // the dialog starts.
            mHandler?.postDelayed(mRunnableJedaInit, 450)
        }

    }

    override fun onStop() {

        super.onStop()

        // Disposing here stops a running load from touching the adapter after the dialog stops.
        mCompositeDisposable.dispose()

    }

    fun initViewWidget() {

        mToolbar = mView?.findViewById(R.id.toolbar)

        mSpinnerKategoriPeta = mView?.findViewById(R.id.spin_objekka)

    }

    fun initDataAwal() {

        mHandler = Handler(Looper.getMainLooper())

        // The safe cast gives null for any other host, so OK then only dismisses the dialog.
        mPetaStKaOnlineActivity = activity as? PetaStKAOnlineActivity

        // Falls back to 0 when there are no arguments, so the first category is preselected.
        mIntPosisiPilihanKategoriAwal = arguments?.getInt(Konstan.TAG_INTENT_PILIHANDIALOGKLIK) ?: 0

        mIntPosisiPilihanKategoriDipilih = mIntPosisiPilihanKategoriAwal

    }

    fun initListener() {

        mRunnableJedaInit = Runnable {

            getDaftarKategoriPetaOnline()

        }

        mOnItemSelectedListenerSpin = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, posisi: Int, l: Long) {

                try {

                    // For example, choosing the third entry stores 2.
                    mIntPosisiPilihanKategoriDipilih = posisi

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }

        mOnClickListenerDialogOk = DialogInterface.OnClickListener {
            _, _ ->

            try {

                // Sends the latest spinner index, or the starting index if the user never changed
                // the selection.
                mPetaStKaOnlineActivity?.setelPilihanDialogKategori(mIntPosisiPilihanKategoriDipilih)

                dialog?.dismiss()

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        mOnClickListenerDialogBatal = DialogInterface.OnClickListener {
            _, _ ->

            try {

                dialog?.dismiss()

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

    }

    fun initTampilan() {

        mToolbar?.setTitle(R.string.dialogkategoripeta_judul)

        // The adapter keeps this list instance. The list is empty here because categories load
        // only after the delay.
        mSpinAdapterKategoriPeta = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, mListKategoriPetaOnline) else null

        mSpinAdapterKategoriPeta?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        mSpinnerKategoriPeta?.apply {

            if (mSpinAdapterKategoriPeta != null) adapter = mSpinAdapterKategoriPeta

            if (mOnItemSelectedListenerSpin != null) onItemSelectedListener = mOnItemSelectedListenerSpin

        }

    }

    // [1] ---------------------------------------------------------------------------------------------------------------------------- [1]
    private fun getDaftarKategoriPetaOnline() {

        // Added to the container so that onStop cancels delivery of the result.
        mCompositeDisposable.add(
                Single.fromCallable {

                    mStringArrayKategoriPeta = mContext?.resources?.getStringArray(R.array.petakaonline_arraykategori) ?: arrayOf("")

                    // This reassigns the field, but the adapter still holds the list it was built
                    // with, so the success callback copies the items into it.
                    mListKategoriPetaOnline = mStringArrayKategoriPeta.toMutableList()

                    // The boolean only signals completion; the subscriber ignores the value.
                    return@fromCallable true

                }
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(

                                {

                                    try {

                                        // Clearing first keeps items from being duplicated when
                                        // the dialog restarts and the load runs again.
                                        mSpinAdapterKategoriPeta?.clear()

                                        mSpinAdapterKategoriPeta?.addAll(mListKategoriPetaOnline)

                                        mSpinAdapterKategoriPeta?.notifyDataSetChanged()

                                        // The selection is set only after the items are added, so
                                        // the starting index can refer to a loaded entry.
                                        mSpinnerKategoriPeta?.setSelection(mIntPosisiPilihanKategoriAwal)

                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }

                                },

                                {

                                    // A failed load is only logged, and the spinner stays empty.
                                    throwable ->

                                    throwable?.printStackTrace()

                                }

                        ))

    }
    // [1] ---------------------------------------------------------------------------------------------------------------------------- [1]

}
