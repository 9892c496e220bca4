package ixdalor.jdwl

import android.Manifest

/**
 * Keys, codes and fixed lists shared by the screens.
 */
object Konstan {

    // Extra that carries the address HalBrowsers loads.
    const val TAG_INTENT_LINKBROWSER = "link_browser"

    // Download in HalBrowsers writes to public storage.
    val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // Bundle keys of the rail-map dialogs.
    const val TAG_DIALOGINTENT_NAMASTASIUN = "dialog_nama_stasiun"
    const val TAG_DIALOGINTENT_LATITUDES = "dialog_latitude"
    const val TAG_DIALOGINTENT_LONGITUDES = "dialog_longitude"
    const val TAG_DIALOGINTENT_KETINGGIANST = "dialog_ketinggian"
    const val TAG_DIALOGINTENT_TIPEOBJEK = "dialog_tipe_objek"
    const val TAG_INTENT_PILIHANDIALOGKLIK = "dialog_pilihan_klik"

    // Regions of the station monitor and the request code of its station list.
    const val ID_LOKASI_JAWA = 1
    const val ID_LOKASI_SUMATERA = 2
    const val ID_MINTA_DAFTARLOKASI = 101

    const val ID_NOTIFIKASI_PENGUMUMAN_KA = 55

    // Both radii are in metres: nearest stations, and the monitor's "almost there" alert.
    const val TAG_JARAKRADIUS = 10000f
    const val JARAK_RADIUS_KM = 1000.0

    // Icons of the main menu, in the order of R.array.array_halamanutama_judul.
    val ALAMATGAMBAR = intArrayOf(
        R.drawable.ic_menu_cekjadwal, R.drawable.ic_menu_carinamaka, R.drawable.ic_menu_pesantiketcom,
        R.drawable.ic_menu_channel, R.drawable.ic_menu_cetaktiket, R.drawable.ic_menu_stasiundekat,
        R.drawable.ic_menu_petajalur, R.drawable.ic_menu_pantaustasiun, R.drawable.ic_menu_lajuka,
        R.drawable.ic_menu_kicauka, R.drawable.ic_menu_beritaka, R.drawable.ic_menu_kodebooking,
        R.drawable.ic_menu_bukuka, R.drawable.ic_menu_videoka, R.drawable.ic_menu_kontakst,
        R.drawable.ic_menu_atmstasiun, R.drawable.ic_menu_restorasika
    )

    // Books and their pages, in the same order.
    val ARRAYBUKU = arrayOf(
        "Sejarah Perkeretaapian Indonesia",
        "Kereta Api di Jawa",
        "Stasiun-Stasiun Tua Nusantara"
    )
    val ALAMATBUKU = arrayOf(
        "https://play.google.com/store/books/details?id=sejarah_perkeretaapian",
        "https://play.google.com/store/books/details?id=kereta_api_jawa",
        "https://play.google.com/store/books/details?id=stasiun_tua_nusantara"
    )

    // Topics the tweets page searches for.
    val TOPIK_KICAUAN_TWITTER_ARRAY = arrayOf("KAI121", "KRL", "jadwal kereta", "tiket kereta")

    // ATM lists, one per entry of R.array.arr_stasiunATM, in the same order.
    val alamatarratm = intArrayOf(
        R.array.atm_gambir, R.array.atm_pasarsenen, R.array.atm_bandung,
        R.array.atm_yogyakarta, R.array.atm_semarangtawang, R.array.atm_surabayagubeng
    )
}
