package ixdalor.jdwl.activities.kodebooking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.repositorys.RepoTambahKodeBooking
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.parsersdata.TanggalParsers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class TambahKodeBookingViewModel : ViewModel(), TambahKodeBookingContract.Presenter{

    override val liveDataTanggalIsian: LiveData<String> get() {
        return mLiveDataTanggalIsianBooking
    }

    override val liveDataStateView: LiveData<StateData> get() {
        return mLiveDataStateView
    }

    private var mContext: Context? = null
    private var mRepoTambahKodeBooking: RepoTambahKodeBooking? = null

    private var mStringKodeBooking: String = ""
    private var mStringPesanTambahan: String = ""
    private var mLongTanggalIsianMs: Long = 0L
    private var mStringTanggalKodeBooking: String = ""

    private val mTanggalParsers: TanggalParsers = TanggalParsers()

    private val mJob: Job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines in this scope.
     */
    private var mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    private val mLiveDataTanggalIsianBooking: MutableLiveData<String> = MutableLiveData()
    private val mLiveDataStateView: MutableLiveData<StateData> = MutableLiveData()

    override fun setupViewModel(context: Context) {
        mContext = context
        mRepoTambahKodeBooking = RepoTambahKodeBooking(context, this)
    }

    override fun initSubscriber() {
        // A fresh scope is built on the same mJob. stopSubscriber only cancels its children, so
        // mJob stays active and coroutines can launch again after a stop/init cycle.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        mRepoTambahKodeBooking?.initSubscriber()
    }

    override fun stopSubscriber() {
        mRepoTambahKodeBooking?.stopSubscriber()
        // cancelChildren is used rather than cancel so mJob is not completed. A cancelled Job
        // would make every later launch in this scope do nothing.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun setTanggalIsian(
        intTanggal: Int,
        intBulan: Int,
        intTahun: Int
    ) {
        mCoroutineScope.launch {
            var isOkSetTanggalIsian = false

            // Parsing runs off the main thread. The flag is read only after withContext returns,
            // back on Main.
            withContext(Dispatchers.Default) {
                try {
                    mLongTanggalIsianMs = mTanggalParsers.parseTanggalToMs(
                        intTanggal, intBulan, intTahun
                    )
                    mStringTanggalKodeBooking = mTanggalParsers.parseTanggalMentahKeBaku(
                        mLongTanggalIsianMs.toString()
                    )

                    isOkSetTanggalIsian = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (isOkSetTanggalIsian) {
                mLiveDataTanggalIsianBooking.postValue(mStringTanggalKodeBooking)
            } else {
                this@TambahKodeBookingViewModel.showToastPeringatan(
                    R.string.toastgagaltanggal
                )
                // A failed parse clears any earlier date. This makes the blank check in
                // cekIsianPengguna refuse to save with a stale date.
                mLongTanggalIsianMs = 0L
                mStringTanggalKodeBooking = ""
            }
        }
    }

    override fun cekIsianPengguna(
        stringKodeBooking: String,
        stringPesanTambahan: String
    ) {
        if (stringKodeBooking.isNotBlank()) {
            // Booking codes are stored in upper case using the device's default locale.
            mStringKodeBooking = stringKodeBooking.uppercase(Locale.getDefault())
            mStringPesanTambahan = stringPesanTambahan

            // The date string is only non-blank after setTanggalIsian succeeds, so a save always
            // needs a parsed date.
            if (mStringTanggalKodeBooking.isNotBlank()) {
                simpanIsianPengguna()
            } else {
                this.showToastPeringatan(R.string.toastgagaltanggal)
            }
        } else {
            this.showToastPeringatan(R.string.toastgagalkodebook)
        }
    }

    override fun simpanIsianPengguna() {
        mCoroutineScope.launch {
            var isOkCreateDataBooking = false
            // The record is created on Main, filled on Default, and then saved from Main.
            val dbKodebooking = DbKodeBookingTiket()

            withContext(Dispatchers.Default) {
                try {
                    dbKodebooking.stringKodeBooking = mStringKodeBooking
                    dbKodebooking.stringWaktuBerangkatMS = mLongTanggalIsianMs.toString()
                    dbKodebooking.longWaktuBerangkatMs = mLongTanggalIsianMs
                    dbKodebooking.stringWaktuBerangkat = mStringTanggalKodeBooking
                    dbKodebooking.stringCatatanTambahan = mStringPesanTambahan
                    isOkCreateDataBooking = true
                } catch (
                    e: Exception
                ) {
                    e.printStackTrace()
                }
            }

            if (isOkCreateDataBooking) {
                mRepoTambahKodeBooking?.saveDataKodeBooking(dbKodebooking)
            } else {
                this@TambahKodeBookingViewModel.showToastPeringatan(
                    R.string.toastkodegagaldisimpan
                )
            }
        }
    }

    override fun pindahBalikHalaman(booleanIsSukses: Boolean) {
        if (booleanIsSukses) {
            this.showToastPeringatan(R.string.toastkodedisimpan)
            val data = StateData()
            // state id 6 tells the view to leave this page
            data.id = 6
            mLiveDataStateView.postValue(data)
        } else {
            this.showToastPeringatan(R.string.toastkodegagaldisimpan)
        }
    }

    override fun showToastPeringatan(intResID: Int) {
        val data = StateData()
        // state id 1 tells the view to show a toast with the string resource in intPayload
        data.id = 1
        data.intPayload = intResID
        mLiveDataStateView.postValue(data)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the repository subscription and cancels pending parse and save coroutines when the
        // ViewModel goes away.
        stopSubscriber()
    }
}
