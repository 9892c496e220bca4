/*
 * Shows the station names of one region, chosen by an Intent extra, and returns the tapped name to
 * the calling activity as its result. onCreate sets up the toolbar, reads the region code, and
 * creates the layout manager, the delayed-load Runnable, the click listener and an adapter over an
 * empty list. onStart posts that Runnable after 450 ms. The Runnable picks the region's list and
 * subtitle on a background scheduler, then swaps the adapter's data and sets the subtitle on the
 * main thread. onStop disposes the pending work.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.daftarstasiunpantau

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarNamaStasiunPantau
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PantauDaftarStasiun  : AppCompatActivity() {
    /**
     * Holds the load subscription. It is created in onStart and disposed in onStop.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mContext: Context? = null
    private var mActionBar: ActionBar? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null

    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null
    private var mRecyclerDaftarNamaStasiunPantau: RecyclerDaftarNamaStasiunPantau? = null
    private var mOnListItemClickListener: RecyclerDaftarNamaStasiunPantau.OnListItemClickListener? = null

    /**
     * Kept when the region code matches neither known region.
     */
    private var mStringSubtitleStasiunPantau: String = "Regional Jawa"

    private var mIntKodeRegion = 0
    private var mListNamaStasiunPantau: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceStateBundle:Bundle?) {
        super.onCreate(savedInstanceStateBundle)
        setContentView(R.layout.layout_pantaudaftarstasiun)
        mContext = this

        initViewWidget()

        if (mToolbar != null) {
            setSupportActionBar(mToolbar)
        }

        mActionBar = supportActionBar
        if (mActionBar != null) {
            mActionBar?.setTitle(R.string.pantaulokasi_daftarstasiun)
        }

        if (mActionBar != null) { mActionBar?.setDisplayHomeAsUpEnabled(true) }

        // initListener must run before initTampilan, which attaches the layout manager and click
        // listener created there. initDataAwal must run first too, so the adapter gets the empty
        // list it creates.
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        // A disposed CompositeDisposable cannot hold new work, so after an onStop a fresh one is
        // needed before the delayed load adds to it.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        // Load the station list after a short delay
        if (mRunnableJedaInit != null) {
            if (mHandler != null) {
                // Every onStart posts a new load, so coming back to the activity reloads the list.
                mHandler?.postDelayed(mRunnableJedaInit!!, 450)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a load still in progress so its callback does not touch the views after the
        // activity stops.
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
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recycler_list)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())

        val bundle = intent?.extras
        // A missing extra gives 0. A code that matches neither region constant leaves the list
        // empty and the subtitle at its default.
        mIntKodeRegion = bundle?.getInt("koderegional") ?: 0
        mListNamaStasiunPantau = ArrayList()
    }

    fun initListener() {
        mCustLinearLayoutManager = if (mContext != null)  CustLinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false) else null
        mRunnableJedaInit = Runnable { setRegionLokasiStasiunPantau() }
        mOnListItemClickListener = object : RecyclerDaftarNamaStasiunPantau.OnListItemClickListener {
            // The tapped name goes back under the extra key "namastasiunpantau" with RESULT_OK,
            // and the activity closes.
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
                val returnIntent = Intent()
                returnIntent.putExtra("namastasiunpantau", stringNamaKeterangan)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    fun initTampilan() {
        if (mRecyclerView != null) {
            mRecyclerView!!.itemAnimator = DefaultItemAnimator()
            if (mCustLinearLayoutManager != null) {
                mRecyclerView!!.layoutManager = mCustLinearLayoutManager!!
            }

            // The adapter starts with the empty list. The real names arrive later through
            // addDataBaru.
            mRecyclerDaftarNamaStasiunPantau = if (mContext != null)  RecyclerDaftarNamaStasiunPantau(mContext!!, mListNamaStasiunPantau) else null
            if (mRecyclerDaftarNamaStasiunPantau != null) {
                mRecyclerDaftarNamaStasiunPantau!!.mOnListItemClickListener = mOnListItemClickListener
            }
            if (mRecyclerDaftarNamaStasiunPantau != null) {
                mRecyclerView!!.adapter = mRecyclerDaftarNamaStasiunPantau
            }
        }
    }

    private fun setRegionLokasiStasiunPantau() {
        mCompositeDisposable.add(
            Single
            .fromCallable {
                // This runs on Schedulers.single(), off the main thread. The fields written here
                // are read in the success callback, which observeOn delivers afterwards on the
                // main thread.
                if (mIntKodeRegion == Konstan.ID_LOKASI_JAWA) {
                    mListNamaStasiunPantau = LokasiStasiunDatas.mStringListNamaLokasiJawa
                    mStringSubtitleStasiunPantau = mContext?.resources?.getString(R.string.teks_pantau_stasiun_region_jawa) ?: "Regional Jawa"
                } else if (mIntKodeRegion == Konstan.ID_LOKASI_SUMATERA) {
                    mListNamaStasiunPantau = LokasiStasiunDatas.mStringListNamaLokasiSumatera
                    mStringSubtitleStasiunPantau = mContext?.resources?.getString(R.string.teks_pantau_stasiun_region_sumatera) ?: "Regional Sumatera"
                }

                // The value is ignored. The callable is used only to set the list and subtitle
                // fields.
                return@fromCallable true
            }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _ ->
                    try {
                        // Old rows are cleared before the new list is added and the view is
                        // refreshed, so reloading on each onStart does not duplicate the rows.
                        mRecyclerDaftarNamaStasiunPantau?.deleteDataLama()
                        mRecyclerDaftarNamaStasiunPantau?.addDataBaru(mListNamaStasiunPantau)
                        mRecyclerDaftarNamaStasiunPantau?.refreshRecyclerView()

                        mActionBar?.subtitle = mStringSubtitleStasiunPantau
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                },
                { throwable ->
                    throwable?.printStackTrace()
                    // Failures in the callable end up here and show a warning toast. Errors inside
                    // the success block are only printed.
                    showToastPeringatan(R.string.toast_gagal_daftarstasiun_lokasipantau)
                }
            )
        )
    }

    /**
     * Takes a string resource ID and shows it as a short toast. It does nothing when the context
     * is null.
     */
    fun showToastPeringatan(intResID: Int) {
        try {
            if (mContext != null) {
                Toast.makeText(mContext, intResID, Toast.LENGTH_SHORT).show()
            }
        } catch (ex : Exception) {
            ex.printStackTrace()
        }
    }
}
