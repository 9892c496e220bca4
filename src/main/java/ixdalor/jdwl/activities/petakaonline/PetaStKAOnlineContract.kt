/*
 * Declares a contract of two nested interfaces that split a map screen between a View, whose
 * methods all return Unit, and a Presenter, which returns computed values and LiveData streams.
 * Data reaches the View through the Presenter's LiveData of StateData and PilihanKategoriPetaModel
 * and through the ClusterMapsItem lists it returns. Nothing here fixes an order of calls, so that
 * is left to the implementations.
 */
package ixdalor.jdwl.activities.petakaonline

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.android.gms.maps.model.LatLng

import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.livedatas.PilihanKategoriPetaModel
import ixdalor.jdwl.models.modelbus.MessageBusAktAkt

import java.util.ArrayList

interface PetaStKAOnlineContract {

    /**
     * No method returns a value, so input arrives only through parameters such as the
     * MessageBusAktAkt event or the dialog position.
     */
    interface View {

        fun initDataAwal()

        fun initTampilan()

        fun initViewWidget()

        fun initListener()

        fun initEventBus()

        fun stopEventBus()

        fun initViewModelObservers()

        fun initViewModelObserversJobTag()

        fun initViewModelObserversJob()

        fun stopViewModelObservers()

        fun aktifkanGoogleMapsAwal()

        fun hitungSkalaAtasBawah()

        fun susunClusterLokasiPeta()

        fun cekPermisiLokasiGPSLacakPosisi()

        fun ambilLokasiPenggunaDariBus()

        fun onEventLocationBaseClient(msgBusAktAkt: MessageBusAktAkt)

        fun initClusterMaps()

        fun getDataNamaLokasi()

        fun getDataNamaKategoriPeta()

        fun setelPosisiSayaDariMenu()

        fun setelPilihanDialogKategori(posisiDialogKlik: Int)

        fun susunPilihanLokasiKategori()

        fun susunMarkerPosisiKategoriKamera()

        /**
         * One call passes the cluster items together with a type string and a LatLng target point.
         */
        fun setelHasilPilihanClusterKategori(list: ArrayList<ClusterMapsItem>, stringTipeObjekPeta: String, latLngTargetKategori: LatLng)

        fun susunMarkerPosisiObjekKategoriKamera(clusterMapsItem: ClusterMapsItem)

        fun navigasiLokasiTitikGoogleMaps()

        fun susunMarkerPosisiSayaAwal(zooms: Float)

        fun setelPosisiAwalanSaya()

        fun setelTampilanModePetaLokasi(posisi: Int)

        fun susunMarkerUpdateLokasiSaya()

        fun pindahMarkerKePosisiAwalanSaya()

        fun pindahMarkerPosisiSayaMenu()

        fun mintaListAwalUntukPetaCluster()

        fun tampilDialogPilihModePeta()

        fun tampilDialogPilihKategori()

        fun tampilDialogDaftarObjekPeta()

        fun tampilDialogKeteranganPeta()

        fun tampilDialogPetaKoneksiInternetGagal()

        fun tampilDialogBantuanPetaLokasi()

        fun tampilPesanPeringatan(resID: Int)
    }

    /**
     * Only setupViewModel receives a Context, and the two LiveData getters are what a View can
     * observe for updates.
     */
    interface Presenter {

        fun setupViewModel(context: Context)

        /**
         * Both scale methods take a padding in dp and return an Int, leaving the result's unit to
         * the implementation.
         */
        fun hitungSkalaAtas(paddingDp: Int): Int

        fun hitungSkalaBawah(paddingDp: Int): Int

        fun susunLokasiPilihanPeta(posisikategoriPilihanPeta: Int)

        fun getClusterMapsAwal(): ArrayList<ClusterMapsItem>

        fun initJobSchedulerService()

        fun getDataJobSchedulerService()

        fun pantauLiveDataJobScheduler()

        fun cekPermisiLokasiGPSLacakPosisi()

        fun initSubscriber()

        fun stopSubscriber()

        fun getLiveDataStateView(): LiveData<StateData>

        fun getLiveDataPilihanClusterKategori(): LiveData<PilihanKategoriPetaModel>

        fun tampilPesanPeringatan(resID: Int)
    }
}
