/*
 * Loads a list of hotel area names from string resources, matches the user's typed area against
 * it, and turns the chosen area into a URL-encoded hotel search link. After logging analytics
 * events, it hands that link to the view. Each step does its work on RxJava's single scheduler and
 * posts the result to the main thread, and one CompositeDisposable tracks every chain. Calls must
 * come in this order: initSubscriber, then getDataArrayPesanHotel, setDataIsianNamaDaerah and
 * taskCocokHurufIsianPesanHotel, which chains into susunAlamatPesanHotel; stopSubscriber cancels
 * anything pending.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

import android.content.Context
import android.net.Uri

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.analisises.KonstanAnalisis

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PesanTiketComHotelPresenter(
    private var mContext: Context?,
    private var mView: PesanTiketComHotelContract.View?
) : PesanTiketComHotelContract.Presenter {

    /**
     * Lateinit, so any method that adds to or disposes it throws
     * UninitializedPropertyAccessException if initSubscriber has not run first.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mListDaerahHotel: ArrayList<String> = ArrayList()

    /**
     * Null when the presenter is built with a null context; analytics events are then skipped, but
     * navigation still happens.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = mContext?.let { FirebaseAnalytics.getInstance(it) }

    /**
     * Raw text typed by the user, stored by setDataIsianNamaDaerah. The next field holds the area
     * used to build the link, is written on the single scheduler thread and is read on the main
     * thread.
     */
    private var mStringNamaKotaIsian: String = ""
    private var mStringNamaKotaPilihanCocok: String = ""

    override fun initSubscriber() {
        // Creates a new container only when none exists or the old one was disposed. Calling this
        // after stopSubscriber makes the presenter usable again, while repeated calls without a
        // stop keep pending work.
        if (!::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
    }

    override fun stopSubscriber() {
        // Disposing cancels pending chains, so their main-thread callbacks and any navigation
        // never run. Until initSubscriber replaces the container, anything added to it is disposed
        // at once.
        mCompositeDisposable.dispose()
    }

    override fun getDataArrayPesanHotel() {
        mCompositeDisposable.add(
            Single.fromCallable {
                // Falls back to a single empty entry when the resources are unavailable
                val arrayDaerahHotel =
                    mContext?.resources?.getStringArray(R.array.arraydaerahotel) ?: arrayOf("")
                // A failed cast leaves an empty list, which setDataArrayPesanHotel then reports
                // with a warning toast.
                mListDaerahHotel =
                    arrayDaerahHotel.toMutableList() as? ArrayList<String> ?: ArrayList()
                return@fromCallable true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setDataArrayPesanHotel()
                }, { t ->
                    t.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_daftarlokasi_hotel)
                    mListDaerahHotel = ArrayList()
                })
        )
    }

    override fun setDataArrayPesanHotel() {
        // An empty list is never passed to the view; the warning toast is shown instead.
        if (mListDaerahHotel.isNotEmpty()) {
            mView?.setDataArrayPesanHotel(mListDaerahHotel)
        } else {
            showToastPeringatan(R.string.toast_gagal_daftarlokasi_hotel)
            mListDaerahHotel = ArrayList()
        }
    }

    override fun setDataIsianNamaDaerah(stringNamaDaerah: String) {
        this.mStringNamaKotaIsian = stringNamaDaerah
    }

    /**
     * An exact match stops the loop; otherwise, and with an empty list, the typed text is used.
     */
    override fun cocokHurufIsianPesanHotel() {
        // Example: typed "Bandung" with the list containing "Bandung" stops at that entry, while
        // "bandung" matches nothing because contentEquals is case-sensitive.
        mStringNamaKotaPilihanCocok = mStringNamaKotaIsian
        for (namaDaerah in mListDaerahHotel) {
            if (mStringNamaKotaIsian.contentEquals(namaDaerah)) {
                mStringNamaKotaPilihanCocok = namaDaerah
                break
            }
        }
    }

    override fun taskCocokHurufIsianPesanHotel() {
        mCompositeDisposable.add(
            Single.fromCallable {
                // Matching runs off the main thread, and only on success does the main thread go
                // on to build the link.
                cocokHurufIsianPesanHotel()
                return@fromCallable true
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    susunAlamatPesanHotel()
                }, { t ->
                    t.printStackTrace()
                    // On failure the typed text becomes the choice, but no link is built.
                    mStringNamaKotaPilihanCocok = mStringNamaKotaIsian
                    showToastPeringatan(R.string.toast_gagal_task_cocokhotel)
                })
        )
    }

    override fun susunAlamatPesanHotel() {
        mCompositeDisposable.add(
            Single.fromCallable {
                // Uri.encode escapes the area so it fits the query parameter, e.g. "Jakarta Pusat"
                // becomes "Jakarta%20Pusat".
                val stringAlamatPenginapanCom =
                    "https://m.tiket.com/search/hotel?q=${Uri.encode(mStringNamaKotaPilihanCocok)}&twh=YOUR_AFFILIATE_ID"

                return@fromCallable stringAlamatPenginapanCom
            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->

                    mFirebaseAnalytics?.let { analytics ->
                        Fires.cekPesanTiketCom(
                            analytics,
                            KonstanAnalisis.ISI_PARAM_PESANTIKET_TIPE2,
                            mStringNamaKotaPilihanCocok,
                            mStringNamaKotaPilihanCocok
                        )

                        Fires.addToCartKamarHotel(
                            analytics,
                            mStringNamaKotaPilihanCocok,
                            mStringNamaKotaPilihanCocok,
                            "Hotel dan Penginapan"
                        )

                        Fires.addToCartPurchaseHotel(
                            analytics,
                            mStringNamaKotaPilihanCocok,
                            mStringNamaKotaPilihanCocok
                        )
                    }

                    // Runs after the analytics calls, and also when analytics is null.
                    mView?.pindahHalamanPesanTiket(value)
                }, { t ->
                    t.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_task_cocokhotel)
                })
        )
    }

    /**
     * Forwards the resource id, and does nothing once the view is null.
     */
    override fun showToastPeringatan(intResID: Int) {
        mView?.showToastPeringatan(intResID)
    }
}
