/*
 * Runs the Room database work for the loading splash screen. Each task is launched on a
 * main-dispatcher scope, does its query or write on the IO dispatcher, and then reports to the
 * presenter back on the main thread. The constructor resolves the database and its four DAOs once.
 * If the context is null they all stay null, and every query falls back to an empty list or a
 * default object. cekVersiDataJadwal compares the stored version string with a fixed value and
 * either starts the job scheduler through the presenter or calls resetSemuaDatabase, which wipes
 * every table and writes the version row back. initDbJadwalKereta and initDbPantauLokasi each
 * check their own tables and then hand control to the presenter.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.loadingsplash.LoadingContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.PantauLokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.daodbs.VersiDataDatabaseDao
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun
import ixdalor.jdwl.databases.roomdbs.versidb.VersiDataDb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepoLoadingSplash(
	pPresenter: LoadingContract.Presenter?,
	private val mContext: Context?) : ReposContract.RepoLoadingSplash {

	private var mPresenter: LoadingContract.Presenter? = null
	/**
	 * Every scope built in this class shares this SupervisorJob. stopSubscriber cancels only its
	 * children, so the job stays active and later launches still start.
	 */
	private val mJob: Job
	private var mCoroutineScope: CoroutineScope
	/**
	 * Holds the first version row read by cekVersiDataJadwal. It starts as a fresh VersiDataDb, so
	 * when no row is read, the default stringVersiDb is what gets compared.
	 */
	private var mVersiDataDb: VersiDataDb
	private var mListNamaKAJawaJauh: ArrayList<NamaKAJawaJauhDb>
	private var mListNamaKAJawaLokal: ArrayList<NamaKAJawaLokalDb>
	private var mListJadwalTransitJawaJauhCek: ArrayList<JadwalTransitJawaJauhDb>
	private var mListJadwalTransitJawaLokalCek: ArrayList<JadwalTransitJawaLokalDb>
	private var mAppDatabases: AppRoomDatabases?
	private var mJadwalJawaJauhDao: JadwalJawaJarakJauhDao?
	private var mJadwalJawaLokalDao: JadwalJawaLokalDao?
	private var mVersiDataDao: VersiDataDatabaseDao?
	private var mPantauLokasiStasiunDao: PantauLokasiStasiunDao?

	init {

		mPresenter = pPresenter
		mJob = SupervisorJob()
		mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
		mVersiDataDb = VersiDataDb()
		mListNamaKAJawaJauh = ArrayList()
		mListNamaKAJawaLokal = ArrayList()
		mListJadwalTransitJawaJauhCek = ArrayList()
		mListJadwalTransitJawaLokalCek = ArrayList()
		mAppDatabases = null
		mJadwalJawaJauhDao = null
		mJadwalJawaLokalDao = null
		mVersiDataDao = null
		mPantauLokasiStasiunDao = null

		mListNamaKAJawaJauh = ArrayList()
		mListNamaKAJawaLokal = ArrayList()

		// The database and DAOs are resolved only here. With a null context they all remain null,
		// and every later call sees empty or default results.
		mAppDatabases = if (mContext != null) AppRoomDatabases.getDatabaseApp(mContext) else null
		mJadwalJawaJauhDao = mAppDatabases?.getJadwalTransitJawaJauhDao()
		mJadwalJawaLokalDao = mAppDatabases?.getJadwalTransitJawaLokalDao()
		mVersiDataDao = mAppDatabases?.getVersiDataDao()
		mPantauLokasiStasiunDao = mAppDatabases?.getPantauLokasiStasiunDao()
	}

	/** init subscriber */
	override fun initSubscriber() {
		// Rebuilds the scope on the same mJob, so launching works again only while that job itself
		// has not been cancelled.
		mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
	}

	/** Fungsi stop job subscriber */
	override fun stopSubscriber() {
		mCoroutineScope.coroutineContext.cancelChildren()
	}

	/** Fungsi ini berisi proses query data database room */
	override fun initDbJadwalKereta() {

		mCoroutineScope.launch {

			withContext(Dispatchers.IO) {
				// If either query throws, both lists keep their earlier contents, which start
				// empty. The as? cast falls back to an empty ArrayList when the copy is not an
				// ArrayList.
				try {
					/* Cek proses query data jadwal awal Jawa jarak jauh */
					mListNamaKAJawaJauh = mJadwalJawaJauhDao?.getAllNamaKAJawaJauh()?.toMutableList() as? ArrayList<NamaKAJawaJauhDb> ?: ArrayList()
					/* Cek proses query data jadwal awal Jawa jarak lokal */
					mListNamaKAJawaLokal = mJadwalJawaLokalDao?.getAllNamaKAJawaLokal()?.toMutableList() as? ArrayList<NamaKAJawaLokalDb> ?: ArrayList()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			// The non-short-circuit and evaluates both checks. Schedules are loaded only when both
			// groups have at least one train, and only for the first train of each.
			if (!mListNamaKAJawaJauh.isNullOrEmpty() and !mListNamaKAJawaLokal.isNullOrEmpty()) {

				val namaKAJarakJauh = mListNamaKAJawaJauh[0]
				val namaKAJarakLokal = mListNamaKAJawaLokal[0]

				withContext(Dispatchers.IO) {
					try {
						// A null DAO yields a default object, whose transit list is then copied.
						val listDataKeretaJarakJauh =
								mJadwalJawaJauhDao?.getDataJadwalHargaTiketKA((namaKAJarakJauh.mStringNamaKeretaApi)) ?: NamaKAJawaJauhDb()

						val listDataKeretaJarakLokal =
								mJadwalJawaLokalDao?.getDataJadwalHargaTiketKA((namaKAJarakLokal.mStringNamaKeretaApi)) ?: NamaKAJawaLokalDb()


						mListJadwalTransitJawaJauhCek = listDataKeretaJarakJauh.mListJadwalTransit.toMutableList() as? ArrayList<JadwalTransitJawaJauhDb> ?: ArrayList()
						mListJadwalTransitJawaLokalCek = listDataKeretaJarakLokal.mListJadwalTransitJawa.toMutableList() as? ArrayList<JadwalTransitJawaLokalDb> ?: ArrayList()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}


			// The presenter gets all four lists whether or not the queries succeeded, so judging
			// their contents is left to it.
			mPresenter?.cekHasilQueryDatabaseJadwal(
					mListNamaKAJawaJauh,
					mListNamaKAJawaLokal,
					mListJadwalTransitJawaJauhCek,
					mListJadwalTransitJawaLokalCek
			)
		}

	}

	/** Fungsi ini berisi proses cek versi data database*/
	override fun cekVersiDataJadwal() {

		mCoroutineScope.launch {

			/*proses cek query versi data database */
			withContext(Dispatchers.IO) {
				try {
					// An empty result or a thrown exception leaves mVersiDataDb unchanged.
					val listVersiDatabase = mVersiDataDao?.getVersiDataDb()?.toMutableList() as? ArrayList<VersiDataDb> ?: ArrayList()

					if (!listVersiDatabase.isNullOrEmpty()) {
						mVersiDataDb = listVersiDatabase[0]
					}

				} catch (e: Exception) {
					e.printStackTrace()

				}
			}

			val stringVersiDb = mVersiDataDb.stringVersiDb
			// Only an exact match with "10102020", the same string resetSemuaDatabase writes,
			// skips the reset. Any other value, including the default from an empty table, wipes
			// the database, so the check passes on the next run after a reset.
			if ((stringVersiDb as String).contentEquals("10102020")) {
				mPresenter?.initJobSchedulerService()
			} else {
				// Launches its own coroutine, which runs separately from this one.
				resetSemuaDatabase()
			}

		}
	}

	/** Fungsi ini untuk proses hapus dan rest semua database Room */
	override fun resetSemuaDatabase() {

		mCoroutineScope.launch {

			/* Hapus semua database*/
			var isSuksesClearData = false
			withContext(Dispatchers.IO) {
				// A null mAppDatabases still yields true, because the safe call skips without
				// throwing.
				isSuksesClearData = try {
					mAppDatabases?.clearAllTables()
					true
				} catch (e: Exception) {
					e.printStackTrace()
					false
				}

			}

			/*Insert database versi */
			withContext(Dispatchers.IO) {
				// clearAllTables also removes the version row, so it is written back with uid 1
				// even when clearing failed.
				try {
					val dbVersi = VersiDataDb()
					dbVersi.uid = 1
					dbVersi.stringVersiDb = "10102020"
					mVersiDataDao?.insertVersiDataDb(dbVersi)
				} catch (e: Exception) {
					e.printStackTrace()

				}
			}

			// Both branches update the loading text and start the scheduler. A failed clear only
			// adds a warning toast.
			if (isSuksesClearData) {
				mPresenter?.ubahStatusTeksMuatData(R.string.loading_jadwalawal)
				mPresenter?.initJobSchedulerService()
			} else {
				mPresenter?.showToastPeringatan(R.string.loading_toast_gagal_hapusdatabase)
				mPresenter?.ubahStatusTeksMuatData(R.string.loading_jadwalawal)
				mPresenter?.initJobSchedulerService()
			}

		}

	}

	/** Fungsi ini untuk inisialisi proses awal database pantau lokasi*/
	override fun initDbPantauLokasi() {

		mCoroutineScope.launch {

			// If the query throws, this stays false, so no seed row is inserted and the else
			// branch below reports success.
			var isDataPantauKosong = false
			withContext(Dispatchers.IO) {
				try {
					val listDbPantau = mPantauLokasiStasiunDao?.getDbPantauLokasiStasiun() ?: ArrayList()
					isDataPantauKosong = listDbPantau.isNullOrEmpty()
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			var isOkeInsert = false
			if (isDataPantauKosong) {
				withContext(Dispatchers.IO) {
					try {
						// Seeds the single row (uidbaris 1) with both flags off, every numeric
						// field set to "0" and both station names empty.
						val databasePantau = DbPantauLokasiStasiun()
						databasePantau.uidbaris = 1
						databasePantau.isServisJalan = false
						databasePantau.isPantauJalan = false
						databasePantau.mStringWaktuMsMulai = "0"
						databasePantau.mStringNamaStasiunAwal = ""
						databasePantau.mStringLokasiLatitudeAwal = "0"
						databasePantau.mStringLokasiLongitudeAwal = "0"
						databasePantau.mStringNamaStasiunAkhir = ""
						databasePantau.mStringLokasiLatitudeAkhir = "0"
						databasePantau.mStringLokasiLongitudeAkhir = "0"
						databasePantau.mStringLokasiLatitudeSekarang = "0"
						databasePantau.mStringLokasiLongitudeSekarang = "0"
						databasePantau.mStringJarakAwal = "0"
						databasePantau.mStringJarakSekarang = "0"
						databasePantau.mStringJarakSelisih = "0"

						// A row id above zero counts as success. A null DAO gives 0L, which counts
						// as failure.
						val hasilInsert = mPantauLokasiStasiunDao?.insertDbLokasiPantauStasiun(databasePantau) ?: 0L
						isOkeInsert = hasilInsert > 0L
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			} else {
				isOkeInsert = true
			}

			// Navigation happens either way. A failed insert only adds the warning toast.
			if (isOkeInsert) {
				mPresenter?.pindahHalamanCekNotifikasi()
			} else {
				mPresenter?.showToastPeringatan(R.string.loading_toast_gagal_hapusdatabase)
				mPresenter?.pindahHalamanCekNotifikasi()
			}

		}

	}

}
