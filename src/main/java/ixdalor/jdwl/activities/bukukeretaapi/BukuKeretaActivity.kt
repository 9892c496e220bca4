/*
 * Shows a list of book names. After each start, names and addresses are copied from Konstan on a
 * background thread and pushed into the adapter. Tapping a row stores the matching address and
 * shows DialogBukuKAKeterangan, and openHalamanGooglePlayBooks hands that address to any app that
 * can view it. A CompositeDisposable lives from onStart to onStop and holds both Rx chains, so it
 * must exist before the delayed load or a click runs.
 */
package ixdalor.jdwl.activities.bukukeretaapi

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import ixdalor.jdwl.adapters.RecyclerDaftarBukuKA
import ixdalor.jdwl.dialogs.DialogBukuKAKeterangan
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class BukuKeretaActivity : AppCompatActivity() {

    // halaman untuk meload buku ka digital

    private var mContext : Context? = null
    private var mToolbar : Toolbar? = null
    private var mActionBar : ActionBar? = null
    private var mRecyclerView : RecyclerView? = null
    private var mRecyclerDaftarBukuKA : RecyclerDaftarBukuKA? = null
    private var mListDaftarNamaBuku : ArrayList<String> = arrayListOf()
    private var mListDaftarAlamatBuku : ArrayList<String> = arrayListOf()
    private var mOnListClickListener : RecyclerDaftarBukuKA.OnListItemClickListener? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mRunnableJedaInit : Runnable? = null
    private var mHandler : Handler? = null
    /**
     * Address of the last tapped row and the URI that openHalamanGooglePlayBooks opens; empty
     * until a row is clicked.
     */
    private var mStringAlamatBukuPilih : String = ""
    /**
     * Disposed in onStop, and a disposed composite would dispose anything added to it at once,
     * which is why onStart builds a new one.
     */
    lateinit var mCompositeDisposable : CompositeDisposable

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bukuka)
        mContext = this
        // initViewWidget must run first so the toolbar exists for setSupportActionBar, and
        // initListener must precede initTampilan, which reads the layout manager and click
        // listener it creates.
        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.judulmenuslides_beritaka_bukudigitalka)
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        initListener()
        initDataAwal()
        initTampilan()
    }
    override fun onStart() {
        super.onStart()
        if(!this::mCompositeDisposable.isInitialized)
            mCompositeDisposable = CompositeDisposable()
        else if(mCompositeDisposable.isDisposed)
            mCompositeDisposable = CompositeDisposable()
        // Reloads the list 450 ms after every start, on the main-looper handler created in
        // initDataAwal.
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450L) }
    }
    override fun onStop() {
        super.onStop()
        mCompositeDisposable.dispose()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var kembali = false
        when (item.itemId) {
            // The toolbar's up arrow closes the screen and reports the item as handled.
            android.R.id.home -> {
                finish()
                kembali = true
            }
            else -> {
                kembali = super.onOptionsItemSelected(item)
            }
        }
        return kembali
    }

    fun initViewWidget(){
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recycler_list_bukuka)
    }
    fun initDataAwal(){
        mHandler = Handler(Looper.getMainLooper())
        mListDaftarAlamatBuku = arrayListOf()
        mListDaftarNamaBuku = arrayListOf()
    }
    fun initListener() {
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }
        mRunnableJedaInit = Runnable { getDaftarBuku() }
        mOnListClickListener = object : RecyclerDaftarBukuKA.OnListItemClickListener {
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {
                // The position indexes the address list directly, so ALAMATBUKU must line up with
                // ARRAYBUKU entry by entry; tapping row 2, for example, picks the third address.
                mStringAlamatBukuPilih = mListDaftarAlamatBuku[intPosisi]
                showDialogBukuKA()
            }
        }
    }
    fun initTampilan() {
        mRecyclerView
            ?.apply {
                this.itemAnimator = DefaultItemAnimator()
                mCustLinearLayoutManager?.let {
                    this.layoutManager = it
                }
                mRecyclerDaftarBukuKA = mContext?.let {
                    // The adapter starts on the empty list from initDataAwal, and getDaftarBuku
                    // later passes the loaded names in through addDataBaru.
                    RecyclerDaftarBukuKA(
                        it, mListDaftarNamaBuku
                    )
                }
                mRecyclerDaftarBukuKA?.mOnListItemClickListener = mOnListClickListener
                mRecyclerDaftarBukuKA?.let { this.adapter = it }
            }
    }
    private fun getDaftarBuku(){
        mCompositeDisposable.add(
            Single.fromCallable {
                // A null constant yields an empty list, so the screen shows no rows instead of an
                // error.
                mListDaftarNamaBuku = Konstan.ARRAYBUKU?.toMutableList() as? ArrayList<String> ?: arrayListOf()
                mListDaftarAlamatBuku = Konstan.ALAMATBUKU?.toMutableList() as? ArrayList<String> ?: arrayListOf()
                return@fromCallable true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs on the main thread; old rows are cleared before the new ones are
                        // added, so repeated starts do not duplicate entries.
                        mRecyclerDaftarBukuKA?.deleteDataLama()
                        mRecyclerDaftarBukuKA?.addDataBaru(mListDaftarNamaBuku)
                        mRecyclerDaftarBukuKA?.refreshRecyclerView()
                    },
                    { t ->
                        t?.printStackTrace()
                        showToastPeringatan(R.string.teks_gagal_daftarbuku)
                    }
                )
        )
    }
    fun showDialogBukuKA(){
        mCompositeDisposable.add(
            Single.fromCallable {
                // With no subscribeOn, the callable runs on the subscribing thread, here the main
                // thread of the click, which showing a dialog requires.
                val getManager = this@BukuKeretaActivity.supportFragmentManager
                val dialogBo = DialogBukuKAKeterangan()
                getManager?.let { dialogBo.show(it, "alert_dialog_buku") }
                return@fromCallable true
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    { t -> t?.printStackTrace() }
                )
        )
    }

    fun openHalamanGooglePlayBooks() {
        try {
            // A failure, such as no app that can view the URI, is only logged.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mStringAlamatBukuPilih)))
        } catch (exb : Exception) {
            exb.printStackTrace()
        }
    }
    fun showToastPeringatan(intResID : Int){
        try {
            mContext?.let { Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show() }
        }catch(e : Exception) {  e.printStackTrace() }
    }
}
