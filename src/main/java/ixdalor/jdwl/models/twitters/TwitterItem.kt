package ixdalor.jdwl.models.twitters

/**
 * Untuk dynamic list fungsi [String] pada data service twitter
 * Class ini adalah berupa objek untuk menampung setiap thread item twitter
 *
 */
data class TwitterItem(
    var mStringNamaPengguna: String = "",
    var mStringTeksKicauan: String = "",
    var mStringWaktuKicauan: String = ""
)
