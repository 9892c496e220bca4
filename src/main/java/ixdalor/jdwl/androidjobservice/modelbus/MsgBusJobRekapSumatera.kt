/*
 * Holds a message code, a job scheduler ID and a list of station names, with defaults for each.
 */
package ixdalor.jdwl.androidjobservice.modelbus

data class MsgBusJobRekapSumatera (var kodePesan: Int = 0,
                                   var mStringIdJobScheduler: String = "",
                                   var mStringListNamaStasiun: ArrayList<String> = ArrayList())
