/*
 * Holds two numeric ids and two text fields, each defaulting to zero or empty.
 */
package ixdalor.jdwl.databases.roomdbs.kabandara

data class JadwalTransitKABandaraDb(

    var uid : Long = 0,

    var uid_urutan : Int = 0,

    var mStringNamaKA : String = "",

    var mStringJadwalTransit : String = "")
