/*
 * Sends Firebase Analytics events. Each function builds a new Bundle, stores its String arguments
 * under parameter keys, and passes that Bundle to logEvent with a single event name. Some
 * functions use Firebase's predefined Event and Param constants; others use custom keys and event
 * names from KonstanAnalisis. The object keeps no state and every caller passes in its own
 * FirebaseAnalytics instance, so the functions need no set-up and can be called in any order. The
 * commerce helpers also attach fixed IDR amounts that do not depend on their arguments.
 */
package ixdalor.jdwl.analisises

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A singleton with no fields: each call creates its own local Bundle, so calls never see one
 * another's parameters.
 */
object Fires {

    /**
     * Logs ADD_TO_CART with only ID, name and category. Unlike addToCartTiketKA, it sends no
     * quantity, price, value or currency.
     */
    fun addPembelian(firebaseAnalytics:FirebaseAnalytics, itemID:String, itemName:String, itemCategory:String) {

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)

    }

    /**
     * The keyword goes into SEARCH_TERM unchanged. Nothing is trimmed or checked, so an empty
     * string is logged as given.
     */
    fun searchKonten(firebaseAnalytics:FirebaseAnalytics, katakunci:String){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM,katakunci)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /**
     * Puts the content type and item ID into one SELECT_ITEM event. No item name or category is
     * included.
     */
    fun pilihKontenPilihan(firebaseAnalytics: FirebaseAnalytics, tipeKonten:String, itemID: String) {

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipeKonten)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)

    }

    /**
     * Uses the same three keys as addPembelian, but logs them under VIEW_ITEM rather than
     * ADD_TO_CART.
     */
    fun lihatDetilItem(firebaseAnalytics: FirebaseAnalytics, idItem:String, namaItem:String, kategoriItem:String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, idItem)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, namaItem)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, kategoriItem)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * Only the category is sent with VIEW_ITEM_LIST, so the event cannot tell apart which items
     * were shown.
     */
    fun lihatDaftarItem(firebaseAnalytics: FirebaseAnalytics, itemCategory: String){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    }

    /**
     * Takes no data of its own. The value is always the literal "open_buka_aplikasi", so every
     * call logs an identical bundle under the custom event name.
     */
    fun cekBukaAplikasi(firebaseAnalytics: FirebaseAnalytics){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_BUKA_APLIKASI, "open_buka_aplikasi")
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_BUKA_APLIKASI, bundle)
    }

    /**
     * The caller's tipeEvent string is the only parameter, so all menu choices share one event
     * name and differ only by this value.
     */
    fun cekMenuPilihan(firebaseAnalytics: FirebaseAnalytics, tipeEvent:String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_PILIHAN,tipeEvent)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_MENU_PILIHAN, bundle)
    }

    /**
     * Two values, class and station, go under separate custom keys in a single event, so both are
     * recorded together.
     */
    fun cekPilihJadwalKA(firebaseAnalytics: FirebaseAnalytics,kelasKA:String,namaStasiunKA: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_KELASPILIHANKA,kelasKA)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_PILIHSTASIUNKA, namaStasiunKA)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_PILIH_STASIUN_JADWALKA, bundle)
    }

    /**
     * Has the same argument shape as cekCariKeretaApi. The two differ only in the parameter key
     * and event name they use.
     */
    fun cekPilihKeretaApi(firebaseAnalytics: FirebaseAnalytics, namaKeretaApi: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_PILIHKA, namaKeretaApi)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_PILIH_KA_JADWALKA, bundle)
    }

    fun cekCariKeretaApi(firebaseAnalytics: FirebaseAnalytics, namaKeretaApi: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_CARIKA, namaKeretaApi)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_CARI_KERETAAPI, bundle)
    }

    /**
     * Records just the kind of check. The station details go through
     * cekJadwalOnlineKeretaApiReguler or cekJadwalOnlineKRL.
     */
    fun cekJadwalKeretaApiOnline(firebaseAnalytics: FirebaseAnalytics, tipeCekJadwal: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_TIPE_CEKJADWAL, tipeCekJadwal)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_CEK_JADWAL_ONLINE,bundle)
    }

    /**
     * Departure and destination are stored under their own keys. The KRL schedule and KRL fare
     * functions below use different key constants, so the three kinds of query stay apart in the
     * data.
     */
    fun cekJadwalOnlineKeretaApiReguler(firebaseAnalytics: FirebaseAnalytics, namaStasiunBerangkat: String, namaStasiunTujuan:String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STASIUN_BERANGKAT, namaStasiunBerangkat)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STASIUN_TUJUAN, namaStasiunTujuan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_CEK_JADWAL_REGULER_ONLINE, bundle)
    }

    fun cekJadwalOnlineKRL(firebaseAnalytics: FirebaseAnalytics, namaStasiunBerangkat: String, namaStasiunTujuan:String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STASIUNKRL_BERANGKAT, namaStasiunBerangkat)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STASIUNKRL_TUJUAN, namaStasiunTujuan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_CEK_JADWAL_KRL_ONLINE, bundle)
    }

    fun cekTarifOnlineKRL(firebaseAnalytics: FirebaseAnalytics, namaStasiunBerangkat: String, namaStasiunTujuan:String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STTARIFKRL_BERANGKAT, namaStasiunBerangkat)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_NAMA_STTARIFKRL_TUJUAN, namaStasiunTujuan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_CEK_TARIF_KRL_ONLINE, bundle)
    }

    /**
     * Both strings are stored as given. An empty pesanTambahan still adds the key, with an empty
     * value.
     */
    fun cekAksiBookmarkJadwalOnline(firebaseAnalytics: FirebaseAnalytics, tipeBookmark: String, pesanTambahan: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_BOOKMARK_TIPEJADWALONLINE, tipeBookmark)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_BOOKMARK_TAMBAHANPESAN, pesanTambahan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_AKSI_BOOKMARK_JADWALONLINE, bundle)
    }

    /**
     * Three values go into one event: the ordering type plus the origin and destination areas,
     * each under its own custom key.
     */
    fun cekPesanTiketCom(firebaseAnalytics: FirebaseAnalytics, tipePemesanan: String, daerahAsal: String, daerahTujuan: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_TIPEPESANTIKET, tipePemesanan)
        bundle.putString(KonstanAnalisis.PARAM_PESANTIKET_DAERAH_ASAL, daerahAsal)
        bundle.putString(KonstanAnalisis.PARAM_PESANTIKET_DAERAH_TUJUAN, daerahTujuan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_PESAN_TIKET_COM, bundle)
    }

    /**
     * Logs the recorder name and one extra free-form parameter under the custom video event.
     */
    fun cekVideoKA(firebaseAnalytics: FirebaseAnalytics, namaPerekam: String, parameterTambahan: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.PARAM_EVENT_VIDEOKA_PEREKAM, namaPerekam)
        bundle.putString(KonstanAnalisis.PARAM_EVENT_VIDEOKA_TAMBAHAN, parameterTambahan)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_VIDEOKA, bundle)
    }

    /**
     * The two key constants used here are named EVENT_…, but in this function they act as bundle
     * parameter keys. Only EVENT_PERANGKAT_PENGGUNA is used as the event name.
     */
    fun cekNamaPerangkatPengguna(firebaseAnalytics: FirebaseAnalytics, namaPerangkat: String, tambahanData: String){
        val bundle = Bundle()
        bundle.putString(KonstanAnalisis.EVENT_NAMA_PERANGKAT, namaPerangkat)
        bundle.putString(KonstanAnalisis.EVENT_NAMA_PERANGKAT_TAMBAHANDATA, tambahanData)
        firebaseAnalytics.logEvent(KonstanAnalisis.EVENT_PERANGKAT_PENGGUNA, bundle)
    }

    /**
     * The amounts are fixed whatever the arguments. QUANTITY 1 times PRICE 250000 gives VALUE
     * 250000, all in IDR, so the value stays consistent with price times quantity.
     */
    fun addToCartTiketKA(firebaseAnalytics: FirebaseAnalytics, itemID:String, itemName:String, itemCategory:String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        // putDouble needs a Double, so the Int literal is converted. The Long for QUANTITY above
        // is widened from the literal 1.
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, 250000.toDouble())
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 250000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "IDR")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    /**
     * Logs a PURCHASE event, not ADD_TO_CART. itemID becomes TRANSACTION_ID and itemName becomes
     * LOCATION, and no item fields are sent.
     */
    fun addToCartPurchaseTiketKA(firebaseAnalytics: FirebaseAnalytics, itemID:String, itemName:String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "IDR")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 250000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, itemID)
        // The fixed TAX of 25000 is one tenth of the fixed VALUE of 250000.
        bundle.putDouble(FirebaseAnalytics.Param.TAX, 25000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.LOCATION, itemName)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * Works like addToCartTiketKA, but with 850000 in place of 250000. QUANTITY 1 times PRICE
     * 850000 gives VALUE 850000.
     */
    fun addToCartKamarHotel(firebaseAnalytics: FirebaseAnalytics, itemID:String, itemName:String, itemCategory:String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, 850000.toDouble())
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 850000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "IDR")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    /**
     * Works like addToCartPurchaseTiketKA, logging PURCHASE with itemID as TRANSACTION_ID and
     * itemName as LOCATION.
     */
    fun addToCartPurchaseHotel(firebaseAnalytics: FirebaseAnalytics, itemID:String, itemName:String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "IDR")
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 850000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, itemID)
        // The fixed TAX of 85000 is one tenth of the fixed VALUE of 850000, the same ratio as in
        // the train-ticket purchase.
        bundle.putDouble(FirebaseAnalytics.Param.TAX, 85000.toDouble())
        bundle.putString(FirebaseAnalytics.Param.LOCATION, itemName)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

}
