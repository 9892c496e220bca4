package ixdalor.jdwl.models.lokasistasiun

/**
 * Stasiun dalam radius beserta jaraknya: mStringJarakLokasiStasiun dalam meter (angka),
 * mStringJarakLokasiStasiunTampil teks yang ditampilkan ("N meter" / "N kilometer").
 */
class LokasiStasiunItemComparator {
    var mStringNamaStasiun: String = ""
    var mStringLatitude: String = ""
    var mStringLongitude: String = ""
    var mStringJarakLokasiStasiun: String = ""
    var mStringJarakLokasiStasiunTampil: String = ""

    companion object {
        /**
         * Terdekat dulu, menurut angka meter; teks yang bukan angka di akhir.
         */
        val jarakLokasiStasiunComparator: Comparator<LokasiStasiunItemComparator> =
            compareBy { it.mStringJarakLokasiStasiun.toDoubleOrNull() ?: Double.MAX_VALUE }
    }
}
