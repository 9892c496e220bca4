/*
 * Shows the list of trains for a departure station named by the launching intent, loads that list
 * once through a view model, and opens the transit schedule when a train is tapped. onCreate wires
 * widgets, listeners, intent extras, the adapter and the LiveData observers, in that order.
 * onStart subscribes the view model and, until a load has succeeded, posts a delayed Runnable that
 * asks the view model for the station data. The view model answers on one LiveData with the
 * result, which replaces the adapter's rows, or on another with a warning state, which clears the
 * loading flag so the next onStart tries again. Two shared flags keep loads from overlapping and
 * stop reloads after a success.
 */
package ixdalor.jdwl.activities.daftarkastasiuntransit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.jadwalkeretatransit.JadwalKATransitActivity
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarKAStAsal
import ixdalor.jdwl.adapters.RecyclerDividers
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.models.livedatas.ResultCariNamaStasiunKA
import ixdalor.jdwl.utilans.UtilanView

class DaftarKAStasiunAsalActivity : AppCompatActivity(), LifecycleOwner, DaftarKAStasiunAsalContract.View {

    //Member
    private var mContext: Context? = null
    /**
     * Found in initViewWidget, which onCreate runs before setSupportActionBar uses it.
     */
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Created in initListener and attached in initTampilan, so initListener has to run first.
     */
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    /**
     * Main-looper handler created in initDataAwal; onStart posts mRunnable to it and onStop
     * removes it.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    //Variabel Data
    private var isInisialisasiOK: Boolean = false // Penanda proses inisialisiasi OK
    private var isProsesMuatData: Boolean = false // Penanda sedang proses muat data

    /**
     * Overwritten from the intent extra in initDataAwal, and becomes 0 when that extra is absent.
     */
    private var mIntKodePosisiPilihanStasiun: Int = 999
    /**
     * Starts from the extra koderegionpencarian and is then replaced by the class code of each
     * search result; the next load and each tap pass on this current value.
     */
    private var mIntKodeKelasKAPilihan: Int = 0
    /**
     * Station name from the extra namastpilih, empty if missing; it is used for the query, the
     * subtitle, analytics and the schedule bundle.
     */
    private var mStringNamaStasiunAsal: String = ""
    private var mIntentPesan: Intent? = null
    /**
     * Replaced by a new Intent to the schedule activity on every tap.
     */
    private var mIntentJadwal: Intent? = null

    //Objeck
    private var mResultCariNamaStasiunKA: ResultCariNamaStasiunKA = ResultCariNamaStasiunKA()
    /**
     * These four tables hold the last search result; setelDataTampilan hands them to the adapter.
     */
    private var mNamaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh()
    private var mNamaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal()
    private var mNamaKotaStasiunSumatera: NamaKotaStasiunSumateraDb = NamaKotaStasiunSumateraDb()
    private var mNamaKotaStasiunBandara: NamaKotaStasiunBandaraDb = NamaKotaStasiunBandaraDb()

    //ViewModel
    private var mDaftarKAStasiunAsalViewModel: DaftarKAStasiunAsalViewModel? = null

