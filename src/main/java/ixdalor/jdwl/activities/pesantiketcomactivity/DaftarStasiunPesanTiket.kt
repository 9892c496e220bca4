/*
 * Shows a list of station names passed in through Intent extras and returns the one the user taps
 * to the calling screen. onCreate binds the views, builds the click listener, the layout manager
 * and a deferred loader, reads the extras, and then wires an adapter holding an empty list. Each
 * onStart makes sure a live CompositeDisposable exists and posts the loader after 450 ms. The
 * loader copies the array on an RxJava background thread and refills the adapter on the main
 * thread. onStop disposes the subscriptions.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarStasiunTiket

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.Callable

class DaftarStasiunPesanTiket : AppCompatActivity() {
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mContext: Context? = null
    /**
     * Created in onStart and disposed in onStop. A disposed CompositeDisposable disposes anything
     * added to it afterwards, so it must be replaced before the next load is subscribed.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mOnListItemClickListener: RecyclerDaftarStasiunTiket.OnListItemClickListener? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mHandler: Handler? = null
    private var mRecyclerDaftarStasiunTiket: RecyclerDaftarStasiunTiket? = null
    private var mRecyclerView: RecyclerView? = null

    private var mTextViewJudulKelasStasiun: TextView? = null
    private var mStringNamaKelasStasiun = ""
    private var mStringNamaStasiunPilihan = ""
    private var mStringJudulDaftarStasiun = ""
    /**
     * Used when the extra is missing: one empty string, so the loader gives the adapter a
     * one-element list holding "" rather than an empty list.
     */
    private var mStringArrayNamaStasiun = arrayOf("")
    /**
     * The adapter is built with this instance, but the loader later points the field at a new
     * list, so new rows reach the adapter only through addDataBaru.
     */
    private var mListStringNamaStasiun = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.daftar_stasiun_namaka)

        mContext = this

        initViewWidget()
        if (mToolbar != null) setSupportActionBar(mToolbar)
        mActionBar = supportActionBar
        if (mActionBar != null) mActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Order matters here. initTampilan reads the layout manager and click listener that
        // initListener creates, and the title strings that initDataAwal reads. initDataAwal also
        // creates the Handler that onStart needs.
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // On the first start the lateinit field is unset, and on later starts onStop has already
        // disposed it, so a fresh one is made in both cases.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) mCompositeDisposable = CompositeDisposable()
        }
        // Posted on every onStart, so the list is reloaded 450 ms after each time the screen
        // returns to the foreground.
        if (mRunnableJedaInit != null && mHandler != null) {
            mHandler!!.postDelayed(mRunnableJedaInit!!, 450L)
        }
    }

    override fun onStop() {
        super.onStop()
        mCompositeDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow cancels with an empty result Intent, and the method still goes on to
            // return the superclass result.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun initViewWidget() {
        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        mTextViewJudulKelasStasiun = findViewById<View>(R.id.teks_judul_jadwalrute) as TextView?
        mRecyclerView = findViewById<View>(R.id.recycler_list) as RecyclerView?
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        val bundleExtraKiriman = intent?.getExtras()
        mStringNamaKelasStasiun = bundleExtraKiriman?.getString("namakelasdaftar") ?: ""
        mStringJudulDaftarStasiun = bundleExtraKiriman?.getString("juduldaftar") ?: ""
        mStringArrayNamaStasiun = bundleExtraKiriman?.getStringArray("daftarstasiun") ?: arrayOf("")
    }

    fun initListener() {
        mCustLinearLayoutManager = if (mContext != null) {
            CustLinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        } else {
            null
        }

        // A null label is sent as "", so the caller always finds a non-null String under
        // namastpilih together with RESULT_OK.
        mOnListItemClickListener = object : RecyclerDaftarStasiunTiket.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String?) {
                try {
                    mStringNamaStasiunPilihan = stringNamaKeterangan ?: ""
                    val intentKirim = Intent()
                    intentKirim.putExtra("namastpilih", mStringNamaStasiunPilihan)
                    setResult(Activity.RESULT_OK, intentKirim)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        mRunnableJedaInit = object : Runnable {
            override fun run() {
                getDaftarStasiunArray()
            }
        }
    }

    fun initTampilan() {
        if (mActionBar != null) mActionBar!!.title = mStringJudulDaftarStasiun
        if (mTextViewJudulKelasStasiun != null) mTextViewJudulKelasStasiun!!.text = mStringNamaKelasStasiun

        if (mRecyclerView != null) {
            mRecyclerView!!.itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) mRecyclerView!!.layoutManager = mCustLinearLayoutManager

            mRecyclerDaftarStasiunTiket = if (mContext != null) {
                RecyclerDaftarStasiunTiket(mContext!!, mListStringNamaStasiun)
            } else {
                null
            }

            if (mRecyclerDaftarStasiunTiket != null) mRecyclerDaftarStasiunTiket!!.mOnListItemClickListener = mOnListItemClickListener
            if (mRecyclerDaftarStasiunTiket != null) mRecyclerView!!.adapter = mRecyclerDaftarStasiunTiket
        }
    }

    private fun getDaftarStasiunArray() {
        // The copy runs on Schedulers.single(), and the result is delivered on the main thread,
        // where the adapter may be touched.
        mCompositeDisposable.add(Single.fromCallable(object : Callable<Boolean> {
            @Throws(Exception::class)
            override fun call(): Boolean {
                // For example, ["A", "B"] becomes an ArrayList of two items. If toMutableList
                // returned another list type, the safe cast would give an empty list instead of
                // throwing.
                mListStringNamaStasiun = (mStringArrayNamaStasiun.toMutableList() as? ArrayList<String>) ?: ArrayList()
                return true
            }
        }).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(aBoolean: Boolean) {
                    try {
                        // The Boolean only signals completion. The adapter is cleared, refilled
                        // from mListStringNamaStasiun and refreshed, in that order.
                        if (mRecyclerDaftarStasiunTiket != null) mRecyclerDaftarStasiunTiket!!.deleteDataLama()
                        if (mRecyclerDaftarStasiunTiket != null) mRecyclerDaftarStasiunTiket!!.addDataBaru(mListStringNamaStasiun)
                        if (mRecyclerDaftarStasiunTiket != null) mRecyclerDaftarStasiunTiket!!.refreshRecyclerView()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                    // On failure the list field is emptied and a short toast is shown, while the
                    // adapter keeps whatever rows it already had.
                    mListStringNamaStasiun = ArrayList()
                    showToastPeringatan(R.string.toast_gagal_daftarstasiuntiket)
                }
            }))
    }

    fun showToastPeringatan(intResID: Int) {
        try {
            // Any Exception raised while building or showing the toast is printed and not rethrown
            // to the caller.
            if (mContext != null) Toast.makeText(mContext!!, intResID, Toast.LENGTH_SHORT)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
