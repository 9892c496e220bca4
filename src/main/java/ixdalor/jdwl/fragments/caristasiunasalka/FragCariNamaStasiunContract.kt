/*
 * Declares two interfaces for a name search screen: a View side that a screen implements, and a
 * Presenter side that FragCariNamaStasiunViewModel implements. The presenter takes typed text and
 * a class code, matches the text against one of several name lists, and reports back through two
 * LiveData streams rather than by calling View methods.
 */
package ixdalor.jdwl.fragments.caristasiunasalka

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.livedatas.ResultCariStasiun

interface FragCariNamaStasiunContract {

    interface View{

        fun initViewWidget()

        fun initTampilan()

        fun initDataAwal()

        fun initViewModelObservers()

        fun initViewModelObserversJobTag()

        fun initViewModelObserversJob()

        fun stopViewModelObservers()

        fun getDataNamaStasiunKA()

        fun getDataNamaStasiunKAJob()

        fun setDataNamaStasiunKASpinner()

        fun getIsianTeksPengguna()

        fun initListener()

        fun setDataIntentJadwalKereta(posisistasiun: Int, kodeKelasKA: Int, namaStPilihanCocok: String)

        fun setPilihanSpinnerSetel()

        fun setDataIntentKAWisata(posisiStasiun: Int)

        fun taskCocokNamaStasiun()

        fun pindahHalamanJadwalKereta(posisiNamaStKA: Int, kodeKelasKA: Int, namaStPilihanCocok: String)

        fun showToastPeringatan(resID: Int)

    }

    /**
     * An implementation exposes results only through the two LiveData getters below.
     * setupViewModel must receive a Context before any background work can be enqueued.
     */
    interface Presenter{

        fun setupViewModel(context: Context)

        fun getLiveDataResultCariKA(): LiveData<ResultCariStasiun>

        fun getLiveDataStateView(): LiveData<StateData>

        fun initSubscriber()

        fun stopSubscriber()

        fun initJobSchedulerService()

        fun getDataJobScheduler()

        fun cekNamaStasiunKA()

        fun taskCocokNamaStasiun(namaStasiun: String, kodeKelasStasiun: Int)

        fun pantauLiveDataJobScheduler(stringKodeWorker: String)

        fun pindahHalamanJadwalKereta()

        fun showToastPeringatan(resID: Int)
    }
}
