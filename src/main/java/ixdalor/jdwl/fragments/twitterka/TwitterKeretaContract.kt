/*
 * Defines the presenter and view roles for a screen that searches tweets by topic and lists them.
 * In the presenter shown, only setDataHasilKicauan, showProgressDisegarkan and showToastPeringatan
 * are called back on the view.
 */
package ixdalor.jdwl.fragments.twitterka

import ixdalor.jdwl.models.twitters.TwitterItem

interface TwitterKeretaContract {
    /**
     * initSubscriber must be called before a fetch or stopSubscriber, because both use the
     * disposable it creates.
     */
    interface Presenter {
        fun initSubscriber()
        fun stopSubscriber()
        fun initTwitterClient()
        fun setTopikKicauanPengguna(stringTopikKicauan: String)
        fun cekKoneksiInternet()
        fun getDataKicauanPengguna()
        fun cekHasilAmbilDataKicauan()
        fun setDataHasilKicauan()
        fun showProgressDisegarkan(booleanIsSegarkan: Boolean)
        fun showToastPeringatan(intResID: Int)
    }

    interface View {
        fun initViewWidget()
        fun initListener()
        fun initDataAwal()
        fun initTampilan()
        fun setTopikKicauan()
        fun getDaftarTopikKicauan()
        fun getDataKicauan()
        fun salinDataKicauan()
        fun openBrowserViewer()
        fun setDataHasilKicauan(listTwitterItem: ArrayList<TwitterItem>)
        fun showProgressDisegarkan(booleanIsSegarkan: Boolean)
        fun showToastPeringatan(intResID: Int)
    }
}
