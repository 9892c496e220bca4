/*
 * Lists what a browser screen's view must do: set itself up, load a web page, show refresh
 * progress, open custom tabs, download after a permission check and show warnings.
 */
package ixdalor.jdwl.activities.browserviews

interface HalBrowserContract {

    interface View {

        fun initViewWidget();

        fun initDataAwal()

        fun initListener()

        fun initTampilan();

        fun loadDataWebviewUrl()

        fun showProgressBarRefresh(isSegarkan : Boolean)

        fun initSubjectProgress()

        fun openBrowserCustomTabs()

        fun cekPermissionDownloadManager()

        fun startDownloadManagers()

        fun scrollTops()

        fun showToastPeringatan(resID : Int)
    }
}
