/*
 * Shows the stations nearest to the user on a two-tab screen, with a list tab and a map tab. On
 * each start it asks the ViewModel for station data after a short delay, and the ViewModel's state
 * LiveData then drives location permission checks and watching of WorkManager jobs. Each location
 * fix from the base location client starts a nearest-station task in the ViewModel. Results come
 * back through a LiveData and are passed to the two fragments as EventBus messages with integer
 * codes, and a fragment can ask, also over EventBus, to switch to the map tab. The
 * isDisegarkanData flag is set when a task starts and cleared when a result arrives, so only one
 * task runs at a time.
 */
package ixdalor.jdwl.activities.lokasistasiunterdekat

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.material.tabs.TabLayout

import ixdalor.jdwl.R
import ixdalor.jdwl.activitybases.BaseLocationClient
import ixdalor.jdwl.activitybases.BaseLocationClientContract
import ixdalor.jdwl.adapters.ViewPagerAdapters
import ixdalor.jdwl.androidjobservice.modelbus.MsgBusJobLokasiStasiun
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.fragments.lokasiterdekat.FragDaftarLokasiTerdekat
import ixdalor.jdwl.fragments.lokasiterdekat.FragPetaDaftarLokasiTerdekat
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.livedatas.LokasiTerdekatModel
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatAktToFrag
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatFragToAkt
import ixdalor.jdwl.models.modelbus.MessageBusAktAkt
import ixdalor.jdwl.utilans.UtilanView

