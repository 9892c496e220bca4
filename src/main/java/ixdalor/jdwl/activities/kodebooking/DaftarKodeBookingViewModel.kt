/*
 * Acts as the presenter for a list of booking codes. Load and delete requests go to
 * RepoMainKodeBooking, which is built with this object and can call back into
 * setDataListKodeBooking and showToastPeringatan. Results reach the view through three LiveData
 * streams. setupViewModel must run first, because every repository call is skipped while the
 * repository is null. Detail serialization runs in a coroutine scope tied to mJob, and
 * stopSubscriber, also called from onCleared, cancels that work.
 */
package ixdalor.jdwl.activities.kodebooking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.repositorys.RepoMainKodeBooking
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.parsersdata.GsonSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DaftarKodeBookingViewModel : ViewModel(), DaftarKodeBookingContract.Presenter {

    // Variable Level Objek KelasContext dan Common
    private var mContext: Context? = null
    /**
     * Stays null until setupViewModel runs. Every call through it uses a safe call, so earlier
     * requests silently do nothing.
     */
    private var mRepoMainKodeBooking: RepoMainKodeBooking? = null

    // Variable Level Objek Data Models
    private var mListDbKodeBooking = arrayListOf<DbKodeBookingTiket>()
    internal var mBookingPilihanDetail = DbKodeBookingTiket()
    private var mBookingHapusSatu = DbKodeBookingTiket()

    // Variable Level String
    internal var mStringJsonDetail = ""

    // Variable Level Objek Utils
    internal val mGson: Gson = GsonSingleton.gson

    // Variable Level Objek Coroutines
    private val mJob = SupervisorJob()
    /**
     * The body of each launch runs on the main thread. SupervisorJob keeps one failed child from
     * cancelling its siblings.
     */
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    // Variable Level Objek LiveData
    private val mLiveDataListKodeBookingTiket = MutableLiveData<ArrayList<DbKodeBookingTiket>>()
    internal val mLiveDataDialogDetailKodeBooking = MutableLiveData<String>()
    private val mLiveDataStateView = MutableLiveData<StateData>()

    override fun getLiveDataListKodeBooking(): LiveData<ArrayList<DbKodeBookingTiket>> {
        return mLiveDataListKodeBookingTiket
    }

    override fun getLiveDataShowDataDialog(): LiveData<String> {
        return mLiveDataDialogDetailKodeBooking
    }

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun setupViewModel(context: Context) {
        mContext = context

        mRepoMainKodeBooking = RepoMainKodeBooking(context, this)
    }

    override fun initSubscriber() {
        // The new scope reuses mJob. Because stopSubscriber cancels only the children, mJob stays
        // active, so coroutines launched after resubscribing still run.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

        mRepoMainKodeBooking?.initSubscriber()
    }

    override fun stopSubscriber() {
        mRepoMainKodeBooking?.stopSubscriber()

        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun getDataKodeBooking() {
        mRepoMainKodeBooking?.getDaftarKodeBooking()
    }

    override fun setDataListKodeBooking(list: ArrayList<DbKodeBookingTiket>) {
        mListDbKodeBooking = list

        // Whichever branch runs, observers receive a non-null list, which may be empty. postValue
        // lets the repository deliver from any thread.
        if (mListDbKodeBooking.isNotEmpty()) {
            mLiveDataListKodeBookingTiket.postValue(mListDbKodeBooking)
        } else {
            mListDbKodeBooking = arrayListOf()

            mLiveDataListKodeBookingTiket.postValue(mListDbKodeBooking)
        }
    }

    override fun parseDataKodeBookingDetail(dbKodeBookingTiket: DbKodeBookingTiket) {
        mBookingPilihanDetail = dbKodeBookingTiket

        mCoroutineScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // Runs on the Default dispatcher, and trim strips leading and trailing
                    // characters up to the space character. If toJson throws, mStringJsonDetail
                    // keeps its previous value, which starts as an empty string.
                    mStringJsonDetail = mGson.toJson(dbKodeBookingTiket).trim { it <= ' ' }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Runs after withContext returns, back on the main dispatcher, so the dialog receives
            // the string just built or the earlier one.
            mLiveDataDialogDetailKodeBooking.postValue(mStringJsonDetail)
        }
    }

    override fun deleteSatuKodeBooking(dbKodeBookingTiket: DbKodeBookingTiket) {
        mBookingHapusSatu = dbKodeBookingTiket

        // The repository receives only the booking code string, not the whole record.
        val finalKodeHapus = mBookingHapusSatu.stringKodeBooking

        mRepoMainKodeBooking?.hapusSatuKodeBooking(finalKodeHapus)
    }

    override fun deleteSemuaKodeBooking() {
        mRepoMainKodeBooking?.hapusSemuaKodeBooking()
    }

    override fun showToastPeringatan(intResID: Int) {
        val dataError = StateData()
        // The view state carries id 1 and puts the string resource id in intPayload.
        dataError.id = 1
        dataError.intPayload = intResID

        mLiveDataStateView.postValue(dataError)
    }

    override fun onCleared() {
        super.onCleared()

        // Stops the repository subscription and cancels any pending detail serialization when the
        // ViewModel is destroyed.
        stopSubscriber()
    }
}
