/*
 * Declares the two sides of a train-name search screen: a View that sets up widgets, observers and
 * navigation, and a Presenter that owns the search state and the background jobs. The Presenter
 * sends results to the View through two LiveData streams: one carries a match result and the other
 * carries view-state events. The FragCariKAViewModel below implements the Presenter and only works
 * when setupViewModel runs before the job chain and getDataJobScheduler runs before any name
 * match.
 */
package ixdalor.jdwl.fragments.carikeretaapi

import android.content.Context
import androidx.lifecycle.LiveData
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.livedatas.ResultCariKA

interface FragCariKAContract {

    interface View {
        fun initViewWidget()
        fun initListener()
        fun initTampilan()
        fun initDataAwal()
        fun getDataNamaKA()
        fun getIsianTeksPengguna()
        fun setDataNamaKASpinner()
        fun setPilihanSpinnerSetel()
        /**
         * Receives the matched name's index in the chosen list, the class code that picked that
         * list, and the matched name itself.
         */
        fun pindahHalamanJadwalKereta(posisiNamaKA : Int, kodeKelasKA : Int,
                                      namaKaPilihanCocok : String)
        fun getDataNamaKAJob()
        fun setDataIntentJadwalKereta(posisiNamaKA : Int, kodeKelasKA : Int,
                                      namaKaPilihanCocok : String)
        fun initViewModelObservers()
        fun initViewModelObserversJob()
        fun initViewModelObserversJobTag()
        fun stopViewModelObservers()
        fun taskCocokNamaStasiun()
        fun showDialogDaftarNamaKA()
        fun showToastPeringatan(resID: Int)
    }

    interface Presenter {
        fun setupViewModel(context: Context)
        /**
         * Emits one ResultCariKA each time a typed name exactly matches an entry in the selected
         * list.
         */
        fun getLiveDataResultCariKA(): LiveData<ResultCariKA>
        fun getLiveDataStateView(): LiveData<StateData>
        fun initSubscriber()
        fun stopSubscriber()
        fun cekNamaKeretaApi()
        fun initJobSchedulerService()
        fun getDataJobScheduler()
        fun pindahHalamanJadwalKereta()
        fun pantauLiveDataJobScheduler(stringKodeWorker : String)
        /**
         * Starts an asynchronous match of namaKA against the list picked by kodeKelasKA, and
         * reports through the LiveData streams rather than a return value.
         */
        fun taskCocokNamaStasiun(namaKA : String, kodeKelasKA : Int)
        fun showToastPeringatan(resID: Int)
    }
}
