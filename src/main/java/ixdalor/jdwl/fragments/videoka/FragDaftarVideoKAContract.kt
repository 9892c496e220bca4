/*
 * Defines the contract between the video list screen and its presenter. The View builds the screen
 * and shows results or warnings. The Presenter loads the data, prepares the dialog data for a
 * chosen item and starts or stops its subscriptions.
 */
package ixdalor.jdwl.fragments.videoka

import ixdalor.jdwl.models.modelvideo.VideoItemKreator

interface FragDaftarVideoKAContract {
    interface Presenter {
        fun initSubscriber()
        fun getDataVideo()
        fun setSusunanDataDialog()
        fun getSusunanDataDialog(videoItemKreator: VideoItemKreator)
        fun stopSubscribers()
        fun showToastPeringatan(resID: Int)
    }

    interface View {
        fun initViewWidget()
        fun initDataAwal()
        fun initListener()
        fun initTampilan()
        fun getDataVideo()
        fun setTampilanDataVideo(kreators: ArrayList<VideoItemKreator>)
        fun showDialogDaftarVideo(stringJson: String)
        fun showToastPeringatan(resID: Int)
    }

}
