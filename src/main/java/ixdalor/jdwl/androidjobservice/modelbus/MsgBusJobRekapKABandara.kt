/*
 * Each field is a var, so a receiver can overwrite the code, the ID or the list in place after
 * construction.
 */
package ixdalor.jdwl.androidjobservice.modelbus

import java.util.ArrayList

data class MsgBusJobRekapKABandara (
        var kodePesan: Int = 0,
        var mStringIdJobScheduler: String = "",
        var mStringListNamaStasiun: ArrayList<String> = arrayListOf()
)
