/*
 * Shows the transit stops of one chosen train and lets the user set a phone alarm for a stop.
 * onCreate reads the train name and class code from the intent extras, then builds the ViewModel,
 * the click listeners and the RecyclerView adapter. onStart subscribes the ViewModel and, unless
 * data has already been shown, posts a delayed load. The ViewModel answers through three LiveData
 * streams: the schedule result is copied into fields and handed to the adapter, a state message
 * becomes a toast, and an alarm result becomes an AlarmClock intent. The flags isInisialisasiOK
 * and isProsesMuatData keep loads from repeating or overlapping.
 */
package ixdalor.jdwl.activities.jadwalkeretatransitcari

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
 * Acts as the View side of CariJadwalKATransitContract; it starts loads and reacts to the
 * ViewModel's LiveData, and only hands results to the adapter.
 */
class CariJadwalKAActivity: AppCompatActivity(), LifecycleOwner, CariJadwalKATransitContract.View {

    private var mContext: Context? = null
    private var mActionBar: ActionBar? = null
    /**
     * Posted with a 450 ms delay from onStart on the main-looper handler; when it runs it calls
     * ambilDataJadwalKeretaApi.
     */
    private var mRunnableJedaInit: Runnable? = null
    private var mHandler: Handler? = null
    private var mOnItemJadwalClickListener: RecyclerJadwalKATransit.OnItemJadwalClickListener? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerJadwalKATransit: RecyclerJadwalKATransit? = null
    private var mToolbar: Toolbar? = null
    private var mIntentPesan: Intent? = null
    private var mCariJadwalKATransitViewModel: CariJadwalKATransitViewModel? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    /**
     * Set to false in initDataAwal and to true only at the start of setelDataTampilan, even for an
     * empty result, so a later onStart posts no new load.
     */
    private var isInisialisasiOK: Boolean = false
    /**
     * True from the moment a load is requested until setelDataTampilan ends or the state stream
     * reports the empty-schedule message; while it is true, ambilDataJadwalKeretaApi does nothing.
     */
    private var isProsesMuatData: Boolean = false
    /**
     * Comes from the "kodekelaskeretaapi" extra, or 0 if it is missing, and is overwritten by each
     * schedule result; 50, 51, 53 and 54 pick which group of lists setelDataTampilan fills.
     */
    private var mIntKodeKelasKA: Int = 0
    /**
     * Item id that is both added in onCreateContextMenu and matched in onContextItemSelected, so
     * both must use this same value.
     */
    private val mIntKodeMenuAlarm = 101
    /**
     * Stays empty in this class and is passed only to the adapter constructor.
     */
    private var mStringNamaStasiunPersamaan: String = ""

    private var mStringNamaKA: String = ""
    private var mStringNamaStasiun: String = ""
    private var mStringJamSetel: String = ""
    private var mStringMenitSetel: String = ""
    /**
     * Text of the row that was last tapped; the click listener sets it before it opens the context
     * menu, and the alarm item sends it to the ViewModel.
     */
    private var mStringBarisJamStasiun: String = ""

