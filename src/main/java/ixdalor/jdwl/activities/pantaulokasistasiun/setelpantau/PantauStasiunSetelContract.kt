/*
 * Declares the contract between a screen-side View and a Presenter, with no logic of its own, so
 * an implementing class has to supply every method. The Presenter passes state to the View through
 * two LiveData streams, one of StateData and one of String. The View side takes plain values, such
 * as a String from the Presenter or an Int string resource ID for a warning.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.setelpantau

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun.DbPantauLokasiStasiun

interface PantauStasiunSetelContract {
    interface View {
        fun getLokasiPengguna()
        fun showDialogBusPesan()
        fun getIsianTeksPengguna()
        fun getDataLokasiStasiun()
        fun setAktifViewLokasiPengguna()
        fun setAlamatLokasiPengguna(stringAlamatLokasiGabungan: String)
        fun showToastPeringatan(intResID: Int)
        fun sendDataBusPesan(intKodePesan: Int)
        fun startTaskCariNamaLokasi()
        fun initTampilan()
        fun initDataAwal()
        fun pindahHalamanMuatPantauLokasiStasiun()
        fun startServicePantauJalan()
        fun cekPermissionLokasiGPS()
        fun initViewWidget()
        fun setDataSpinnerNamaLokasiStasiun()
        fun initViewModelObservers()
        fun initViewModelObserversJob()
        fun initViewModelObserversJobTag()
        fun initListener()
        fun stopViewModelObservers()
        fun setPilihanSpinnerKelasLokasi()
    }

    interface Presenter {
        /**
         * Returns read-only LiveData, so observers cannot post values through this type, and
         * emitting values stays with the implementation.
         */
        fun getLiveDataStateView(): LiveData<StateData>
        fun getLiveDataLokasiPengguna(): LiveData<String>
        /**
         * Coordinates arrive as Strings rather than numbers, so any parsing is left to the
         * implementation.
         */
        fun getDataGeocoderPengguna(stringLatitude: String, stringLongitude: String)
        fun pindahHalamanMuatPantauLokasiStasiun()
        fun showToastPeringatan(resID: Int)
        fun taskCocokNamaStasiun(stringIsianLokasi: String, kodeRegionLokasi: Int)
        fun setDataStatusPantauDb(dataLokasiStasiun: DbPantauLokasiStasiun)
        fun getDataStatusPantauDb()
        fun getDataJobScheduler()
        fun pantauLiveDataJobScheduler()
        /**
         * The Context is passed in per call, so the interface itself holds no reference to it.
         */
        fun setupViewModel(context: Context)
        fun initPublishSubjectSubscriber()
        fun initJobSchedulerService()
        fun initSubscriber()
        fun cekNamaLokasiStasiunPantau()
        fun stopSubscribers()
        fun setPerbaruiDataPantauDatabaseJalan()
        fun cekKoneksiInternetGPS()
    }
}
