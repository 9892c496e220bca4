/*
 * Mutable holder pairing an integer code with an extra message string, defaulting to 0 and empty.
 */
package ixdalor.jdwl.models.modelbus

data class MessageBusAktAkt(
        var mIntKode: Int = 0,
        var mStringPesanTambahan: String = ""
)
