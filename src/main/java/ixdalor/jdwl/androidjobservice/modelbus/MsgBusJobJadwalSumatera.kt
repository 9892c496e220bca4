package ixdalor.jdwl.androidjobservice.modelbus

/**
 * Bus data
 */
data class MsgBusJobJadwalSumatera(
        var kodePesan: Int = 0,
        var mStringIdJobScheduler: String = "",
        var mStringListNamaKA: ArrayList<String> = arrayListOf()
)
