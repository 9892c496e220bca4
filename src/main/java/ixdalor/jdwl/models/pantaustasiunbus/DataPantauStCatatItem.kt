/*
 * Holds a mutable record of two boolean flags and twelve string fields, all defaulting to false or
 * empty, so the no-argument constructor gives a blank record.
 */
package ixdalor.jdwl.models.pantaustasiunbus

/**
 * Times, coordinates and distances are all kept as strings and must be parsed before any
 * arithmetic.
 */
data class DataPantauStCatatItem(
    var isServisJalan: Boolean = false,
    var isPantauJalan: Boolean = false,
    var mStringWaktuMulaiMs: String = "",
    var mStringNamaStasiunJadwal : String = "",
    var mStringLokasiLatitudeAwal: String = "",
    var mStringLokasiLongitudeAwal: String = "",
    var mStringNamaStasiunAkhir: String = "",
    var mStringLokasiLatitudeAkhir: String = "",
    var mStringLokasiLongitudeAkhir: String = "",
    var mStringLokasiLatitudeSekarang: String = "",
    var mStringLokasiLongitudeSekarang: String = "",
    var mStringJarakAwal: String = "",
    var mStringJarakSekarang: String = "",
    var mStringJarakSelisih: String = ""
)
