/*
 * Same shape as the other name-list holders: an integer code, an ID string and a mutable list that
 * starts empty.
 */
package ixdalor.jdwl.androidjobservice.modelbus

import java.util.ArrayList

data class MsgBusJobRekapEksekutifJawa (
        var kodePesan: Int = 0,
        var mStringIdJobScheduler: String = "",
        var mStringListNamaStasiun: ArrayList<String> = arrayListOf()
)
