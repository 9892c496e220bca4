/*
 * Saves one booking-code record through Room and tells the presenter whether the save worked. The
 * constructor gets the database and DAO once from the context. saveDataKodeBooking starts work on
 * a main-thread scope, inserts on the IO dispatcher, then reports the result on the main thread.
 * stopSubscriber cancels pending saves, and initSubscriber rebuilds the scope on the same job.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context
import ixdalor.jdwl.activities.kodebooking.TambahKodeBookingContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.KodeBookingDao
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("BlockingMethodInNonBlockingContext")
class RepoTambahKodeBooking(
    mContext: Context?,
    mPresenter: TambahKodeBookingContract.Presenter?
) : ReposContract.RepoTambahKodeBooking {

    /**
     * Parent of every scope built here; because it is a supervisor, one failed save does not
     * cancel the others, and cancelChildren stops them without ending the job.
     */
    private val mJob = SupervisorJob()
    private val mContext: Context?
    private var mCoroutineScope: CoroutineScope
    internal var mPresenter: TambahKodeBookingContract.Presenter? = null
    private val mAppDatabases: AppRoomDatabases?

    internal var mDbKodeBookingTiketSimpan = DbKodeBookingTiket()

    internal var mKodeBookingDao: KodeBookingDao?

    init {

        this.mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        this.mContext = mContext
        this.mPresenter = mPresenter

        // Without a context there is no database or DAO, so every later save takes the 0L path and
        // reports false.
        this.mAppDatabases = if (this.mContext != null) {
            AppRoomDatabases.getDatabaseApp(this.mContext)
        } else {
            null
        }

        this.mKodeBookingDao = this.mAppDatabases?.getCatatanKodeBookingDao()

    }

    override fun initSubscriber() {
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun saveDataKodeBooking(dbKodeBookingTiket: DbKodeBookingTiket) {
        mDbKodeBookingTiketSimpan = dbKodeBookingTiket

        val stringKodeBooking = mDbKodeBookingTiketSimpan.stringKodeBooking

        // An empty code is rejected before any coroutine starts, and false is reported at once.
        if (stringKodeBooking.isNotEmpty()) {
            mCoroutineScope.launch {
                val longinsertdata = withContext(Dispatchers.IO) {

                    // A null DAO gives 0L, which the check below treats as failure.
                    mKodeBookingDao?.run {
                        insertKodeBooking(mDbKodeBookingTiketSimpan)
                    } ?: 0L
                }

                // Room returns the new row id, so id 5 reports true while 0 reports false.
                if (longinsertdata > 0) {
                    mPresenter?.pindahBalikHalaman(true)
                } else {
                    mPresenter?.pindahBalikHalaman(false)
                }

            }

        } else {
            mPresenter?.pindahBalikHalaman(false)
        }


    }

}