    // Variable Wadah Hasil Akhir Query Berupa Array List ===============
    private var mNamaKAJawaJauhDb: NamaKAJawaJauhDb = NamaKAJawaJauhDb()
    /**
     * Each result fills only the group that matches the class code; the other groups keep their
     * earlier contents, which start out empty.
     */
    private var mListJadwalTransitJawaJauh: ArrayList<JadwalTransitJawaJauhDb> = ArrayList()
    private var mListHargaTiketJawaJauh: ArrayList<HargaTiketJawaJauhDb> = ArrayList()
    private var mNamaKAJawaLokalDb: NamaKAJawaLokalDb = NamaKAJawaLokalDb()
    private var mListJadwalTransitJawaLokal: ArrayList<JadwalTransitJawaLokalDb> = ArrayList()
    private var mListHargaTiketJawaLokal: ArrayList<HargaTiketJawaLokalDb> = ArrayList()
    private var mNamaKASumateraDb: NamaKASumateraDb = NamaKASumateraDb()
    private var mListJadwalTransitSumatera: ArrayList<JadwalTransitSumateraDb> = ArrayList()
    private var mListHargaTiketSumatera: ArrayList<HargaTiketSumateraDb> = ArrayList()
    private var mNamaKABandaraDb: NamaKABandaraDb = NamaKABandaraDb()
    private var mListJadwalTransitKABandara: ArrayList<JadwalTransitKABandaraDb> = ArrayList()
    private var mListHargaTiketKABandara: ArrayList<HargaTiketKABandaraDb> = ArrayList()
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_jadwal_transit)

        mContext = this
        UtilanView.Factory.munculMenuAction(this)
        mFirebaseAnalytics = mContext?.let { FirebaseAnalytics.getInstance(it) }

        // Must run before setSupportActionBar, because this is where the toolbar is found.
        initViewWidget()
        mToolbar?.let {
            setSupportActionBar(it)
        }

        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setTitle(R.string.judul_jadwalka_transit)

        // Order matters: the listener must exist before initTampilan gives it to the adapter,
        // initDataAwal must set the class code and train name that initTampilan uses, and the
        // ViewModel must exist before its LiveData is observed.
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObserver()

    }

    override fun onStart() {
        super.onStart()

        // Part Viewmodel
        mCariJadwalKATransitViewModel?.initSubscriber()

        // Registrasi Context Menu
        mRecyclerView?.let {
            // Registered here and unregistered in onStop, so openContextMenu on the list only has
            // a menu to show while the activity is started.
            registerForContextMenu(it)
        }
        // -----------------------

        // Muat data jadwal dengan jeda bila belum pernah dimuat
        if(!isInisialisasiOK) {
            // Because of the isInisialisasiOK check, the first onStart and any later ones before a
            // result arrives each post the delayed load; isProsesMuatData then drops the duplicate
            // calls.
            mRunnableJedaInit?.let {
                mHandler?.postDelayed(it, 450)
            }
        }
        // ---------------------------------------
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart: the context menu is unregistered and the ViewModel subscriber is
        // stopped in the reverse step.
        mRecyclerView?.let {
            unregisterForContextMenu(it)
        }

        // viewmodel
        mCariJadwalKATransitViewModel?.stopSubscriber()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the observers on all three LiveData streams added in initViewModelObserver.
        stopViewModelObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menujadwaltransitnamaka, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {

            // This menu item closes the screen in the same way as the Up button below.
            R.id.ic_menucarika -> {
                finish()
                return true
            }

            R.id.action_bantuanalarm -> {
                tampilDialogBantuanAlarm()
                return true
            }

            R.id.action_pesantiket -> {
                pindahHalamanPesanTiketKA()
                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // Adds the only context item, with group 0 and order 0; its id is the one that
        // onContextItemSelected checks.
        menu?.add(0, mIntKodeMenuAlarm, 0, "Setel Alarm Pengingat")
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)

        return when(item.itemId) {
            mIntKodeMenuAlarm -> {
                // Uses the row text saved by the click listener; the ViewModel's answer comes back
                // through the alarm LiveData, whose observer calls setelAlarmKereta.
                mCariJadwalKATransitViewModel?.susunAlarmKereta(mStringBarisJamStasiun)
                true
            }

            else -> false
        }

    }

    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mRecyclerView = findViewById(R.id.recycler_list)
    }

    override fun initDataAwal() {
        mContext?.let {
            // The factory lambda is how the ViewModel with its no-argument constructor gets
            // created; ViewModelProvider returns the same instance while this activity's ViewModel
            // store lives.
            val factoryViewModel = BaseViewModelFactory { CariJadwalKATransitViewModel() }
            mCariJadwalKATransitViewModel = ViewModelProvider(this,factoryViewModel)
                    .get(CariJadwalKATransitViewModel::class.java)
        }
        mContext?.let {
            // The ViewModel gets this activity as its Context before any load or subscription
            // runs.
            mCariJadwalKATransitViewModel?.setupViewModel(it)
        }

        mHandler = Handler(Looper.getMainLooper())
        isInisialisasiOK = false
        isProsesMuatData = false

        val intentData = intent
        val extraData = intentData.extras
        // Missing extras give "" and 0; with code 0 no branch in setelDataTampilan matches, so
        // every list stays empty and the empty-schedule toast is shown.
        mStringNamaKA = extraData?.getString("namakapilih") ?: ""
        mIntKodeKelasKA = extraData?.getInt("kodekelaskeretaapi") ?: 0
        mStringNamaStasiunPersamaan = ""

        // Built once and reused every time the ticket menu item is chosen; no extras are added to
        // it.
        mIntentPesan = mContext?.let {
            Intent(it, PesanTiketComKeretaActivity::class.java)
        }
        mFirebaseAnalytics?.let {
            // Logs the view with the class code as text and the train name given as both the
            // second and third values.
            Fires.lihatDetilItem(it, "$mIntKodeKelasKA", mStringNamaKA, mStringNamaKA)
        }

    }

    override fun initListener() {
        mRunnableJedaInit = object : Runnable {
            override fun run() {
                ambilDataJadwalKeretaApi()
            }
        }

        mOnItemJadwalClickListener = object : RecyclerJadwalKATransit.OnItemJadwalClickListener {
            // intPosisi is not used; openContextMenu leads to onCreateContextMenu, which works
            // only while the list is registered in onStart.
            override fun onItemClick(stringWaktuTransit: String, intPosisi: Int) {
                try {
                    mStringBarisJamStasiun = stringWaktuTransit
                    mRecyclerView?.let {
                        openContextMenu(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun initTampilan() {
        // Vertical list that is not reversed.
        mCustLinearLayoutManager = mContext?.let {
            CustLinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }

        val itemAnimasi = DefaultItemAnimator()
        mRecyclerView?.apply{
            itemAnimator = itemAnimasi
            mCustLinearLayoutManager?.let {
                layoutManager = it
            }

            mRecyclerJadwalKATransit = mContext?.let {
                // The adapter gets the class code from the intent here; the code from each later
                // result goes to it through addDataNamaKAJadwalTransit.
                RecyclerJadwalKATransit(it, mStringNamaStasiunPersamaan, mIntKodeKelasKA)
            }

            mRecyclerJadwalKATransit?.let {
                it.mOnItemJadwalClickListener = mOnItemJadwalClickListener
            }

            mRecyclerJadwalKATransit?.let {
                adapter = it
            }
        }

        mActionBar?.subtitle = mStringNamaKA
    }

    override fun initViewModelObserver() {
        // The three fields are set before setelAlarmKereta runs, because that method reads them
        // and not the result object.
        mCariJadwalKATransitViewModel?.getLiveDataAlarmSetel()?.observe(this, Observer { resultsusunalarmka ->
            mStringNamaStasiun = resultsusunalarmka.stringNamaStasiun
            mStringJamSetel = resultsusunalarmka.stringJamSetel
            mStringMenitSetel = resultsusunalarmka.stringMenitSetel
            setelAlarmKereta()
        })

        mCariJadwalKATransitViewModel?.getLiveDataJadwalTransit()?.observe(this, Observer { resultqueryjadwaltransitka ->
            mIntKodeKelasKA = resultqueryjadwaltransitka.intKategoriKelasKA
            mNamaKAJawaJauhDb = resultqueryjadwaltransitka.namaKAJawaJauhDb
            mNamaKAJawaLokalDb = resultqueryjadwaltransitka.namaKAJawaLokalDb
            mNamaKASumateraDb = resultqueryjadwaltransitka.namaKASumateraDb
            mNamaKABandaraDb = resultqueryjadwaltransitka.namaKABandaraDb
            setelDataTampilan()
        })

        mCariJadwalKATransitViewModel?.getLiveDataStateView()?.observe(this, Observer { statedata ->
            if(statedata.id == 1) {
                val intPayload = statedata.intPayload
                if (intPayload == R.string.toast_gagal_jadwalkeretakosong) isProsesMuatData = false
                tampilPesanPeringatan(intPayload)
            }
        })
    }

    override fun stopViewModelObserver() {
        mCariJadwalKATransitViewModel?.getLiveDataAlarmSetel()?.removeObservers(this)
        mCariJadwalKATransitViewModel?.getLiveDataJadwalTransit()?.removeObservers(this)
        mCariJadwalKATransitViewModel?.getLiveDataStateView()?.removeObservers(this)
    }

    override fun ambilDataJadwalKeretaApi() {
        // Drops the call if a load is already running, so a second onStart cannot start a second
        // query.
        if(!isProsesMuatData) {
            isProsesMuatData = true
            mCariJadwalKATransitViewModel?.ambilDatabaseStasiun(mStringNamaKA, mIntKodeKelasKA)
        }
    }

    override fun setelDataTampilan() {
        isInisialisasiOK = true

        // Copies the matching group's lists from the result object; any other code leaves all the
        // lists as they were.
        when(mIntKodeKelasKA) {
            50 -> {
                mListJadwalTransitJawaJauh = ArrayList(mNamaKAJawaJauhDb.mListJadwalTransit)
                mListHargaTiketJawaJauh = ArrayList(mNamaKAJawaJauhDb.mListHargaTiket)
            }
            51 -> {
                mListJadwalTransitJawaLokal = ArrayList(mNamaKAJawaLokalDb.mListJadwalTransitJawa)
                mListHargaTiketJawaLokal = ArrayList(mNamaKAJawaLokalDb.mListHargaTiketJawa)
            }
            53 -> {
                mListJadwalTransitSumatera = ArrayList(mNamaKASumateraDb.mListJadwalTransit)
                mListHargaTiketSumatera = ArrayList(mNamaKASumateraDb.mListHargaTiket)
            }
            54 -> {
                // Daftar bandara dipakai langsung bila berupa ArrayList, selain itu dikosongkan
                mListJadwalTransitKABandara = mNamaKABandaraDb.mListJadwalTransit as? ArrayList<JadwalTransitKABandaraDb> ?: ArrayList()
                mListHargaTiketKABandara = mNamaKABandaraDb.mListHargaTiket as? ArrayList<HargaTiketKABandaraDb> ?: ArrayList()
            }
        }

        // The first group whose schedule and price lists are both non-empty wins, but every branch
        // makes the same adapter calls with all four result objects and the class code. Example:
        // code 51 with 3 schedule rows but 0 price rows, and the other groups empty, gives the
        // empty toast and leaves the list unchanged.
        if(mListJadwalTransitJawaJauh.isEmpty() || mListHargaTiketJawaJauh.isEmpty()) {
            if(mListJadwalTransitJawaLokal.isEmpty() || mListHargaTiketJawaLokal.isEmpty()) {
                if(mListJadwalTransitSumatera.isEmpty() || mListHargaTiketSumatera.isEmpty()) {
                    if(mListJadwalTransitKABandara.isEmpty() || mListHargaTiketKABandara.isEmpty()) {
                        tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
                    } else {
                        // Clears the adapter, adds the new data and then refreshes, so old rows
                        // are never shown mixed with new ones.
                        mRecyclerJadwalKATransit?.deleteAllDataJadwalHarga()
                        mRecyclerJadwalKATransit?.addDataNamaKAJadwalTransit(
                                mIntKodeKelasKA,
                                mNamaKAJawaJauhDb,
                                mNamaKAJawaLokalDb,
                                mNamaKASumateraDb,
                                mNamaKABandaraDb
                        )
                        mRecyclerJadwalKATransit?.refreshDataJadwal()
                    }
                } else {
                    mRecyclerJadwalKATransit?.deleteAllDataJadwalHarga()
                    mRecyclerJadwalKATransit?.addDataNamaKAJadwalTransit(
                            mIntKodeKelasKA,
                            mNamaKAJawaJauhDb,
                            mNamaKAJawaLokalDb,
                            mNamaKASumateraDb,
                            mNamaKABandaraDb
                    )
                    mRecyclerJadwalKATransit?.refreshDataJadwal()
                }
            } else {
                mRecyclerJadwalKATransit?.deleteAllDataJadwalHarga()
                mRecyclerJadwalKATransit?.addDataNamaKAJadwalTransit(
                        mIntKodeKelasKA,
                        mNamaKAJawaJauhDb,
                        mNamaKAJawaLokalDb,
                        mNamaKASumateraDb,
                        mNamaKABandaraDb
                )
                mRecyclerJadwalKATransit?.refreshDataJadwal()
            }
        } else {
            mRecyclerJadwalKATransit?.deleteAllDataJadwalHarga()
            mRecyclerJadwalKATransit?.addDataNamaKAJadwalTransit(
                    mIntKodeKelasKA,
                    mNamaKAJawaJauhDb,
                    mNamaKAJawaLokalDb,
                    mNamaKASumateraDb,
                    mNamaKABandaraDb
            )
            mRecyclerJadwalKATransit?.refreshDataJadwal()
        }

        // Reached on every path through the method, including the empty-toast one.
        isProsesMuatData = false
    }

    override fun setelAlarmKereta() {
        val intJamAlarm: Int?
        val intMenitAlarm: Int?

        try {
            // toInt throws for text that is not a number, and the catch then shows the failure
            // toast; the hour and minute are not range-checked here. Example: "07" and "05" give
            // an alarm at 7:05.
            intJamAlarm = mStringJamSetel.toInt()
            intMenitAlarm = mStringMenitSetel.toInt()

            val intentAlarm = Intent(AlarmClock.ACTION_SET_ALARM).apply {
                // The alarm label names the station that the ViewModel gave in its result.
                putExtra(AlarmClock.EXTRA_MESSAGE, "Persiapan turun di $mStringNamaStasiun")
                putExtra(AlarmClock.EXTRA_HOUR, intJamAlarm ?: 0)
                putExtra(AlarmClock.EXTRA_MINUTES, intMenitAlarm ?: 0)
            }
            // The success toast is shown before the alarm app starts; an exception from
            // startActivity also goes to the catch below.
            tampilPesanPeringatan(R.string.toast_ok_setelalarm)
            mContext?.startActivity(intentAlarm)

        } catch (e: Exception) {
            e.printStackTrace()
            tampilPesanPeringatan(R.string.toast_gagal_seteljam)
        }
    }

    override fun pindahHalamanPesanTiketKA() {
        // Does nothing if the intent was not built in initDataAwal.
        mIntentPesan?.let {
            mContext?.startActivity(it)
        }
    }

    override fun tampilDialogBantuanAlarm() {
        try {
            // A new dialog is made on each call and shown under the tag "dialog_bantuan_alarm".
            val dialogBantuanAlarm = DialogAlarmJadwalKA()
            supportFragmentManager?.let {
                dialogBantuanAlarm.show(it, "dialog_bantuan_alarm")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun tampilPesanPeringatan(resID: Int) {
        try {
            mContext?.let {
                // resID must be a string resource id; the toast is short.
                Toast.makeText(it, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
