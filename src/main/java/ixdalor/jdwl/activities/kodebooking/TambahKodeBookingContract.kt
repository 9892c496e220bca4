/*
 * Sets out the two sides of the add-booking-code screen: the View methods the activity implements
 * to set itself up, observe and react, and the Presenter methods its ViewModel exposes. Data goes
 * to the Presenter as date parts and entered text, and comes back through its two LiveData values.
 */
package ixdalor.jdwl.activities.kodebooking

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData

interface TambahKodeBookingContract {
    interface View {
        fun initViewWidget()
        fun initDataAwal()
        fun initListener()
        fun initTampilan()
        fun initViewModelObserver()
        fun stopViewModelObserver()
        
        fun showDialogSetelTanggal()
        fun showToastPeringatan(intResID: Int)
        
        fun setTanggalIsian(stringTanggalBaku: String)
        fun cekIsianPengguna()
        fun simpanIsianPengguna()
        fun pindahBalikHalaman()
     
    }
    
    interface Presenter {
        /**
         * Nullable: the activity skips observing when it is null.
         */
        val liveDataTanggalIsian: LiveData<String>?
        val liveDataStateView: LiveData<StateData>?
        fun setupViewModel(pContext: Context)
        fun initSubscriber()
        fun stopSubscriber()
        
        /**
         * The month is 1-based, as the activity's date listener sends it.
         */
        fun setTanggalIsian(intTanggal: Int, intBulan: Int, intTahun: Int)
        fun cekIsianPengguna(stringKodeBooking: String, stringPesanTambahan: String)
        fun simpanIsianPengguna()
        
        fun showToastPeringatan(intResID: Int)
        
        fun pindahBalikHalaman(booleanIsSukses: Boolean)
    }
}
