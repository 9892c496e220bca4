/*
 * Defines the contract between a train speed measurement screen and its presenter. The presenter
 * takes one starting Location and then update Locations. It publishes four LiveData streams: a
 * location name as a String, speed as KecepatanKAModel, an Int for the speed bar, and view state.
 * The View receives speed as two preformatted strings, which the parameter names mark as km per
 * hour and miles per hour.
 */
package ixdalor.jdwl.activities.kecepatankereta

import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.livedatas.KecepatanKAModel

interface UkurKecepatanKAContract {
    interface View {
        fun initDataAwal()

        fun initViewWidget()

        fun initTampilan()

        fun initListener()

        fun initViewModelObservers()

        fun cekPermisiLokasiGPSLacakPosisi()

        fun cekKoneksiInternetGPS()

        fun ambilLokasiPenggunaDariBus()

        fun stopViewModelObservers()

        fun startHitungKecepatan()

        fun setelTampilanKondisiHitungKecepatan()

        fun setelTampilanKondisiBerhentiHitungKecepatan()

        fun setelTampilanBarKecepatan(intKecepatanBar: Int)

        fun setelTeksLokasiPengguna(namaLokasiPengguna: String)

        /**
         * Both speeds arrive as finished strings, so formatting and unit conversion happen before
         * this call, not in the View.
         */
        fun setelTeksKecepatanPengguna(
            strKecepatanPenggunaKmPerJam: String,
            strKecepatanPenggunaMilPerJam: String
        )

        fun tampilPesanPeringatan(resId: Int)
    }

    interface Presenter {
        fun initSubscriber()

        fun startHitungKecepatan()

        fun cekKoneksiInternetGPS()

        fun hitungKecepatan()

        fun setelTampilanKondisiHitungKecepatan()

        fun tampilPesanPeringatan(resId: Int)
        fun setupViewModel(context: Context)

        fun getLiveDataLokasiPengguna(): LiveData<String>
        fun getLiveDataKecepatanPengguna(): LiveData<KecepatanKAModel>
        /**
         * Carries the speed for the bar display as an Int, separate from the text values in
         * KecepatanKAModel.
         */
        fun getLiveDataKecepatanPenggunaBarchart(): LiveData<Int>
        fun getLiveDataStateView(): LiveData<StateData>
        fun taskAmbilGeocoderPengguna()
        fun restartSubscribers()
        fun berhentiHitungKecepatan()
        /**
         * The starting Location comes in through this method, kept apart from the Locations passed
         * to updateDataKecepatanPengguna.
         */
        fun inisialisasiAwalHitungKecepatan(locationAwal: Location)
        fun updateDataKecepatanPengguna(locationUpdate: Location)
        fun stopSubscriber()
        fun initPublishSubjectSubscriber()
    }
}
