/*
 * Defines the contract between the transit train schedule search screen and its presenter. The
 * View covers setup, observer start and stop, navigation, alarm and warning display. The Presenter
 * takes its input as four train-name database objects, a train name with an Int class code, and an
 * alarm string. It publishes results as three LiveData streams: transit query results, alarm
 * results and view state.
 */
package ixdalor.jdwl.activities.jadwalkeretatransitcari

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.livedatas.ResultQueryJadwalTransitKA
import ixdalor.jdwl.models.livedatas.ResultSusunAlarmKA

interface CariJadwalKATransitContract {
    interface View {
        fun initDataAwal()
        fun initViewWidget()
        fun initTampilan()
        fun initListener()
        fun initViewModelObserver()
        fun ambilDataJadwalKeretaApi()
        fun stopViewModelObserver()
        fun pindahHalamanPesanTiketKA()
        fun tampilDialogBantuanAlarm()
        fun setelAlarmKereta()
        fun setelDataTampilan()
        fun tampilPesanPeringatan(resId: Int)
    }

    interface Presenter {
        /**
         * All four train-name database objects arrive in one call, so each implementation checks
         * them together rather than one by one.
         */
        fun cekHasilAmbilData(
            namaKAJawaJauhList: NamaKAJawaJauhDb,
            namaKAJawaLokalList: NamaKAJawaLokalDb,
            namaKASumatraList: NamaKASumateraDb,
            namaKABandaraList: NamaKABandaraDb
        )

        fun ambilDatabaseStasiun(namaKA: String, kodeKelas: Int)
        fun cekJadwalKategoriKelasKA()
        fun susunAlarmKereta(strAlarmKereta: String)
        fun setelDataTampilan()
        fun tampilPesanPeringatan(resId: Int)
        fun getLiveDataJadwalTransit(): LiveData<ResultQueryJadwalTransitKA>
        fun getLiveDataAlarmSetel(): LiveData<ResultSusunAlarmKA>
        /**
         * StateData is the shared view-state type; the speed screen's contract exposes a stream of
         * the same type.
         */
        fun getLiveDataStateView(): LiveData<StateData>
        fun initSubscriber()
        fun stopSubscriber()
        fun setupViewModel(context: Context)
    }
}
