/*
 * Holds one speed as two ready-made text values, one in km/h and one in mph.
 */
package ixdalor.jdwl.models.livedatas

data class KecepatanKAModel(
    var stringKecepatanKmh: String = "",
    var stringKecepatanMph: String = ""
)
