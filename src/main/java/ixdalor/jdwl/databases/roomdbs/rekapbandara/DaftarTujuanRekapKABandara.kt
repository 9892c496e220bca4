/*
 * Same shape again, carrying stringTujuanTransit; every property is var, so a stored instance can
 * still change.
 */
package ixdalor.jdwl.databases.roomdbs.rekapbandara

data class DaftarTujuanRekapKABandara(
        // unique_id
        var uid: Long = 0,
        var uid_urutan: Int = 0,
        var stringNamaKotaStasiun: String = "",
        // Daftar Tujuan
        var stringTujuanTransit: String = ""
)
