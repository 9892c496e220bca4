/*
 * Shows a fixed customer-service number, a spinner of station names, the chosen station's address,
 * and a button that opens the phone dialer. onViewCreated finds the widgets, builds the listeners,
 * loads two parallel string arrays and the spinner adapter, then attaches them; listeners must
 * exist before initTampilan, which attaches only non-null ones. Spinner positions flow through
 * setPilihanSpinner into a PublishSubject. A subscription created in onStart and disposed in
 * onStop maps each position to an address and writes it to the address text on the main thread.
 */
package ixdalor.jdwl.fragments.kontakstasiun

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import ixdalor.jdwl.R

class FragKontakStasiun : Fragment() {
    private var mView: View? = null
    private var mHandler: Handler? = null
    private var mContext: Context? = null
    /**
     * Created in onStart and disposed in onStop, so it holds only the current start's
     * subscription.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    private var mButtonPanggil: Button? = null
    private var mTextViewNomor: TextView? = null
    private var mTextViewAlamat: TextView? = null
    private var mSpinnerStasiun: Spinner? = null
    private var mArrayAdapterSpinner: ArrayAdapter<String>? = null
    private var mOnItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    private var mIntentPanggil: Intent? = null
    private var mOnClickListener: View.OnClickListener? = null
    private var mRunnableJedaInit: Runnable? = null
    /**
     * A PublishSubject drops values pushed while it has no subscriber, so positions sent outside
     * onStart to onStop are lost.
     */
    private var mPublishSubjectPilihanSpinner: PublishSubject<Int> = PublishSubject.create()

    /**
     * Names and addresses are matched by index, so item i of the names array pairs with item i of
     * the addresses array.
     */
    private var mListNamaStasiun = ArrayList<String>()
    private var mListAlamatStasiun = ArrayList<String>()

    //Variabel utama
    private var mStringAlamatStasiun = ""
    /**
     * Display form of the number; the dial URI below carries the same digits without the dash.
     */
    private val stringNomorTelponCSDisplay = "021-121"
    private val stringNomorTelponCall = "tel:021121"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val viewFragment = inflater.inflate(R.layout.layout_fragment_kontakstasiun, container, false)
        // Kept for the adapter and toasts; stays null if the fragment has no context here.
        mContext = context
        return viewFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable immediately disposes anything added later, so after
        // onStop a fresh one is needed before subscribing again.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else {
            if (mCompositeDisposable.isDisposed) {
                mCompositeDisposable = CompositeDisposable()
            }
        }
        // The subject replays nothing, so subscribe first and then push the spinner's position so
        // the address is filled on every start.
        initPublishSubjectSpinner()
        setPilihanSpinner(mSpinnerStasiun?.selectedItemPosition ?: 0)
    }

    override fun onStop() {
        super.onStop()
        mCompositeDisposable.dispose()
    }

    fun initViewWidget() {
        mButtonPanggil = mView?.findViewById(R.id.butt_callstka)
        mSpinnerStasiun = mView?.findViewById(R.id.spin_callstat)
        mTextViewNomor = mView?.findViewById(R.id.teks_telponcall)
        mTextViewAlamat = mView?.findViewById(R.id.teks_alamatcall)
    }

    fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        // The safe cast falls back to an empty list, which leaves the spinner with no items.
        mListNamaStasiun = resources.getStringArray(R.array.array_sttelpon).toMutableList() as? ArrayList<String> ?: ArrayList()
        mListAlamatStasiun = resources.getStringArray(R.array.array_alamatst).toMutableList() as? ArrayList<String> ?: ArrayList()
        mIntentPanggil = Intent(Intent.ACTION_DIAL)
        // Without a context no adapter is built, and initTampilan then leaves the spinner without
        // one.
        mArrayAdapterSpinner = if (mContext != null) ArrayAdapter<String>(
            mContext!!, android.R.layout.simple_spinner_item, mListNamaStasiun
        ) else null
        mArrayAdapterSpinner?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun initListener() {
        mOnClickListener = View.OnClickListener {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // A failure to start it, for example when no app handles the intent, is printed
                // rather than thrown.
                mIntentPanggil?.data = Uri.parse(stringNomorTelponCall)
                startActivity(mIntentPanggil!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mOnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?, view: View?, posisi: Int, l: Long
            ) {
                setPilihanSpinner(posisi)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        mRunnableJedaInit = Runnable {
            //Ubah posisi pertama spinner ini
            setPilihanSpinner(0)
        }
    }

    fun initTampilan() {
        if (mArrayAdapterSpinner != null) mSpinnerStasiun?.adapter = mArrayAdapterSpinner
        if (mOnItemSelectedListener != null) mSpinnerStasiun?.onItemSelectedListener =
            mOnItemSelectedListener
        if (mOnClickListener != null) mButtonPanggil?.setOnClickListener(mOnClickListener)
        mTextViewNomor?.text = stringNomorTelponCSDisplay
    }

    private fun initPublishSubjectSpinner() {
        // The map stores the address in a field and emits true, and the success consumer reads
        // that field; position 2, for example, shows mListAlamatStasiun[2].
        mCompositeDisposable.add(mPublishSubjectPilihanSpinner.map(Function<Int, Boolean> { intPosisi ->
            mStringAlamatStasiun = mListAlamatStasiun[intPosisi]
            true
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { mTextViewAlamat?.text = mStringAlamatStasiun },
                Consumer {
                    // An index outside the address list, for example, lands here and shows a
                    // warning toast.
                    it?.printStackTrace()
                    showToastPeringatan(R.string.toast_gagal_alamat_stasiun)
                })
        )
    }


    //Method tombol dan lain-lain
    fun setPilihanSpinner(intPosisi: Int) {
        // The hasObservers check skips pushes when nothing is subscribed, such as selection
        // callbacks before onStart subscribes.
        if (mPublishSubjectPilihanSpinner.hasObservers()) mPublishSubjectPilihanSpinner.onNext(
            intPosisi
        )
    }

    //Method pesan
    fun showToastPeringatan(intResID: Int) {
        try {
            // The toast is skipped when no context was captured, and any failure while showing it
            // is only printed.
            if (mContext != null) Toast.makeText(mContext, intResID, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
