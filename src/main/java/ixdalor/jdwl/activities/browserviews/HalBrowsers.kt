/*
 * Shows one web page in an in-app WebView, taken from the launching intent's extras, and adds
 * reload, open-in-Custom-Tab and file download through the system DownloadManager. onCreate finds
 * the views, builds the listeners and configures the WebView. Each onStart makes a live
 * CompositeDisposable and subscribes to two PublishSubjects, and each onStop disposes them.
 * WebView progress and page events are pushed into those subjects, which show or hide the progress
 * layout and keep the isDisegarkan flag in step. A download request saves its details in fields,
 * checks storage permission through EasyPermissions, and is only enqueued once that permission is
 * held.
 */
package ixdalor.jdwl.activities.browserviews

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.internets.customtabs.CustomTabActivityHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.subjects.PublishSubject

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class HalBrowsers : AppCompatActivity(), HalBrowserContract.View,
    EasyPermissions.PermissionCallbacks, CustomTabActivityHelper.ConnectionCallback {
    private var mToolbar: Toolbar? = null
    private var mWebView: WebView? = null
    private var mLinearLayoutParent: LinearLayout? = null
    private var mLinearLayoutProgress: LinearLayout? = null
    private var mProgressBar: ProgressBar? = null
    /**
     * Set from the download callback together with the mString* download fields.
     */
    private var mLongContentLength: Long = 0
    /**
     * Posted from onStart for the first page load; its body is built in initListener.
     */
    private var mRunnableJedaInit: Runnable? = null
    private var mHandler: Handler? = null
    private var mNestedScrollView: NestedScrollView? = null
    /**
     * True while the progress layout is shown through the show/hide subject; loadDataWebviewUrl
     * does nothing while it is true, so a reload during a load is ignored.
     */
    private var isDisegarkan: Boolean = false
    /**
     * Becomes true on the first call to loadDataWebviewUrl, so onStart schedules the delayed first
     * load only once per activity instance.
     */
    private var isInitAwal: Boolean = false
    /**
     * Read by startDownloadManagers, which enqueues nothing unless this is true.
     */
    private var isPermissionOk: Boolean = false
    private var mContext: Context? = null
    private var mWebChromeClient: WebChromeClient? = null
    private var mCustomTabsIntent: CustomTabsIntent? = null
    /**
     * Replaced in onStart whenever it is missing or disposed, because onStop disposes it and a
     * disposed CompositeDisposable would at once dispose anything added later.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Carries WebView load progress (0..100) from the WebChromeClient to the progress bar pipeline
     * built in initSubjectProgress.
     */
    private var mPublishSubjectProgressWeb: PublishSubject<Int> = PublishSubject.create<Int>()
    /**
     * Carries show (true) or hide (false) requests for the progress layout; emitted only through
     * showProgressBarRefresh.
     */
    private var mBooleanPublishSubjectShowProgressBar: PublishSubject<Boolean> =
        PublishSubject.create<Boolean>()
    private var mDownloadListener: DownloadListener? = null
    private var mActionBar: ActionBar? = null
    private var mBundle: Bundle? = null
    private var mCustomTabActivityHelper: CustomTabActivityHelper? = null

    /**
     * The page to show and the target of reload and Custom Tab; it is overwritten on each in-page
     * navigation, so both act on the current page, not only the first one.
     */
    private var mStringUrlBrowse = ""
    /**
     * The five mString* fields hold the last download request until startDownloadManagers reads
     * them, which may come later, after a permission dialog.
     */
    private var mStringUrlDownload = ""
    private var mStringUserAgent = ""
    private var mStringContentDisp = ""
    private var mStringMimeType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_browser_view)
        mContext = this
        // Views must be looked up before the toolbar is set as the action bar and before
        // initTampilan configures the WebView.
        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.judulhalamanbrowser)
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must run before initTampilan, which attaches the chrome client and download listener
        // built here; in the other order the WebView would get nulls.
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // The helper is created in initListener, so it exists by the time onStart runs.
        mCustomTabActivityHelper?.bindCustomTabsService(this)
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }

        // Subscribes again on every start, since onStop disposed the earlier subscriptions.
        initSubjectProgress()

            // Loads the page 400 ms after the first start only, and not while a load is already
            // shown; later starts keep the page already in the WebView.
            if (!isDisegarkan && !isInitAwal) {
                if (mRunnableJedaInit != null && mHandler != null) {
                    mHandler?.postDelayed(mRunnableJedaInit!!, 400)
                }
            }
    }

    override fun onStop() {
        super.onStop()
        mCustomTabActivityHelper?.unbindCustomTabsService(this)
        mWebView?.stopLoading()
        // Must come before dispose: while the subject still has observers this hides the layout
        // and clears isDisegarkan, so the next load is not blocked.
        showProgressBarRefresh(false)
        mCompositeDisposable.dispose()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_browser, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_segarkan -> {
                loadDataWebviewUrl()
                return true
            }

            R.id.action_buka_browser -> {
                openBrowserCustomTabs()
                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Looks up the toolbar, WebView, progress layouts and scroll container from
     * layout_browser_view.
     */
    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mWebView = findViewById(R.id.webview_detil_halaman)
        mLinearLayoutParent = findViewById(R.id.layout_parent)
        mLinearLayoutProgress = findViewById(R.id.layoutprogress)
        mProgressBar = findViewById(R.id.progressBarweb)
        mNestedScrollView = findViewById(R.id.nestedscroll)
    }

    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        mBundle = intent?.extras
        // An intent without this extra leaves an empty URL, which is what loadUrl then gets.
        mStringUrlBrowse = mBundle?.getString(Konstan.TAG_INTENT_LINKBROWSER) ?: ""
    }

    override fun initListener() {
        mCustomTabActivityHelper = CustomTabActivityHelper()
        mCustomTabActivityHelper?.setConnectionCallback(this)
        mWebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is emitted only while the subscription from initSubjectProgress is
                // live, so values from a stopped activity are dropped.
                if (mPublishSubjectProgressWeb.hasObservers()) {
                    mPublishSubjectProgressWeb.onNext(newProgress)
                }
            }
        }
        mDownloadListener = object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimeType: String?,
                contentLength: Long
            ) {
                mStringUrlDownload = url ?: ""
                mStringUserAgent = userAgent ?: ""
                mStringContentDisp = contentDisposition ?: ""
                mStringMimeType = mimeType ?: ""
                mLongContentLength = contentLength
                // Saves the request details first, because the permission path may finish later in
                // onPermissionsGranted and read them from these fields.
                cekPermissionDownloadManager()
            }
        }

        mRunnableJedaInit = Runnable {
            loadDataWebviewUrl()
        }

    }

    override fun initTampilan() {
        // Starts the bar at 1 with the progress layout hidden, the same state the progress
        // pipeline resets to when a load ends.
        mProgressBar?.progress = 1
        mLinearLayoutProgress?.visibility = View.GONE
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.setWebViewClient(WebviewClients())
        mWebView?.setWebChromeClient(mWebChromeClient)
        mWebView?.setDownloadListener(mDownloadListener)
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.loadsImagesAutomatically = true
        mWebView?.settings?.setSupportZoom(true)
        mWebView?.settings?.builtInZoomControls = true
        mWebView?.settings?.displayZoomControls = false
        mWebView?.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content settings exist only from API 21; compatibility mode lets the WebView
            // load some insecure content on secure pages.
            mWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        invalidateOptionsMenu()
    }

    override fun initSubjectProgress() {
        mCompositeDisposable.add(
            mPublishSubjectProgressWeb
                .map {
                    // Values from 96 to 100 count as done: for example 97 resets the bar to 1 and
                    // hides the layout, while 40 shows the layout and sets the bar to 40.
                    if (96 <= it && 100 >= it) {
                        mProgressBar?.progress = 1
                        showProgressBarRefresh(false)
                    } else {
                        showProgressBarRefresh(true)
                        mProgressBar?.progress = it
                    }
                    return@map true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    it?.printStackTrace()
                })
        )

        mCompositeDisposable.add(
            mBooleanPublishSubjectShowProgressBar
                .map {
                    // This is the only place that sets isDisegarkan, so it follows the layout's
                    // visibility.
                    if (it) {
                        isDisegarkan = true
                        mLinearLayoutProgress?.visibility = View.VISIBLE
                    } else {
                        isDisegarkan = false
                        mLinearLayoutProgress?.visibility = View.GONE
                    }
                    return@map it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onNext(t: Boolean) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                })
        )
    }


    override fun loadDataWebviewUrl() {
        // Marked before the check, so a call that the isDisegarkan guard skips still counts as the
        // first load for onStart.
        isInitAwal = true
        if (!isDisegarkan) {
            scrollTops()
            mWebView?.loadUrl(mStringUrlBrowse)
            // Shown here directly, without the subject, so isDisegarkan stays unchanged until a
            // progress value or page event emits.
            mLinearLayoutProgress?.visibility = View.VISIBLE
        }
    }

    override fun startDownloadManagers() {
        // The toast shows even when isPermissionOk is false and nothing is enqueued.
        showToastPeringatan(R.string.toast_download_start)
        try {
            if(isPermissionOk) {
                val request = DownloadManager.Request(Uri.parse(mStringUrlDownload))
                request.setMimeType(mStringMimeType)
                // Sends the WebView's cookies and user agent for this URL, so the DownloadManager
                // request carries the same session as the page.
                val cookies = CookieManager.getInstance().getCookie(mStringUrlDownload)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", mStringUserAgent)
                request.setDescription("Downloading file...")
                // guessFileName is called with the same three inputs for title and file name, so
                // both come out equal; for example a URL ending in report.pdf with no
                // Content-Disposition gives report.pdf.
                request.setTitle(
                    URLUtil.guessFileName(
                        mStringUrlDownload,
                        mStringContentDisp,
                        mStringMimeType
                    )
                )
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(
                        mStringUrlDownload,
                        mStringContentDisp,
                        mStringMimeType
                    )
                )
                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openBrowserCustomTabs() {
        // Without subscribeOn the callable runs on the calling thread during subscribe, so the
        // Custom Tab opens at once; a thrown exception goes to the error handler and its toast.
        mCompositeDisposable.add(
            Single.fromCallable<Boolean> {
                if (mContext != null) {
                    // The Custom Tab gets a share item, the page title, a hiding URL bar and the
                    // app's action bar colour.
                    val builder = CustomTabsIntent.Builder()
                    builder.addDefaultShareMenuItem()
                    builder.setShowTitle(true)
                    builder.enableUrlBarHiding()
                    builder.setToolbarColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.mater_biruactionbar
                        )
                    )
                    mCustomTabsIntent = builder.build()
                    if (mCustomTabsIntent != null && mCustomTabActivityHelper != null) {
                        mCustomTabActivityHelper?.openCustomTab(
                            this, mCustomTabsIntent!!,
                            Uri.parse(mStringUrlBrowse), null
                        )
                    }
                }
                return@fromCallable true
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {

                    },
                    {
                        it?.printStackTrace()
                        showToastPeringatan(R.string.toast_gagal_buka_customtabs)
                    }
                )
        )
    }

    override fun scrollTops() {
        try {
            // Moves the outer scroll container to its top so a newly loaded page is not shown at
            // the old scroll offset.
            mNestedScrollView?.scrollTo(0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showProgressBarRefresh(isSegarkan: Boolean) {
        // With no subscriber (before onStart or after onStop) the request is dropped, and
        // isDisegarkan keeps its last value.
        if (mBooleanPublishSubjectShowProgressBar.hasObservers()) {
            mBooleanPublishSubjectShowProgressBar.onNext(isSegarkan)
        }
    }

    override fun showToastPeringatan(resID: Int) {
        try {
            if (mContext != null) {
                Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the download listener and again after a grant; with permission it starts the
     * download, otherwise EasyPermissions asks with request code 10 and replies through the
     * callbacks below.
     */
    override fun cekPermissionDownloadManager() {
        if (EasyPermissions.hasPermissions(this, *Konstan.PERMISSIONS_STORAGE)) {
            isPermissionOk = true
            startDownloadManagers()
        } else {
            isPermissionOk = false
            // Falls back to an empty rationale if resources is null.
            val rasional = if (resources != null) resources.getString(R.string.teks_permission_storage_rasional) else ""
            EasyPermissions.requestPermissions(
                this, rasional,
                10, *Konstan.PERMISSIONS_STORAGE
            )
        }
    }


    /**
     * Keeps navigation inside this WebView and sends page events into the progress pipeline.
     */
    private inner class WebviewClients : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            super.shouldOverrideUrlLoading(view, url)
            // Keeps the current URL in step with navigation, so reload and Custom Tab use the new
            // page.
            mStringUrlBrowse = url ?: ""
            view?.loadUrl(mStringUrlBrowse)
            // Shows the layout and sets isDisegarkan until onPageFinished or an error hides it.
            showProgressBarRefresh(true)
            return false
        }

        /**
         * API 24+ version of the callback above, taking the URL from the request object.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            super.shouldOverrideUrlLoading(view, request)
            mStringUrlBrowse = request?.url?.toString() ?: ""
            view?.loadUrl(mStringUrlBrowse)
            showProgressBarRefresh(true)
            return false
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Both error callbacks hide the layout so isDisegarkan is cleared and a later reload
            // is possible.
            showToastPeringatan(R.string.toast_gagal_memuathalaman)
            showProgressBarRefresh(false)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            showToastPeringatan(R.string.toast_gagal_memuathalaman)
            showProgressBarRefresh(false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the layout and returns to the top once the page is done.
            showProgressBarRefresh(false)
            scrollTops()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        showToastPeringatan(R.string.teks_permission_storage_rasional)
        isPermissionOk = false
        // 10 is the request code used by cekPermissionDownloadManager and the settings dialog.
        if (requestCode == 10) {
            // Only an ArrayList is passed on; any other list type is replaced by an empty list.
            val tempListPermisi = if(perms is ArrayList<String> ) {
                perms
            } else {
                ArrayList<String>()
            }
            if (EasyPermissions.somePermissionPermanentlyDenied(this, tempListPermisi)) {
                mCompositeDisposable.add(
                    Single.fromCallable<Boolean> {
                        val builderSetel = AppSettingsDialog.Builder(this)
                        builderSetel.setTitle(
                            resources.getString(R.string.dialog_permission_setelan_perangkat)
                        )
                        builderSetel.setPositiveButton(
                            resources.getString(R.string.dialog_tombol_permission_setelan)
                        )
                        builderSetel.setNegativeButton(R.string.dialog_tombol_permission_tutup)
                        builderSetel.setRationale(R.string.teks_permission_storage_rasional)
                        builderSetel.setRequestCode(10)
                        val appSettingsDialog = builderSetel.build()
                        appSettingsDialog.show()
                        return@fromCallable true
                    }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {

                            },
                            {
                                it?.printStackTrace()
                            }
                        )
                )
            } else {
                mCompositeDisposable.add(
                    Single.fromCallable<Boolean> {
                        val builderSetel = AppSettingsDialog.Builder(this)
                        builderSetel.setTitle(
                            resources.getString(R.string.dialog_permission_setelan_perangkat)
                        )
                        builderSetel.setPositiveButton(
                            resources.getString(R.string.dialog_tombol_permission_setelan)
                        )
                        builderSetel.setNegativeButton(R.string.dialog_tombol_permission_tutup)
                        builderSetel.setRationale(R.string.teks_permission_storage_rasional)
                        builderSetel.setRequestCode(10)
                        val appSettingsDialog = builderSetel.build()
                        appSettingsDialog.show()
                        return@fromCallable true
                    }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {

                            },
                            {
                                it?.printStackTrace()
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(mStringUrlBrowse)
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        )
                )
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Checks again through cekPermissionDownloadManager, which confirms the permission and
        // starts the download saved in the fields.
        isPermissionOk = true
        if (requestCode == 10) {
            cekPermissionDownloadManager()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back goes one step back in the WebView history and only closes the activity when
            // there is none; the key is consumed in every case, even with no WebView.
            KeyEvent.KEYCODE_BACK -> {
                if (mWebView != null) {
                    if (mWebView!!.canGoBack()) {
                        mWebView!!.goBack()
                    } else { finish() }
                }
                return true
            } else -> return super.onKeyDown(keyCode, event)

        }
    }

    /**
     * The Custom Tab connection events need no handling here.
     */
    override fun onCustomTabsConnected() {

    }

    override fun onCustomTabsDisconnected() {

    }
}
