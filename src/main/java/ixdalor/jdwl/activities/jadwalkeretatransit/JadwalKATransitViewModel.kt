/*
 * Loads one train's schedule and ticket-price lists through a repository, keeps the lists for the
 * chosen class code, and publishes the result through LiveData. It also turns a schedule row into
 * an alarm time ten minutes earlier. setupViewModel must run first: it passes this object to the
 * repository, and until then each repository call is skipped by the safe call. A request goes
 * ambilDatabaseStasiun, then cekHasilAmbilData with the four loaded records, then
 * cekJadwalKategoriKelasKA, which copies lists on a background dispatcher before setelDataTampilan
 * posts them. mIntKodeKelasKA and isOkParseData are shared across these steps, and every failure
 * becomes a warning on the state LiveData.
 */
package ixdalor.jdwl.activities.jadwalkeretatransit

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.repositorys.RepoJadwalKATransit
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.livedatas.ResultQueryJadwalTransitKA
import ixdalor.jdwl.models.livedatas.ResultSusunAlarmKA

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JadwalKATransitViewModel : ViewModel(), JadwalKATransitContract.Presenter {
    private var mContext: Context? = null
    /**
     * A SupervisorJob, so one failed launch does not cancel the others; stopSubscriber cancels
     * only its children, so this job stays usable for later launches.
     */
    private val mJob: Job
    private var mCoroutineScope: CoroutineScope

    private var mRepoJadwalKATransit: RepoJadwalKATransit? = null

    private var mStringNamaKeretaApi: String = ""
    /**
     * Set by ambilDatabaseStasiun; it picks the branch in cekJadwalKategoriKelasKA (50, 51, 53 or
     * 54) and is copied into each alarm result.
     */
    var mIntKodeKelasKA: Int = 0

    // setelDataTampilan()
    private val mLiveDataJadwalTransit: MutableLiveData<ResultQueryJadwalTransitKA>
    /**
     * Reset to false when a request or parse starts and set true only inside one of the four known
     * branches; setelDataTampilan posts data only while it is true.
     */
    var isOkParseData = false

    /**
     * One record and two lists per train category; a parse refills only the group for the current
     * code, and the other groups keep whatever they last held.
     */
    var mNamaKAJawaJauhDb = NamaKAJawaJauhDb()
    var mListJadwalTransitJawaJauh = ArrayList<JadwalTransitJawaJauhDb>()
    var mListHargaTiketJawaJauh = ArrayList<HargaTiketJawaJauhDb>()
    var mNamaKAJawaLokalDb = NamaKAJawaLokalDb()
    var mListJadwalTransitJawaLokal = ArrayList<JadwalTransitJawaLokalDb>()
    var mListHargaTiketJawaLokal = ArrayList<HargaTiketJawaLokalDb>()
    var mNamaKASumateraDb = NamaKASumateraDb()
    var mListJadwalTransitSumatera = ArrayList<JadwalTransitSumateraDb>()
    var mListHargaTiketSumatera = ArrayList<HargaTiketSumateraDb>()
    var mNamaKABandaraDb = NamaKABandaraDb()
    var mListJadwalTransitKABandara = ArrayList<JadwalTransitKABandaraDb>()
    var mListHargaTiketKABandara = ArrayList<HargaTiketKABandaraDb>()

    // susunAlarmKereta()
    private val sIntMenitTambahan: Int = 60
    /**
     * Hour used when the alarm steps back past midnight, so hour 0 becomes 23.
     */
    private val sIntJamTambahan: Int = 23 // 0 - 23
    private var mStringBarisJamStasiun: String = ""
    private var mStringNamaStasiun: String = ""
    private var mStringJamSetel: String = ""
    private var mStringMenitSetel: String = ""
    val mLiveDataResultSusunAlarm: MutableLiveData<ResultSusunAlarmKA>
    /**
     * Read-only view of the alarm result for observers.
     */
    override val liveDataAlarmSetel: LiveData<ResultSusunAlarmKA> get() {
        return mLiveDataResultSusunAlarm
    }

    // Wajib
    private val mLiveDataStateView: MutableLiveData<StateData>
    override val liveDataJadwalTransit: LiveData<ResultQueryJadwalTransitKA> get() {
        return mLiveDataJadwalTransit
    }

    override val liveDataStateView: LiveData<StateData> get() {
        return mLiveDataStateView
    }

    init {
        mLiveDataJadwalTransit = MutableLiveData<ResultQueryJadwalTransitKA>()
        mLiveDataStateView = MutableLiveData<StateData>()
        mLiveDataResultSusunAlarm = MutableLiveData<ResultSusunAlarmKA>()
        mJob = SupervisorJob()
        // Launches start on the main thread; heavy work is moved off it with withContext.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mRepoJadwalKATransit = RepoJadwalKATransit(this, context)
    }

    override fun initSubscriber() {
        // Rebuilds the scope on the same job; this works after stopSubscriber because only the
        // job's children were cancelled.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        mRepoJadwalKATransit?.initSubscriber()
    }

    override fun stopSubscriber() {
        // Cancels running launches, so a parse or alarm in progress posts nothing.
        mCoroutineScope.coroutineContext.cancelChildren()
        mRepoJadwalKATransit?.stopSubscriber()
    }

    override fun ambilDatabaseStasiun(namaKeretaApi: String, kodeKelasKA: Int) {
        // Cleared so an earlier success cannot be reported while new data is loading.
        isOkParseData = false
        mStringNamaKeretaApi = namaKeretaApi
        mIntKodeKelasKA = kodeKelasKA
        mRepoJadwalKATransit?.getJadwalKeretaStasiun(namaKeretaApi, kodeKelasKA)
    }

    override fun cekHasilAmbilData(
        namaKAJawaJauhDb: NamaKAJawaJauhDb,
        namaKAJawaLokalDb: NamaKAJawaLokalDb,
        namaKASumateraDb: NamaKASumateraDb,
        namaKABandaraDb: NamaKABandaraDb
    ) {
        mNamaKAJawaJauhDb = namaKAJawaJauhDb
        mNamaKAJawaLokalDb = namaKAJawaLokalDb
        mNamaKASumateraDb = namaKASumateraDb
        mNamaKABandaraDb = namaKABandaraDb
        // Parsing starts as soon as the records are stored.
        cekJadwalKategoriKelasKA()
    }

    override fun cekJadwalKategoriKelasKA() {
        mCoroutineScope.launch {
            isOkParseData = false
            // List copying runs off the main thread; the flag written here is read back on the
            // main thread after withContext returns.
            withContext(Dispatchers.Default) {
                try {
                    // A code other than 50, 51, 53 or 54 matches no branch, leaves the flag false
                    // and ends in the empty-schedule warning.
                    when (mIntKodeKelasKA) {
                        // KA jarak jauh Jawa
                        50 -> {
                            // The safe cast falls back to an empty ArrayList, so the field is
                            // never null even when the cast fails.
                            mListJadwalTransitJawaJauh =
                                mNamaKAJawaJauhDb.mListJadwalTransit.toMutableList() as? ArrayList<JadwalTransitJawaJauhDb>
                                    ?: ArrayList()
                            mListHargaTiketJawaJauh =
                                mNamaKAJawaJauhDb.mListHargaTiket.toMutableList() as? ArrayList<HargaTiketJawaJauhDb>
                                    ?: ArrayList()

                            isOkParseData = true
                        }

                        // KA lokal Jawa
                        51 -> {
                            mListJadwalTransitJawaLokal =
                                mNamaKAJawaLokalDb.mListJadwalTransitJawa.toMutableList() as? ArrayList<JadwalTransitJawaLokalDb>
                                    ?: ArrayList()
                            mListHargaTiketJawaLokal =
                                mNamaKAJawaLokalDb.mListHargaTiketJawa.toMutableList() as? ArrayList<HargaTiketJawaLokalDb>
                                    ?: ArrayList()

                            isOkParseData = true
                        }

                        // KA Sumatera
                        53 -> {
                            mListJadwalTransitSumatera =
                                mNamaKASumateraDb.mListJadwalTransit.toMutableList() as? ArrayList<JadwalTransitSumateraDb>
                                    ?: ArrayList()
                            mListHargaTiketSumatera =
                                mNamaKASumateraDb.mListHargaTiket.toMutableList() as? ArrayList<HargaTiketSumateraDb>
                                    ?: ArrayList()

                            isOkParseData = true
                        }

                        // KA Bandara
                        54 -> {
                            // Unlike the other branches there is no toMutableList here, so when
                            // the cast succeeds the field refers to the same list object held by
                            // the record.
                            mListJadwalTransitKABandara =
                                mNamaKABandaraDb.mListJadwalTransit as? ArrayList<JadwalTransitKABandaraDb>
                                    ?: ArrayList()
                            mListHargaTiketKABandara =
                                mNamaKABandaraDb.mListHargaTiket as? ArrayList<HargaTiketKABandaraDb>
                                    ?: ArrayList()

                            isOkParseData = true
                        }
                    }
                } catch (ex: Exception) {
                    // An exception leaves the flag false, so the warning below is shown instead of
                    // data.
                    ex.printStackTrace()
                }
            }
            // Back on the main thread here; the outcome of the background block decides between
            // posting and warning.
            if (isOkParseData) {
                setelDataTampilan()
            } else tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
        }
    }

    /**
     * All four records go into the result, not only the parsed one; intKategoriKelasKA tells the
     * observer which one to read. postValue works from any thread, and if several values are
     * posted before the main thread runs, only the last is delivered.
     */
    override fun setelDataTampilan() {
        // Methode ini bertugas mentrigger data ke Observer liveDataJadwalTransit
        // agar di tampilkan disisi UI/Activity & Fragment
        if (isOkParseData) {
            val resultJadwalTransitKA = ResultQueryJadwalTransitKA()
            resultJadwalTransitKA.intKategoriKelasKA = mIntKodeKelasKA

            resultJadwalTransitKA.namaKAJawaJauhDb = mNamaKAJawaJauhDb
            resultJadwalTransitKA.namaKAJawaLokalDb = mNamaKAJawaLokalDb
            resultJadwalTransitKA.namaKASumateraDb = mNamaKASumateraDb
            resultJadwalTransitKA.namaKABandaraDb = mNamaKABandaraDb
            mLiveDataJadwalTransit.postValue(resultJadwalTransitKA)
        } else tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
    }

    /**
     * Example: a row starting "07:05" gives hour 7 and minute 5; since 5 < 10 the minute becomes 5
     * + 50 = 55 and the hour 6, so the result is "6" and "55". "00:03" gives 23 and 53, and
     * "14:30" gives 14 and 20. Results are not zero-padded.
     */
    override fun susunAlarmKereta(stringJadwal: String) {
        mStringBarisJamStasiun = stringJadwal
        mCoroutineScope.launch {
            var isOkSuksesParseAlarm = false
            val result: ResultSusunAlarmKA = ResultSusunAlarmKA()
            var stringNamaStasiunHasil = ""
            var stringJamHasil = ""
            var stringMenitHasil = ""
            withContext(Dispatchers.Default) {
                try {
                    // Baris: jam di 0..2, menit di 3..5, nama stasiun mulai indeks 10
                    val stringJamDone = stringJadwal.substring(0, 2)
                    // A row shorter than 10 characters makes substring throw; the catch turns that
                    // into the alarm warning.
                    val stringMenitDone = stringJadwal.substring(3, 5)
                    val stringNamaStasiunDone = stringJadwal.substring(10)
                    // Non-numeric digits do not fail; they count as 0, so "ab:cd" is treated as
                    // 00:00 and gives 23:50.
                    var intJamStasiun = stringJamDone.toIntOrNull() ?: 0
                    var intMenitStasiun = stringMenitDone.toIntOrNull() ?: 0

                    // CEK MENIT
                    if (intMenitStasiun < 10) {
                        // TARIK JAM
                        intMenitStasiun += sIntMenitTambahan - 10
                        // Borrowing 60 minutes means the hour drops by one, wrapping from 0 to 23
                        // so the result stays within 0..23.
                        if (intJamStasiun == 0) intJamStasiun = sIntJamTambahan
                        else intJamStasiun--
                    } else
                    // KURANGIN MENIT SAJA
                        intMenitStasiun -= 10

                    // SET DATA
                    stringNamaStasiunHasil = stringNamaStasiunDone
                    // Computed values are converted only after both hour and minute adjustments
                    // are done.
                    stringJamHasil = intJamStasiun.toString()
                    stringMenitHasil = intMenitStasiun.toString()
                    isOkSuksesParseAlarm = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // The parsed values are also kept in the ViewModel fields before being copied into the
            // posted result.
            if (isOkSuksesParseAlarm) {
                mStringNamaStasiun = stringNamaStasiunHasil
                mStringJamSetel = stringJamHasil
                mStringMenitSetel = stringMenitHasil
                // The class code comes from the last ambilDatabaseStasiun call, not from the row
                // being parsed.
                result.intKodeKelas = mIntKodeKelasKA
                result.stringNamaStasiun = mStringNamaStasiun
                result.stringJamSetel = mStringJamSetel
                result.stringMenitSetel = mStringMenitSetel
                mLiveDataResultSusunAlarm.postValue(result)
            } else tampilPesanPeringatan(R.string.toast_gagal_seteljam)
        }
    }

    /**
     * Every warning from this class uses id 1 and carries the string resource ID as payload for
     * the observer to show.
     */
    override fun tampilPesanPeringatan(resID: Int) {
        val stateData: StateData = StateData()
        stateData.id = 1
        stateData.intPayload = resID
        mLiveDataStateView.postValue(stateData)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops running launches and the repository subscriber when the ViewModel is discarded;
        // the supervisor job itself is left uncancelled.
        stopSubscriber()
    }
}
