/*
 * Declares the two sides of a presenter/view split for a list of saved booking codes held as
 * DbKodeBookingTiket records. The presenter exposes LiveData for dialog text, the list and a
 * StateData view state. The view observes these and reports user actions back.
 */
package ixdalor.jdwl.activities.kodebooking

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket
import ixdalor.jdwl.models.kodebookings.MsgBusDialogKodeBooking

import java.util.ArrayList

/**
 * Kontract komunikasi Presenter dengan View
 */

interface DaftarKodeBookingContract {
    /**
     * The presenter holds the state. It is set up with a Context and offers load, delete-one and
     * delete-all operations on DbKodeBookingTiket records.
     */
    interface Presenter {
        fun setupViewModel(context: Context)

        /**
         * The view observes these three streams, and the presenter's setters and loaders push new
         * values into them.
         */
        fun getLiveDataShowDataDialog() : LiveData<String>
        fun getLiveDataListKodeBooking() : LiveData<ArrayList<DbKodeBookingTiket>>
        fun getLiveDataStateView() : LiveData<StateData>

        fun setDataListKodeBooking(listKodeBooking: ArrayList<DbKodeBookingTiket>)
        fun parseDataKodeBookingDetail(kodeBookingTiket: DbKodeBookingTiket)
        fun getDataKodeBooking()

        fun showToastPeringatan(intResID: Int)

        /**
         * This pairs with stopSubscriber, which is meant to end what it starts.
         */
        fun initSubscriber()

        fun deleteSemuaKodeBooking()
        fun deleteSatuKodeBooking(kodeBookingTiket: DbKodeBookingTiket)

        fun stopSubscriber()
    }

    /**
     * The init functions set up widgets, listeners, data, LiveData observation and event-bus
     * registration. Each of the last two has a matching stop function.
     */
    interface View {
        fun initListener()
        fun initViewWidget()
        fun initTampilan()
        fun initDataAwal()
        fun initViewModelObserver()
        fun initEventBuses()

        fun susunDialogDetailKodeBooking()

        fun getDataKodeBooking()
        fun setDataListKodeBooking(listKodeBooking: ArrayList<DbKodeBookingTiket>)

        fun showToastPeringatan(intResID: Int)
        fun showDialogKodeBooking()
        fun showDialogPeringatanHapusSemua()
        fun showDialogPeringatanHapusSatu()

        fun salinKodeBooking()
        fun pindaHalamanTambahKodeBooking()
        fun pindahHalamanCekKodeBooking()

        fun stopViewModelObserver()

        /**
         * This receives MsgBusDialogKodeBooking messages once initEventBuses has registered and
         * until stopEventBuses runs.
         */
        fun onPesanBusDialogDiterima(eventBus: MsgBusDialogKodeBooking)
        fun stopEventBuses()
    }
}
