/*
 * Looks up the trains leaving a chosen origin station and hands the result to the screen through
 * LiveData. A call to ambilDatabaseStasiun stores the requested name and class code and asks
 * RepoDaftarKAStAsal to query. The repository then calls back cekHasilAmbilData with one result
 * per region. For the region picked by the class code, that result's three lists are copied off
 * the main thread and checked for emptiness. Either a ResultCariNamaStasiunKA or a warning
 * StateData is then posted. setupViewModel must run first, because the repository stays null until
 * then and each call on it is skipped.
 */
package ixdalor.jdwl.activities.daftarkastasiuntransit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.repositorys.RepoDaftarKAStAsal
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarKARekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarTujuanRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.models.livedatas.ResultCariNamaStasiunKA
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DaftarKAStasiunAsalViewModel : ViewModel(), DaftarKAStasiunAsalContract.Presenter {

    private var mContext: Context? = null

    /**
     * Every use goes through ?., so calls made before setupViewModel quietly do nothing.
     */
    private var mRepoDaftarKAStAsal: RepoDaftarKAStAsal? = null

    //Temporary struktur model database Jdwl
    var isOkParseData = false
    /**
     * Holds one query result plus three copied lists per region. A lookup refreshes only the set
     * chosen by mIntKodeKelasKA, so the other sets keep whatever an earlier lookup left in them.
     */
    var mNamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh()
    var mListJamRekapJawaJauh: ArrayList<DaftarJamRekapJawaJauh> = ArrayList()
    var mListKARekapJawaJauh: ArrayList<DaftarKARekapJawaJauh> = ArrayList()
    var mListTujuanRekapJawaJauh: ArrayList<DaftarTujuanRekapJawaJauh> = ArrayList()
    var mNamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal()
    var mListJamRekapJawaLokal: ArrayList<DaftarJamRekapJawaLokal> = ArrayList()
    var mListKARekapJawaLokal: ArrayList<DaftarKARekapJawaLokal> = ArrayList()
    var mListTujuanRekapJawaLokal: ArrayList<DaftarTujuanRekapJawaLokal> = ArrayList()
    var mNamaKotaStasiunSumatera = NamaKotaStasiunSumateraDb()
    var mListJamRekapSumatera: ArrayList<DaftarJamRekapSumatera> = ArrayList()
    var mListKARekapSumatera: ArrayList<DaftarKARekapSumatera> = ArrayList()
    var mListTujuanRekapSumatera: ArrayList<DaftarTujuanRekapSumatera> = ArrayList()
    var mNamaKotaStasiunBandara = NamaKotaStasiunBandaraDb()
    var mListJamRekapBandara: ArrayList<DaftarJamRekapKABandara> = ArrayList()
    var mListKARekapBandara: ArrayList<DaftarKARekapKABandara> = ArrayList()
    var mListTujuanRekapBandara: ArrayList<DaftarTujuanRekapKABandara> = ArrayList()

    /**
     * Picks which region's set is copied and checked. Only 50, 51, 53 and 54 have branches; any
     * other value leaves isOkParseData false.
     */
    var mIntKodeKelasKA = 0
    /**
     * This first holds the name the caller asked for, then is replaced by mStringNamaKota from the
     * matching region result.
     */
    var mStringNamaStasiunAsal = ""
    /**
     * Kept private and mutable here; observers get only the read-only LiveData from the getters
     * below.
     */
    private val mLiveDataResultCariNamaStasiunKA = MutableLiveData<ResultCariNamaStasiunKA>()
    private val mLiveDataStateView = MutableLiveData<StateData>()

    //region Coroutine stuff
    private val mJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed child from cancelling the parent job, so later lookups
     * can still launch.
     */
    private var mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
    //endregion

    override fun getLiveDataResultPencarian(): LiveData<ResultCariNamaStasiunKA> {
        return mLiveDataResultCariNamaStasiunKA
    }

    override fun getLiveDataStateView(): LiveData<StateData> {
        return mLiveDataStateView
    }

    override fun setupViewModel(context: Context) {
        mContext = context
        mRepoDaftarKAStAsal = RepoDaftarKAStAsal(this, context)
    }

    override fun initSubscriber() {
        // The new scope reuses the same mJob. stopSubscriber cancels only its children, so the job
        // is still active and new launches run.
        mCoroutineScope = CoroutineScope(Dispatchers.Main + mJob)
        mRepoDaftarKAStAsal?.initSubscriber()
    }

    override fun stopSubscriber() {
        // cancelChildren leaves mJob itself alive, which lets initSubscriber restart after a stop.
        mCoroutineScope.coroutineContext.cancelChildren()
        mRepoDaftarKAStAsal?.stopSubscriber()
    }

    override fun ambilDatabaseStasiun(namaStasiun: String, kodeKelasKA: Int) {
        // Cleared so a success flag from an earlier lookup cannot carry over while the repository
        // is still querying.
        isOkParseData = false

        mStringNamaStasiunAsal = namaStasiun
        mIntKodeKelasKA = kodeKelasKA

        // The answer arrives later through cekHasilAmbilData, because the repository was built
        // with this object as its callback.
        mRepoDaftarKAStAsal?.getKeretaStasiunAsal(namaStasiun)
    }

    //Method akan terpanggil sesudah repo selesai melakukan query ke database
    override fun cekHasilAmbilData(namaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh,
                                   namaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal,
                                   namaKotaStasiunSumateraDb: NamaKotaStasiunSumateraDb,
                                   namaKotaStasiunBandaraDb: NamaKotaStasiunBandaraDb)
    {
        //Simpan sementara hasil kueri singkat
        mNamaKotaStasiunJawaJauh = namaKotaStasiunJawaJauh
        // All four region results are kept even though cekJadwalKategoriKelasKA reads only the one
        // matching mIntKodeKelasKA.
        mNamaKotaStasiunJawaLokal = namaKotaStasiunJawaLokal
        mNamaKotaStasiunSumatera = namaKotaStasiunSumateraDb
        mNamaKotaStasiunBandara = namaKotaStasiunBandaraDb

        cekJadwalKategoriKelasKA()
    }

    //Cek status kereta, punya jadwal keberangkatan atau tidak
    override fun cekJadwalKategoriKelasKA() {
        // Runs on the main dispatcher. Only the copying moves to Dispatchers.Default, so
        // setelDataTampilan and tampilPesanPeringatan are reached back on the main thread.
        mCoroutineScope.launch {
            isOkParseData = false

            // withContext suspends until the copying block ends, so the isOkParseData check below
            // sees the value set inside it.
            withContext(Dispatchers.Default) {
                try {
                    when (mIntKodeKelasKA) {
                        50 -> {
                            mStringNamaStasiunAsal = mNamaKotaStasiunJawaJauh.mStringNamaKota
                            // Each ArrayList(...) builds a new list with the same elements, so the
                            // emptiness checks later read these lists rather than the region
                            // object's own.
                            mListKARekapJawaJauh = ArrayList(mNamaKotaStasiunJawaJauh.listKARekapJawaJauh)
                            mListJamRekapJawaJauh = ArrayList(mNamaKotaStasiunJawaJauh.listJamRekapJawaJauh)
                            mListTujuanRekapJawaJauh = ArrayList(mNamaKotaStasiunJawaJauh.listTujuanRekapJawaJauh)

                            isOkParseData = true
                        }

                        51 -> {
                            mStringNamaStasiunAsal = mNamaKotaStasiunJawaLokal.mStringNamaKota
                            mListKARekapJawaLokal = ArrayList(mNamaKotaStasiunJawaLokal.listKARekapJawaLokal)
                            mListJamRekapJawaLokal = ArrayList(mNamaKotaStasiunJawaLokal.listJamRekapJawaLokal)
                            mListTujuanRekapJawaLokal = ArrayList(mNamaKotaStasiunJawaLokal.listTujuanRekapJawaLokal)

                            isOkParseData = true
                        }

                        53 -> {
                            mStringNamaStasiunAsal = mNamaKotaStasiunSumatera.mStringNamaKota
                            mListKARekapSumatera = ArrayList(mNamaKotaStasiunSumatera.listKARekapSumatera)
                            mListJamRekapSumatera = ArrayList(mNamaKotaStasiunSumatera.listJamRekapSumatera)
                            mListTujuanRekapSumatera = ArrayList(mNamaKotaStasiunSumatera.listTujuanRekapSumatera)

                            isOkParseData = true
                        }

                        54 -> {
                            mStringNamaStasiunAsal = mNamaKotaStasiunBandara.mStringNamaKota
                            mListKARekapBandara = ArrayList(mNamaKotaStasiunBandara.listKARekapBandara)
                            mListJamRekapBandara = ArrayList(mNamaKotaStasiunBandara.listJamRekapBandara)
                            mListTujuanRekapBandara = ArrayList(mNamaKotaStasiunBandara.listTujuanRekapBandara)

                            isOkParseData = true
                        }
                    }

                } catch (e: Exception) {
                    // The flag is set only as a branch's last step, so an exception during copying
                    // leaves it false and leads to the warning.
                    e.printStackTrace()
                }
            }

            // Example: a code of 52 matches no branch, the flag stays false, and the warning
            // toast_gagal_keretatidakada is posted instead of a result.
            if (isOkParseData) {
                setelDataTampilan()

            } else {
                tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
            }
        }
    }

    //Data sudah siap, setel hasil untuk tampilan
    override fun setelDataTampilan() {
        // The result is posted only when the check passes; a failed check posts the warning
        // alone.
        val resultCariNamaStasiunKA = ResultCariNamaStasiunKA()
        // The code travels with the result so the observer can tell which of the four region
        // fields is filled.
        resultCariNamaStasiunKA.intKodeKelasStasiun = mIntKodeKelasKA

            when (mIntKodeKelasKA) {

                50 -> {
                    // All four must be non-empty. A station with trains listed but an empty
                    // destination list still gets the warning.
                    if (mStringNamaStasiunAsal.isNotEmpty() &&
                            mListKARekapJawaJauh.isNotEmpty() &&
                            mListJamRekapJawaJauh.isNotEmpty() &&
                            mListTujuanRekapJawaJauh.isNotEmpty()) {

                        // The whole region result object is attached here, not the copied lists.
                        // When no branch returns early, postValue then sends this result to the
                        // observers.
                        resultCariNamaStasiunKA.namaKotaStasiunJawaJauh = mNamaKotaStasiunJawaJauh

                    } else
                        return tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
                }

                51 -> {
                    if (mStringNamaStasiunAsal.isNotEmpty() &&
                            mListKARekapJawaLokal.isNotEmpty() &&
                            mListJamRekapJawaLokal.isNotEmpty() &&
                            mListTujuanRekapJawaLokal.isNotEmpty()) {

                        resultCariNamaStasiunKA.namaKotaStasiunJawaLokal = mNamaKotaStasiunJawaLokal

                    } else
                        return tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
                }

                53 -> {
                    if (mStringNamaStasiunAsal.isNotEmpty() &&
                            mListKARekapSumatera.isNotEmpty() &&
                            mListJamRekapSumatera.isNotEmpty() &&
                            mListTujuanRekapSumatera.isNotEmpty()) {

                        resultCariNamaStasiunKA.namaKotaStasiunSumateraDb = mNamaKotaStasiunSumatera

                    } else
                        return tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
                }

                54 -> {
                    if (mStringNamaStasiunAsal.isNotEmpty() &&
                            mListKARekapBandara.isNotEmpty() &&
                            mListJamRekapBandara.isNotEmpty() &&
                            mListTujuanRekapBandara.isNotEmpty()) {

                        resultCariNamaStasiunKA.namaKotaStasiunBandaraDb = mNamaKotaStasiunBandara

                    } else
                        return tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
                }

                else -> {
                    // Reached when setelDataTampilan is called directly with a code that has no
                    // branch; it posts the same warning and returns before any result is posted.
                    return tampilPesanPeringatan(R.string.toast_gagal_keretatidakada)
                }
            }

            //Selesai, kirim hasil ke observer
            mLiveDataResultCariNamaStasiunKA.postValue(resultCariNamaStasiunKA)
    }

    override fun tampilPesanPeringatan(resID: Int) {
        val stateData = StateData()
        // Observers read id and intPayload, and the string resource to show goes in intPayload.
        stateData.id = 1
        stateData.intPayload = resID

        // postValue hands the value to the main thread, so this can be called from any thread. If
        // two posts come before delivery, only the later one reaches observers.
        mLiveDataStateView.postValue(stateData)
    }

    override fun onCleared() {
        super.onCleared()
        // This cancels running lookups and stops the repository subscriber when the ViewModel is
        // destroyed.
        stopSubscriber()
    }
}
