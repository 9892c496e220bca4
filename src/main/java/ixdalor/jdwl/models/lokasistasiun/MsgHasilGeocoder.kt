package ixdalor.jdwl.models.lokasistasiun

/**
 * A no-argument instance holds an empty address string until one is assigned.
 */
data class MsgHasilGeocoder(
        // String data alamat lengkap
        var mStringAlamatGabungan: String = ""
)
