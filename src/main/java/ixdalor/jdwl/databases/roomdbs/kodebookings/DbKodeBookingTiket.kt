/*
 * Mutable record of four Strings and a Long, each defaulting to empty or zero, so it can be built
 * without arguments.
 */
package ixdalor.jdwl.databases.roomdbs.kodebookings

data class DbKodeBookingTiket (

    var stringKodeBooking: String = "",
    var stringWaktuBerangkatMS: String = "",
    var longWaktuBerangkatMs:Long = 0L,
    var stringWaktuBerangkat: String = "",
    var stringCatatanTambahan: String = ""

)
