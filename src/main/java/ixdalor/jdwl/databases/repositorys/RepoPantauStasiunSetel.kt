/*
 * Keeps a single saved station-watch status row in the Room database and reports the results to
 * the settings presenter. Each query runs in a coroutine launched on the main thread. The database
 * call itself runs on the IO dispatcher, and the presenter callback runs back on Main once that
 * work returns. getDataStatusPantau loads the row, or seeds a default one if none exists.
 * setDataStatusPantau writes an edited row and, on success, asks the presenter to move on.
 * stopSubscriber cancels pending work, and initSubscriber rebuilds the scope on the same job.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau.PantauStasiunSetelContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepoPantauStasiunSetel(
    val mPresenter: PantauStasiunSetelContract.Presenter?,
    private val mContext: Context?
) : ReposContract.RepoPantauAwalSetel {

    /**
     * A SupervisorJob lets one failing launch end without cancelling the others under the same
     * scope.
     */
    private val mJob = SupervisorJob()
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

    var mDbPantauLokasiStasiunQuery = DbPantauLokasiStasiun()
    var mDbPantauLokasiStasiunSimpan = DbPantauLokasiStasiun()

    private var mAppDatabases: AppRoomDatabases? = null
    var mPantauLokasiStasiunDao: PantauLokasiStasiunDao? = null

    init {
        // With a null context the DAO stays null. Every DAO call is then skipped through ?.
        // without throwing, so the query finds an empty list and the insert branch still reports
        // success.
        mAppDatabases = mContext?.let { AppRoomDatabases.getDatabaseApp(it) }
        mPantauLokasiStasiunDao = mAppDatabases?.getPantauLokasiStasiunDao()
    }

    override fun initSubscriber() {
        // The new scope reuses mJob, which stopSubscriber leaves active, so launches made after a
        // stop and restart still run.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun stopSubscriber() {
        // Cancels only the running children and not mJob itself, so the same scope can keep
        // launching later.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    override fun getDataStatusPantau() {
        mCoroutineScope.launch {
            var isOkeQuery = false
            var listDbPantau: List<DbPantauLokasiStasiun> = listOf()

            // The flags and the list are written inside this IO block and read only after
            // withContext returns to Main.
            withContext(Dispatchers.IO) {
                try {
                    listDbPantau = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: listOf()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (listDbPantau.isNotEmpty()) {
                    // Only the first row is used, and any further rows are ignored.
                    mDbPantauLokasiStasiunQuery = listDbPantau[0]
                    isOkeQuery = true
                } else {
                    // no saved row yet, create the default one
                    val dbPantauLokasiStasiun = DbPantauLokasiStasiun()
                    dbPantauLokasiStasiun.uidbaris = 1
                    dbPantauLokasiStasiun.isServisJalan = false
                    dbPantauLokasiStasiun.isPantauJalan = false
                    dbPantauLokasiStasiun.mStringWaktuMsMulai = "0"
                    dbPantauLokasiStasiun.mStringNamaStasiunAwal = ""
                    dbPantauLokasiStasiun.mStringLokasiLatitudeAwal = "0"
                    dbPantauLokasiStasiun.mStringLokasiLongitudeAwal = "0"
                    dbPantauLokasiStasiun.mStringNamaStasiunAkhir = ""
                    dbPantauLokasiStasiun.mStringLokasiLatitudeAkhir = "0"
                    dbPantauLokasiStasiun.mStringLokasiLongitudeAkhir = "0"
                    dbPantauLokasiStasiun.mStringLokasiLatitudeSekarang = "0"
                    dbPantauLokasiStasiun.mStringLokasiLongitudeSekarang = "0"
                    dbPantauLokasiStasiun.mStringJarakAwal = "0"
                    dbPantauLokasiStasiun.mStringJarakSekarang = "0"
                    dbPantauLokasiStasiun.mStringJarakSelisih = "0"

                    try {
                        mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(dbPantauLokasiStasiun)
                        // The default object becomes the query result only if the insert did not
                        // throw.
                        mDbPantauLokasiStasiunQuery = dbPantauLokasiStasiun
                        isOkeQuery = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            if (isOkeQuery) {
                mPresenter?.setDataStatusPantauDb(mDbPantauLokasiStasiunQuery)
            } else {
                mPresenter?.showToastPeringatan(R.string.pantaulokasi_toastmulaigagalpantau)
            }
        }
    }

    override fun setDataStatusPantau(dbPantauLokasiStasiun: DbPantauLokasiStasiun) {
        // Stored in a field before launching, because the IO block reads the field. A second call
        // made before the first write runs changes what that write saves.
        mDbPantauLokasiStasiunSimpan = dbPantauLokasiStasiun

        mCoroutineScope.launch {
            var isOkeInsert = false

            withContext(Dispatchers.IO) {
                try {
                    mPantauLokasiStasiunDao?.updateDbLokasiPantauStasiun(mDbPantauLokasiStasiunSimpan)
                    isOkeInsert = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (isOkeInsert) {
                // Moves on only when the update did not throw. Otherwise the same failure toast as
                // the query is shown.
                mPresenter?.pindahHalamanMuatPantauLokasiStasiun()
            } else {
                mPresenter?.showToastPeringatan(R.string.pantaulokasi_toastmulaigagalpantau)
            }
        }
    }

}
