/*
 * Pairs a Presenter with a View. The Presenter takes bus-service messages, turns them into display
 * data and a location string, and exposes both, plus view state, as LiveData. The View wires up
 * widgets, event buses and observers and renders those results.
 */
package ixdalor.jdwl.activities.pantaulokasistasiun.hitungpantaustasiun

import android.content.Context

import androidx.lifecycle.LiveData

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.pantaustasiunbus.DataPantauHitungTampilan
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusServisAktPantauStasiun

interface PantauStasiunHitungContract {

    /**
     * Implemented by PantauStasiunHitungViewModel. setupViewModel and initSubscriber must run
     * before the two message methods, or their work falls back to defaults or is skipped.
     */
    interface Presenter {
        fun susunDataUntukTampilan(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun)

        fun getDataGeocoderPengguna(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun)

        fun showToastPeringatan(resId: Int)

        fun initSubscriber()

        fun stopSubscriber()

        fun initPublishSubjectSubscriber()

        /**
         * Emits the geocoded address, or the text "latitude, longitude" when no address could be
         * produced.
         */
        fun getLiveDataLokasiPengguna(): LiveData<String>

        fun getLiveDataDataPantauHitungTampilan(): LiveData<DataPantauHitungTampilan>

        fun getLiveDataStateView(): LiveData<StateData>

        fun setupViewModel(context: Context)
    }


    interface View {
        fun initViewWidget()

        fun initTampilan()

        fun initDataAwal()

        fun initEventBuses()

        fun initViewModelObservers()

        fun stopViewModelObservers()

        fun initSubscriber()

        fun stopEventBuses()

        fun initListener()

        fun sendPesanBusService(kodePesan: Int)

        fun stopServicePantauKeluarHalaman()

        fun getDataKirimanBus()

        fun setDataTampilan(dataTampilan: DataPantauHitungTampilan)

        fun susunDataTampilan()

        fun setDataGeocoderPengguna(stringAlamatGabungan: String)

        fun getDataGeocoderPengguna()

        fun setelUkuranBarJarak(intJarakTelahDitempuh: Int, intJarakSelisihTempuh: Int)

        fun showToastPeringatan(resId: Int)

        fun onMessageBusServicePantau(msgBusServisAktPantauStasiun: MsgBusServisAktPantauStasiun)

        fun navigasiLokasiViaGoogleMaps()
    }
}
