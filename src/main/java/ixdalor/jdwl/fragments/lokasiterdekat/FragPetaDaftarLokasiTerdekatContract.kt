/*
 * Declares the presenter and view roles for the map screen of nearby locations. The presenter side
 * handles its subscriptions, geocoding from latitude and longitude strings and warnings. The view
 * side covers setup, EventBus registration, map markers, clustering, navigation and showing a
 * geocoded address.
 */
package ixdalor.jdwl.fragments.lokasiterdekat

import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatAktToFrag
import ixdalor.jdwl.models.lokasistasiun.MsgFragFragPetaLokasi

interface FragPetaDaftarLokasiTerdekatContract {
    interface Presenter {
        fun initSubscriber()
        fun initPublishSubjectSubscriber()
        fun stopSubscriber()
        fun showToastPeringatan(intResID: Int)
        fun getDataGeocoderPengguna(stringLatitude: String, stringLongitude: String)
    }

    interface View {
        fun initListener()
        fun initViewWidget()
        fun initDataAwal()
        fun initTampilan()
        fun initEventBus()
        fun stopEventBus()
        fun initSubsriber()
        fun stopSubscriber()
        fun initGoogleMapsPertamaKali()
        fun createMarkerPilihanPetaKlik(lokasiStasiunItemComparator: LokasiStasiunItemComparator)
        fun createMarkerPosisiSaya()
        fun setPosisiSayaMenu()
        fun setPosisiSayaPertamaKali()
        fun initClusterMapsPeta()
        fun susunLokasiClusterPeta()
        fun navigasiTitikGoogleMaps()
        fun showToastPeringatan(intResID: Int)
        fun getGeocoderPengguna(stringLatitude: String, stringLongitude: String)
        fun setGeocoderPengguna(stringAlamatGabungan: String)
        fun hitungSkalaAtasBawah()

        /**
         * These take the same message types that FragDaftarLokasiTerdekat receives from the
         * activity and posts with the chosen item.
         */
        fun onEventBus(msgBusLokasiDekatAktToFrag: MsgBusLokasiDekatAktToFrag)
        fun onEventBusSetLokasiPeta(msgBusFragFragPetaLokasi: MsgFragFragPetaLokasi)
    }
}
