/*
 * Mutable holder pairing three display strings with three integer values, each empty or zero by
 * default.
 */
package ixdalor.jdwl.models.pantaustasiunbus

/**
 * Every property has a default, so an empty instance can be created and filled in later.
 */
data class DataPantauHitungTampilan(
    var mStringJarakSekarangKm: String = "",
    var mStringJarakSekarangMeter: String = "",
    var mStringWaktuMulaiBerangkatFormatted: String = "",

    var mIntJarakSekarangTempuh: Int = 0,
    var mIntJarakSelisih: Int = 0,
    var mIntJarakAwalan: Int = 0
)
