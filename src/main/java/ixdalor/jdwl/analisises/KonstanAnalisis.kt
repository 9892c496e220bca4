/*
 * Holds fixed string identifiers, grouped in blocks where an event name is followed by its
 * parameter keys and then by the allowed values for some of those keys. The keys and values are
 * lower snake_case, while the menu labels are short mixed-case phrases with spaces. Nothing here
 * computes or changes at run time, so callers only read these strings.
 */
package ixdalor.jdwl.analisises

/**
 * A Kotlin object is a single lazily created instance, and since these are val rather than const
 * they are read through the instance, not inlined as compile-time constants.
 */
object KonstanAnalisis {

    val EVENT_PERANGKAT_PENGGUNA = "perangkat_pengguna"
    val EVENT_NAMA_PERANGKAT = "nama_perangkat"
    val EVENT_NAMA_PERANGKAT_TAMBAHANDATA = "keterangan_tambahan"

    /**
     * The menu-selection event carries one key, declared next, and the menu labels further down
     * are the strings placed in this block.
     */
    val EVENT_MENU_PILIHAN = "event_pilih_main_menu"
    val PARAM_EVENT_PILIHAN = "tipe_event"



    /**
     * Renaming any label changes the recorded string, so old and new records of the same menu item
     * would no longer match.
     */
    val NAMA_MENU_CARI_KERETA = "Cari NamaKA"
    val NAMA_MENU_CEK_JADWAL = "Cek JadwalKA"
    val NAMA_MENU_CEK_JADWALONLINE = "Cek Jadwal Online"
    val NAMA_MENU_PESANTIKETCOM = "Pesan TiketCom"
    val NAMA_MENU_CARAPESANTIKET  = "Cara Pesan Channel"
    val NAMA_MENU_LOKASICETAK  = "Lokasi Cetak"
    val NAMA_MENU_LOKASISTASIUNDEKAT  = "Lokasi St Dekat"
    val NAMA_MENU_PETAJALURKA  = "Peta Jalur KA"
    val NAMA_MENU_PANTAULOKASIST  = "Pantau Stasiun"
    val NAMA_MENU_KECEPATANLAJUKA  = "Laju KA"
    val NAMA_MENU_KICAUKA  = "Kicau KA"
    val NAMA_MENU_BERITAKA  = "Berita KA"
    val NAMA_MENU_CEKKODEBOKING = "Cek Kode Booking"
    val NAMA_MENU_BUKUKA  = "Buku KA"
    val NAMA_MENU_VIDEOKA  = "Video KA"
    val NAMA_MENU_KONTAKSTASIUN  = "Kontak Stasiun"
    val NAMA_MENU_ATMSTASIUN  = "ATM Stasiun"
    val NAMA_MENU_RESTORASIKA  = "Restorasi KA"

    val EVENT_BUKA_APLIKASI = "open_aplikasi_jadwalka"
    val PARAM_EVENT_BUKA_APLIKASI = "open_app"



    val EVENT_PILIH_STASIUN_JADWALKA = "event_pilih_stasiun"
    val PARAM_EVENT_PILIHSTASIUNKA = "nama_stasiun"
    val PARAM_EVENT_KELASPILIHANKA  = "kelas_ka"


    val EVENT_PILIH_KA_JADWALKA  = "event_pilih_namakereta"
    val PARAM_EVENT_PILIHKA = "nama_keretaapi"


    val EVENT_CARI_KERETAAPI = "event_cari_keretaapi"
    val PARAM_EVENT_CARIKA = "nama_kereta_pencarian"

    val EVENT_CEK_JADWAL_ONLINE = "event_cek_jadwal_online"
    val PARAM_EVENT_TIPE_CEKJADWAL = "tipe_cek_jadwalonline"

    /**
     * These are values rather than keys, listed under the schedule-type key above: three plain
     * lookups followed by three bookmark variants.
     */
    val ISI_PARAM_CEKJDWLONLINE_JADWALREGULER = "jadwal_reguler"
    val ISI_PARAM_CEKJDWLONLINE_JADWALKRL = "jadwal_krl"
    val ISI_PARAM_CEKJDWLONLINE_TARIFKRL = "tarif_krl"

    val ISI_PARAM_CEKJDWLONLINE_BOOKMARKJADWALREG = "bookmark_jadwal_reguler"
    val ISI_PARAM_CEKJDWLONLINE_BOOKMARKJADWALKRL = "bookmark_jadwal_krl"
    val ISI_PARAM_CEKJDWLONLINE_BOOKMARKJADWALTARIFKRL = "bookmark_jadwaltarif_krl"

    val EVENT_CEK_JADWAL_REGULER_ONLINE  = "event_cekjadwalonline_reguler"
    val PARAM_EVENT_NAMA_STASIUN_BERANGKAT  = "stasiun_berangkat"
    val PARAM_EVENT_NAMA_STASIUN_TUJUAN = "stasiun_tujuan"

    val EVENT_CEK_JADWAL_KRL_ONLINE = "event_cekjadwal_krl"
    val PARAM_EVENT_NAMA_STASIUNKRL_BERANGKAT = "st_krl_berangkat"
    val PARAM_EVENT_NAMA_STASIUNKRL_TUJUAN = "st_krl_tujuan"

    val EVENT_CEK_TARIF_KRL_ONLINE = "event_cektarif_krl"
    val PARAM_EVENT_NAMA_STTARIFKRL_BERANGKAT = "st_tarifkrl_berangkat"
    val PARAM_EVENT_NAMA_STTARIFKRL_TUJUAN = "st_tarifkrl_tujuan"

    val EVENT_AKSI_BOOKMARK_JADWALONLINE    = "aksi_bookmark_online"
    val PARAM_EVENT_BOOKMARK_TIPEJADWALONLINE = "tipe_bookmark"
    val PARAM_EVENT_BOOKMARK_TAMBAHANPESAN = "param_tambahan"

    /**
     * These bookmark values are distinct strings from the similar bookmark values at 58 to 60, so
     * the two sets must not be swapped.
     */
    val ISI_PARAM_BOOKMARKJDWLONLINE_KAREGULER = "bookmark_jadwaltarifkareguler"
    val ISI_PARAM_BOOKMARKJDWLONLINE_JADWALKRL = "bookmark_jadwalkrl"
    val ISI_PARAM_BOOKMARKJDWLONLINE_TARIFKRL= "bookmark_tarifkrl"


    val EVENT_PESAN_TIKET_COM  = "event_pesan_tiketcom"
    val PARAM_EVENT_TIPEPESANTIKET = "tipe_pemesanan"
    val PARAM_PESANTIKET_DAERAH_ASAL  = "kota_asal"
    val PARAM_PESANTIKET_DAERAH_TUJUAN  = "kota_tujuan"

    /**
     * The two booking-type values, one for train tickets and one for hotels.
     */
    val ISI_PARAM_PESANTIKET_TIPE1  = "kereta_api"
    val ISI_PARAM_PESANTIKET_TIPE2  = "hotel"


    val EVENT_VIDEOKA = "event_lihat_videoka"
    val PARAM_EVENT_VIDEOKA_PEREKAM = "pembuat_video"
    val PARAM_EVENT_VIDEOKA_TAMBAHAN = "data_tambahan"
}
