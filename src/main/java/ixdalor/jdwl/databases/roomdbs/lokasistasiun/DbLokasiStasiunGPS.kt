/*
 * Mutable record of a Long uid and six Strings, all defaulting to zero or empty; the latitude and
 * longitude properties are Strings, not numbers.
 */
package ixdalor.jdwl.databases.roomdbs.lokasistasiun

data class DbLokasiStasiunGPS (

    var uid:Long = 0,
    var mStringNama:String = "",
    var mStringAlamat:String = "",
    var mStringKetinggian:String = "",
    var mStringLatitude:String = "",
    var mStringLongitude:String = "",
    var mStringTipeLokasi:String = ""

)
