/*
 * Pairs a message string with an integer code, defaulting to empty and zero.
 */
package ixdalor.jdwl.models.kodebookings

data class MsgBusDialogKodeBooking(
        var stringPesan : String = "",
        var intKodeBus: Int = 0
)
