/*
 * Holds an integer code, an ID string and a name list, each defaulting to zero or empty.
 */
package ixdalor.jdwl.androidjobservice.modelbus

import java.util.ArrayList

data class MsgBusJobKAWisata (
        var kodePesan: Int = 0,
        var mStringIdJobScheduler: String = "",
        var mStringListNamaKA: ArrayList<String> = arrayListOf()
)
