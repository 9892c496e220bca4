/*
 * Holds only an integer code and an ID string, defaulting to zero and empty.
 */
package ixdalor.jdwl.androidjobservice.modelbus

data class MsgBusJobLokasiStasiun(var kodePesan: Int = 0,
                                  var mStringIdJobScheduler: String = "")
