/*
 * Holds a selected position, class code and name; both Int fields default to zero.
 */
package ixdalor.jdwl.models.livedatas

data class ResultCariStasiun(
    var intKodePosisiStasiunPilih: Int = 0,
    var intKodeKelasStasiun: Int = 0,
    var stringNamaStasiunPilihan: String = ""
)
