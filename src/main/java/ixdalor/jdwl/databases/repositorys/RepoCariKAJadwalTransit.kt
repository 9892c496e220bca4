/*
 * Looks up one train's schedule and fare record by name in one of four Room tables, picked by a
 * class code, and passes the result to a presenter. The constructor resolves the database and its
 * four DAOs from the context. Each search starts a coroutine on the main dispatcher, runs the
 * query on the IO dispatcher, then reports back on main. initSubscriber and stopSubscriber rebuild
 * the scope and cancel running searches, both using one shared SupervisorJob.
 */
package ixdalor.jdwl.databases.repositorys

import android.content.Context
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.jadwalkeretatransitcari.CariJadwalKATransitContract
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.ReposContract
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaJarakJauhDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalJawaLokalDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalKABandaraDao
import ixdalor.jdwl.databases.roomdbs.daodbs.JadwalSumateraDao
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepoCariKAJadwalTransit(
	private var mPresenter: CariJadwalKATransitContract.Presenter?,
	private val mContext: Context?
) : ReposContract.RepoCariKAJadwalTransit {

	// Untuk Proses Baground
	private val mJob = SupervisorJob()
	/**
	 * The scope is built on mJob, so cancelChildren in stopSubscriber cancels running searches but
	 * leaves mJob active for later launches.
	 */
	private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)

	// Untuk DAO Room
	private var mStringNamaKereta = ""
	private var mIntKodeKelasKA = 0

	// Untuk data entitas Room
	private var mNamaKAJawaJauhDb = NamaKAJawaJauhDb()
	private var mNamaKAJawaLokalDb = NamaKAJawaLokalDb()
	private var mNamaKASumateraDb = NamaKASumateraDb()
	private var mNamaKABandaraDb = NamaKABandaraDb()

	// Data Room Dao
	private var mAppDatabases: AppRoomDatabases? = null
	private var mJadwalJawaJarakJauhDao: JadwalJawaJarakJauhDao? = null
	private var mJadwalJawaLokalDao: JadwalJawaLokalDao? = null
	private var mJadwalSumateraDao: JadwalSumateraDao? = null
	private var mJadwalKABandaraDao: JadwalKABandaraDao? = null

	init {
		// A null context leaves the database and every DAO null. Queries then fall back to an
		// empty entity and still count as a success.
		mAppDatabases = mContext?.let { AppRoomDatabases.getDatabaseApp(it) }
		mJadwalJawaJarakJauhDao = mAppDatabases?.getJadwalTransitJawaJauhDao()
		mJadwalJawaLokalDao = mAppDatabases?.getJadwalTransitJawaLokalDao()
		mJadwalSumateraDao = mAppDatabases?.getJadwalTransitSumateraDao()
		mJadwalKABandaraDao = mAppDatabases?.getJadwalTransitKABandaraDao()
	}

	/**
	 * The new scope reuses mJob, so searches launched from the old scope and the new one are
	 * children of the same job.
	 */
	override fun initSubscriber() {
		// Init Coroutine Job
		mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
	}

	override fun stopSubscriber() {
		// Cancel Semua job
		mCoroutineScope.coroutineContext.cancelChildren()
	}

	override fun getJadwalKeretaStasiunCari(namaKeretaApi: String, intKodeKelas: Int) {

		// Init Nilai
		mStringNamaKereta = namaKeretaApi
		mIntKodeKelasKA = intKodeKelas

		// withContext suspends until its block ends, so the flag set on the IO thread is visible
		// when it is read below.
		mCoroutineScope.launch {

			// Runing Layar Sukses Ambil Data || Gagal Ambil Data
			var isSuksesQueryData = false

			// Kode kelas KA menentukan tabel yang dicari
			when (mIntKodeKelasKA) {
				// The when has no else branch. For example, a code of 52 runs no query, the flag
				// stays false, and the warning is shown.
				50 -> withContext(Dispatchers.IO) {
					try {
						// A null result from the DAO becomes an empty entity, so a name that is
						// not found still counts as a success.
						mNamaKAJawaJauhDb = (mJadwalJawaJarakJauhDao?.getDataJadwalHargaTiketKA(
							mStringNamaKereta
						)
							?: NamaKAJawaJauhDb()) as NamaKAJawaJauhDb
						isSuksesQueryData = true
					} catch (e: Exception) {
						// After an exception the flag stays false and the field keeps its earlier
						// value.
						e.printStackTrace()
					}
				}

				51 -> withContext(Dispatchers.IO) {
					try {
						mNamaKAJawaLokalDb = (mJadwalJawaLokalDao?.getDataJadwalHargaTiketKA(
							mStringNamaKereta
						)
							?: NamaKAJawaLokalDb()) as NamaKAJawaLokalDb
						isSuksesQueryData = true
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}

				53 -> withContext(Dispatchers.IO) {
					try {
						mNamaKASumateraDb = (mJadwalSumateraDao?.getDataJadwalHargaTiketKA(
							mStringNamaKereta
						)
							?: NamaKASumateraDb()) as NamaKASumateraDb
						isSuksesQueryData = true
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}

				54 -> withContext(Dispatchers.IO) {
					try {
						mNamaKABandaraDb = (mJadwalKABandaraDao?.getDataJadwalHargaTiketKA(
							mStringNamaKereta
						)
							?: NamaKABandaraDb()) as NamaKABandaraDb
						isSuksesQueryData = true
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}

			// Tampil Hasil Data
			if (isSuksesQueryData) {

				// All four records are passed, but this call updates only one. The others keep
				// values from earlier searches or their empty defaults.
				mPresenter?.cekHasilAmbilData(
					mNamaKAJawaJauhDb,
					mNamaKAJawaLokalDb,
					mNamaKASumateraDb,
					mNamaKABandaraDb
				)

			} else {

				// Reached for a class code with no matching branch, or when the query threw an
				// exception.
				mPresenter?.tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
			}
		}
	}

}
