/*
 * Pairs an integer message code with extra text; defaults are zero and empty.
 */
package ixdalor.jdwl.models.pantaustasiunbus

data class MsgBusAktServicePantauStasiun(
    var mIntKodePesan: Int = 0,
    var mStringPesanTambahan: String = ""
)
