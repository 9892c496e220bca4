package ixdalor.jdwl.models.lokasistasiun

/**
 * Laju kereta dalam km/jam dan mil/jam, 0 sampai dihitung.
 */
data class KecepatanItems(
        var mIntKecepatanKmh: Int = 0,
        var mIntKecepatanMph: Int = 0
)
