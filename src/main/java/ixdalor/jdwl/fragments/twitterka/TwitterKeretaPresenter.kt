/*
 * Searches tweets for a stored topic and hands the results to a view. The constructor configures
 * the shared twitter4j client. After initSubscriber, cekKoneksiInternet checks connectivity, marks
 * a refresh as running and starts getDataKicauanPengguna on the IO scheduler. Mapped results
 * return on the main thread to cekHasilAmbilDataKicauan, which ends the refresh and either passes
 * the list to the view or shows a toast. The isSegarkanData flag keeps a second request from
 * starting while one is running, and stopSubscriber cancels pending work and clears that flag.
 */
package ixdalor.jdwl.fragments.twitterka

import android.content.Context
import ixdalor.jdwl.R
import ixdalor.jdwl.locations.CekGPSNet
import ixdalor.jdwl.models.twitters.TwitterItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import twitter4j.Query
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken

class TwitterKeretaPresenter (
    context: Context?,
    view: TwitterKeretaContract.View?
) : TwitterKeretaContract.Presenter {

    private var mContext: Context? = context
    private var mView: TwitterKeretaContract.View? = view

    // untuk twitter client
    private var mTwitterClient: Twitter? = null
    /**
     * Set through setTopikKicauanPengguna and read each time a query is built, so it should be set
     * before cekKoneksiInternet is called.
     */
    private var mStringTopikKicauan: String = ""

    // untuk hasil kicauan
    private var mListTwitterKicauan = ArrayList<TwitterItem>()

    /**
     * True from when a fetch starts until its result is handled or stopSubscriber runs; it is
     * changed only through showProgressDisegarkan.
     */
    private var isSegarkanData = false

    init {
        initTwitterClient()
    }

    override fun initSubscriber() {
        // A fresh disposable is needed after stopSubscriber, because a disposed
        // CompositeDisposable would immediately dispose any fetch added to it.
        if (!this@TwitterKeretaPresenter::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    override fun stopSubscriber() {
        try {
            // A failure here is logged and does not prevent the disposal and progress reset below.
            mTwitterClient?.invalidateOAuth2Token()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mCompositeDisposable.dispose()
        showProgressDisegarkan(false)
    }

    override fun initTwitterClient() {
        // The client is the process-wide twitter4j singleton, so the credentials set below apply
        // to that shared instance.
        mTwitterClient = TwitterFactory.getSingleton()

        // kunci buat konfigurasi core
        val accessToken = AccessToken(
            "YOUR_ACCESS_TOKEN",
            "YOUR_ACCESS_TOKEN_SECRET"
        )

        // Each credential step has its own try, so a failure setting the consumer does not skip
        // setting the access token.
        try {
            mTwitterClient?.setOAuthConsumer(
                "YOUR_CONSUMER_KEY",
                "YOUR_CONSUMER_SECRET"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            mTwitterClient?.oAuthAccessToken = accessToken
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setTopikKicauanPengguna(stringTopikKicauan: String) {
        mStringTopikKicauan = stringTopikKicauan
    }

    override fun cekKoneksiInternet() {
        val mCekGPSNet = mContext?.let { CekGPSNet(it) }
        // A null context gives a null checker, which is not equal to true, so it takes the offline
        // branch with a toast.
        if (mCekGPSNet?.cekStatusInternet() == true) {
            // While a refresh is already running, a repeated call does nothing.
            if (!isSegarkanData) {
                showProgressDisegarkan(true)
                getDataKicauanPengguna()
            }
        } else {
            showToastPeringatan(R.string.toast_gagal_kicauan_internet)
            showProgressDisegarkan(false)
        }

    }

    override fun getDataKicauanPengguna() {
        mCompositeDisposable.add(
            Single.fromCallable {
                var mListTweets = ArrayList<TwitterItem>()

                // Exceptions from the search or mapping are caught here, so the Single emits
                // whatever was collected, possibly an empty list; the error callback is reached
                // only for failures outside this block.
                try {
                    val query = Query(mStringTopikKicauan)
                    query.resultType = Query.RECENT
                    // Requests at most 64 of the most recent matching tweets per search.
                    query.count = 64
                    val result = mTwitterClient?.search(query)
                    val mListKicauan = result?.tweets?.toMutableList() as? ArrayList<Status> ?: ArrayList()
                    for (kicauan in mListKicauan) {
                        val twitterItem = TwitterItem()
                        // A status with user screen name "abc" becomes "@abc"; one with no user
                        // becomes "@nama_tidak_tersedia".
                        twitterItem.mStringNamaPengguna = "@" + (kicauan.user?.screenName ?: "nama_tidak_tersedia")
                        twitterItem.mStringTeksKicauan = kicauan.text ?: ""
                        twitterItem.mStringWaktuKicauan = kicauan.createdAt?.toString() ?: ""

                        mListTweets.add(twitterItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mListTweets
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mHasil ->
                        mListTwitterKicauan = mHasil ?: ArrayList()
                        cekHasilAmbilDataKicauan()
                    },
                    { mGagal ->
                        mGagal.printStackTrace()
                        mListTwitterKicauan = ArrayList()
                        cekHasilAmbilDataKicauan()
                    }
                )
        )
    }

    override fun cekHasilAmbilDataKicauan() {
        showProgressDisegarkan(false)

        // An empty result, whether from no matches or a caught failure, shows a toast, and the
        // view is not called, so it keeps its previous list.
        if (mListTwitterKicauan.isNotEmpty()) setDataHasilKicauan() else {
            showToastPeringatan(R.string.toast_gagal_kicauan)
            mListTwitterKicauan = ArrayList()
        }
    }

    override fun setDataHasilKicauan() {
        mView?.setDataHasilKicauan(mListTwitterKicauan)
    }

    override fun showProgressDisegarkan(booleanIsSegarkan: Boolean) {
        try {
            // The flag is updated before the view call, so an exception thrown by the view is
            // logged without undoing the flag change.
            if (booleanIsSegarkan) {
                isSegarkanData = true
                mView?.showProgressDisegarkan(true)
            } else {
                isSegarkanData = false
                mView?.showProgressDisegarkan(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showToastPeringatan(intResID: Int) {
        mView?.showToastPeringatan(intResID)
    }

    /**
     * Created by initSubscriber; getDataKicauanPengguna and stopSubscriber throw if it was never
     * initialized.
     */
    lateinit var mCompositeDisposable : CompositeDisposable
}
