/*
 * Declares a view–presenter pair: View lists setup, observer, dialog and page-change callbacks,
 * while Presenter exposes a LiveData<StateData> stream, database setup, subscriber start and stop,
 * a status check and job scheduling.
 */
package ixdalor.jdwl.activities.mainmenuaplikasi

import android.app.Application

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData

interface MainMenuContract {

    interface View{

        fun initViewWidget()

        fun initListener()

        fun initDataAwal()

        fun initJobSchedulers()

        fun initTampilan()

        fun initViewModelObserver()

        fun stopViewModelObserver()

        fun tampilDialogKeluar()

        fun tampilDialogNotifikasi()

        fun pindahHalamanPantau(isPantauJalans: Boolean)

        fun pindahHalamanCariKereta()

        fun getGambarAcakSlideShow()

    }

    interface Presenter{

        fun getLiveDataStateView():LiveData<StateData>

        fun initDataAppViewModel(application: Application)

        fun initSubscribers()

        fun stopSubscribers()

        fun cekStatusPantau()

        fun initJobSchedulers()

        /**
         * Overrides inherit this default, so a call that omits the argument always passes false.
         */
        fun pindahHalamanStatusPantau(ispantaujalan:Boolean = false)
    }

}
