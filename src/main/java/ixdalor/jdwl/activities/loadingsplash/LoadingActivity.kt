/*
 * Shows a splash screen while a view model checks and prepares the schedule databases, then opens
 * the main menu. onCreate sets up the widgets, the view model, a main-thread Handler and two
 * Runnables. onStart subscribes the view model and, after 2 seconds, asks it to check the schedule
 * database. The view model replies through two LiveData streams. One carries toasts, status text
 * or a WorkManager job id, and when that job succeeds the location-monitoring database is set up.
 * The other leads, on the value 3, to forwarding notification extras to the main menu after 300
 * ms. onStop and onDestroy remove the subscriptions and pending callbacks.
 */
package ixdalor.jdwl.activities.loadingsplash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.mainmenuaplikasi.MainMenuActivity
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.utilans.UtilPerangkat

import java.util.UUID

class LoadingActivity : AppCompatActivity(),
    LifecycleOwner,
    LoadingContract.View {

    //objek android
    private var mContext: Context? = null
    /**
     * Main-looper handler that runs both delayed Runnables; onDestroy clears everything posted to
     * it.
     */
    private var mHandlers: Handler? = null
    /**
     * Logs the app open, starts the main menu with mIntentHalamanUtama, then finishes so Back does
     * not return to the splash.
     */
    private var mRunnableSplash: Runnable? = null
    /**
     * Posted on each onStart and removed on onStop, so stopping within 2 seconds cancels the
     * database check and the next start schedules it again.
     */
    private var mRunnableDelayInitDb: Runnable? = null

    private var mTextViewStatusInit: TextView? = null
    private var mImageViewGambarLoad: ImageView? = null
    /**
     * True only when the launching intent carries a "ket_lengkap" extra longer than 3 characters.
     */
    private var isNotifikasi = false
    private var mIntentHalamanUtama: Intent? = null

    //pengatur viewmodel
    private var mLoadingViewModel: LoadingViewModels? = null

    //job scheduler
    private var mStringIdJobRekapAkhirBandara = ""
    /**
     * Kept so stopViewModelObserver can remove the observer attached to this job's LiveData.
     */
    private var mUUIDStringJob: UUID? = null

    //google analitik firebase
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Holds the "ket_lengkap" extra, or an empty string when it is absent.
     */
    private var keteranganLengkap = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loadings)

        //inisialisasi
        mContext = this
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        initViewWidget()

        //buat document log device firebase
        try {
            val namaPerangkat = UtilPerangkat.getDeviceName()
            val versiAndroid = UtilPerangkat.getSDKVersion()
            // Device logging failures are only printed, so startup continues without analytics.
            if (mFirebaseAnalytics != null) {
                Fires.cekNamaPerangkatPengguna(mFirebaseAnalytics!!, namaPerangkat, versiAndroid)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Order matters: initDataAwal creates the view model that initViewModelObserver observes,
        // and initTampilan needs the ImageView found by initViewWidget.
        initDataAwal()
        initViewModelObserver()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        mLoadingViewModel?.initSubscriber()

        if (mRunnableDelayInitDb != null && mHandlers != null) {
            // The 2000 ms delay lets the splash render before the database check starts.
            mHandlers?.postDelayed(mRunnableDelayInitDb!!, 2000L)
        }
    }

    override fun onStop() {
        super.onStop()
        mLoadingViewModel?.stopSubscriber()
        // Only the database runnable is removed here; a queued splash runnable stays pending until
        // onDestroy.
        mRunnableDelayInitDb?.let { mHandlers?.removeCallbacks(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message, including the splash runnable, so a
        // destroyed activity never starts the main menu.
        mHandlers?.removeCallbacksAndMessages(null)
        stopViewModelObserver()
    }

    override fun initViewWidget() {
        mTextViewStatusInit = findViewById(
            R.id.teks_status_inisialisasi
        )

        mImageViewGambarLoad = findViewById(R.id.gambarloads)
    }

    override fun initDataAwal() {
        // The factory builds LoadingViewModels, and ViewModelProvider returns the same instance
        // for this activity across configuration changes.
        mLoadingViewModel = ViewModelProvider(this, BaseViewModelFactory { LoadingViewModels() })
            .get(LoadingViewModels::class.java)

        mLoadingViewModel?.initDataAppViewModel(application)

        mHandlers = Handler(Looper.getMainLooper())
        isNotifikasi = false
        // Default target; pindahHalamanCekNotifikasi may add extras to it or replace it with a
        // fresh intent.
        mIntentHalamanUtama = Intent(this, MainMenuActivity::class.java)

        mRunnableSplash = Runnable {

            //buat log pengguna buka aplikasi
            if (mFirebaseAnalytics != null) {
                Fires.cekBukaAplikasi(mFirebaseAnalytics!!)
            }

            this@LoadingActivity.startActivity(mIntentHalamanUtama)
            this@LoadingActivity.finish()
        }

        mRunnableDelayInitDb = Runnable { initDatabaseJadwal() }
    }

    override fun initTampilan() {
        //init load gambar
        if (mImageViewGambarLoad != null) {
            GlideApp.with(this).load(R.drawable.loadgbrijo)
                .into(mImageViewGambarLoad!!)
        }
    }

    override fun initViewModelObserver() {
        mLoadingViewModel?.liveDataPindahHalamanCekNotifikasi
            ?.observe(this, Observer { integer ->
                if (integer == 3) {
                    pindahHalamanCekNotifikasi()
                }
            })

        mLoadingViewModel?.liveDataStateView
            ?.observe(this, Observer { data ->
                when (data.id) {
                    // Id 1 shows a toast, 2 updates the status text and 4 carries a job id; other
                    // ids are ignored.
                    1 -> {
                        val resID = data.intPayload
                        showToastPeringatan(resID)
                    }
                    2 -> {
                        val resID = data.intPayload
                        ubahStatusTeksMuatData(resID)
                    }
                    4 -> {
                        mStringIdJobRekapAkhirBandara = data.stringPayload
                        try {
                            // A payload that is not a valid UUID makes fromString throw, and the
                            // catch falls back to observing the job by its tag.
                            mUUIDStringJob = UUID.fromString(mStringIdJobRekapAkhirBandara)
                            if (mUUIDStringJob != null) {
                                initViewModelObserverJobWorkerUID(mUUIDStringJob!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            initViewModelObserverJobWorker()
                        }
                    }
                }
            })
    }

    override fun stopViewModelObserver() {
        //viewmodel observer
        mLoadingViewModel?.liveDataPindahHalamanCekNotifikasi
            ?.removeObservers(this)

        mLoadingViewModel?.liveDataStateView
            ?.removeObservers(this)

        //jobworker observer
        if (mContext != null) {
            WorkManager.getInstance(mContext!!)
                .getWorkInfosByTagLiveData("job_rekap_jadwal_bandara")
                .removeObservers(this)
        }

        if (mContext != null && mUUIDStringJob != null) {
            WorkManager.getInstance(mContext!!)
                .getWorkInfoByIdLiveData(mUUIDStringJob!!)
                .removeObservers(this)
        }

    }

    override fun initViewModelObserverJobWorker() {

        //status SUCCEEDED pada pemanggilan observer pertama diabaikan
        var isOkInitObserverJob = false

        if (mContext != null) {
            WorkManager.getInstance(mContext!!)
                .getWorkInfosByTagLiveData("job_rekap_jadwal_bandara")
                .observe(this, Observer { workInfos ->
                    if (!workInfos.isEmpty()) {
                        // Only the first WorkInfo under the tag is checked.
                        val workInfo = workInfos[0]
                        val statusEksekusi = workInfo.state

                        if (statusEksekusi == WorkInfo.State.SUCCEEDED) {
                            if (isOkInitObserverJob) {
                                initDatabaseRealmPantauLokasi()
                            }
                        }
                        // Set after any non-empty emission, so a SUCCEEDED from an earlier run in
                        // the first emission is skipped. For example, emissions [SUCCEEDED],
                        // [RUNNING], [SUCCEEDED] trigger setup only on the third.
                        isOkInitObserverJob = true
                    }
                })
        }
    }

    override fun initViewModelObserverJobWorkerUID(uuid: UUID) {
        //pantau status job worker
        if (mContext != null) {
            WorkManager.getInstance(mContext!!)
                .getWorkInfoByIdLiveData(uuid)
                .observe(this, Observer { workInfo: WorkInfo ->
                    val statusEksekusi = workInfo.state
                    // Unlike the tag observer, every SUCCEEDED emission triggers setup, including
                    // the first.
                    if (statusEksekusi == WorkInfo.State.SUCCEEDED) {
                        initDatabaseRealmPantauLokasi()
                    }
                })
        }
    }

    override fun initDatabaseJadwal() {
        mLoadingViewModel?.cekInisialisasiDatabase()
    }

    override fun ubahStatusTeksMuatData(resID: Int) {
        if (mTextViewStatusInit != null) {
            mTextViewStatusInit?.setText(resID)
        }
    }

    override fun initDatabaseRealmPantauLokasi() {
        mLoadingViewModel?.initDatabaseDbPantauLokasi()
    }

    override fun pindahHalamanCekNotifikasi() {
        // Reset first so a repeated call starts with no stale true value.
        isNotifikasi = false

        try {
            val intent = intent
            val extras = intent?.extras
            if (extras == null || extras.isEmpty) {
                mIntentHalamanUtama?.putExtra("status_jalan_notif", isNotifikasi)
            } else {
                keteranganLengkap = extras.getString("ket_lengkap") ?: ""
                // The threshold is length > 3: "abc" is not treated as a notification, while
                // "abcd" is.
                if (keteranganLengkap.length > 3) {
                    isNotifikasi = true
                    mIntentHalamanUtama?.putExtra("ket_lengkap", keteranganLengkap)
                    mIntentHalamanUtama?.putExtra("status_jalan_notif", isNotifikasi)
                } else {
                    mIntentHalamanUtama?.putExtra("status_jalan_notif", isNotifikasi)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If reading extras fails, the target becomes a plain intent with no extras.
            mIntentHalamanUtama = Intent(this, MainMenuActivity::class.java)
        }

        if (isNotifikasi) {
            //jalankan dengan telat 300 msc
            if (mRunnableSplash != null && mHandlers != null) {
                mHandlers?.postDelayed(mRunnableSplash!!, 300L)
            }
        } else {
            // In this branch the intent is rebuilt, so the "status_jalan_notif" extra set above
            // does not reach the main menu.
            mIntentHalamanUtama = Intent(this, MainMenuActivity::class.java)

            //jalankan dengan telat 300 msc
            if (mRunnableSplash != null && mHandlers != null) {
                // Both branches post the same splash runnable after 300 ms.
                mHandlers?.postDelayed(mRunnableSplash!!, 300L)
            }

        }
    }

    override fun showToastPeringatan(resID: Int) {
        try {
            // Toast failures are only printed.
            Toast.makeText(this, resID, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