import io.reactivex.disposables.CompositeDisposable

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LokasiStasiunTerdekatActivity : BaseLocationClient(), LifecycleOwner, LokasiStasiunTerdekatContract.View {

    private var mToolbar: Toolbar? = null
    private var mViewPager: ViewPager? = null
    private var mTabLayout: TabLayout? = null
    lateinit var mFragDaftarLokasiTerdekat: FragDaftarLokasiTerdekat
    private lateinit var mFragPetaDaftarLokasiTerdekat: FragPetaDaftarLokasiTerdekat
    private var mActionBar: ActionBar? = null

    private var mContext: Context? = null
    private var mHandler: Handler? = null
    /**
     * Posted 500 ms after each onStart; it shows a loading toast and asks the ViewModel for
     * station data through getDataNamaLokasi.
     */
    private var mRunnableJedaInit: Runnable? = null
    /**
     * Moves the pager to index 1, which is the map tab given the order in which
     * initTampilanActivity adds the fragments.
     */
    private var mRunnableJedaPindah: Runnable? = null
    private var mOnLocationUpdatesListenerPeta: BaseLocationClientContract.OnLocationUpdatesListener? = null
    private var mLokasiStasiunTerdekatViewModel: LokasiStasiunTerdekatViewModel? = null
    lateinit var mCompositeDisposable: CompositeDisposable
    private var mListLokasiStasiunItemComparator: ArrayList<LokasiStasiunItemComparator> = ArrayList()
    /**
     * Filled from the ViewModel when it emits state 8; sent with every nearest-station task and
     * once to the map fragment. It stays empty until that state arrives.
     */
    private var mListClusterMapsItem: ArrayList<ClusterMapsItem> = ArrayList()
    /**
     * Last known user position, null until the first location fix. While it is null, the
     * my-location action and susunTaskDaftarTerdekat do nothing.
     */
    private var mLocationSayaActivity: Location? = null
    private var mUUIDStringJob: UUID? = null

    /**
     * Index of the selected tab, 0 for the list and 1 for the map; read by onPrepareOptionsMenu.
     */
    private var posisiPager = 0
    private var isInternetTersedia: Boolean = false
    /**
     * True while a nearest-station task is in flight; set in susunTaskDaftarTerdekat and cleared
     * in setelDataListDekat.
     */
    private var isDisegarkanData: Boolean = false
    /**
     * Set after the full map payload (code 13) has been sent once; later results send the map only
     * location updates (code 14).
     */
    private var isPetaTermuat: Boolean = false

    private var mSimpleOnPageChangeListener: ViewPager.SimpleOnPageChangeListener? = null
    /**
     * Raw job id from state 4, kept as a string because it may not parse as a UUID.
     */
    private var mStringIdJobRekapAkhirBandara: String = ""
    /**
     * Stays false until the tag observer has seen its first non-empty list, so that first emission
     * never triggers a reload.
     */
    private var isOkInitObserverJob: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container_stasiunterdekatpeta)
        mContext = this@LokasiStasiunTerdekatActivity
        mContext?.let { UtilanView.munculMenuAction(it) }

        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setTitle(R.string.lokterdekat_judul)
        mActionBar?.setSubtitle(R.string.lokterdekat_judulsub)

        // initDataAwalActivity must run first because it creates the handler, the ViewModel and
        // the fragments that the listeners, the adapter and the observers use.
        initDataAwalActivity()
        initListenerActivity()
        initTampilanActivity()
        initListenerLokasi()
        initDataAwalLokasi()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        initSubscriberActivity()
        initEventBusActivity()
        // Each onStart, including a return from the background, schedules another initial load 500
        // ms later.
        mRunnableJedaInit?.let { mHandler?.postDelayed(it, 500) }
    }

    override fun onStop() {
        super.onStop()
        stopEventBusActivity()
        stopSubscriberActivity()
        stopGPSTrackLokasi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // LiveData observers stay attached across stop and start and are removed only here. While
        // the activity is stopped they are inactive, and the latest value is delivered when it
        // starts again.
        stopViewModelObservers()
    }

    /**
     * Refresh is always available. The my-location item is hidden and disabled on the list tab
     * (posisiPager 0) and shown on the map tab. The page listener re-runs this through
     * invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        val ituitem : MenuItem? = menu?.findItem(R.id.action_segarkan)
        val ituitem1 : MenuItem? = menu?.findItem(R.id.action_lokasisaya)

        ituitem?.isEnabled = true
        ituitem?.setVisible(true)

        if (posisiPager == 0) {
            ituitem1?.setVisible(false)
            ituitem1?.isEnabled = false

        } else {
            ituitem1?.setVisible(true)
            ituitem1?.isEnabled = true
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menulokasi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when(id) {
            // After finish, control leaves the when and reaches the final return true.
            android.R.id.home -> this@LokasiStasiunTerdekatActivity.finish()
            R.id.action_lokasisaya -> {
                // Resends the last known location to the map fragment as a code 14 message.
                // Without a fix, the tap is consumed and ignored.
                if (mLocationSayaActivity != null) {
                    kirimPesanBusPetaFragmentUpdate(mLocationSayaActivity!!)
                }
                return true
            }
            R.id.action_segarkan -> {
                // Ignored while a task is in flight. Otherwise it shows the list's progress
                // indicator and starts a task, which still needs a known location.
                if (!isDisegarkanData) {
                    setFragmentDaftarDisegarkan()
                    susunTaskDaftarTerdekat()
                }

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbartabs) as Toolbar?
        mViewPager = findViewById(R.id.pager) as ViewPager?
        mTabLayout = findViewById(R.id.tabsbars) as TabLayout?
    }

    override fun initDataAwalActivity() {
        isDisegarkanData = false
        // ViewModelProvider returns the existing ViewModel for this activity if there is one, and
        // otherwise builds it through the factory lambda.
        mLokasiStasiunTerdekatViewModel = ViewModelProvider(this@LokasiStasiunTerdekatActivity, BaseViewModelFactory {
            LokasiStasiunTerdekatViewModel()
        }).get(LokasiStasiunTerdekatViewModel::class.java)
        if (mContext != null && mLokasiStasiunTerdekatViewModel != null) {
            mLokasiStasiunTerdekatViewModel?.setupViewModel(mContext!!)
        }

        // Bound to the main looper, so the delayed runnables change views on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        mFragDaftarLokasiTerdekat = FragDaftarLokasiTerdekat()
        mFragPetaDaftarLokasiTerdekat = FragPetaDaftarLokasiTerdekat()
    }

    override fun initListenerActivity() {
        mRunnableJedaInit = object : Runnable {
            override fun run() {
                showToastPeringatanActivity(R.string.toast_memuat_daftarlokasidekat)
                getDataNamaLokasi()
            }
        }

        mRunnableJedaPindah = object : Runnable {
            override fun run() {
                mViewPager?.currentItem = 1
            }
        }

        // The Location argument is ignored; ambilLokasiPenggunaDariBus reads the position itself
        // through getLocation.
        mOnLocationUpdatesListenerPeta = object : BaseLocationClientContract.OnLocationUpdatesListener {
            override fun onLocationUpdates(location: Location) {
                ambilLokasiPenggunaDariBus()
            }

        }

        mSimpleOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                posisiPager = position
                // Only the map tab (index 1) shows a hint toast, and which hint depends on whether
                // internet is available.
                if (posisiPager == 1) {
                    if (!isInternet()) {
                        showToastPeringatanActivity(R.string.dialognogpsinternetpeta)
                    } else {
                        showToastPeringatanActivity(R.string.lokasiterdekatbantuan)
                    }
                }
                // Makes onPrepareOptionsMenu run again so the my-location item follows the
                // selected tab.
                invalidateOptionsMenu()
            }
        }
        // Registers the listener with the base location client so that location updates reach this
        // activity.
        setMOnLocationUpdatesListener(mOnLocationUpdatesListenerPeta)
    }

    override fun initTampilanActivity() {
        val adapters = supportFragmentManager?.let { ViewPagerAdapters(it) }
        // This order fixes the tab indices, with the list at 0 and the map at 1; posisiPager,
        // onPrepareOptionsMenu and mRunnableJedaPindah all depend on it.
        adapters?.addFragment(mFragDaftarLokasiTerdekat, "STASIUN")
        adapters?.addFragment(mFragPetaDaftarLokasiTerdekat, "PETA")
        adapters?.let { mViewPager?.adapter = it }
        mSimpleOnPageChangeListener?.let { mViewPager?.addOnPageChangeListener(it) }
        // Called after the adapter is set so the tabs take the titles given to addFragment.
        mViewPager?.let { mTabLayout?.setupWithViewPager(it) }
        mContext?.let {
            mTabLayout?.setTabTextColors(ContextCompat.getColorStateList(
                it, R.color.tab_teks_color_selector))
        }
        mTabLayout?.tabMode = TabLayout.MODE_FIXED
    }

    override fun initViewModelObservers() {
        // Every list result goes to setelDataListDekat, which discards it unless a task is in
        // flight.
        mLokasiStasiunTerdekatViewModel?.getLiveDataListDaftarLokasiStasiunComparator()?.observe(this@LokasiStasiunTerdekatActivity, object : Observer<LokasiTerdekatModel> {
            override fun onChanged(lokasiterdekatmodel: LokasiTerdekatModel) {
                setelDataListDekat(lokasiterdekatmodel.listLokasiStasiunComparator, lokasiterdekatmodel.locationTerdekat)
            }

        })

        mLokasiStasiunTerdekatViewModel?.getLiveDataStateView()?.observe(this@LokasiStasiunTerdekatActivity, object: Observer<StateData>{
            override fun onChanged(statedata: StateData) {
                // State 1 shows a toast from intPayload, state 8 loads the clusters and checks
                // location permission, and state 4 carries a job id to watch. Any other id is
                // ignored.
                when(statedata.id) {
                    1 -> {
                        showToastPeringatan(statedata.intPayload)
                    }
                    8 -> {
                        cekPermisiLokasiGPSLacakPosisi()
                    }
                    4 -> {
                        mStringIdJobRekapAkhirBandara = statedata.stringPayload
                        // A payload that parses as a UUID is watched directly by id. When
                        // UUID.fromString throws, the job is watched by its tag instead.
                        try {
                            mUUIDStringJob = UUID.fromString(mStringIdJobRekapAkhirBandara)
                            if (mUUIDStringJob != null) {
                                initViewModelObserversJob()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            initViewModelObserversJobTag()
                        }
                    }
                }
            }
        })
    }

    /**
     * The WorkManager removals cover both ways of watching the job; the by-id removal runs only
     * when a UUID was parsed.
     */
    override fun stopViewModelObservers() {
        mLokasiStasiunTerdekatViewModel?.getLiveDataListDaftarLokasiStasiunComparator()?.removeObservers(this@LokasiStasiunTerdekatActivity)
        mLokasiStasiunTerdekatViewModel?.getLiveDataStateView()?.removeObservers(this@LokasiStasiunTerdekatActivity)
        mContext?.let { mUUIDStringJob?.let { it1 -> WorkManager.getInstance(it).getWorkInfoByIdLiveData(it1).removeObservers(this@LokasiStasiunTerdekatActivity) } }
        mContext?.let { WorkManager.getInstance(it).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").removeObservers(this@LokasiStasiunTerdekatActivity) }
    }

    override fun initViewModelObserversJob() {
        // Each time the watched job reports SUCCEEDED, station data is requested again from the
        // ViewModel.
        mContext?.let { mUUIDStringJob?.let { it1 -> WorkManager.getInstance(it).getWorkInfoByIdLiveData(it1).observe(this@LokasiStasiunTerdekatActivity, object : Observer<WorkInfo>{
            override fun onChanged(info: WorkInfo) {
                val statusdata : WorkInfo.State? = info?.state
                if (statusdata == WorkInfo.State.SUCCEEDED) {
                    getDataNamaLokasi()
                }
            }

        }) } }
    }

    override fun initViewModelObserversJobTag() {
        mContext?.let { WorkManager.getInstance(it).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").observe(this@LokasiStasiunTerdekatActivity, object :Observer<List<WorkInfo>>{
            // Only the first WorkInfo under the tag is checked. The first non-empty emission only
            // sets isOkInitObserverJob, so a job that had already succeeded before observation
            // began causes no reload. Later SUCCEEDED emissions do cause one. An empty list
            // changes nothing.
            override fun onChanged(list: List<WorkInfo>) {
                if (list != null && list.isNotEmpty()) {
                    val workinfo : WorkInfo? = list[0]
                    val statusdata : WorkInfo.State? = workinfo?.state
                    if (statusdata == WorkInfo.State.SUCCEEDED) {
                        if (isOkInitObserverJob) {
                            getDataNamaLokasi()
                        }
                    }
                    isOkInitObserverJob = true
                }
            }

        }) }
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so after onStop has
     * disposed it, the next onStart creates a new one.
     */
    override fun initSubscriberActivity() {
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        mLokasiStasiunTerdekatViewModel?.initSubscriber()
    }

    override fun stopSubscriberActivity() {
        mLokasiStasiunTerdekatViewModel?.stopSubscriber()
        mCompositeDisposable.dispose()
    }

    override fun initEventBusActivity() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this@LokasiStasiunTerdekatActivity)) {
            EventBus.getDefault().register(this@LokasiStasiunTerdekatActivity)
        }
    }

    override fun stopEventBusActivity() {
        if (EventBus.getDefault().isRegistered(this@LokasiStasiunTerdekatActivity)) {
            EventBus.getDefault().unregister(this@LokasiStasiunTerdekatActivity)
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued after the post call instead of inside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventJobLokasi(msgBusJobLokasiStasiun: MsgBusJobLokasiStasiun) {
        // Only messages whose job id string is job_lokasi_stasiun trigger a reload; others are
        // ignored.
        if (msgBusJobLokasiStasiun.mStringIdJobScheduler!!.contentEquals("job_lokasi_stasiun")) {
            getDataNamaLokasi()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventPindahHalamanPeta(msgBusLokasiDekatFragToAkt: MsgBusLokasiDekatFragToAkt) {
        // Code 12 from a fragment requests the map tab, and the switch happens 500 ms later
        // through mRunnableJedaPindah.
        if (msgBusLokasiDekatFragToAkt.mIntKode == 12) {
            pindahFragmentPetaSebelah()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    override fun onEventLokasiUpdatesGPS(messageBusAktAkt: MessageBusAktAkt) {

    }

    override fun getDataNamaLokasi() {
        mLokasiStasiunTerdekatViewModel?.getDataJobScheduler()
    }

    override fun cekPermisiLokasiGPSLacakPosisi() {
        // The cluster list is taken before the permission check so it is ready for later tasks; a
        // null result becomes an empty list.
        mListClusterMapsItem = mLokasiStasiunTerdekatViewModel?.getDaftarClusterList() ?: ArrayList()
        cekPermissionLokasiGPSTrack()
    }

    override fun ambilLokasiPenggunaDariBus() {
        // Every location update refreshes the stored position and the internet flag, but a new
        // task starts only if none is in flight.
        mLocationSayaActivity = getLocation()
        isInternetTersedia = isInternet()
        if (!isDisegarkanData) {
            setFragmentDaftarDisegarkan()
            susunTaskDaftarTerdekat()
        }
    }

    /**
     * Sets the in-progress flag before asking the ViewModel, so repeated location updates or
     * refresh taps do not start overlapping tasks. Only setelDataListDekat clears the flag. If
     * there is no location yet, no task is started and the flag stays clear.
     */
    override fun susunTaskDaftarTerdekat() {
        if (!isDisegarkanData) {
            if (mLocationSayaActivity != null) {
                isDisegarkanData = true
                mLokasiStasiunTerdekatViewModel?.susunTaskDaftarTerdekat(mListClusterMapsItem, mLocationSayaActivity!!)
            }
        }
    }

    override fun setFragmentDaftarDisegarkan() {
        // Progress is shown only if the list fragment exists and reports isVisible.
        if (::mFragDaftarLokasiTerdekat.isInitialized) {
            if (mFragDaftarLokasiTerdekat.isVisible) {
                mFragDaftarLokasiTerdekat.showProsesDisegarkanData(true)
            }
        }
    }

    override fun pindahFragmentPetaSebelah() {
        mRunnableJedaPindah?.let {
            mHandler?.postDelayed(it, 500)
        }
    }

    /**
     * Runs for every list emission. Example: fix A starts a task and sets the flag. Its result
     * goes to the list as code 11 and, the first time, to the map as code 13 with the clusters,
     * and then the flag clears. Fix B repeats this, but the map now gets only code 14. A result
     * that arrives while the flag is clear, such as a value replayed when the activity restarts,
     * is discarded.
     */
    override fun setelDataListDekat(list: ArrayList<LokasiStasiunItemComparator>, location : Location) {
        if (isDisegarkanData) {
            mListLokasiStasiunItemComparator = list
            mLocationSayaActivity = location
            if (mLocationSayaActivity != null) {
                kirimPesanBusFragmentDaftar(list, mLocationSayaActivity!!)
                if (!isPetaTermuat) {
                    kirimPesanBusPetaFragment(mListClusterMapsItem, mLocationSayaActivity!!)
                    isPetaTermuat = true
                } else {
                    kirimPesanBusPetaFragmentUpdate(mLocationSayaActivity!!)
                }
            }
        }
        // Cleared even when the result is discarded, so the next location update or refresh can
        // start a task.
        isDisegarkanData = false
    }

    override fun kirimPesanBusFragmentDaftar(list: ArrayList<LokasiStasiunItemComparator>, location : Location) {
        // Code 11 carries the comparator item list and the location for the list fragment.
        val frag = MsgBusLokasiDekatAktToFrag()
        frag.mIntKode = 11
        frag.location = location
        frag.mDaftarLokasiListKomparator = list
        EventBus.getDefault().post(frag)
    }

    override fun kirimPesanBusPetaFragment(clusterlis: ArrayList<ClusterMapsItem>, location : Location) {
        val frag = MsgBusLokasiDekatAktToFrag()
        // Code 13 is the full map payload with clusters and location, and it is sent only once per
        // activity instance.
        frag.mIntKode = 13
        frag.location = location
        frag.mClustersList = clusterlis
        EventBus.getDefault().post(frag)
    }

    override fun kirimPesanBusPetaFragmentUpdate(location : Location) {
        val frag = MsgBusLokasiDekatAktToFrag()
        // Code 14 carries only the location, for updating the map after it has been loaded.
        frag.mIntKode = 14
        frag.location = location
        EventBus.getDefault().post(frag)
    }

    override fun showToastPeringatanActivity(resID: Int) {
        // A null context shows nothing, and any exception from building or showing the toast is
        // printed and swallowed.
        try {
            mContext?.let { Toast.makeText(it, resID, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

}
