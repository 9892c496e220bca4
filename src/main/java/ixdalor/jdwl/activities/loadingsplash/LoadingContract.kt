/*
 * Defines the two sides of the loading screen. View is implemented by LoadingActivity and covers
 * widget setup, observer wiring, status text, toasts, database start calls and navigation.
 * Presenter exposes the state and navigation LiveData, together with calls to subscribe and
 * unsubscribe, check the schedule database, set up the location database and schedule and watch
 * the background job.
 */
package ixdalor.jdwl.activities.loadingsplash

import android.app.Application

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb

import java.util.ArrayList
import java.util.UUID

interface LoadingContract {
    interface View {
        fun initViewWidget()
        fun initDataAwal()
        fun initTampilan()
        fun initViewModelObserver()
        fun stopViewModelObserver()
        fun initViewModelObserverJobWorker()
        fun initViewModelObserverJobWorkerUID(uuid: UUID)
        fun ubahStatusTeksMuatData(resID: Int)
        fun showToastPeringatan(resID: Int)
        fun initDatabaseRealmPantauLokasi()
        fun initDatabaseJadwal()
        fun pindahHalamanCekNotifikasi()
    }

    interface Presenter {
        /**
         * Emits StateData; LoadingActivity reads ids 1, 2 and 4 through intPayload and
         * stringPayload.
         */
        val liveDataStateView: LiveData<StateData>
        /**
         * LoadingActivity navigates only when this emits 3.
         */
        val liveDataPindahHalamanCekNotifikasi: LiveData<Int>
        fun initDataAppViewModel(application: Application)
        /**
         * Called from the activity's onStart, paired with stopSubscriber in onStop.
         */
        fun initSubscriber()
        fun stopSubscriber()
        fun showToastPeringatan(resID: Int)
        fun ubahStatusTeksMuatData(resID: Int)
        fun initDatabaseDbPantauLokasi()
        fun initJobSchedulerService()
        fun pantauLiveDataJobScheduler()
        fun cekInisialisasiDatabase()
        /**
         * Receives four query result lists, one for each entity type imported here, to decide
         * whether the schedule data is ready.
         */
        fun cekHasilQueryDatabaseJadwal(
            listNamaKAJawaJauh: ArrayList<NamaKAJawaJauhDb>,
            listNamaKAJawaLokal: ArrayList<NamaKAJawaLokalDb>,
            listJadwalTransitJawaJauhCek: ArrayList<JadwalTransitJawaJauhDb>,
            listJadwalTransitJawaLokalCek: ArrayList<JadwalTransitJawaLokalDb>
        )

        fun pindahHalamanCekNotifikasi()
    }
}
