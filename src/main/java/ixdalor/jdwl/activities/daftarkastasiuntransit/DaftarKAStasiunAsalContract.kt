/*
 * Declares both sides of the station train list screen. View is implemented by
 * DaftarKAStasiunAsalActivity, whose lifecycle methods call its init, load and display steps.
 * Presenter lists the loading, subscription and LiveData methods that the activity calls on its
 * view model by these names.
 */
package ixdalor.jdwl.activities.daftarkastasiuntransit

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb
import ixdalor.jdwl.models.livedatas.ResultCariNamaStasiunKA

interface DaftarKAStasiunAsalContract {

    interface Presenter {
        /**
         * Takes the same four station tables that ResultCariNamaStasiunKA carries.
         */
        fun cekHasilAmbilData(namaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh, namaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal,
                              namaKotaStasiunSumatera: NamaKotaStasiunSumateraDb, namaKotaStasiunBandara: NamaKotaStasiunBandaraDb)

        fun cekJadwalKategoriKelasKA()

        fun setupViewModel(mContext: Context)

        fun initSubscriber()

        fun stopSubscriber()

        /**
         * The activity acts only on state id 1, reading intPayload as a string resource ID.
         */
        fun getLiveDataStateView(): LiveData<StateData>

        fun setelDataTampilan()

        fun getLiveDataResultPencarian(): LiveData<ResultCariNamaStasiunKA>

        fun tampilPesanPeringatan(intResourcePesan: Int)

        /**
         * The activity passes the station name from its intent extra and its current class code.
         */
        fun ambilDatabaseStasiun(stringNamaStasiun: String, intKodeKelasStasiun: Int)
    }

    interface View {
        fun initViewWidget()

        fun initDataAwal()

        fun initListener()

        fun initTampilan()

        fun initViewModelObserver()

        fun stopViewModelObserver()

        fun ambilDataJadwalKeretaApi()

        fun setelDataTampilan()

        fun showToastPeringatan(resID: Int)
    }
}
