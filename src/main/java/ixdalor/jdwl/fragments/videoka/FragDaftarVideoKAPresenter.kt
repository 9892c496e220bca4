/*
 * Loads the list of video creators from the asset `daftar_video_ka.json` on an io thread. A
 * non-empty list goes to the view; an empty list or a failure gives the same warning toast. When a
 * creator is picked, it is turned into JSON off the main thread, and the view's dialog is opened
 * with that text. Both loads add to the lateinit mCompositeDisposable, so initSubscriber has to
 * run before getDataVideo or getSusunanDataDialog. stopSubscribers disposes all pending work.
 */
package ixdalor.jdwl.fragments.videoka

import android.content.Context

import ixdalor.jdwl.R
import ixdalor.jdwl.models.modelvideo.VideoItemKreator
import ixdalor.jdwl.parsersdata.DataParsers
import ixdalor.jdwl.parsersdata.GsonSingleton
import ixdalor.jdwl.parsersdata.JsonParsersKereta

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Membaca daftar kreator video dari aset, menyerahkannya ke view, dan menyusun kreator pilihan
 * menjadi json untuk DialogDaftarVideoKAKreator.
 */
class FragDaftarVideoKAPresenter(
    context: Context,
    view: FragDaftarVideoKAContract.View
) : FragDaftarVideoKAContract.Presenter {

    private var mContext: Context? = context
    private var mView: FragDaftarVideoKAContract.View? = view

    /**
     * The last creator handed to getSusunanDataDialog; the JSON below is built from it.
     */
    private var mVideoItemKreatorPilihan: VideoItemKreator? = null
    /**
     * JSON of the picked creator, filled before setSusunanDataDialog reads it; "" until the first
     * pick.
     */
    private var mStringJsonDialog: String = ""

    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun initSubscriber() {
        // A new container is made on the first call or after stopSubscribers disposed the old one,
        // which would dispose anything added to it at once. Otherwise the current container and
        // its pending work are kept.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
    }

    override fun stopSubscribers() {
        if (this::mCompositeDisposable.isInitialized) mCompositeDisposable.dispose()
    }

    override fun getDataVideo() {
        mCompositeDisposable.add(
            Single.fromCallable {
                // Aset yang kosong atau rusak memberi daftar kosong dari DataParsers.
                val stringJson = mContext?.let { JsonParsersKereta(it).getJsonAsetJadwal(NAMA_ASET_VIDEO) } ?: ""
                DataParsers(mContext).getVideoListItems(stringJson)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { kreators ->
                        if (kreators.isNotEmpty()) mView?.setTampilanDataVideo(kreators)
                        else showToastPeringatan(R.string.toast_gagal_muatvideo)
                    },
                    {
                        // Any error while reading or parsing ends in the same toast as an empty
                        // list.
                        it.printStackTrace()
                        showToastPeringatan(R.string.toast_gagal_muatvideo)
                    }
                )
        )
    }

    override fun getSusunanDataDialog(videoItemKreator: VideoItemKreator) {
        mVideoItemKreatorPilihan = videoItemKreator

        // Dialog membaca satu VideoItemKreator dari argumennya, jadi kreator pilihan dikirim utuh.
        mCompositeDisposable.add(
            Single.fromCallable { GsonSingleton.gson.toJson(mVideoItemKreatorPilihan) }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { stringJson ->
                        mStringJsonDialog = stringJson
                        // The JSON is stored first because setSusunanDataDialog takes it from the
                        // field, not from a parameter.
                        setSusunanDataDialog()
                    },
                    {
                        it.printStackTrace()
                        showToastPeringatan(R.string.toast_gagal_tampildetilvideo)
                    }
                )
        )
    }

    override fun setSusunanDataDialog() {
        mView?.showDialogDaftarVideo(mStringJsonDialog)
    }

    override fun showToastPeringatan(resID: Int) {
        mView?.showToastPeringatan(resID)
    }

    companion object {
        /**
         * Asset file name read by getDataVideo.
         */
        const val NAMA_ASET_VIDEO = "daftar_video_ka.json"
    }
}
