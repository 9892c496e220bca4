/*
 * Runs the screen where the user picks a region and a station, waits for a location fix and then
 * starts station monitoring. onCreate binds the widgets, builds the listeners and adapters,
 * creates the view model and observes it, leaving the inputs disabled. onStart loads station names
 * from LokasiStasiunDatas after a short delay. If that data is missing, it asks the view model to
 * schedule work and watches WorkManager to reload once the work succeeds. Each location update
 * shows coordinates, requests an address, enables the inputs and starts ServiceLokasiStPantau
 * once. A matched station name (state 7) shows a blocking dialog, then posts EventBus messages,
 * opens PantauStasiunHitungActivity and finishes.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.pantaulokasistasiun.daftarstasiunpantau.PantauDaftarStasiun
import ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun.PantauStasiunHitungActivity
import ixdalor.jdwl.activitybases.BaseLocationClient
import ixdalor.jdwl.activitybases.BaseLocationClientContract
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.dialogs.DialogProsesMulaiPantau
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusAktServicePantauStasiun
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.services.pantaulokasi.ServiceLokasiStPantau

import java.util.ArrayList
import java.util.UUID

import org.greenrobot.eventbus.EventBus

/**
 * Implements the contract's View callbacks; location updates come through the BaseLocationClient
 * listener registered in initListener.
 */
class PantauStasiunSetelActivity: BaseLocationClient(), LifecycleOwner, PantauStasiunSetelContract.View {

	/**
	 * Set to this in onCreate before any init call; every null check on it silently skips its work
	 * when it is null.
	 */
	private var mContext: Context? = null
	private var mToolbar: Toolbar? = null
	private var mActionBar: ActionBar? = null

	private var mTextViewPosisiSekarang: TextView? = null
	private var mSpinnerRegionalLokasi: Spinner? = null
	private var mAutoCompleteTextViewStasiun: AutoCompleteTextView? = null
	private var mButtonCari: ImageButton? = null
	private var mButtonSetelanLokasi: Button? = null
	private var mButtonMulaiPantau: Button? = null

	/**
	 * Main-looper handler created in initDataAwal; both runnables below are built in initListener
	 * and posted on it.
	 */
	private var mHandler: Handler? = null
	private var mRunnableJedaInit: Runnable? = null
	private var mRunnableJedaMulaiPantauLokasi: Runnable? = null
	private var mOnItemSelectedListenerSpinner: AdapterView.OnItemSelectedListener? = null
	private var mOnClickListenerTombol: View.OnClickListener? = null
	private var mOnLocationUpdatesListenerLokasi: BaseLocationClientContract.OnLocationUpdatesListener? = null
	private var mAdapterRegionStasiun: ArrayAdapter<String>? = null
	private var mAdapterAutoTeksJawa: ArrayAdapter<String>? = null
	private var mAdapterAutoTeksSumatera: ArrayAdapter<String>? = null

	private var mPantauStasiunSetelViewModel: PantauStasiunSetelViewModel? = null
	/**
	 * Set only when a state 4 payload parses as a UUID; stopViewModelObservers needs it to detach
	 * the by-id WorkInfo observer.
	 */
	private var mUUIDStringJob: UUID? = null

	private var mDialogProsesMulaiPantau: DialogProsesMulaiPantau? = null

	/**
	 * Coordinates default to 0.0 and "0", so a geocoder request made before any fix sends "0",
	 * "0".
	 */
	private var mDoubleLatitude = 0.0
	private var mDoubleLongitude = 0.0
	private var mStringDoubleLatitude = "0"
	private var mStringDoubleLongitude = "0"
	private var mStringAlamatGabungan = ""
	private var mStringListRegion = arrayOf("")
	private var mListRegionalLokasi: MutableList<String> = ArrayList()

	/**
	 * Spinner position 0 maps to Jawa and 1 to Sumatera; any other position keeps the previous
	 * region.
	 */
	private var mIntPosisiPilihanSpinner = 0
	private var mIntKodeLokasiRegion = Konstan.ID_LOKASI_JAWA

	private var mStringListPilihan: MutableList<String> = ArrayList()
	private var mStringListJawa: MutableList<String> = ArrayList()
	private var mStringListSumatera: MutableList<String> = ArrayList()

	private var mClusterMapsItemListPilihan: MutableList<ClusterMapsItem> = ArrayList()
	private var mClusterMapsItemListJawa: MutableList<ClusterMapsItem> = ArrayList()
	private var mClusterMapsItemListSumatera: MutableList<ClusterMapsItem> = ArrayList()

