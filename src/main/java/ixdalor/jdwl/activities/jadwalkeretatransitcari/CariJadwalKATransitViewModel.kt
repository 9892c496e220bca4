/*
 * Holds the state behind a transit-schedule search screen and turns repository results into
 * LiveData for the view. setupViewModel must run first: it builds the repository with this object
 * as presenter, and until then every repository call is skipped by the safe calls.
 * ambilDatabaseStasiun records the train name and class code and asks the repository for data;
 * cekHasilAmbilData stores four per-region records and runs cekJadwalKategoriKelasKA, which copies
 * the lists for the stored class code off the main thread, then posts the result or a warning.
 * susunAlarmKereta separately parses one schedule line into an alarm time ten minutes earlier.
 * Warnings from both paths go to the state LiveData.
 */
package ixdalor.jdwl.activities.jadwalkeretatransitcari

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.repositorys.RepoCariKAJadwalTransit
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CariJadwalKATransitViewModel: ViewModel(), CariJadwalKATransitContract.Presenter {
    /**
     * Exposed to the view only as read-only LiveData through the three getters below; values are
     * sent with postValue.
     */
    private var mLiveDataJadwalKeretaTransit: MutableLiveData<ResultQueryJadwalTransitKA>
    private var mLiveDataResultSusunAlarm: MutableLiveData<ResultSusunAlarmKA>
    private var mLiveDataStateView: MutableLiveData<StateData>
    /**
     * Stays null until setupViewModel, so initSubscriber, stopSubscriber and ambilDatabaseStasiun
     * do nothing before that call.
     */
    private var mRepoCariKAJadwalTransit: RepoCariKAJadwalTransit? = null
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others, and
     * stopSubscriber cancels only its children, so the same job can keep launching afterwards.
     */
    private val mJob = SupervisorJob()
    private var mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    private var mContext: Context? = null

    // model data
    var isOkParseData = false
    private var mStringNamaKeretaApi = ""
    /**
     * Selects which of the four record groups cekJadwalKategoriKelasKA reads: 50, 51, 53 or 54.
     * Any other value leaves isOkParseData false and leads to the empty-schedule warning.
     */
    var mIntKodeKelasKA = 0

    var mNamaKAJawaJauhDb = NamaKAJawaJauhDb()
    var mListJadwalTransitJawaJauh = arrayListOf<JadwalTransitJawaJauhDb>()
    var mListHargaTiketJawaJauh = arrayListOf<HargaTiketJawaJauhDb>()

    var mNamaKAJawaLokalDb = NamaKAJawaLokalDb()
    var mListJadwalTransitJawaLokal = arrayListOf<JadwalTransitJawaLokalDb>()
    var mListHargaTiketJawaLokal = arrayListOf<HargaTiketJawaLokalDb>()

    var mNamaKASumateraDb = NamaKASumateraDb()
    var mListJadwalTransitSumatera = arrayListOf<JadwalTransitSumateraDb>()
    var mListHargaTiketSumatera = arrayListOf<HargaTiketSumateraDb>()

    var mNamaKABandaraDb = NamaKABandaraDb()
    var mListJadwalTransitKABandara = arrayListOf<JadwalTransitKABandaraDb>()
    var mListHargaTiketKABandara = arrayListOf<HargaTiketKABandaraDb>()

    val sIntMenitTambahan = 60 // menit satu jam yang dipinjam saat menit kurang dari 10
    /**
     * The hour used when the alarm needs one hour less and the start hour is 0, so hour 0 wraps
     * back to 23.
     */
    val sIntJamTambahan = 23
    /**
     * Holds the last line passed to susunAlarmKereta. The three fields below change only when that
     * line parses successfully, so a failed parse keeps the previous values.
     */
    var mStringBarisJamStasiun = ""
    var mStringNamaStasiun = ""
    var mStringJamSetel = ""
    var mStringMenitSetel = ""

    override fun getLiveDataJadwalTransit(): LiveData<ResultQueryJadwalTransitKA>
        = mLiveDataJadwalKeretaTransit

    override fun getLiveDataAlarmSetel(): LiveData<ResultSusunAlarmKA>
        = mLiveDataResultSusunAlarm

    override fun getLiveDataStateView(): LiveData<StateData>
        = mLiveDataStateView

    init {
        mLiveDataJadwalKeretaTransit = MutableLiveData()
        mLiveDataResultSusunAlarm = MutableLiveData()
        mLiveDataStateView = MutableLiveData()
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mRepoCariKAJadwalTransit = RepoCariKAJadwalTransit(this, context)
    }

    override fun initSubscriber() {
        // Builds a fresh scope on the same job, so coroutines launched after a stop/start cycle
        // are still cancelled by stopSubscriber.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        mRepoCariKAJadwalTransit?.initSubscriber()
    }

    override fun stopSubscriber() {
        mCoroutineScope.coroutineContext.cancelChildren()
        mRepoCariKAJadwalTransit?.stopSubscriber()
    }

    override fun ambilDatabaseStasiun(namaKeretaApi: String, kodeKelasKA: Int) {
        // Resets the flag so a success from an earlier search cannot be reused while the new data
        // is still loading.
        isOkParseData = false
        mStringNamaKeretaApi = namaKeretaApi
        mIntKodeKelasKA = kodeKelasKA
        mRepoCariKAJadwalTransit?.getJadwalKeretaStasiunCari(namaKeretaApi, kodeKelasKA)
    }

    override fun cekHasilAmbilData(
        namaKAJawaJauhDb: NamaKAJawaJauhDb,
        namaKAJawaLokalDb: NamaKAJawaLokalDb,
        namaKASumateraDb: NamaKASumateraDb,
        namaKABandaraDb: NamaKABandaraDb
    ) {
        // All four records are stored whatever the class code; only the one that matches
        // mIntKodeKelasKA is read afterwards.
        mNamaKAJawaJauhDb = namaKAJawaJauhDb
        mNamaKAJawaLokalDb = namaKAJawaLokalDb
        mNamaKASumateraDb = namaKASumateraDb
        mNamaKABandaraDb = namaKABandaraDb
        cekJadwalKategoriKelasKA()
    }

    override fun cekJadwalKategoriKelasKA() {
        // Launched on Main, with the list work moved to Default. After withContext returns,
        // execution is back on Main, where the flag is checked and the result or warning is
        // posted.
        mCoroutineScope.launch {
            isOkParseData = false
            withContext(Dispatchers.Default) {
                try {
                    when (mIntKodeKelasKA) {
                        50 -> {
                            // toMutableList makes a copy; if that copy is not an ArrayList, the
                            // safe cast falls back to an empty list instead of throwing.
                            mListJadwalTransitJawaJauh = (mNamaKAJawaJauhDb.mListJadwalTransit.toMutableList()
                                    as? ArrayList<JadwalTransitJawaJauhDb>) ?: arrayListOf()
                            mListHargaTiketJawaJauh = (mNamaKAJawaJauhDb.mListHargaTiket.toMutableList()
                                    as? ArrayList<HargaTiketJawaJauhDb>) ?: arrayListOf()
                            isOkParseData = true
                        }
                        51 -> {
                            mListJadwalTransitJawaLokal = (mNamaKAJawaLokalDb.mListJadwalTransitJawa.toMutableList()
                                    as? ArrayList<JadwalTransitJawaLokalDb>) ?: arrayListOf()
                            mListHargaTiketJawaLokal = (mNamaKAJawaLokalDb.mListHargaTiketJawa.toMutableList()
                                    as? ArrayList<HargaTiketJawaLokalDb>) ?: arrayListOf()
                            isOkParseData = true
                        }
                        53 -> {
                            mListJadwalTransitSumatera = (mNamaKASumateraDb.mListJadwalTransit.toMutableList()
                                    as? ArrayList<JadwalTransitSumateraDb>) ?: arrayListOf()
                            mListHargaTiketSumatera = (mNamaKASumateraDb.mListHargaTiket.toMutableList()
                                    as? ArrayList<HargaTiketSumateraDb>) ?: arrayListOf()
                            isOkParseData = true
                        }
                        54 -> {
                            // Unlike the other branches, this one casts the record's lists
                            // directly without copying them, so the fields share the record's list
                            // when it is an ArrayList and are empty otherwise.
                            mListJadwalTransitKABandara = (mNamaKABandaraDb.mListJadwalTransit
                                    as? ArrayList<JadwalTransitKABandaraDb>) ?: arrayListOf()
                            mListHargaTiketKABandara = (mNamaKABandaraDb.mListHargaTiket
                                    as? ArrayList<HargaTiketKABandaraDb>) ?: arrayListOf()
                            isOkParseData = true
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // Any exception leaves isOkParseData false, so the code after withContext
                    // shows the empty-schedule warning.
                    e.printStackTrace()
                }
            }

            if (isOkParseData)
                setelDataTampilan()
            else
                tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
        }
    }

    /**
     * Posts the whole records, not the copied lists, and includes all four of them; the receiver
     * uses intKategoriKelasKA to pick the one to read.
     */
    override fun setelDataTampilan() {
        if (isOkParseData) {
            val data = ResultQueryJadwalTransitKA()
            data.intKategoriKelasKA = mIntKodeKelasKA
            data.namaKAJawaJauhDb = mNamaKAJawaJauhDb
            data.namaKAJawaLokalDb = mNamaKAJawaLokalDb
            data.namaKASumateraDb = mNamaKASumateraDb
            data.namaKABandaraDb = mNamaKABandaraDb
            mLiveDataJadwalKeretaTransit.postValue(data)
        } else
            tampilPesanPeringatan(R.string.toast_gagal_jadwalkeretakosong)
    }

    /**
     * Expects hour digits at positions 0–1, minute digits at positions 3–4 and the station name
     * from position 10 onward. Example: "14:30" gives hour "14", minute "20"; "07:05" borrows an
     * hour and gives "6" and "55"; "00:03" gives "23" and "53".
     */
    override fun susunAlarmKereta(stringJadwal: String) {
        mStringBarisJamStasiun = stringJadwal
        mCoroutineScope.launch {
            var isOkSuksesParseAlarm = false
            val data = ResultSusunAlarmKA()
            var stringNamaStasiunHasil = ""
            var stringJamHasil = ""
            var stringMenitHasil = ""
            withContext(Dispatchers.Default) {
                try {
                    // A line shorter than 10 characters makes substring throw; the catch then
                    // leaves the flag false and the set-time warning is shown. Exactly 10
                    // characters gives an empty station name.
                    val stringJam = stringJadwal.substring(0, 2)
                    val stringMenit = stringJadwal.substring(3, 5)
                    val stringNamaStasiunSisa = stringJadwal.substring(10)

                    // Non-numeric digits turn into 0 instead of throwing, so "ab:cd" still
                    // succeeds and gives 23:50.
                    var intJamSementara = stringJam.toIntOrNull() ?: 0
                    val intMenitSementara = stringMenit.toIntOrNull() ?: 0

                    val intJamTemp: Int
                    val intMenitTemp: Int

                    if (intMenitSementara >= 10) {
                        intMenitTemp = intMenitSementara -10
                        intJamTemp = intJamSementara
                    } else {
                        // jam mundur satu, dari jam 0 kembali ke jam 23
                        if (intJamSementara == 0) intJamSementara = sIntJamTambahan else intJamSementara--

                        intMenitTemp = intMenitSementara + sIntMenitTambahan -10
                        intJamTemp = intJamSementara
                    }

                    stringNamaStasiunHasil = stringNamaStasiunSisa
                    // Integer.toString adds no zero padding, so 6 stays "6", not "06".
                    stringJamHasil = "" + Integer.toString(intJamTemp)
                    stringMenitHasil = "" + Integer.toString(intMenitTemp)
                    isOkSuksesParseAlarm = true
                } catch (e: Exception) { e.printStackTrace() }
            }

            // Runs on Main after the Default block; the alarm fields are updated only on success.
            if (isOkSuksesParseAlarm) {
                mStringNamaStasiun = stringNamaStasiunHasil
                mStringJamSetel = stringJamHasil
                mStringMenitSetel = stringMenitHasil
                data.intKodeKelas = mIntKodeKelasKA
                data.stringNamaStasiun = mStringNamaStasiun
                data.stringJamSetel = mStringJamSetel
                data.stringMenitSetel = mStringMenitSetel
                mLiveDataResultSusunAlarm.postValue(data)
            } else
                tampilPesanPeringatan(R.string.toast_gagal_seteljam)
        }
    }

    override fun tampilPesanPeringatan(resID: Int) {
        val data = StateData()
        // The payload holds a string resource id for the view to show.
        data.id = 1 // id tampil toast
        data.intPayload = resID
        mLiveDataStateView.postValue(data)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels running coroutines and stops the repository subscription when the ViewModel is
        // destroyed.
        stopSubscriber()
    }
}
