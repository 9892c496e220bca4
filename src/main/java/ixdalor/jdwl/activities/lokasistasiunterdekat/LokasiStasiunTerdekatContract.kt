/*
 * Declares the two interfaces for the nearest-station screen. View is the screen side: it wires
 * event buses, subscribers and view-model observers, and sends station lists and locations to a
 * list fragment and a map fragment. Presenter is implemented by LokasiStasiunTerdekatViewModel
 * below. Its methods return nothing of their result directly. Outcomes arrive only through two
 * LiveData streams, the sorted station list with its location and StateData events, so the view
 * must observe both.
 */
package ixdalor.jdwl.activities.lokasistasiunterdekat

import android.content.Context
import android.location.Location

import androidx.lifecycle.LiveData

import ixdalor.jdwl.androidjobservice.modelbus.MsgBusJobLokasiStasiun
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.livedatas.LokasiTerdekatModel
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator
import ixdalor.jdwl.models.lokasistasiun.MsgBusLokasiDekatFragToAkt
import ixdalor.jdwl.models.modelbus.MessageBusAktAkt

import java.util.ArrayList

interface LokasiStasiunTerdekatContract {

    interface View {

        fun initEventBusActivity()

        fun stopEventBusActivity()

        fun initSubscriberActivity()

        fun stopSubscriberActivity()

        fun initViewWidget()

        fun initTampilanActivity()

        fun initListenerActivity()

        fun initDataAwalActivity()

        fun onEventPindahHalamanPeta(msgBusLokasiDekatFragToAkt: MsgBusLokasiDekatFragToAkt)

        fun ambilLokasiPenggunaDariBus()

        fun cekPermisiLokasiGPSLacakPosisi()

        fun susunTaskDaftarTerdekat()

        fun onEventLokasiUpdatesGPS(messageBusAktAkt: MessageBusAktAkt)

        /**
         * Takes the sorted list together with the location it was measured from, the same pair the
         * presenter posts in LokasiTerdekatModel.
         */
        fun kirimPesanBusFragmentDaftar(list: ArrayList<LokasiStasiunItemComparator>, location: Location)

        fun kirimPesanBusPetaFragment(clusterlis: ArrayList<ClusterMapsItem>, location: Location)

        fun kirimPesanBusPetaFragmentUpdate(location: Location)

        fun getDataNamaLokasi()

        fun initViewModelObservers()

        fun stopViewModelObservers()

        fun setFragmentDaftarDisegarkan()

        fun initViewModelObserversJob()

        fun initViewModelObserversJobTag()

        fun onEventJobLokasi(msgBusJobLokasiStasiun: MsgBusJobLokasiStasiun)

        fun pindahFragmentPetaSebelah()

        fun showToastPeringatanActivity(resID: Int)

        fun setelDataListDekat(list: ArrayList<LokasiStasiunItemComparator>, location: Location)
    }

    interface Presenter {

        fun setupViewModel(context: Context)

        fun initSubscriber()

        fun stopSubscriber()

        fun initPublishSubjectSubscriber()

        fun showToastPeringatan(resID: Int)

        fun initJobSchedulerService()

        /**
         * In the implementing ViewModel this only stores both arguments and triggers a background
         * sort. The result arrives later through getLiveDataListDaftarLokasiStasiunComparator.
         */
        fun susunTaskDaftarTerdekat(modelClusterMapList: ArrayList<ClusterMapsItem>, lokasisaya: Location)

        fun getLiveDataListDaftarLokasiStasiunComparator(): LiveData<LokasiTerdekatModel>

        /**
         * The implementation returns its own internal list rather than a copy, so later refills
         * show through.
         */
        fun getDaftarClusterList(): ArrayList<ClusterMapsItem>

        fun cekPermisiLokasiGPSLacakPosisi()

        fun getDataJobScheduler()

        fun pantauLiveDataJobScheduler()

        fun getLiveDataStateView(): LiveData<StateData>
    }
}
