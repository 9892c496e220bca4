/*
 * Shows a list of station names read from a string-array resource and offers a button that opens a
 * correction form in the in-app browser. onCreate finds the views, then builds the layout manager
 * and click listeners, then sets the form address and the main-thread Handler, then wires the
 * RecyclerView, button and delayed-load Runnable; this order matters because the Runnable and the
 * listeners must exist before they are used. Each onStart posts that Runnable 450 ms later, which
 * loads the array on a background thread and hands it to the adapter on the main thread. The
 * CompositeDisposable is rebuilt in onStart and disposed in onStop.
 */
package ixdalor.jdwl.activities.cetaktiketka

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarStasiunCetakTiket

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.Callable

class StasiunCetakTiketActivity : AppCompatActivity() {

    private var mContext: Context? = null

    private var mRecyclerView: RecyclerView? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mRecyclerDaftarStasiunTiket: RecyclerDaftarStasiunCetakTiket? = null

    private var mOnListItemClickListener: RecyclerDaftarStasiunCetakTiket.OnListItemClickListener? = null
    private var mListDaftarStasiun: ArrayList<String> = ArrayList()

    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null

    private var mButtonKoreksi: Button? = null

    private var mOnClickListenerTombol: View.OnClickListener? = null
    /**
     * Address sent to the browser screen; set in initDataAwal.
     */
    private var stringAlamatKoreksi: String = ""

    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null

    /**
     * A disposed CompositeDisposable cannot hold new work, so it is replaced each time the screen
     * starts again.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cetak_daftarstasiun)
        mContext = this
        initViewWidget()

        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true) //  mengaktifkan home
        mActionBar?.setTitle(R.string.juduldaftarstasiuncetaktiket)   // judul toolbar

        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        // On the first start the lateinit field has no value yet; after an onStop it is disposed,
        // and adding to it would drop the next load.
        if (!::mCompositeDisposable.isInitialized){
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        // The station list is reloaded every time the screen becomes visible, not only on first
        // creation.
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a load still running so its result does not reach the list after the screen
        // stops.
        mCompositeDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun initViewWidget() {
        mRecyclerView = findViewById(R.id.recycler_list_cetaktiket)

        mToolbar = findViewById(R.id.toolbar)
        mButtonKoreksi = findViewById(R.id.butt_koreksistasiuncetak)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        stringAlamatKoreksi = "https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/viewform"
    }

    fun initListener() {
        // The layout manager is made here so initTampilan can attach it; if mContext were null it
        // stays null and the RecyclerView keeps no layout manager.
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }

        mOnClickListenerTombol = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null view gives id 0, which matches no button, so nothing opens.
                val idTombol: Int = v?.id ?: 0
                if (idTombol == R.id.butt_koreksistasiuncetak){
                    val intentBrowser: Intent? = mContext?.let { Intent(it, HalBrowsers::class.java) }
                    intentBrowser?.putExtra(Konstan.TAG_INTENT_LINKBROWSER, stringAlamatKoreksi)
                    intentBrowser?.let { startActivity(it) }
                }
            }
        }

        mOnListItemClickListener = object : RecyclerDaftarStasiunCetakTiket.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
            }
        }
    }

    /**
     * The adapter starts with the still-empty mListDaftarStasiun; the real names arrive later
     * through setDataTampilanStasiun.
     */
    fun initTampilan() {
        mRecyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            mCustLinearLayoutManager?.let { lM -> it.layoutManager = lM }

            mRecyclerDaftarStasiunTiket =
                mContext?.let { context -> RecyclerDaftarStasiunCetakTiket(context, mListDaftarStasiun) }
            mRecyclerDaftarStasiunTiket?.mOnListItemClickListener = mOnListItemClickListener
            mRecyclerDaftarStasiunTiket?.let { adapter -> it.adapter = adapter }
        }

        mButtonKoreksi?.setOnClickListener (mOnClickListenerTombol)

        mRunnableJedaInit = object : Runnable {
            override fun run() {
                getDataTampilanStasiun()
            }
        }
    }

    fun getDataTampilanStasiun() {
        // The resource read runs on RxJava's single shared background thread, and the result is
        // delivered on the main thread because it touches the adapter.
        mCompositeDisposable.add(
                Single.fromCallable(object : Callable<Boolean> {
                    override fun call(): Boolean {
                        // Replaces the field with a new list instead of filling the old one; if
                        // the context is null, the list becomes one empty-string entry.
                        mListDaftarStasiun = ArrayList(mContext?.resources?.getStringArray(R.array.arrstasiuncetaktiket)?.toList() ?: arrayListOf(""))
                        return true
                    }
                }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object: Consumer<Boolean> {
                            // The Boolean is always true and is not read; success only triggers
                            // the list update.
                            override fun accept(t: Boolean?) {
                                setDataTampilanStasiun()
                            }
                        }, object : Consumer<Throwable> {
                            // On failure the stack trace is printed and a long toast warns the
                            // user; the list keeps its previous content.
                            override fun accept(t: Throwable?) {
                                t?.printStackTrace()
                                showToastPeringatan(R.string.toast_gagal_daftarstasiuncetaktiket)
                            }
                        })

        )
    }

    /**
     * Old entries are cleared before the new ones are added, so repeated loads do not stack
     * duplicate names, and the refresh then redraws the list.
     */
    private fun setDataTampilanStasiun() {
        mRecyclerDaftarStasiunTiket?.deleteDataLama()
        mRecyclerDaftarStasiunTiket?.addDataBaru(mListDaftarStasiun)
        mRecyclerDaftarStasiunTiket?.refreshRecyclerView()
    }

    fun showToastPeringatan(intResID: Int) {
        // Any exception from building or showing the toast is caught and printed so it cannot
        // crash the screen.
        try {
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_LONG).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
