/*
 * Shows the transit stops of one chosen train, lets the user turn a stop into a phone alarm, and
 * links to the ticket booking page. onCreate reads the intent extras (train name, region code,
 * origin station, departure time), then builds the ViewModel, the adapter and the LiveData
 * observers. onStart asks the ViewModel for the schedule after a 450 ms delay, and the result
 * returns through liveDataJadwalTransit into setelDataTampilan, which refills the adapter. Tapping
 * a row stores its text and opens a context menu; picking the alarm item sends that text to the
 * ViewModel, whose liveDataAlarmSetel reply drives setelAlarmKereta. The flags isInisialisasiOK
 * and isProsesMuatData are shared by these steps and decide whether a query is sent.
 */
package ixdalor.jdwl.activities.jadwalkeretatransit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.AlarmClock
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerJadwalKATransit
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.dialogs.DialogAlarmJadwalKA
import ixdalor.jdwl.utilans.UtilanView

/**
 * Aktivitas untuk menampilkan Jadwal Transit suatu Kereta Api
 */
class JadwalKATransitActivity : AppCompatActivity(),
    LifecycleOwner,
    JadwalKATransitContract.View {
    // ---------------------------------------------------------------------------------------------
    // VARIABEL
    // ---------------------------------------------------------------------------------------------

    // Komponen Layout
    private var mActionBar: ActionBar? = null
    private var mToolbar: Toolbar? = null
    private var mRecyclerView: RecyclerView? = null

    // Lain-lain
    private var mContext: Context? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
    private var mHandler: Handler? = null
    private var mRecyclerJadwalKATransit: RecyclerJadwalKATransit? = null
    private var mJadwalKATransitViewModel: JadwalKATransitViewModel? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Built in initListener, posted by onStart and removed by onStop, so a query is only sent
     * after the delay runs out while the activity is started.
     */
    private var mRunnableJedaInit: Runnable? = null
    private var mOnItemJadwalClickListener: RecyclerJadwalKATransit.OnItemJadwalClickListener? = null

    // Flag
    private var isInisialisasiOK: Boolean = false
    /**
     * Set to true when a query is sent. It is cleared when a schedule result is handled or when
     * the state view reports an empty schedule, which lets the next request through.
     */
    private var isProsesMuatData: Boolean = false

    // Aksi dari Pengguna
    private val mIntKodeMenuAlarm = 101
    /**
     * Holds the text of the last tapped row, which is read when the alarm menu item is picked. It
     * stays empty until a row has been tapped.
     */
    private var mStringBarisJamStasiun: String = ""

    // Data Alarm dan Kereta
    private var mStringNamaStasiun: String = ""
    /**
     * These three are filled by the liveDataAlarmSetel observer just before setelAlarmKereta
     * parses the hour and minute as integers.
     */
    private var mStringJamSetel: String = ""
    private var mStringMenitSetel: String = ""
    /**
     * Starts as the "koderegionpencarian" extra and is later replaced by the category in the query
     * result. It picks which of the four groups below setelDataTampilan refills (50, 51, 53 or
     * 54); 0, the value when the extra is missing, matches none of them.
     */
    private var mIntKodeKelasKA: Int = 0
    private var mStringNamaKA: String = ""

    /**
     * Each region has one name record and two lists. Only the group that matches mIntKodeKelasKA
     * is refilled by a result, and the other groups keep their earlier contents, which are empty
     * at first.
     */
    private var mNamaKAJawaJauhDb: NamaKAJawaJauhDb = NamaKAJawaJauhDb()
    private var mListJadwalTransitJawaJauh: ArrayList<JadwalTransitJawaJauhDb> = ArrayList()
    private var mListHargaTiketJawaJauh: ArrayList<HargaTiketJawaJauhDb> = ArrayList()

    private var mNamaKAJawaLokalDb: NamaKAJawaLokalDb = NamaKAJawaLokalDb()
    private var mListJadwalTransitJawaLokal: ArrayList<JadwalTransitJawaLokalDb> = ArrayList()
    private var mListHargaTiketJawaLokal: ArrayList<HargaTiketJawaLokalDb> = ArrayList()

    private var mNamaKASumateraDb: NamaKASumateraDb = NamaKASumateraDb()
    private var mListJadwalTransitSumatera: ArrayList<JadwalTransitSumateraDb> =
        ArrayList()
    private var mListHargaTiketSumatera: ArrayList<HargaTiketSumateraDb> = ArrayList()

    private var mNamaKABandaraDb: NamaKABandaraDb = NamaKABandaraDb()
    private var mListJadwalTransitKABandara: ArrayList<JadwalTransitKABandaraDb> =
        ArrayList()
    private var mListHargaTiketKABandara: ArrayList<HargaTiketKABandaraDb> = ArrayList()

    // Intent ke halaman pesan tiket
    private var mIntentPesan: Intent? = null

    // String jam dan nama stasiun asal untuk adapter jadwal transit
    private var mStringNamaStasiunPersamaan: String = ""

    // ---------------------------------------------------------------------------------------------
    // LIFE CYCLE
    // ---------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_jadwal_transit)
        mContext = this
        mContext?.let { UtilanView.munculMenuAction(it) }
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }
        // The toolbar must be found before it can be set as the support action bar in the next
        // step.
        initViewWidget()
        mToolbar?.let {
            setSupportActionBar(mToolbar)
        }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true) // munculkan ikon panah kembali
        mActionBar?.setTitle(R.string.judul_jadwalka_transit)
        // The listener has to exist before initTampilan, because the adapter copies the reference
        // once when it is built.
        initListener()
        // Creates the ViewModel and reads the extras. It has to run before initTampilan, which
        // passes mStringNamaStasiunPersamaan and mIntKodeKelasKA to the adapter, and before
        // initViewModelObserver, which needs the ViewModel.
        initDataAwal()
        initTampilan()
        initViewModelObserver()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopSubscriber in onStop, so the ViewModel only listens while the activity
        // is visible.
        mJadwalKATransitViewModel?.initSubscriber()
        // Registering here is what lets openContextMenu in the row click listener show the alarm
        // menu.
        mRecyclerView?.let { registerForContextMenu(it) }

        // Jeda Waktu Ambil Data (450 Mili-Detik)
        if (!isInisialisasiOK) {
            // Example: the first onStart posts the query. If the user leaves within 450 ms, onStop
            // removes the pending runnable, and the next onStart posts it again because
            // isInisialisasiOK is still false. After any result has been handled, a restart sends
            // no new query.
            mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
        }
    }

    override fun onStop() {
        super.onStop()
        mRecyclerView?.let { unregisterForContextMenu(it) }
        mRunnableJedaInit?.let { mHandler?.removeCallbacks(it) }
        mJadwalKATransitViewModel?.stopSubscriber()
    }

    override fun onDestroy() {
        super.onDestroy()
        // LiveData already drops lifecycle-bound observers on destroy; this removes all three
        // explicitly.
        stopViewModelObserver()
    }

    // ---------------------------------------------------------------------------------------------
    // BUAT MENU ACTION BAR
    // ---------------------------------------------------------------------------------------------
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menupesantiketalarm, menu)
        // The menu holds the ticket booking and alarm help actions that are handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu)
    }

    // ---------------------------------------------------------------------------------------------
    // AKSI ITEM MENU ACTION BAR
    //  1: Kembali ke halaman sebelumnya
    //  2: Pindah ke halaman PesanTiketComKeretaActivity
    //  3: Tampilkan Info Bantuan untuk Fitur Alarm Jadwal KA (DialogAlarmJadwalKA)
    // ---------------------------------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 1
            android.R.id.home -> {
                finish()
                return true
            }
            // 2
            R.id.action_pesantiket -> {
                pindahHalamanPesanTiketKA()
                return true
            }
            // 3
            R.id.action_bantuanalarm -> {
                tampilDialogBantuanAlarm()
                return true
            }
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    // ---------------------------------------------------------------------------------------------
    // MENU MUNCUL SAAT LONG CLICK
    // ---------------------------------------------------------------------------------------------
    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?, menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The context menu has a single item, using id 101 with group 0 and order 0. It is rebuilt
        // each time the menu opens.
        menu?.add(0, mIntKodeMenuAlarm, 0, "Setel Alarm Pengingat")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The result from super is ignored. The row text stored when the row was tapped is what
        // gets turned into an alarm.
        super.onContextItemSelected(item)
        return when (item.itemId) {
            mIntKodeMenuAlarm -> {
                mJadwalKATransitViewModel?.susunAlarmKereta(mStringBarisJamStasiun)
                true
            }
            else -> false
        }
    }

    // ---------------------------------------------------------------------------------------------
    // IMPLEMENTASI DARI INTERFACE YANG DIBUAT SENDIRI : LIHAT JadwalKATransitContract
    // ---------------------------------------------------------------------------------------------

    // Fungsi untuk Inisialisasi Dari File XML
    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recycler_list)
    }

    // Fungsi untuk Inisialisasi Data Awal / Variabel
    override fun initDataAwal() {
        // ViewModelProvider returns the existing instance for this activity when there is one, so
        // the factory lambda only runs when none exists. setupViewModel still runs on every
        // onCreate.
        mJadwalKATransitViewModel = mContext?.let {
            ViewModelProvider(this,
                BaseViewModelFactory {
                    JadwalKATransitViewModel()
                }).get((JadwalKATransitViewModel::class.java))
        }
        mContext?.let { mJadwalKATransitViewModel?.setupViewModel(it) }
        mHandler = Handler(Looper.getMainLooper())
        isInisialisasiOK = false
        isProsesMuatData = false

        val intent = intent
        val bundleIntent = intent.extras

        mStringNamaKA = bundleIntent?.getString("namakapilih") ?: ""
        // getInt gives 0 when the key is missing, and the elvis operator also gives 0 when there
        // are no extras at all.
        mIntKodeKelasKA = bundleIntent?.getInt("koderegionpencarian") ?: 0
        val stringNamaStasiunAsal = bundleIntent?.getString("namastasiunasal") ?: ""
        val stringJamBerangkat = bundleIntent?.getString("waktutransits") ?: ""
        // String ini diteruskan ke adapter jadwal transit
        mStringNamaStasiunPersamaan = "$stringJamBerangkat     $stringNamaStasiunAsal"

        mContext?.let {
            mIntentPesan = Intent(it, PesanTiketComKeretaActivity::class.java)
        }

        mFirebaseAnalytics?.let {
            // Logs a view event with the region code as text, the train name and the origin
            // station.
            Fires.lihatDetilItem(
                it, mIntKodeKelasKA.toString(),
                mStringNamaKA, stringNamaStasiunAsal
            )
        }
    }

    // Fungsi Untuk Inisialisasi Listener
    override fun initListener() {
        // Jeda waktu singkat sebelum ambil data
        mRunnableJedaInit = Runnable { ambilDataJadwalKeretaApi() }

        // Listener pada item list jadwal kereta
        mOnItemJadwalClickListener = object : RecyclerJadwalKATransit.OnItemJadwalClickListener {
            override fun onItemClick(stringWaktuTransit: String, intPosisi: Int) {
                try {
                    // The text is stored before the menu opens because onContextItemSelected gets
                    // no row data. Any exception is only printed.
                    mStringBarisJamStasiun = stringWaktuTransit
                    mRecyclerView?.let { openContextMenu(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Fungsi Untuk Setel Tampilan View dan Komponennya
    override fun initTampilan() {
        mCustLinearLayoutManager =
            mContext?.let { CustLinearLayoutManager(it, LinearLayoutManager.VERTICAL, false) }
        mRecyclerView?.let {
            it.setItemAnimator(DefaultItemAnimator())
            mCustLinearLayoutManager?.let { clayMan ->
                it.layoutManager = clayMan
            }
            mRecyclerJadwalKATransit =
                mContext?.let { context ->
                    RecyclerJadwalKATransit(
                        context,
                        mStringNamaStasiunPersamaan,
                        mIntKodeKelasKA
                    )
                }
            // The listener is assigned after the adapter is built, so rows respond to taps before
            // any data arrives.
            mRecyclerJadwalKATransit?.mOnItemJadwalClickListener = mOnItemJadwalClickListener
            mRecyclerJadwalKATransit?.let { adapter ->
                it.setAdapter(adapter)
            }
        }
        // The subtitle shows the train name from the intent.
        mActionBar?.subtitle = mStringNamaKA
    }

    // Fungsi untuk memasang Observer untuk LiveData
    override fun initViewModelObserver() {
        // Each emission overwrites the station name, hour and minute, then at once starts the
        // alarm intent.
        mJadwalKATransitViewModel?.liveDataAlarmSetel?.observe(
            this,
            Observer { resultsusunalarmka ->
                mStringNamaStasiun = resultsusunalarmka.stringNamaStasiun
                mStringJamSetel = resultsusunalarmka.stringJamSetel
                mStringMenitSetel = resultsusunalarmka.stringMenitSetel
                setelAlarmKereta()
            })

        // The result's category replaces the code taken from the intent, so the region branch in
        // setelDataTampilan follows the result.
        mJadwalKATransitViewModel?.liveDataJadwalTransit?.observe(
            this,
            Observer { resultqueryjadwaltransitka ->
                mIntKodeKelasKA = resultqueryjadwaltransitka.intKategoriKelasKA
                mNamaKAJawaJauhDb = resultqueryjadwaltransitka.namaKAJawaJauhDb
                mNamaKAJawaLokalDb = resultqueryjadwaltransitka.namaKAJawaLokalDb
                mNamaKASumateraDb = resultqueryjadwaltransitka.namaKASumateraDb
                mNamaKABandaraDb = resultqueryjadwaltransitka.namaKABandaraDb
                setelDataTampilan()
            })

        mJadwalKATransitViewModel?.liveDataStateView?.observe(
            this,
            Observer { statedata ->
                if (statedata.id == 1) {
                    // Only state id 1 is handled, and other ids are ignored. The empty-schedule
                    // message also clears the loading flag so that a later request can query
                    // again.
                    if (statedata.intPayload == R.string.toast_gagal_jadwalkeretakosong) isProsesMuatData = false
                    tampilPesanPeringatan(statedata.intPayload)
                }
            })
    }

    // Fungsi untuk melepas komponen Observer LiveData
    override fun stopViewModelObserver() {
        mJadwalKATransitViewModel?.liveDataAlarmSetel?.removeObservers(this)
        mJadwalKATransitViewModel?.liveDataJadwalTransit?.removeObservers(this)
        mJadwalKATransitViewModel?.liveDataStateView?.removeObservers(this)
    }

    // Fungsi Ambil Data Transit Stasiun Tiap Kelas KA
    override fun ambilDataJadwalKeretaApi() {
        // Drops repeat requests while a query is still running. setelDataTampilan clears the flag
        // when the result arrives, and the empty-schedule warning of a failed query clears it too.
        if (!isProsesMuatData) {
            isProsesMuatData = true
            mJadwalKATransitViewModel?.ambilDatabaseStasiun(mStringNamaKA, mIntKodeKelasKA)
        }
    }

    // Fungsi untuk menampilkan data hasil query LiveData<ResultQueryJadwalTransitKA>
    override fun setelDataTampilan() {
        // This is set before the emptiness check, so an empty result also stops onStart from
        // querying again.
        isInisialisasiOK = true
        // Example: code 53 refills only the Sumatera lists. Code 54 reuses the record's lists as
        // they are if they are ArrayLists and uses empty lists otherwise, while the other branches
        // store copies.
        when (mIntKodeKelasKA) {
            50 -> {
                mListJadwalTransitJawaJauh = mNamaKAJawaJauhDb.mListJadwalTransit.toMutableList()
                    as? ArrayList<JadwalTransitJawaJauhDb> ?: ArrayList()
                mListHargaTiketJawaJauh = mNamaKAJawaJauhDb.mListHargaTiket.toMutableList()
                    as? ArrayList<HargaTiketJawaJauhDb> ?: ArrayList()
            }
            51 -> {
                mListJadwalTransitJawaLokal =
                    mNamaKAJawaLokalDb.mListJadwalTransitJawa.toMutableList()
                        as? ArrayList<JadwalTransitJawaLokalDb> ?: ArrayList()
                mListHargaTiketJawaLokal =
                    mNamaKAJawaLokalDb.mListHargaTiketJawa.toMutableList()
                        as? ArrayList<HargaTiketJawaLokalDb> ?: ArrayList()
            }
            53 -> {
                mListJadwalTransitSumatera =
                    mNamaKASumateraDb.mListJadwalTransit.toMutableList()
                        as? ArrayList<JadwalTransitSumateraDb> ?: ArrayList()
                mListHargaTiketSumatera =
                    mNamaKASumateraDb.mListHargaTiket.toMutableList()
                        as? ArrayList<HargaTiketSumateraDb> ?: ArrayList()
            }
            54 -> {
                mListJadwalTransitKABandara =
                    mNamaKABandaraDb.mListJadwalTransit as? ArrayList<JadwalTransitKABandaraDb>
                        ?: ArrayList()
                mListHargaTiketKABandara =
                    mNamaKABandaraDb.mListHargaTiket as? ArrayList<HargaTiketKABandaraDb>
                        ?: ArrayList()
            }
        }
        // The warning appears only when every group lacks either stops or prices. Example: code 50
        // with 3 stops but 0 prices, and all other groups empty, shows the toast.
        if ((mListJadwalTransitJawaJauh.isEmpty()
                    || mListHargaTiketJawaJauh.isEmpty())
            && (mListJadwalTransitJawaLokal.isEmpty()
                    || mListHargaTiketJawaLokal.isEmpty())
            && (mListJadwalTransitSumatera.isEmpty()
                    || mListHargaTiketSumatera.isEmpty())
            && (mListJadwalTransitKABandara.isEmpty()
                    || mListHargaTiketKABandara.isEmpty())
        ) {
            tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
        } else {
            // Hapus data lama di adapter, lalu isi dengan data jadwal transit yang baru
            mRecyclerJadwalKATransit?.deleteAllDataJadwalHarga()
            mRecyclerJadwalKATransit?.addDataNamaKAJadwalTransit(
                mIntKodeKelasKA, mNamaKAJawaJauhDb,
                mNamaKAJawaLokalDb, mNamaKASumateraDb, mNamaKABandaraDb)
            mRecyclerJadwalKATransit?.refreshDataJadwal()
        }
        // The loading flag is cleared in both branches so that the next request is not blocked.
        isProsesMuatData = false
    }

    // Fungsi Setel Jam Alarm
    override fun setelAlarmKereta() {
        try {
            // toInt throws on text that is not a number, such as an empty string, which lands in
            // the catch and shows the failure toast. Example: "07" and "05" set an alarm for 7:05.
            val intJamSetel = mStringJamSetel.toInt()
            val intMenitSetel = mStringMenitSetel.toInt()
            // AlarmClock.ACTION_SET_ALARM asks a clock app to create the alarm, with the message
            // naming the station where the user gets off.
            val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            intent.putExtra(
                AlarmClock.EXTRA_MESSAGE,
                "Persiapan turun di $mStringNamaStasiun"
            )
            intent.putExtra(AlarmClock.EXTRA_HOUR, intJamSetel)
            intent.putExtra(AlarmClock.EXTRA_MINUTES, intMenitSetel)
            // The success toast is shown after startActivity. If no app handles ACTION_SET_ALARM,
            // the catch shows only the failure toast.
            mContext?.startActivity(intent)
            tampilPesanPeringatan(R.string.toast_ok_setelalarm)
        } catch (e: Exception) {
            e.printStackTrace()
            tampilPesanPeringatan(R.string.toast_gagal_seteljam)
        }
    }

    // Fungsi untuk pindah Halaman PesanTiketComKeretaActivity
    override fun pindahHalamanPesanTiketKA() {
        // Nothing happens if the intent was never built, which is the case when mContext was null
        // in initDataAwal.
        mIntentPesan?.let { mContext?.startActivity(it) }
    }

    // Fungsi Tampilkan Penjelasan Alarm Jadwal KA
    override fun tampilDialogBantuanAlarm() {
        try {
            val dialogBantuan = DialogAlarmJadwalKA()
            if (supportFragmentManager != null) {
                // The dialog is shown under the tag "dialog_bantuan_alarm". Any failure is caught
                // and only printed.
                dialogBantuan.show(supportFragmentManager, "dialog_bantuan_alarm")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fungsi Tampilkan Pesan Peringatan
    override fun tampilPesanPeringatan(resID: Int) {
        try {
            mContext?.let {
                // Used for all user messages in this screen. It shows the string resource as a
                // short toast and only prints a failure.
                Toast.makeText(
                    it, resID,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
