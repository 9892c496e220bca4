/*
 * Pairs a View and a Presenter for the transit train schedule screen. View declares the setup,
 * display, alarm and navigation steps. Presenter runs the schedule, alarm and station lookups and
 * publishes the results as LiveData for the View to observe.
 */
package ixdalor.jdwl.activities.jadwalkeretatransit

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb
import ixdalor.jdwl.models.livedatas.ResultQueryJadwalTransitKA
import ixdalor.jdwl.models.livedatas.ResultSusunAlarmKA

interface JadwalKATransitContract {

  interface View {
    fun initViewWidget()
    fun initDataAwal()
    fun initListener()
    fun initTampilan()
    fun initViewModelObserver()
    fun stopViewModelObserver()

    fun ambilDataJadwalKeretaApi()
    fun setelDataTampilan()
    fun setelAlarmKereta()
    fun tampilDialogBantuanAlarm()
    fun tampilPesanPeringatan(resID: Int)
    fun pindahHalamanPesanTiketKA()
  }

  interface Presenter {
    /**
     * These are exposed as read-only LiveData, so the View can observe them but cannot post values
     * through this interface.
     */
    val liveDataJadwalTransit: LiveData<ResultQueryJadwalTransitKA>
    val liveDataAlarmSetel: LiveData<ResultSusunAlarmKA>
    val liveDataStateView: LiveData<StateData>

    fun initSubscriber()
    fun stopSubscriber()

    fun setupViewModel(context: Context)
    /**
     * Takes one Room database for each train group, so the caller must have all four databases
     * available before it calls this.
     */
    fun cekHasilAmbilData(
      namaKAJawaJauhDb: NamaKAJawaJauhDb,
      namaKAJawaLokalDb: NamaKAJawaLokalDb,
      namaKASumateraDb: NamaKASumateraDb,
      namaKABandaraDb: NamaKABandaraDb
    )

    fun cekJadwalKategoriKelasKA()

    fun setelDataTampilan()
    fun susunAlarmKereta(stringJadwal: String)
    fun tampilPesanPeringatan(resID: Int)
    fun ambilDatabaseStasiun(namaKeretaApi: String, kodeKelasKA: Int)
  }
}
