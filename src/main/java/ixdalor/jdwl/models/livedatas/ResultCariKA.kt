/*
 * Carries two integer codes and a selected name string, and both codes default to zero.
 */
package ixdalor.jdwl.models.livedatas

data class ResultCariKA(
    var intKodePosisiNamaKAPilih: Int = 0,
    var intKodeKelasStasiun: Int = 0,
    var stringNamaKAPilihan: String = ""
)
