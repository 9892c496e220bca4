/*
 * Declares the operations of a location-watching service: GPS checks and tracking, event-bus setup
 * and teardown, foreground and distance notifications, distance updates and saving service status
 * flags. Only declarations are given, so call order and behaviour come from the implementing
 * class.
 */
package ixdalor.jdwl.services.pantaulokasi

import android.app.Notification
import android.location.Location
import ixdalor.jdwl.models.pantaustasiunbus.MsgBusAktServicePantauStasiun

interface ServiceLokasiStPantauContract {
    fun checkStatusGPSAktif()
    fun initDataAwal()
    fun initListenerData()
    fun initSubscribers()
    fun initPublishSubjectSubscriber()
    fun cekLokasiTerakhir()
    fun checkLokasiPermission()

    fun aktifkanGPSTrackLokasi()
    fun stopEventBuses()
    fun finishService()
    fun stopGPSTrackLokasi()
    fun stopForegroundService()
    fun stopServiceCekPantauLokasiRunning()
    fun setForegroundService()
    fun initEventBuses()

    fun stopServicePantauLokasiProsesGagalJalan()
    @Throws(InterruptedException::class)
    fun updateDataJarakLokasi()
    fun initDataAwalLokasi()
    fun initJarakAwalKeAkhirReset()

    fun setNotificationJarakStatusDekat()
    fun setNotificationJarakStatusJauh()
    fun deleteNotificationPantau()
    fun resetNilaiStatusPantauServiceDb()
    @Throws(InterruptedException::class)
    fun setStatusServiceJalanDb(isServisJalan: Boolean)
    @Throws(InterruptedException::class)
    fun setStatusPantauLokasiJalanDb(isPantauJalan: Boolean)

    fun getNotificationOngoingForeground(): Notification
    @Throws(InterruptedException::class)
    fun getDataTercatatStatusService()
    fun hitungJarakAwalAkhirSisaTujuan()
    fun showToastPeringatan(resID: Int)
    fun setLokasi(locHitung: Location)
    fun onEventBusActivityService(eventObj: MsgBusAktServicePantauStasiun)
    fun sendDataBusAktivitas()
}
