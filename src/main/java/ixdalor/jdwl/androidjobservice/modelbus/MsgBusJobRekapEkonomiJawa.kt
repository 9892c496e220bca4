/*
 * Equality, hashCode and copy are generated from all three fields: the code, the ID string and the
 * name list.
 */
package ixdalor.jdwl.androidjobservice.modelbus

import java.util.ArrayList

data class MsgBusJobRekapEkonomiJawa(
        var kodePesan: Int = 0,
        var mStringIdJobScheduler: String = "",
        var mStringListNamaStasiun: ArrayList<String> = arrayListOf()
)
