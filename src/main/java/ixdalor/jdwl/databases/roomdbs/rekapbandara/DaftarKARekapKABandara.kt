/*
 * Same shape as the jam record but carries stringNamaKATransit; equals and copy cover all four
 * properties.
 */
package ixdalor.jdwl.databases.roomdbs.rekapbandara

data class DaftarKARekapKABandara(
        // unique_id
        var uid: Long = 0,
        var uid_urutan: Int = 0,
        var stringNamaKotaStasiun: String = "",
        // Daftar KA/Rangkaian
        var stringNamaKATransit: String = ""
)
