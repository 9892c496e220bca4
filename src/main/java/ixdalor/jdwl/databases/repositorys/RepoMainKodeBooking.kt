/*
 * Manages the stored booking-code list for a presenter, running each Room query on the IO
 * dispatcher and reporting back on the Main dispatcher. Each operation wraps its DAO call in
 * try/catch, turning any exception into a false flag that selects a success or failure toast. Both
 * delete paths end by calling getDaftarKodeBooking, so the presenter receives a fresh list after
 * every change. The list loaded from the database is kept in a shared field that is overwritten on
 * each load. stopSubscriber cancels running work, and initSubscriber rebuilds the scope so later
 * calls can launch again.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.kodebooking.DaftarKodeBookingContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.KodeBookingDao
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepoMainKodeBooking (

    private var mContext: Context?,
    private var mPresenter: DaftarKodeBookingContract.Presenter?

): ReposContract.RepoDaftarKodeBooking {

    //DECLARE COROUTINES
    private val mJob: Job        = SupervisorJob()
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
     */
    private var mCoroutineScope  = CoroutineScope(Dispatchers.Main + mJob)

    //DECLARE VARIABLE GLOBAL
    private var mListKodeBookingDb: ArrayList<DbKodeBookingTiket> = ArrayList()
    private var mStringKodeBooking: String = ""

    //DAO ROOM
    private val mAppDatabases: AppRoomDatabases?   = mContext?.let { AppRoomDatabases.getDatabaseApp(it) }
    /**
     * The DAO is null when no Context was given, and then every query below does nothing but still
     * counts as successful.
     */
    private var mKodeBookingDao: KodeBookingDao?   = mAppDatabases?.getCatatanKodeBookingDao()

    //METHOD SUBSCRIBER
    override fun initSubscriber() {
        // Reuses the same mJob; after stopSubscriber only its children were cancelled, so the job
        // is still active and new launches run.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        // Cancels only the children, leaving mJob usable rather than cancelling the scope for
        // good.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun getDaftarKodeBooking() {

        mCoroutineScope.launch {

            val isSuksesQuery = withContext(Dispatchers.IO) {

                var isSukses: Boolean = false

                try {

                    // A null DAO, or a result that is not an ArrayList, falls back to an empty
                    // list instead of throwing.
                    mListKodeBookingDb = mKodeBookingDao?.getAllKodeBooking()?.toMutableList() as? ArrayList<DbKodeBookingTiket> ?: ArrayList()
                    isSukses = true

                }catch (exQueryCatatan: Exception){
                    exQueryCatatan.printStackTrace()
                }

                return@withContext isSukses
            }

            if (isSuksesQuery) {
                mPresenter?.setDataListKodeBooking(mListKodeBookingDb)
            }else {
                // Clears the shared list so a failed load leaves no stale rows.
                mListKodeBookingDb = ArrayList()
                mPresenter?.showToastPeringatan(R.string.toast_gagal_ambil_daftar_kodebooking)
            }
        }
    }



    override fun hapusSatuKodeBooking(stringIdKodeBooking: String) {

        mStringKodeBooking = stringIdKodeBooking

        mCoroutineScope.launch {

            val isSuksesDelete = withContext(Dispatchers.IO){

                var isSukses: Boolean = false

                try {

                    mKodeBookingDao?.deleteKodeBookingPilihan(stringIdKodeBooking)

                    isSukses = true

                } catch (hapusException: Exception) {
                    hapusException.printStackTrace()
                }

                return@withContext isSukses
            }

            if(isSuksesDelete) {
                mPresenter?.showToastPeringatan(R.string.toast_ok_hapus_kodebooking)
                // Reloads after the delete so the presenter shows the rows that remain.
                getDaftarKodeBooking()
            }else {
                mPresenter?.showToastPeringatan(R.string.toast_gagal_hapus_satukodebooking)
                // Also reloads after a failure, since the table's state is then unknown.
                getDaftarKodeBooking()
            }

        }
    }


    override fun hapusSemuaKodeBooking() {

        mCoroutineScope.launch {

            val isSuksesHapus = withContext(Dispatchers.IO) {

                var isSukses: Boolean = false

                try {

                    mKodeBookingDao?.deleteAllKodeBookingTiket()

                    isSukses = true

                } catch (hapusException: Exception) {
                    hapusException.printStackTrace()
                }

                return@withContext isSukses
            }

            if (isSuksesHapus) {
                mPresenter?.showToastPeringatan(R.string.toast_ok_hapus_kodebooking)
                getDaftarKodeBooking()
            }else {
                mPresenter?.showToastPeringatan(R.string.toast_gagal_hapus_semuakodebooking)
                // Reloads in both branches so the list matches the database whatever the outcome.
                getDaftarKodeBooking()
            }
        }
    }

}
