/*
 * Shows a bottom sheet with a station's (or other object type's) name, height and coordinates, all
 * read from the fragment arguments, plus a button that asks the hosting map activity to navigate
 * before closing. onViewCreated looks up views, builds listeners, reads arguments and fills texts.
 * Each onStart ensures a live CompositeDisposable and posts a runnable after 450 ms. That runnable
 * reverse-geocodes the coordinates on the IO scheduler and, back on the main thread, may replace
 * the coordinate text with an address. onStop disposes whatever geocoding is still pending.
 */
package ixdalor.jdwl.dialogs.petakaonline

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.petakaonline.PetaStKAOnlineActivity
import ixdalor.jdwl.parsersdata.DataParsers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DialogKeteranganPetaOnline : BottomSheetDialogFragment() {
    /**
     * Null when the host is not a PetaStKAOnlineActivity; the route button then only dismisses the
     * dialog.
     */
    private var mPetaStKAOnlineActivity: PetaStKAOnlineActivity? = null

    private var mView: View? = null
    private var mContext: Context? = null
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private var mDataParsers: DataParsers? = null
    private var mToolbar: Toolbar? = null
    private var mButtonBukaRuteLokasi: Button? = null
    private var mTextViewNamaStasiun: TextView? = null
    private var mTextViewKoordinatStasiun: TextView? = null
    private var mTextViewKetinggianStasiun: TextView? = null

    private var mOnMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null

    /**
     * Created in onStart and disposed in onStop, so each start cycle gets its own container.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable

    private var mStringNamaSt = ""
    private var mStringKordinatStLatitude = ""
    private var mStringKordinatStLongitude = ""
    private var mStringKetinggianSt = ""
    /**
     * This default is always overwritten by initDataAwal, with an empty string if the argument is
     * absent.
     */
    private var mStringTipeObjek = "Stasiun"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val viewDialog = inflater.inflate(R.layout.layout_dialogketeranganpeta, container, false)
        // Captured here because initDataAwal needs it to build DataParsers.
        mContext = this.context
        return viewDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mView = view

        // The order matters: initTampilan attaches the listeners made by initListener and displays
        // the strings read by initDataAwal.
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()

        // A disposed CompositeDisposable immediately disposes anything added to it, so a new one
        // is made after every onStop.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }

        // mRunnable is set in onViewCreated, which runs before onStart, so geocoding starts 450 ms
        // after each start.
        if (mRunnable != null) {
            mHandler?.postDelayed(mRunnable!!, 450)
        }
    }

    override fun onStop() {
        super.onStop()
        //Memutus Rx
        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mToolbar = mView?.findViewById(R.id.toolbar)
        mTextViewNamaStasiun = mView?.findViewById(R.id.teks_namastasiun)
        mTextViewKoordinatStasiun = mView?.findViewById(R.id.teks_alamatsekarang)
        mTextViewKetinggianStasiun = mView?.findViewById(R.id.teks_ketinggianstasiun)
        mButtonBukaRuteLokasi = mView?.findViewById(R.id.tombol_buka_rutekereta)
    }

    @Suppress("DEPRECATION")
    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        mPetaStKAOnlineActivity = activity as? PetaStKAOnlineActivity
        mDataParsers = mContext?.let { DataParsers(it) }
        // Every missing argument falls back to an empty string, so the display code never sees
        // null.
        mStringNamaSt = arguments?.getString(Konstan.TAG_DIALOGINTENT_NAMASTASIUN) ?: ""
        mStringKordinatStLatitude = arguments?.getString(Konstan.TAG_DIALOGINTENT_LATITUDES) ?: ""
        mStringKordinatStLongitude = arguments?.getString(Konstan.TAG_DIALOGINTENT_LONGITUDES) ?: ""
        mStringKetinggianSt = arguments?.getString(Konstan.TAG_DIALOGINTENT_KETINGGIANST) ?: ""
        mStringTipeObjek = arguments?.getString(Konstan.TAG_DIALOGINTENT_TIPEOBJEK) ?: ""
    }

    fun initListener(){
        mOnMenuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
            when(item?.itemId ?: 0){
                // Returning true marks the close item as handled; any other menu id returns false.
                R.id.menu_tutup -> {
                    try {
                        dialog?.dismiss()
                    } catch (e: Exception) { e.printStackTrace() }
                    true
                }
                else -> false
            }
        }
        mOnClickListenerTombol = View.OnClickListener { v ->
            when(v?.id ?: 0){
                R.id.tombol_buka_rutekereta -> {
                    try {
                        // Navigation is requested before dismissing, while the dialog is still
                        // attached.
                        mPetaStKAOnlineActivity?.navigasiLokasiTitikGoogleMaps()
                        dialog?.dismiss()
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
        // Deferred rather than run directly so that it can be posted from onStart.
        mRunnable = Runnable { getDataGeocoderLokasiPengguna() }
    }

    fun initTampilan(){
        mToolbar?.apply {
            setTitle(R.string.teks_dialogketeranganpeta)
            inflateMenu(R.menu.menu_detail_petaka)
            mOnMenuItemClickListener?.let { setOnMenuItemClickListener(it) }
        }

        mButtonBukaRuteLokasi?.setOnClickListener(mOnClickListenerTombol)

        // A type "Stasiun" and a name "X" give "Stasiun X"; an empty type leaves a leading space.
        mTextViewNamaStasiun?.setText(mStringTipeObjek + " " + mStringNamaSt)

        // A height of "12" shows as "12 meter"; an empty height shows "-".
        if (mStringKetinggianSt.length > 0) {
            mTextViewKetinggianStasiun?.setText(mStringKetinggianSt + " meter")
        } else {
            mTextViewKetinggianStasiun?.setText("-")
        }

        // Latitude "-6.9" and longitude "107.6" show as "-6.9, 107.6" until geocoding replaces the
        // text.
        mTextViewKoordinatStasiun?.setText(mStringKordinatStLatitude + ", " + mStringKordinatStLongitude)
    }

    /**
     * If mDataParsers is null, the callable returns null, which RxJava 3 reports as a
     * NullPointerException to the error handler.
     */
    private fun getDataGeocoderLokasiPengguna(){
        mCompositeDisposable.add(
            Single.fromCallable {
                mDataParsers?.getDataGeocoderLocation(mStringKordinatStLatitude, mStringKordinatStLongitude)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({msgHasilGeocoder ->
                    val stringAlamatGabungan = msgHasilGeocoder?.mStringAlamatGabungan ?: ""
                    // Results of two characters or fewer are ignored, so the coordinates stay
                    // visible.
                    if (stringAlamatGabungan.length > 2){
                        mTextViewKoordinatStasiun?.setText(stringAlamatGabungan)
                    }
                }, {error -> error.printStackTrace()})
        )
    }

}
