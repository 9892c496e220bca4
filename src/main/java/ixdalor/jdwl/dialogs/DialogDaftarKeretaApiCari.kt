/*
 * Lists train names for a class code passed in the arguments and returns the tapped position to a
 * target fragment. onCreateDialog reads the code, creates the listeners, inflates the layout and
 * finds the RecyclerView. onStart installs an adapter on a copy of the still empty list, then
 * posts a runnable that loads the list chosen by the code 500 ms later. Results go back through
 * targetFragment.onActivityResult: RESULT_OK with the position under "urutandatabase", or
 * RESULT_CANCELED with an empty intent.
 */
package ixdalor.jdwl.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarNamaKA
import ixdalor.jdwl.models.singletons.NamaKADatas

class DialogDaftarKeretaApiCari : DialogFragment(){
    private var mOnClickListenerBatal : DialogInterface.OnClickListener? = null
    private var mRecyclerDaftarNamaKA : RecyclerDaftarNamaKA? = null
    private var mOnListItemClickListener : RecyclerDaftarNamaKA.OnListItemClickListener? = null
    private var mRecyclerView : RecyclerView?= null
    private var mHandler : Handler? = null
    private var mRunnableJeda : Runnable? = null
    private var mStringListDaftarKA : ArrayList<String> = arrayListOf()
    private var mBundle : Bundle? = null
    /**
     * Read from the "kodekelaska" argument, with 0 when there are no arguments, and no list
     * matches 0.
     */
    private var mIntKodeKelasKA : Int = 0
    private var mCustLinearLayoutManager : CustLinearLayoutManager? = null
    private var mContext : Context?= null
    private var mView : View? = null

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        super.onCreateDialog(savedInstanceState)
        mContext = context
        initDataAwal()
        // listeners must exist before the builder attaches them
        initListener()
        // Inflated without a parent, and the view is attached only through setView.
        mView = mContext?.let { LayoutInflater.from(it).inflate(R.layout.dialog_carikeretaapidaftar, null, false) }
        val builder = mContext?.let { context ->
            AlertDialog.Builder(context)
                .setView(mView)
                .setNegativeButton(R.string.teks_batal, mOnClickListenerBatal)
        }
        val dialog = builder?.create()
        // Must follow inflation, because findViewById runs on mView and an earlier call would
        // leave mRecyclerView null.
        initViewWidget()
        dialog?.let {
            try {
                // Keeps the soft keyboard hidden when the dialog window first appears.
                it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
        return dialog ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
    }

    override fun onStart() {
        super.onStart()
        initTampilan()
        // The dialog first shows an empty list, and the names arrive on the main looper 500 ms
        // later. Each onStart builds a fresh adapter and posts another delayed load.
        mRunnableJeda?.let { mHandler?.postDelayed(it, 500) }
    }

    fun initViewWidget(){
        mRecyclerView = mView?.findViewById(R.id.recycler_list)
    }

    fun initDataAwal(){
        mHandler = Handler(Looper.getMainLooper())
        mBundle = arguments
        mIntKodeKelasKA = mBundle?.getInt("kodekelaska") ?: 0
        mStringListDaftarKA = arrayListOf()
    }

    fun initListener(){
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }

        mRunnableJeda = object : Runnable {
            override fun run() {
                getDataDaftarNamaKereta()
            }
        }

        mOnListItemClickListener = object : RecyclerDaftarNamaKA.OnListItemClickListener {
            // Only intPosisi is sent back, and the name argument is not put in the intent.
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
                try {
                    val intent = Intent()
                    intent.putExtra("urutandatabase", intPosisi)
                    val targetFrag: Fragment? = targetFragment
                    // With no target fragment, nothing is delivered but the dialog is still
                    // dismissed.
                    targetFrag?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    dialog?.dismiss()
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        mOnClickListenerBatal = DialogInterface.OnClickListener { _, _ ->
            try {
                val intent = Intent()
                val targetFrag: Fragment? = targetFragment
                // Tells the target that the list was closed without a choice, and the intent
                // carries no extras.
                targetFrag?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
                dialog?.dismiss()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

    }

    fun initTampilan(){
        val animator = DefaultItemAnimator()
        mRecyclerView?.let { recyclerView ->
            mCustLinearLayoutManager?.let { layoutManager ->
                recyclerView.layoutManager = layoutManager
            }
            recyclerView.setItemAnimator(animator)
            // The adapter gets a copy of the current list, so reassigning mStringListDaftarKA
            // later does not change it. New names reach it only through deleteDataLama and
            // addDataBaru.
            mRecyclerDaftarNamaKA = mContext?.let { RecyclerDaftarNamaKA(it, ArrayList(mStringListDaftarKA)) }
            mRecyclerDaftarNamaKA?.mOnListItemClickListener = mOnListItemClickListener
            mRecyclerDaftarNamaKA?.let {
                recyclerView.adapter = it
            }
        }
    }

    private fun getDataDaftarNamaKereta(){
        // Codes 50, 51, 53 and 54 pick a list from NamaKADatas. For example, 53 picks the Sumatera
        // list. Any other code, such as the default 0, keeps the empty list, and the adapter is
        // left untouched.
        when(mIntKodeKelasKA){
            50 -> mStringListDaftarKA = NamaKADatas.mStringListNamaKAEkseBisnisJawa
            51 -> mStringListDaftarKA = NamaKADatas.mStringListNamaKAEkonomiJawa
            53 -> mStringListDaftarKA = NamaKADatas.mStringListNamaKASumatera
            54 -> mStringListDaftarKA = NamaKADatas.mStringListNamaKABandara
        }
        // mStringListDaftarKA now refers to the NamaKADatas list itself, so an empty shared list
        // also skips the update.
        if (mStringListDaftarKA.isNotEmpty()) {
            mRecyclerDaftarNamaKA?.deleteDataLama()
            mRecyclerDaftarNamaKA?.addDataBaru(mStringListDaftarKA)
            mRecyclerDaftarNamaKA?.refreshRecyclerView()
        }
    }

}
