/*
 * Defines a Room entity whose rows hold two boolean flags plus time, station, coordinate and
 * distance values, all stored as text, so callers must parse and format any numbers themselves.
 */
package ixdalor.jdwl.databases.roomdbs.pantaulokasistasiun

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving uidbaris at 0 makes Room generate a new key on insert, and giving every parameter a
 * default also gives Kotlin a no-argument constructor.
 */
@Entity
data class DbPantauLokasiStasiun(
        @PrimaryKey(autoGenerate = true)
        var uidbaris: Int = 0,

        var isServisJalan: Boolean = false,
        var isPantauJalan: Boolean = false,

        var mStringWaktuMsMulai : String = "",

        var mStringNamaStasiunAwal :String = "",
        var mStringLokasiLatitudeAwal :String = "",
        var mStringLokasiLongitudeAwal :String = "",

        var mStringNamaStasiunAkhir :String = "",
        var mStringLokasiLatitudeAkhir :String = "",
        var mStringLokasiLongitudeAkhir :String = "",

        var mStringLokasiLatitudeSekarang :String = "",
        var mStringLokasiLongitudeSekarang :String ="",

        var mStringJarakAwal :String = "",
        var mStringJarakSekarang :String =  "",
        var mStringJarakSelisih :String = ""

        )