	/**
	 * Filled either from the station list screen's result or from the text field when start is
	 * pressed.
	 */
	private var mStringNamaStasiunIsian = ""
	private var mStringIdJobRekapAkhirBandara = ""

	/**
	 * Becomes true only inside the hand-off runnable, just before finish; onDestroy reads it to
	 * decide whether to send code 204.
	 */
	private var isLacakJalan = false
	/**
	 * Keeps repeated location updates from starting the monitoring service more than once per
	 * activity instance.
	 */
	private var isServisJalan = false
	/**
	 * False until the tag observer's first non-empty emission, so that first emission never
	 * triggers a reload.
	 */
	private var isOkInitObserverJob = false


	/**
	 * The order matters: initDataAwal must create the lists and view model before initTampilan
	 * wraps them in adapters and initViewModelObservers observes them. initListener must run
	 * before initTampilan, which attaches the listeners it builds.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_pantausetel)

		mContext = this

		initViewWidget()

		mToolbar?.let { setSupportActionBar(it) }
		mActionBar = supportActionBar
		if (mActionBar != null) {
			mActionBar?.setDisplayHomeAsUpEnabled(true)
			mActionBar?.setTitle(R.string.pantaulokasi_judul_setel)
		}

		initListener()
		initDataAwal()
		initTampilan()
		initListenerLokasi()
		initDataAwalLokasi()
		initViewModelObservers()

	}

	override fun onStart() {
		super.onStart()

		mPantauStasiunSetelViewModel?.initSubscriber()
		// Delays the station data load by 450 ms; onStop removes the callback, so a stop within
		// that window cancels the load.
		mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }

	}

	override fun onStop() {
		super.onStop()

		mPantauStasiunSetelViewModel?.stopSubscribers()
		mRunnableJedaInit?.let { mHandler?.removeCallbacks(it) }
		stopGPSTrackLokasi()

	}

	override fun onDestroy() {
		super.onDestroy()

		stopViewModelObservers()

		// Skipped when the screen finished by handing off to the counting screen, because the
		// runnable sets isLacakJalan before finish.
		if (!isLacakJalan) {
			sendDataBusPesan(204)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		if (item.itemId == android.R.id.home) {
			finish()
			return true
		} else {
			return super.onOptionsItemSelected(item)
		}

	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Only a RESULT_OK from the station list request is used; a missing "namastasiunpantau"
		// extra fills the field with an empty string.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Konstan.ID_MINTA_DAFTARLOKASI) {
				mStringNamaStasiunIsian = data?.extras?.getString("namastasiunpantau") ?: ""
				mAutoCompleteTextViewStasiun?.setText(mStringNamaStasiunIsian)
			}
		}
	}


	override fun initViewWidget() {
		mToolbar = findViewById(R.id.toolbar)
		mTextViewPosisiSekarang = findViewById(R.id.teks_posisisekarang)
		mSpinnerRegionalLokasi = findViewById(R.id.spin_regionalstasiun)
		mButtonCari = findViewById(R.id.tombol_caristasiun)
		mButtonMulaiPantau = findViewById(R.id.tombol_mulaipantau)
		mButtonSetelanLokasi = findViewById(R.id.tombolsetelanlokasi)
		mAutoCompleteTextViewStasiun = findViewById(R.id.autoteks_stasiun)

	}

	override fun initDataAwal() {
		// Falls back to a single placeholder entry when no context is available; the list is
		// copied so the spinner adapter gets a mutable list.
		mStringListRegion = mContext?.resources?.getStringArray(R.array.array_regionpantaulokasi)
				?: arrayOf("Data belum tersedia")
		mListRegionalLokasi = listOf(*mStringListRegion).toMutableList()

		mDialogProsesMulaiPantau = DialogProsesMulaiPantau()

		mHandler = Handler(Looper.getMainLooper())

		mStringListPilihan = ArrayList()
		mStringListJawa = ArrayList()
		mStringListSumatera = ArrayList()

		mClusterMapsItemListPilihan = ArrayList()
		mClusterMapsItemListJawa = ArrayList()
		mClusterMapsItemListSumatera = ArrayList()

		// The factory lambda is invoked only when the provider has no stored instance for this
		// activity.
		mPantauStasiunSetelViewModel = ViewModelProvider(this, BaseViewModelFactory {
			PantauStasiunSetelViewModel() }) [PantauStasiunSetelViewModel::class.java]
		mContext?.let { mPantauStasiunSetelViewModel?.setupViewModel(it) }

	}

	override fun initListener() {
		mRunnableJedaInit = Runnable {
			getDataLokasiStasiun()
		}

		// Sends code 200 then 201, marks tracking as started and dismisses the dialog. A dismissal
		// failure is printed and does not stop the move to the counting screen.
		mRunnableJedaMulaiPantauLokasi = Runnable {
			sendDataBusPesan(200)
			sendDataBusPesan(201)
			isLacakJalan = true
			try {
				mDialogProsesMulaiPantau?.dismiss()
			} catch (e: Exception) {
				e.printStackTrace()
			}
			if (mContext != null) {
				startActivity(Intent(mContext, PantauStasiunHitungActivity::class.java))
				finish()
			}
		}

		mOnItemSelectedListenerSpinner = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
				mIntPosisiPilihanSpinner = posisi
				setPilihanSpinnerKelasLokasi()
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {}
		}

		// Dispatches on the clicked view's id; a null view maps to 0, which matches no branch.
		mOnClickListenerTombol = View.OnClickListener { view ->
			when (view?.id ?: 0) {
				// The exception is caught and printed if no activity can open the location
				// settings.
				R.id.tombolsetelanlokasi -> try {
					val intentSetelanLokasi = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
					startActivity(intentSetelanLokasi)
				} catch (e: Exception) {
					e.printStackTrace()
				}

				R.id.tombol_mulaipantau -> getIsianTeksPengguna()

				// Passes the current region code under "koderegional"; the chosen name returns
				// through onActivityResult.
				R.id.tombol_caristasiun -> if (mContext != null) {
					val intentPantauDaftarStasiun = Intent(mContext, PantauDaftarStasiun::class.java)
					intentPantauDaftarStasiun.putExtra("koderegional", mIntKodeLokasiRegion)
					startActivityForResult(intentPantauDaftarStasiun, Konstan.ID_MINTA_DAFTARLOKASI)
				}
			}
		}

		mOnLocationUpdatesListenerLokasi = object : BaseLocationClientContract.OnLocationUpdatesListener {
			// The delivered Location is ignored; getLokasiPengguna reads the position again via
			// getLocation().
			override fun onLocationUpdates(location: Location) {
				getLokasiPengguna()
			}
		}

		setMOnLocationUpdatesListener(mOnLocationUpdatesListenerLokasi)

	}

	override fun initTampilan() {
		mAdapterRegionStasiun = mContext?.let { ArrayAdapter(it, android.R.layout.simple_spinner_item, mListRegionalLokasi) }
		mAdapterRegionStasiun?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

		mAdapterAutoTeksJawa = mContext?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, mStringListJawa) }
		mAdapterAutoTeksJawa?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

		mAdapterAutoTeksSumatera = mContext?.let { ArrayAdapter(it, android.R.layout.simple_list_item_1, mStringListSumatera) }
		mAdapterAutoTeksSumatera?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

		if (mAdapterRegionStasiun != null) { mSpinnerRegionalLokasi?.adapter = mAdapterRegionStasiun }

		if (mOnItemSelectedListenerSpinner != null) {
			mSpinnerRegionalLokasi?.onItemSelectedListener = mOnItemSelectedListenerSpinner!!
		}

		mButtonCari?.setOnClickListener(mOnClickListenerTombol)
		mButtonMulaiPantau?.setOnClickListener(mOnClickListenerTombol)
		mButtonSetelanLokasi?.setOnClickListener(mOnClickListenerTombol)

		mAutoCompleteTextViewStasiun?.setHint(R.string.pantaulokasi_hint_autocompletenamastasiun)

		// The inputs stay disabled until the first location update calls
		// setAktifViewLokasiPengguna.
		mSpinnerRegionalLokasi?.isEnabled = false
		mButtonCari?.isEnabled = false
		mButtonMulaiPantau?.isEnabled = false
		mAutoCompleteTextViewStasiun?.isEnabled = false

	}

	override fun initViewModelObservers() {
		mPantauStasiunSetelViewModel?.getLiveDataLokasiPengguna()?.observe(this, Observer {
			stringlokasipengguna -> setAlamatLokasiPengguna(stringlokasipengguna)
		})
		mPantauStasiunSetelViewModel?.getLiveDataStateView()?.observe(this, Observer {
				statedata ->
			when (statedata.id) {
				1 -> {
					val stringPesan = statedata.intPayload
					showToastPeringatan(stringPesan)
				}
				4 -> {
					mStringIdJobRekapAkhirBandara = statedata.stringPayload
					// A payload that is not a valid UUID makes UUID.fromString throw, and the
					// catch falls back to watching work by the tag "job_rekap_jadwal_bandara".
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
				7 -> pindahHalamanMuatPantauLokasiStasiun()
			}
		})
	}

	override fun stopViewModelObservers() {
		mPantauStasiunSetelViewModel?.getLiveDataLokasiPengguna()?.removeObservers(this)
		mPantauStasiunSetelViewModel?.getLiveDataStateView()?.removeObservers(this)

		// The by-id observer can only be detached when a UUID was parsed; the tag observer is
		// detached whether or not it was ever attached.
		if (mContext != null && mUUIDStringJob != null) {
			WorkManager.getInstance(mContext!!).getWorkInfoByIdLiveData(mUUIDStringJob!!).removeObservers(this)
		}

		if (mContext != null) {
			WorkManager.getInstance(mContext!!).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").removeObservers(this)
		}
	}

	override fun initViewModelObserversJob() {
		if (mContext != null && mUUIDStringJob != null) {
			WorkManager.getInstance(mContext!!).getWorkInfoByIdLiveData(mUUIDStringJob!!).observe(this, Observer {
				workInfo ->
				if (workInfo != null) {
					// Only SUCCEEDED reloads the lists, and the reload schedules the work again if
					// the singleton lists are still empty.
					if (workInfo.state == WorkInfo.State.SUCCEEDED) {
						getDataLokasiStasiun()
					}
				}
			})
		}
	}

	override fun initViewModelObserversJobTag() {
		if (mContext != null) {
			WorkManager.getInstance(mContext!!).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").observe(this, Observer {
				listWorkInfo ->
				if (listWorkInfo != null && listWorkInfo.isNotEmpty()) {
					// Only the first WorkInfo for the tag is checked. For example, a first
					// emission already in SUCCEEDED is skipped and sets the flag; a later
					// SUCCEEDED emission reloads.
					val workInfo = listWorkInfo[0]
					if (workInfo.state == WorkInfo.State.SUCCEEDED && isOkInitObserverJob) {
						getDataLokasiStasiun()
					}
					isOkInitObserverJob = true
				}
			})
		}
	}

	override fun getDataLokasiStasiun() {
		mStringListJawa = LokasiStasiunDatas.mStringListNamaLokasiJawa
		mStringListSumatera = LokasiStasiunDatas.mStringListNamaLokasiSumatera
		// Both regions must have names. For example, 10 Jawa names with 0 Sumatera names gives a
		// toast and initJobSchedulerService instead of filling the adapters.
		if ((mStringListJawa.isNotEmpty()) && (mStringListSumatera.isNotEmpty())) {
			mPantauStasiunSetelViewModel?.getDataJobScheduler()
			setDataSpinnerNamaLokasiStasiun()
		} else {
			showToastPeringatan(R.string.pantaulokasi_toast_gagal_daftarstasiun)
			mPantauStasiunSetelViewModel?.initJobSchedulerService()
		}
	}

	override fun setDataSpinnerNamaLokasiStasiun() {
		// Each adapter keeps the list it was built with, so clear and addAll copy the singleton's
		// names into that list and leave the singleton untouched.
		mAdapterAutoTeksJawa?.clear()
		mAdapterAutoTeksJawa?.addAll(mStringListJawa)
		mAdapterAutoTeksJawa?.notifyDataSetChanged()

		mAdapterAutoTeksSumatera?.clear()
		mAdapterAutoTeksSumatera?.addAll(mStringListSumatera)
		mAdapterAutoTeksSumatera?.notifyDataSetChanged()

		// Re-applies the current region's adapter, then asks the base class to check location
		// permission.
		setPilihanSpinnerKelasLokasi()
		cekPermissionLokasiGPS()

	}

	override fun setPilihanSpinnerKelasLokasi() {
		// Both lists refer to the adapters' data, and the region code set here is sent with
		// station lookups and the list screen request.
		if (mIntPosisiPilihanSpinner == 0) {
			mStringListPilihan = mStringListJawa
			mAutoCompleteTextViewStasiun?.setAdapter(mAdapterAutoTeksJawa)
			mIntKodeLokasiRegion = Konstan.ID_LOKASI_JAWA
		} else if (mIntPosisiPilihanSpinner == 1) {
			mStringListPilihan = mStringListSumatera
			mAutoCompleteTextViewStasiun?.setAdapter(mAdapterAutoTeksSumatera)
			mIntKodeLokasiRegion = Konstan.ID_LOKASI_SUMATERA
		}
	}

	override fun cekPermissionLokasiGPS() {
		cekPermissionLokasiGPSTrack()
	}

	override fun getLokasiPengguna() {
		val location = getLocation()
		// With no location, the previous or default coordinates stay in use; the geocoder request,
		// enabling the inputs and the service start still happen.
		if (location != null) {
			try {
				mDoubleLatitude = location.latitude
				mDoubleLongitude = location.longitude
				// Concatenating with "" uses Double.toString, so a fix of 1.5 and 2.25 is shown as
				// "1.5, 2.25" until the geocoded address arrives.
				mStringDoubleLatitude = "" + mDoubleLatitude
				mStringDoubleLongitude = "" + mDoubleLongitude
				mStringAlamatGabungan = mStringDoubleLatitude + ", " +
						mStringDoubleLongitude
				mTextViewPosisiSekarang?.text = mStringAlamatGabungan
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		mPantauStasiunSetelViewModel?.getDataGeocoderPengguna(mStringDoubleLatitude, mStringDoubleLongitude)
		setAktifViewLokasiPengguna()
		if (!isServisJalan) {
			startServicePantauJalan()
		}
	}

	override fun setAlamatLokasiPengguna(stringLokasiGabungan: String) {
		try {
			mStringAlamatGabungan = stringLokasiGabungan
			// The value is always stored but is shown only when longer than 2 characters, so "ab"
			// leaves the coordinate text on screen.
			if (stringLokasiGabungan.length > 2) {
				mTextViewPosisiSekarang?.text = mStringAlamatGabungan
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun setAktifViewLokasiPengguna() {
		mSpinnerRegionalLokasi?.isEnabled = true
		mButtonCari?.isEnabled = true
		mButtonMulaiPantau?.isEnabled = true
		mAutoCompleteTextViewStasiun?.isEnabled = true
	}

	override fun getIsianTeksPengguna() {
		mStringNamaStasiunIsian = mAutoCompleteTextViewStasiun?.text?.toString() ?: ""

		// "Ab" gives a warning toast; "Abc" is sent to the view model with the region code, and
		// its answer arrives as a state update.
		if (mStringNamaStasiunIsian.length > 2) {
			startTaskCariNamaLokasi()
		} else {
			showToastPeringatan(R.string.pantaulokasi_toastgagal)
		}

	}

	override fun startTaskCariNamaLokasi() {

		mPantauStasiunSetelViewModel?.taskCocokNamaStasiun(mStringNamaStasiunIsian, mIntKodeLokasiRegion)

	}

	override fun startServicePantauJalan() {
		val intentServService = if (mContext != null) Intent(mContext, ServiceLokasiStPantau::class.java) else null
		// On API 26 and above the service is started with startForegroundService, below that with
		// startService.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (intentServService != null) {
				startForegroundService(intentServService)
			}
		} else {
			if (intentServService != null) {
				startService(intentServService)
			}
		}

		isServisJalan = true

	}

	override fun pindahHalamanMuatPantauLokasiStasiun() {

		// The dialog stays up for the 2000 ms delay before the hand-off runnable dismisses it.
		showDialogBusPesan()
		mRunnableJedaMulaiPantauLokasi?.let { mHandler?.postDelayed(it, 2000) }
	}

	override fun sendDataBusPesan(kodePesan: Int) {
		// Every message carries only a code and an empty extra text; this screen sends 200, 201
		// and 204.
		val dataPesanService = MsgBusAktServicePantauStasiun()
		dataPesanService.mIntKodePesan = kodePesan
		dataPesanService.mStringPesanTambahan = ""
		EventBus.getDefault().post(dataPesanService)
	}

	override fun showDialogBusPesan() {
		try {
			// Made non-cancelable so the user cannot dismiss it during the delay; errors from show
			// are caught and printed.
			mDialogProsesMulaiPantau?.isCancelable = false
			mDialogProsesMulaiPantau?.show(supportFragmentManager, "tag_dialog_muncul_pantau")
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun showToastPeringatan(resID: Int) {
		if (mContext != null) {
			try {
				// resID is a string resource id; nothing is shown when mContext is null.
				Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}


}
