package ixdalor.jdwl.models.lokasistasiun

/**
 * Defaults allow no-argument construction, giving code 0 and an empty address.
 */
data class MsgBusLokasiDekatFragToAkt(
        // Kode aksi
        var mIntKode: Int = 0,
        // Keterangan alamat gabungan
        var mStringAlamatGabungan: String = ""
)
