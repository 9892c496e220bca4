/*
 * Turns the user's coordinates into a readable address for the view without blocking the caller's
 * thread. initSubscriber must run first: it prepares the CompositeDisposable and attaches the
 * geocoding chain to the PublishSubject. getDataGeocoderPengguna then stores the coordinates in
 * two fields and pushes a trigger into the subject. The chain reads those fields on an io thread,
 * asks DataParsers for the address, and hands a non-blank result to the view on the main thread.
 * stopSubscriber disposes the chain, and requests made after that are dropped until initSubscriber
 * runs again.
 */
package ixdalor.jdwl.fragments.lokasiterdekat

import android.content.Context

import ixdalor.jdwl.models.lokasistasiun.MsgHasilGeocoder
import ixdalor.jdwl.parsersdata.DataParsers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class FragPetaDaftarLokasiTerdekatPresenter(private val mContext:Context?,
                                            private val mView:FragPetaDaftarLokasiTerdekatContract.View?)
                                            :FragPetaDaftarLokasiTerdekatContract.Presenter{

    /**
     * The Boolean it emits is only a trigger, because the map step ignores it and reads the
     * coordinate fields instead.
     */
    private val mPublishSubjectGeocoder:PublishSubject<Boolean> = PublishSubject.create()
    /**
     * This is null when there is no context, and then every lookup yields null and nothing reaches
     * the view.
     */
    private val mDataParsers:DataParsers?          = mContext?.let{DataParsers(it)}
    /**
     * This is lateinit, so initSubscriber must run before stopSubscriber or
     * initPublishSubjectSubscriber touch it.
     */
    private lateinit var mCompositeDisposable:CompositeDisposable

    /**
     * These fields are written by the caller and read on the io thread, and they stay "0" until
     * the first accepted request.
     */
    private var mStringLatitude  = "0"
    private var mStringLongitude = "0"

    override fun initSubscriber() {

        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // made after stopSubscriber, and the live one is reused otherwise.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        }
        else if (mCompositeDisposable.isDisposed)
        {
            mCompositeDisposable = CompositeDisposable()
        }

        // Each call adds one more subscriber, so two calls without a stop between them run the
        // geocoding twice per trigger.
        initPublishSubjectSubscriber()

    }

    override fun stopSubscriber() {
        mCompositeDisposable.dispose()
    }

    //Geocoding koordinat pengguna di thread io, hasil alamat dikirim ke view
    override fun initPublishSubjectSubscriber(){

        // The trigger moves to an io thread before the lookup, and the result moves back to the
        // main thread, where the view may be touched.
        mCompositeDisposable.add(mPublishSubjectGeocoder.observeOn(Schedulers.io()).map(object
                       :Function<Boolean,MsgHasilGeocoder?>{
            override fun apply(t: Boolean): MsgHasilGeocoder? {

                // The fields are read when the trigger is handled on the io thread, not when it is
                // emitted.
                return mDataParsers?.getDataGeocoderLocation(mStringLatitude,
                        mStringLongitude)
            }

        } ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<MsgHasilGeocoder?> {
                    override fun accept(geocoder: MsgHasilGeocoder?) {

                        // A null result and a null address both become "", which the blank check
                        // skips, so the view keeps its last address.
                        val mStringAlamatGabungan = geocoder?.mStringAlamatGabungan ?:""

                        if (!mStringAlamatGabungan.isBlank())
                            mView?.setGeocoderPengguna(mStringAlamatGabungan)

                    }

                },object :Consumer<Throwable?>{
                    override fun accept(e: Throwable?) {

                        // An error is only printed, but it ends this subscription, so hasObservers
                        // turns false and later requests are dropped until initSubscriber runs
                        // again.
                        e?.printStackTrace()
                    }

                }) )

    }

    override fun getDataGeocoderPengguna(stringLatitude: String,stringLongitude: String){
        // With no subscriber the coordinates are not even stored, because a PublishSubject does
        // not replay past items to later subscribers.
        if (mPublishSubjectGeocoder.hasObservers()){

            mStringLatitude = stringLatitude
            mStringLongitude = stringLongitude

            mPublishSubjectGeocoder.onNext(true)
        }
    }

    /**
     * Nothing is shown if the view is null.
     */
    override fun showToastPeringatan(intResID: Int) {
        mView?.showToastPeringatan(intResID)
    }


}