    //Firebase Analytics
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    //Adapter
    private var mRecyclerDaftarKAStAsal: RecyclerDaftarKAStAsal? = null
    /**
     * Built in initListener and handed to the adapter in initTampilan.
     */
    private var mOnListItemClickListener: RecyclerDaftarKAStAsal.OnListItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daftarkastasiunasal)//Set layout

        mContext = this
        mContext?.let { UtilanView.munculMenuAction(it) } //Munculkan menu action

        //Inisialisasi Firebase Analytics
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }

        initViewWidget()//Inisialisasi widget

        //Inisialisasi action bar
        setSupportActionBar(mToolbar)
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setTitle(R.string.daftarkastasaljudul)

        // Order matters: initListener builds the layout manager and the click listener that
        // initTampilan attaches, and initDataAwal creates the handler and the view model that
        // initViewModelObserver and onStart use.
        initListener()//Inisialisasi listener
        initDataAwal()//Inisialisasi Data
        initTampilan()//Inisialisasi Tampilan
        initViewModelObserver()//Inisialisai observer view model

    }

    override fun onStart() {
        super.onStart()
        mDaftarKAStasiunAsalViewModel?.initSubscriber()

        // Posts the load 500 ms later only until a result has arrived, so coming back to the
        // activity after a success does not reload.
        if (!isInisialisasiOK) mRunnable?.let { mHandler?.postDelayed(it, 500) }

    }

    override fun onStop() {
        super.onStop()
        mDaftarKAStasiunAsalViewModel?.stopSubscriber()
        // Drops a load still waiting in the queue; because isInisialisasiOK is still false, the
        // next onStart posts it again.
        mRunnable?.let { mHandler?.removeCallbacks(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both LiveData observers registered with this activity as owner.
        stopViewModelObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        //Memunculkan menu
        val inflater = menuInflater
        inflater.inflate(R.menu.menupesantiket, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        when (item.itemId) {
            R.id.action_pesantiket -> {
                //Tampilkan halaman pesan tiket
                mContext?.startActivity(mIntentPesan)
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }

        }
        // Menu items other than the booking entry and Up are not handled here.
        return false
    }

    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recycler_list)
    }

    override fun initDataAwal() {
        //inisialisasi Variable lain-lain
        mHandler = Handler(Looper.getMainLooper())

        //Inisialisasi semua viewmodel
        mDaftarKAStasiunAsalViewModel = ViewModelProvider(this, BaseViewModelFactory { DaftarKAStasiunAsalViewModel() }).get(DaftarKAStasiunAsalViewModel::class.java)
        mContext?.let { mDaftarKAStasiunAsalViewModel?.setupViewModel(it) }

        isInisialisasiOK = false // Penanda proses inisialisiasi tidak OK
        isProsesMuatData = false // Penanda proses baru muat data

        //Inisialisasi intent extra
        val bundle = intent.extras
        // Bundle.getInt gives 0 for a missing key, and the elvis gives 0 for a missing bundle, so
        // both cases end at 0.
        mIntKodePosisiPilihanStasiun = bundle?.getInt("kodeposisistasiun") ?: 0
        mIntKodeKelasKAPilihan = bundle?.getInt("koderegionpencarian") ?: 0
        mStringNamaStasiunAsal = bundle?.getString("namastpilih") ?: ""

        //Inisialisasi intent
        mIntentPesan = mContext?.let { Intent(it, PesanTiketComKeretaActivity::class.java) }
        mIntentJadwal = Intent()

        //Lihat proses daftar item
        mFirebaseAnalytics?.let { Fires.lihatDaftarItem(it, mStringNamaStasiunAsal) }

    }

    override fun initListener() {
        //Inisialisasi layout manager vertikal
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }

        //Deklarasi runnable
        mRunnable = Runnable { ambilDataJadwalKeretaApi() }

        //Mendengar klik item recycler
        mOnListItemClickListener = object : RecyclerDaftarKAStAsal.OnListItemClickListener {
            // Sends the tapped train, its transit time, the departure station and the current
            // class code to the schedule activity; a null train name is logged to analytics as an
            // empty string.
            override fun onListItemClick(stringNamaKereta: String?, stringWaktuTransit: String?, intPosisiData: Int) {
                //Menyiapkan data untuk activity jadwal transit
                val bundle = Bundle()
                bundle.putString("namakapilih", stringNamaKereta)
                bundle.putString("waktutransits", stringWaktuTransit)
                bundle.putString("namastasiunasal", mStringNamaStasiunAsal)
                bundle.putInt("koderegionpencarian", mIntKodeKelasKAPilihan)

                mFirebaseAnalytics?.let { analytics ->
                    //Menandai kereta api yang di pilih
                    Fires.cekPilihKeretaApi(analytics, stringNamaKereta ?: "")

                    //Menandai konten pilihan dari daftar yang di pilih pada recyclerview activity tertentu
                    Fires.pilihKontenPilihan(analytics, "Stasiun", stringNamaKereta ?: "")
                }

                //Tampilkan activity jadwal transit
                mIntentJadwal = mContext?.let { Intent(it, JadwalKATransitActivity::class.java) }
                mIntentJadwal?.putExtras(bundle)
                mIntentJadwal?.let { mContext?.startActivity(it) }
            }
        }

    }

    override fun initTampilan() {
        //Inisialisasi Tampilan RecyclerView
        val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        // If the recycler view was not found, nothing here is set up and the adapter stays null,
        // so the safe calls skip every later adapter call.
        mRecyclerView?.let { recyclerView ->
            //Set tampilan recyclerview
            mCustLinearLayoutManager?.let { recyclerView.layoutManager = it }
            recyclerView.itemAnimator = itemAnimator
            mContext?.let { RecyclerDividers(it, R.drawable.dividerlist) }?.let { recyclerView.addItemDecoration(it) }
            mRecyclerDaftarKAStAsal = mContext?.let { RecyclerDaftarKAStAsal(it) }
            // Row taps are delivered to the listener built in initListener.
            mRecyclerDaftarKAStAsal?.mOnListItemClickListener = mOnListItemClickListener
            mRecyclerDaftarKAStAsal?.let { recyclerView.adapter = it }
        }

        //Set sub judul action bar
        mActionBar?.subtitle = mStringNamaStasiunAsal
    }

    override fun initViewModelObserver() {
        //Inisialisasi livedata view model hasil
        mDaftarKAStasiunAsalViewModel?.getLiveDataResultPencarian()?.observe(this, { resultCariNamaStasiunKA ->
            mResultCariNamaStasiunKA = resultCariNamaStasiunKA
            // The class code in the result replaces the one from the intent, so later taps forward
            // the result's code.
            mIntKodeKelasKAPilihan = mResultCariNamaStasiunKA.intKodeKelasStasiun

            mNamaKotaStasiunJawaJauh = mResultCariNamaStasiunKA.namaKotaStasiunJawaJauh
            mNamaKotaStasiunJawaLokal = mResultCariNamaStasiunKA.namaKotaStasiunJawaLokal
            mNamaKotaStasiunSumatera = mResultCariNamaStasiunKA.namaKotaStasiunSumateraDb
            mNamaKotaStasiunBandara = mResultCariNamaStasiunKA.namaKotaStasiunBandaraDb

            //Cek dan tampilkan data status ketersedian jadwal kereta
            setelDataTampilan()

        })

        //Inisialisasi livedata view model state
        mDaftarKAStasiunAsalViewModel?.getLiveDataStateView()?.observe(this, { stateData ->
            when (stateData.id) {
                //State munculkan pesan peringatan
                1 -> {
                    val intPayload = stateData.intPayload
                    // The payload is a string resource ID shown as a toast. The flag is cleared
                    // while isInisialisasiOK stays false, so the next onStart posts the load
                    // again.
                    isProsesMuatData = false
                    showToastPeringatan(intPayload)
                }
            }

        })

    }

    override fun stopViewModelObserver() {
        mDaftarKAStasiunAsalViewModel?.getLiveDataResultPencarian()?.removeObservers(this)
        mDaftarKAStasiunAsalViewModel?.getLiveDataStateView()?.removeObservers(this)
    }

    /**
     * Called only from mRunnable, which onStart posts.
     */
    override fun ambilDataJadwalKeretaApi() {
        // Guards against duplicate loads while one is pending. The flag is cleared in
        // setelDataTampilan, or by the warning of a failed load so the next onStart loads again.
        if (!isProsesMuatData) {

            isProsesMuatData = true//Menandakan proses muat data dimulai
            mDaftarKAStasiunAsalViewModel?.ambilDatabaseStasiun(mStringNamaStasiunAsal, mIntKodeKelasKAPilihan)

        }
    }

    override fun setelDataTampilan() {
        // Marks success so that later onStart calls skip the delayed load.
        isInisialisasiOK = true

        showToastPeringatan(R.string.toast_ok_jadwalkeretaada)
        // Old rows are cleared first, so a repeated result replaces the list instead of appending
        // to it.
        mRecyclerDaftarKAStAsal?.deleteAllData()//Hapus semua data lama
        mRecyclerDaftarKAStAsal?.addDataBaru(mIntKodeKelasKAPilihan, mNamaKotaStasiunJawaJauh, mNamaKotaStasiunJawaLokal,
                mNamaKotaStasiunSumatera, mNamaKotaStasiunBandara)//Set data baru
        mRecyclerDaftarKAStAsal?.refreshRecyclerView()//refresh recyclerview

        isProsesMuatData = false//Menandakan proses muat data selesai

    }

    override fun showToastPeringatan(resID: Int) {
        // Any exception from building or showing the toast is printed and swallowed, so a bad
        // resource ID does not end the activity.
        try {
            mContext?.let { Toast.makeText(it, resID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
