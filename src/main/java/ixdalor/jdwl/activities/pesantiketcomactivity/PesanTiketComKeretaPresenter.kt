/*
 * Runs a train-ticket search form. It loads station names, station codes and passenger-count
 * choices from string-array resources and passes them to the view. It then checks what the user
 * typed and, when every check passes, builds a ticket search URL for the view to open. Input flows
 * ambilIsianTeks → cekIsianTeks → taskCocokHurufIsian, whose matching runs on RxJava's single
 * background thread and stores flags, names and codes that susunAlamatLinkPesanTiket then reads on
 * the main thread. All async work is kept in one CompositeDisposable, and every failure ends as a
 * string-resource id handed to the view as a toast.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.analisises.KonstanAnalisis

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Both constructor references are nullable: with a null context the resource lists fall back to
 * one empty entry and analytics stays off.
 */
class PesanTiketComKeretaPresenter(
        private var mContext : Context?,
        private var mView : PesanTiketComKeretaContract.View?
) : PesanTiketComKeretaContract.Presenter {

    /**
     * lateinit, so initSubscriber must run before any method that adds work here or calls
     * stopSubscriber; earlier access throws.
     */
    private lateinit var mCompositeDisposable : CompositeDisposable

    /**
     * Set only when a context was given; while null, susunAlamatLinkPesanTiket skips every
     * analytics event.
     */
    private var mFirebaseAnalytics : FirebaseAnalytics? = null

    /**
     * Written by cocokHurufAsal/cocokHurufTujuan on the background thread and read in onSuccess on
     * the main thread; cleared when the origin fails or the chain errors.
     */
    private var isIsianAsalCocok : Boolean = false
    private var isIsianTujuCocok : Boolean = false

    /**
     * 0 selects the Jawa lists and 1 the Sumatera lists; any other value leaves whichever pair was
     * selected last, starting from the empty lists.
     */
    private var mIntKodeRegionKelas : Int = 0

    private var mIntJumlahPenumpangBayi : Int = 0
    private var mIntJumlahPenumpangDewasa : Int = 0
    /**
     * Sum of the two parsed counts; the booking link is built only when it is at most 4.
     */
    private var mIntJumlahPenumpangTotal : Int = 0

    /**
     * Choices offered to the view: 1–4 adults and 0–4 infants.
     */
    private val mStringArrayPenumpangDewasa = arrayOf("1", "2", "3", "4")
    private val mStringArrayPenumpangBayi = arrayOf("0", "1", "2", "3", "4")

    private var mListRegionKA: ArrayList<String> = arrayListOf()
    private var mListStasiunJawa: ArrayList<String> = arrayListOf()
    private var mListStasiunSumatera: ArrayList<String> = arrayListOf()
    private var mListKodeStasiunJawa: ArrayList<String> = arrayListOf()
    private var mListKodeStasiunSumatera: ArrayList<String> = arrayListOf()
    private var mListJumlahPenumpangDewasa: ArrayList<String> = arrayListOf()
    private var mListJumlahPenumpangBayi: ArrayList<String> = arrayListOf()
    /**
     * These hold references to one region's lists, not copies; index i of the name list must pair
     * with index i of the code list.
     */
    private var mListStasiunPilihan: ArrayList<String> = arrayListOf()
    private var mListKodeStasiunPilihan: ArrayList<String> = arrayListOf()

    private var mStringIsianNamaStasiunAsal = ""
    private var mStringIsianNamaStasiunTujuan = ""

    /**
     * Non-blank only after an exact match; blank means the typed name was not found.
     */
    private var mStringNamaStasiunAsalOK = ""
    private var mStringNamaStasiunTujuanOK = ""

    private var mStringKodeStasiunAsal = ""
    private var mStringKodeStasiunTujuan = ""

    /**
     * Put into the URL as given; the only checks are that it is non-blank and longer than 4
     * characters.
     */
    private var mStringTanggalBerangkat = ""
    /**
     * Raw text from the view, parsed with toIntOrNull only when the link is built.
     */
    private var mStringJumlahPenumpangDewasa = "0"
    private var mStringJumlahPenumpangBayi = "0"

    // 999 berarti posisi stasiun belum ditemukan
    private var KODE_POSISISTASIUNASAL = 999
    private var KODE_POSISISTASIUNTUJU = 999

    init {
        mContext?.let {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
        }
    }

    /**
     * Creates a new container when none exists or the old one was disposed, so the presenter can
     * restart after stopSubscriber; a live container is kept so its tracked work is not lost.
     */
    override fun initSubscriber() {
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        }
        else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    override fun stopSubscriber() {
        // After this, anything added to the disposed container is disposed at once until
        // initSubscriber replaces it.
        mCompositeDisposable.dispose()
    }

    override fun getDaftarArrayStasiunPenumpang() {
        // Runs on Schedulers.single(), the same single thread used for matching, so a load
        // subscribed earlier finishes before a later match reads the lists; the fields are
        // replaced with new ArrayLists, not filled in place.
        mCompositeDisposable.add(Single.fromCallable {
            // With a null context each array falls back to one empty string, so the view receives
            // one-item lists.
            val daftarRegionKA = mContext?.resources?.getStringArray(R.array.arr_regionst) ?: arrayOf("")
            val daftarStasiunJawa = mContext?.resources?.getStringArray(R.array.stjawatiket) ?: arrayOf("")
            val daftarStasiunSumatera = mContext?.resources?.getStringArray(R.array.stsumatiket) ?: arrayOf("")
            val daftarKodeStasiunJawa = mContext?.resources?.getStringArray(R.array.kodestjawatiket) ?: arrayOf("")
            val daftarKodeStasiunSumatera = mContext?.resources?.getStringArray(R.array.kodestsumatiket) ?: arrayOf("")

            mListRegionKA = ArrayList(daftarRegionKA.toList())
            mListStasiunJawa = ArrayList(daftarStasiunJawa.toList())
            mListStasiunSumatera = ArrayList(daftarStasiunSumatera.toList())
            mListKodeStasiunJawa = ArrayList(daftarKodeStasiunJawa.toList())
            mListKodeStasiunSumatera = ArrayList(daftarKodeStasiunSumatera.toList())
            mListJumlahPenumpangDewasa = ArrayList(mStringArrayPenumpangDewasa.toList())
            mListJumlahPenumpangBayi = ArrayList(mStringArrayPenumpangBayi.toList())
            true
        }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread; any exception while reading resources goes to the
                    // error branch and its toast instead.
                    mView?.setDaftarArrayStasiunPenumpang(mListRegionKA, mListStasiunJawa, mListStasiunSumatera, mListKodeStasiunJawa, mListKodeStasiunSumatera, mListJumlahPenumpangDewasa, mListJumlahPenumpangBayi)
                }, { throwable ->
                    throwable?.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_daftarstasiuntiket)
                }))
    }

    override fun setKodeRegionArrayStasiun(intKodeRegionKelas : Int) {
        mIntKodeRegionKelas = intKodeRegionKelas
    }

    /**
     * Each call overwrites the previous form values and starts validation at once.
     */
    override fun ambilIsianTeks(namaStasiunAsal : String, namaStasiunTujuan : String, tanggalBerangkat: String, penumpDewasa: String, penumpBayi: String) {
        mStringIsianNamaStasiunAsal = namaStasiunAsal
        mStringIsianNamaStasiunTujuan = namaStasiunTujuan
        mStringTanggalBerangkat = tanggalBerangkat
        mStringJumlahPenumpangDewasa = penumpDewasa
        mStringJumlahPenumpangBayi = penumpBayi

        cekIsianTeks()
    }

    /**
     * Only blankness is checked here; the origin is checked first, so when both are empty only the
     * origin toast appears.
     */
    override fun cekIsianTeks() {
        if (!mStringIsianNamaStasiunAsal.isBlank()) {
            if (!mStringIsianNamaStasiunTujuan.isBlank()) {
                taskCocokHurufIsian()
            }
            else {
                showToastPeringatan(R.string.toast_gagal_namastasiuntujuan)
            }
        }
        else {
            showToastPeringatan(R.string.toast_gagal_namastasiunasal)
        }
    }

    override fun taskCocokHurufIsian() {
        // The origin is matched first and the destination only after an origin match, so one pass
        // fills both flags in order.
        mCompositeDisposable.add(Single.fromCallable {
            cocokHurufAsal(mStringIsianNamaStasiunAsal)
            true
        }
                .map {
                    if (isIsianAsalCocok) {
                        cocokHurufTujuan(mStringIsianNamaStasiunTujuan)
                    }
                    else {
                        // Clearing the destination flag too stops a match left from an earlier run
                        // from being taken as current.
                        isIsianAsalCocok = false
                        isIsianTujuCocok = false
                    }
                    true
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                    // The link is built only when both flags are set; otherwise the toast names
                    // the first field that failed.
                    override fun onSuccess(t: Boolean) {
                        if (isIsianAsalCocok) {
                            if (isIsianTujuCocok) {
                                susunAlamatLinkPesanTiket()
                            }
                            else {
                                showToastPeringatan(R.string.toast_gagal_namastasiuntujuan)
                            }
                        }
                        else {
                            showToastPeringatan(R.string.toast_gagal_namastasiunasal)
                        }
                    }

                    // On error both flags are cleared, so a later onSuccess cannot act on half-set
                    // state.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        isIsianAsalCocok = false
                        isIsianTujuCocok = false
                        showToastPeringatan(R.string.toast_gagal_buka_alamatitket)
                    }
                }))
    }

    /**
     * Exact, case-sensitive linear search with contentEquals: if the typed name equals the entry
     * at index 3, position 3 is stored and the code at index 3 is taken; a name that differs only
     * in case or by a trailing space does not match.
     */
    override fun cocokHurufAsal(namaStasiunIsianAsal : String) {
        when (mIntKodeRegionKelas) {
            0 -> {
                mListStasiunPilihan = mListStasiunJawa
                mListKodeStasiunPilihan = mListKodeStasiunJawa
            }
            1 -> {
                mListStasiunPilihan = mListStasiunSumatera
                mListKodeStasiunPilihan = mListKodeStasiunSumatera
            }
        }
        for (items in mListStasiunPilihan.indices) {
            if (mListStasiunPilihan[items].contentEquals(namaStasiunIsianAsal)) {
                mStringNamaStasiunAsalOK = mListStasiunPilihan[items]
                KODE_POSISISTASIUNASAL = items
                break
            }
            else {
                // Each non-matching entry resets the result, so only the break on a match keeps
                // it; a full miss ends with "" and 999.
                mStringNamaStasiunAsalOK = ""
                KODE_POSISISTASIUNASAL = 999
            }
        }
        // The stored position indexes the code list, so that list needs at least as many entries
        // as the name list.
        if (!mStringNamaStasiunAsalOK.isBlank() && KODE_POSISISTASIUNASAL != 999) {
            mStringKodeStasiunAsal = mListKodeStasiunPilihan[KODE_POSISISTASIUNASAL]
            isIsianAsalCocok = true
        }
        else {
            mStringNamaStasiunAsalOK = ""
            KODE_POSISISTASIUNASAL = 999
            mStringKodeStasiunAsal = ""
            isIsianAsalCocok = false
        }
    }

    /**
     * Same search as cocokHurufAsal, for the destination; it re-selects the region lists through
     * the same shared fields.
     */
    override fun cocokHurufTujuan(namaStasiunIsianTujuan : String) {
        when (mIntKodeRegionKelas) {
            0 -> {
                mListStasiunPilihan = mListStasiunJawa
                mListKodeStasiunPilihan = mListKodeStasiunJawa
            }
            1 -> {
                mListStasiunPilihan = mListStasiunSumatera
                mListKodeStasiunPilihan = mListKodeStasiunSumatera
            }
        }
        for (items in mListStasiunPilihan.indices) {
            if (mListStasiunPilihan[items].contentEquals(namaStasiunIsianTujuan)) {
                mStringNamaStasiunTujuanOK = mListStasiunPilihan[items]
                KODE_POSISISTASIUNTUJU = items
                break
            }
            else {
                mStringNamaStasiunTujuanOK = ""
                KODE_POSISISTASIUNTUJU = 999
            }
        }
        if (!mStringNamaStasiunTujuanOK.isBlank() && KODE_POSISISTASIUNTUJU != 999) {
            mStringKodeStasiunTujuan = mListKodeStasiunPilihan[KODE_POSISISTASIUNTUJU]
            isIsianTujuCocok = true
        }
        else {
            mStringNamaStasiunTujuanOK = ""
            KODE_POSISISTASIUNTUJU = 999
            mStringKodeStasiunTujuan = ""
            isIsianTujuCocok = false
        }
    }

    /**
     * There is no subscribeOn, so the callable runs on the caller's thread, the main thread when
     * reached from onSuccess; every failed check shows its toast there and emits an empty string.
     */
    override fun susunAlamatLinkPesanTiket() {
        val observe = Single.fromCallable {
            if (!mStringNamaStasiunAsalOK.isBlank() && !mStringNamaStasiunTujuanOK.isBlank()) {
                // Matched names are checked again against the current typed text, not only against
                // the flags.
                if (mStringNamaStasiunAsalOK.contentEquals(mStringIsianNamaStasiunAsal)) {
                    if (mStringNamaStasiunTujuanOK.contentEquals(mStringIsianNamaStasiunTujuan)) {
                        // Codes are compared, not names, so two names that share one code count as
                        // the same station.
                        if (!mStringKodeStasiunTujuan.contentEquals(mStringKodeStasiunAsal)) {
                            if (!mStringTanggalBerangkat.isBlank() && mStringTanggalBerangkat.length > 4) {
                                mIntJumlahPenumpangDewasa = mStringJumlahPenumpangDewasa.toIntOrNull() ?: 0
                                mIntJumlahPenumpangBayi = mStringJumlahPenumpangBayi.toIntOrNull() ?: 0
                                mIntJumlahPenumpangTotal = mIntJumlahPenumpangDewasa + mIntJumlahPenumpangBayi
                                // Example: 2 adults and 3 infants fails here; 3 and 2 passes but
                                // totals 5 and fails the next check; 2 and 2 gives 4 and passes.
                                // Unparseable text counts as 0.
                                if (mIntJumlahPenumpangDewasa >= mIntJumlahPenumpangBayi) {
                                    if (mIntJumlahPenumpangTotal <= 4) {
                                        // Analytics events are sent only after every check passes;
                                        // the returned URL then carries the origin and destination
                                        // codes, the date and both parsed counts.
                                        mFirebaseAnalytics?.let { fires ->
                                            Fires.cekPesanTiketCom(fires, KonstanAnalisis.ISI_PARAM_PESANTIKET_TIPE1, mStringNamaStasiunAsalOK, mStringNamaStasiunTujuanOK)
                                            Fires.addToCartTiketKA(fires, mStringNamaStasiunAsalOK, mStringNamaStasiunAsalOK, "Tiket Kereta Api")
                                            Fires.addToCartPurchaseTiketKA(fires, mStringNamaStasiunAsalOK, mStringNamaStasiunAsalOK)
                                        }
                                        "https://m.tiket.com/search/train?d=" + mStringKodeStasiunAsal + "&a=" + mStringKodeStasiunTujuan + "&date=" + mStringTanggalBerangkat + "&adult=" + mIntJumlahPenumpangDewasa + "&infant=" + mIntJumlahPenumpangBayi + "&twh=YOUR_AFFILIATE_ID"
                                    } else {
                                        showToastPeringatan(R.string.toast_gagal_jumlahmakspenumpang)
                                        ""
                                    }
                                } else {
                                    showToastPeringatan(R.string.toast_gagal_penumpangbayidewasa)
                                    ""
                                }
                            } else {
                                showToastPeringatan(R.string.toast_gagal_tanggalkeberangkatan)
                                ""
                            }
                        } else {
                            showToastPeringatan(R.string.toast_gagal_stasiunsama)
                            ""
                        }
                    } else {
                        showToastPeringatan(R.string.toast_gagal_namastasiungagaltiket)
                        ""
                    }
                } else {
                    showToastPeringatan(R.string.toast_gagal_namastasiungagaltiket)
                    ""
                }
            }
            else {
                showToastPeringatan(R.string.toast_gagal_namastasiungagaltiket)
                ""
            }
        }

        mCompositeDisposable.add(observe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A blank result means a check failed and its toast was already shown, so
                    // nothing is opened.
                    if (!it.isNullOrBlank()) {
                        mView?.pindahHalamanPesanTiket(it)
                    }
                }, { throwable ->
                    throwable?.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_buka_alamatitket)
                }))
    }

    /**
     * Only forwards the id; with a null view the message is dropped.
     */
    override fun showToastPeringatan(resID: Int) {
        mView?.showToastPeringatan(resID)
    }
}
