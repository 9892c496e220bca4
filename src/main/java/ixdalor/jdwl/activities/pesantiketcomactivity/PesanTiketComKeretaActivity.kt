/*
 * Collects a train booking request (region, origin and destination stations, departure date, adult
 * and infant counts) and passes it to PesanTiketComKeretaPresenter, then can open a booking
 * address in Custom Tabs or in HalBrowsers. onCreate binds the views, builds the listeners,
 * creates the presenter and date dialog, and builds adapters over lists that are still empty.
 * onStart recreates the disposables and, until the first load has finished, posts a 450 ms delayed
 * request to the presenter for the lists. When the lists arrive through
 * setDaftarArrayStasiunPenumpang, the adapters are refilled, the station lists are turned into
 * arrays on a background scheduler, and the spinners are reset on the main thread. Spinner, date
 * and list-screen callbacks keep the current choices in fields, which the OK button reads and
 * sends to the presenter.
 */
package ixdalor.jdwl.activities.pesantiketcomactivity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.utilans.UtilanView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.Callable

import org.joda.time.DateTime

/**
 * Screen state lives in the fields below; the lists are owned by whatever
 * setDaftarArrayStasiunPenumpang last received, and all Rx work is tied to the onStart to onStop
 * window through mCompositeDisposable.
 */
class PesanTiketComKeretaActivity : AppCompatActivity(), PesanTiketComKeretaContract.View {

    private var mContext: Context? = null
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null

    private var mSpinnerKelas: Spinner? = null
    private var mSpinnerDewasa: Spinner? = null
    private var mSpinnerBayi: Spinner? = null
    private var mButtonPesanTiketOK: Button? = null
    private var mButtonTombolTanggalBerangkat: Button? = null
    private var mTextViewTanggalBerangkat: TextView? = null
    private var mAutoCompleteTextViewStasiunAsal: AutoCompleteTextView? = null
    private var mAutoCompleteTextViewStasiunTuju: AutoCompleteTextView? = null
    private var mImageButtonStasiunAsal: ImageButton? = null
    private var mImageButtonStasiunTuju: ImageButton? = null

    /**
     * Created in onStart and disposed in onStop, so any method that adds to it must run between
     * those two calls; before the first onStart the lateinit access throws, and after onStop
     * anything added is disposed at once.
     */
    internal lateinit var mCompositeDisposable: CompositeDisposable
    private var mCustomTabsIntent: CustomTabsIntent? = null
    private var mPresenter: PesanTiketComKeretaPresenter? = null
    private var mHandler: Handler? = null
    /**
     * Posted from onStart with a delay to fetch the lists; stays armed until isInitAwalOk becomes
     * true.
     */
    private var mRunnableJedaInit: Runnable? = null

    private var mOnClickListenerTombol: View.OnClickListener? = null
    private var mOnItemSelectedListenerKelasRegionSpinner: AdapterView.OnItemSelectedListener? = null
    private var mOnItemSelectedListenerDewasaSpinner: AdapterView.OnItemSelectedListener? = null
    private var mOnItemSelectedListenerBayiSpinner: AdapterView.OnItemSelectedListener? = null

    private var mDatePickerDialog: DatePickerDialog? = null
    private var mOnDateSetListener: DatePickerDialog.OnDateSetListener? = null

    private var mAdapterSpinnerRegionKelas: ArrayAdapter<String>? = null
    private var mAdapterSpinnerDewasa: ArrayAdapter<String>? = null
    private var mAdapterSpinnerBayi: ArrayAdapter<String>? = null
    private var mAdapterEditStasiunSumatera: ArrayAdapter<String>? = null
    private var mAdapterEditStasiunJawa: ArrayAdapter<String>? = null
    /**
     * 0 while the first region entry is selected (Jawa adapter and array), 1 for the second
     * (Sumatera); the region listener sends it to the presenter.
     */
    private var mIntKodeRegionKelas = 0
    /**
     * These list fields are replaced wholesale by setDaftarArrayStasiunPenumpang; the adapters
     * keep the list objects they were built with and are refilled with clear and addAll rather
     * than by reassigning these fields.
     */
    private var mListRegionKA = ArrayList<String>()
    private var mListStasiunPilihan = ArrayList<String>()
    private var mListStasiunJawa = ArrayList<String>()
    private var mListStasiunSumatera = ArrayList<String>()
    private var mListKodeStasiunJawa = ArrayList<String>()
    private var mListKodeStasiunSumatera = ArrayList<String>()
    /**
     * Spinner positions index straight into these two lists, so they must hold the same entries,
     * in the same order, as their adapters.
     */
    private var mListJumlahPenumpangDewasa = ArrayList<String>()
    private var mListJumlahPenumpangBayi = ArrayList<String>()

    /**
     * Each array holds a single empty string until parseListStringHalamanDaftar replaces it with
     * the loaded station names.
     */
    private var mStringListStasiunJawa = arrayOf("")
    private var mStringListSumatera = arrayOf("")
    /**
     * Points at one of the two arrays above, not a copy, and is what the station list screen
     * receives under "daftarstasiun".
     */
    private var mStringListStasiunPilihan = arrayOf("")
    /**
     * Empty until a date is picked; afterwards always year-month-day with two-digit month and day.
     */
    private var mStringDate = ""
    /**
     * Counts are kept as the spinner's text entries; "0" only until a spinner reports a selection.
     */
    private var mStringJumlahPenumpangDewasa = "0"
    private var mStringJumlahPenumpangBayi = "0"
    private var mStringIsianStasiunAsal = ""
    private var mStringIsianStasiunTujuan = ""
    private var mStringNamaStasiunDaftarAsal = ""
    private var mStringNamaStasiunDaftarTujuan = ""
    /**
     * Both set by the region listener and sent to the station list screen as "namakelasdaftar" and
     * "juduldaftar".
     */
    private var mStringNamaKelasDaftar = ""
    private var mStringJudulDaftar = ""
    private var mStringPesanTiketKA = ""
    /**
     * Becomes true only after the first load has reset the spinners; while false, every onStart
     * posts the delayed load again.
     */
    private var isInitAwalOk = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pesantiket_ka)

        mContext = this

        // Views must be bound before the toolbar check below and before initTampilan attaches
        // adapters and listeners.
        initViewWidget()
        if (mToolbar != null) {
            setSupportActionBar(mToolbar)
        }
        mActionBar = supportActionBar

        if (mActionBar != null) {
            mActionBar!!.setTitle(R.string.pesantiketcomjudulpesan)
        }

        if (mActionBar != null) {
            mActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // initListener has to run before initTampilan, which attaches these listener objects and
        // builds the date dialog from mOnDateSetListener; swapped, the buttons would get null
        // listeners and the dialog would stay null.
        initListener()
        initDataAwal()
        initTampilan()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable drops anything added to it, so a fresh one is made on
        // every start after a stop.
        if (!this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable = CompositeDisposable()
        } else if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mPresenter?.initSubscriber()
        // The 450 ms delay lets the first frame draw before loading; if the activity is stopped
        // before the load completes, onStop disposes the pending work, the flag stays false and
        // the next onStart posts the load again.
        if (!isInitAwalOk) {
            if (mRunnableJedaInit != null && mHandler != null) {
                mHandler!!.postDelayed(mRunnableJedaInit!!, 450)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.stopSubscriber()
        // Cancels any pending parse, date dialog or Custom Tabs work that is still subscribed.
        mCompositeDisposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 11 and 12 match the origin and destination launches in the click listener;
        // a missing intent or a missing "namastpilih" extra yields an empty string, which clears
        // the field.
        when (requestCode) {
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var namaStasiun = ""
                    if (data != null) {
                        namaStasiun = data.getStringExtra("namastpilih") ?: ""
                    }
                    // The chosen name is also written into the text field, because ambilIsianTeks
                    // reads the field text, not this variable.
                    mStringNamaStasiunDaftarAsal = namaStasiun
                    mAutoCompleteTextViewStasiunAsal?.setText(namaStasiun)
                }
            }
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var namaStasiun = ""
                    if (data != null) {
                        namaStasiun = data.getStringExtra("namastpilih") ?: ""
                    }
                    mStringNamaStasiunDaftarTujuan = namaStasiun
                    mAutoCompleteTextViewStasiunTuju?.setText(namaStasiun)
                }
            }
        }
    }

    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mSpinnerKelas = findViewById(R.id.spin_kelaskapesan)
        mSpinnerDewasa = findViewById(R.id.spindewasa)
        mSpinnerBayi = findViewById(R.id.spinbayi)
        mButtonPesanTiketOK = findViewById(R.id.butt_okpesantiketcom)
        mButtonTombolTanggalBerangkat = findViewById(R.id.butt_setanggal)
        mTextViewTanggalBerangkat = findViewById(R.id.teks_tanggalset)
        mAutoCompleteTextViewStasiunAsal = findViewById(R.id.autoteks_stasiunasal)
        mAutoCompleteTextViewStasiunTuju = findViewById(R.id.autoteks_stasiuntuju)
        mImageButtonStasiunAsal = findViewById(R.id.tombol_cariasal)
        mImageButtonStasiunTuju = findViewById(R.id.tombol_carituju)
    }

    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        mPresenter = if (mContext != null) PesanTiketComKeretaPresenter(mContext!!, this) else null
    }

    override fun initListener() {
        mOnClickListenerTombol = object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null view gives id 0, which matches no branch, so the click does nothing
                // beyond the keyboard step.
                val id = view?.id ?: 0
                if (mContext != null && view != null) {
                    // The keyboard is hidden before every button action, including opening the
                    // date dialog.
                    UtilanView.sembunyikeyboard(mContext!!, view)
                }
                var intentPesan: Intent? = null
                when (id) {
                    R.id.butt_okpesantiketcom -> ambilIsianTeks()
                    R.id.butt_setanggal -> tampilDialogSetelTanggal()
                    R.id.tombol_cariasal -> {
                        try {
                            // Both station buttons send the same three extras; only the request
                            // code (11 origin, 12 destination) tells onActivityResult which field
                            // to fill. A failing launch is caught and printed, leaving the screen
                            // unchanged.
                            intentPesan = if (mContext != null) Intent(mContext, DaftarStasiunPesanTiket::class.java) else null
                            intentPesan?.putExtra("namakelasdaftar", mStringNamaKelasDaftar)
                            intentPesan?.putExtra("daftarstasiun", mStringListStasiunPilihan)
                            intentPesan?.putExtra("juduldaftar", mStringJudulDaftar)
                            if (intentPesan != null) {
                                startActivityForResult(intentPesan, 11)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    R.id.tombol_carituju -> {
                        try {
                            intentPesan = if (mContext != null) Intent(mContext, DaftarStasiunPesanTiket::class.java) else null
                            intentPesan?.putExtra("namakelasdaftar", mStringNamaKelasDaftar)
                            intentPesan?.putExtra("daftarstasiun", mStringListStasiunPilihan)
                            intentPesan?.putExtra("juduldaftar", mStringJudulDaftar)
                            if (intentPesan != null) {
                                startActivityForResult(intentPesan, 12)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        mOnItemSelectedListenerBayiSpinner = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
                // Works only while mListJumlahPenumpangBayi has the same entries as the spinner's
                // adapter, which setDaftarArrayStasiunPenumpang guarantees by refilling both from
                // one list.
                mStringJumlahPenumpangBayi = mListJumlahPenumpangBayi[posisi]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        mOnItemSelectedListenerDewasaSpinner = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
                mStringJumlahPenumpangDewasa = mListJumlahPenumpangDewasa[posisi]
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        // Position 0 switches both text fields and the list-screen array to Jawa, position 1 to
        // Sumatera; any higher position only updates the title and class name and leaves the
        // adapters and region code as they were. For example, if mListRegionKA[1] is "X", the
        // class name becomes "Regional X".
        mOnItemSelectedListenerKelasRegionSpinner = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
                mStringJudulDaftar = "Daftar Stasiun"
                mStringNamaKelasDaftar = "Regional " + mListRegionKA[posisi]
                when (posisi) {
                    0 -> {
                        mIntKodeRegionKelas = 0
                        if (mAdapterEditStasiunJawa != null && mAutoCompleteTextViewStasiunAsal != null) {
                            mAutoCompleteTextViewStasiunAsal!!.setAdapter(mAdapterEditStasiunJawa)
                        }
                        if (mAdapterEditStasiunJawa != null && mAutoCompleteTextViewStasiunTuju != null) {
                            mAutoCompleteTextViewStasiunTuju!!.setAdapter(mAdapterEditStasiunJawa)
                        }

                        // Assigns a reference; it tracks whatever array
                        // parseListStringHalamanDaftar last built.
                        mStringListStasiunPilihan = mStringListStasiunJawa
                        mPresenter?.setKodeRegionArrayStasiun(mIntKodeRegionKelas)
                    }
                    1 -> {
                        mIntKodeRegionKelas = 1
                        if (mAdapterEditStasiunSumatera != null && mAutoCompleteTextViewStasiunAsal != null) {
                            mAutoCompleteTextViewStasiunAsal!!.setAdapter(mAdapterEditStasiunSumatera)
                        }
                        if (mAdapterEditStasiunSumatera != null && mAutoCompleteTextViewStasiunTuju != null) {
                            mAutoCompleteTextViewStasiunTuju!!.setAdapter(mAdapterEditStasiunSumatera)
                        }

                        mStringListStasiunPilihan = mStringListSumatera
                        mPresenter?.setKodeRegionArrayStasiun(mIntKodeRegionKelas)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        mOnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            // The picker's month is zero-based. With hari 5, bulan 2 and year T, the label shows
            // "5-3-T" and mStringDate becomes "T-03-05".
            override fun onDateSet(view: DatePicker, tahun: Int, bulan: Int, hari: Int) {
                val stringTanggal = hari.toString() + "-" + (bulan + 1) + "-" + tahun
                mTextViewTanggalBerangkat?.text = stringTanggal
                // tanggal untuk pemesanan disimpan dalam format tahun-bulan-hari
                val stringHari = when {
                    hari < 10 -> {
                        "0$hari"
                    }
                    else -> {
                        "" + hari
                    }
                }

                val stringBulan = when {
                    // Compares the zero-based month, so bulan 8 (September) gives "09" and bulan 9
                    // (October) gives "10".
                    bulan < 9 -> {
                        "0" + (bulan + 1)
                    }
                    else -> {
                        "" + (bulan + 1)
                    }
                }

                mStringDate = "$tahun-$stringBulan-$stringHari"
            }
        }

        // Runs on the main looper through mHandler, once per onStart until the first load
        // completes.
        mRunnableJedaInit = object : Runnable {
            override fun run() {
                getDaftarArrayStasiunPenumpang()
            }
        }
    }

    override fun initTampilan() {
        try {
            // Joda's monthOfYear runs 1 to 12 while DatePickerDialog expects 0 to 11, hence the
            // minus one; the dialog opens on today's date and is built once, so it starts from the
            // date of creation.
            val waktuSekarang = DateTime()
            val yearSekarang = waktuSekarang.year
            val monthSekaran = waktuSekarang.monthOfYear
            val dayOfMonth = waktuSekarang.dayOfMonth
            mDatePickerDialog = if (mContext != null && mOnDateSetListener != null)
                DatePickerDialog(mContext!!, mOnDateSetListener!!, yearSekarang, monthSekaran - 1,
                    dayOfMonth)
            else
                null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // All four buttons share one listener that dispatches on the view id.
        mButtonPesanTiketOK?.setOnClickListener(mOnClickListenerTombol)
        mButtonTombolTanggalBerangkat?.setOnClickListener(mOnClickListenerTombol)
        mImageButtonStasiunTuju?.setOnClickListener(mOnClickListenerTombol)
        mImageButtonStasiunAsal?.setOnClickListener(mOnClickListenerTombol)
        // Placeholder label until onDateSet writes the chosen date.
        mTextViewTanggalBerangkat?.text = "----"

        // Every adapter here is built over a list that is still empty; the entries arrive later
        // through setDaftarArrayStasiunPenumpang.
        mAdapterSpinnerRegionKelas = if (mContext != null)
            ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, mListRegionKA)
        else
            null

        mAdapterSpinnerRegionKelas?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        if (mAdapterSpinnerRegionKelas != null && mSpinnerKelas != null) {
            mSpinnerKelas!!.adapter = mAdapterSpinnerRegionKelas
        }

        mSpinnerKelas?.onItemSelectedListener = mOnItemSelectedListenerKelasRegionSpinner

        mAdapterSpinnerDewasa = if (mContext != null)
            ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, mListJumlahPenumpangDewasa)
        else
            null

        mAdapterSpinnerDewasa?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        if (mAdapterSpinnerDewasa != null && mSpinnerDewasa != null) {
            mSpinnerDewasa!!.adapter = mAdapterSpinnerDewasa
        }

        mSpinnerDewasa?.onItemSelectedListener = mOnItemSelectedListenerDewasaSpinner

        mAdapterSpinnerBayi = if (mContext != null)
            ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, mListJumlahPenumpangBayi)
        else
            null

        mAdapterSpinnerBayi?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        if (mAdapterSpinnerBayi != null && mSpinnerBayi != null) {
            mSpinnerBayi!!.adapter = mAdapterSpinnerBayi
        }

        mSpinnerBayi?.onItemSelectedListener = mOnItemSelectedListenerBayiSpinner

        // The two station adapters are not attached here; the region listener attaches one of them
        // to both text fields depending on the selected position.
        mAdapterEditStasiunSumatera = if (mContext != null)
            ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mListStasiunSumatera)
        else
            null

        mAdapterEditStasiunSumatera?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        mAdapterEditStasiunJawa = if (mContext != null)
            ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mListStasiunJawa)
        else
            null

        mAdapterEditStasiunJawa?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
    }

    override fun getDaftarArrayStasiunPenumpang() {
       mPresenter?.getDaftarArrayStasiunPenumpang()
    }

    override fun setDaftarArrayStasiunPenumpang(listRegionKA: ArrayList<String>,
                                                listStasiunJawa: ArrayList<String>,
                                                listStasiunSumatera: ArrayList<String>,
                                                listKodeStasiunJawa: ArrayList<String>,
                                                listKodeStasiunSumatera: ArrayList<String>,
                                                listJumlahPenumpangDewasa: ArrayList<String>,
                                                listJumlahPenumpangBayi: ArrayList<String>) {
        // Keeps the presenter's lists for index lookups in the spinner listeners and for the array
        // conversion below.
        mListRegionKA = listRegionKA
        mListStasiunJawa = listStasiunJawa
        mListStasiunSumatera = listStasiunSumatera
        mListKodeStasiunJawa = listKodeStasiunJawa
        mListKodeStasiunSumatera = listKodeStasiunSumatera
        mListJumlahPenumpangDewasa = listJumlahPenumpangDewasa
        mListJumlahPenumpangBayi = listJumlahPenumpangBayi

        // clear followed by addAll copies the new entries into each adapter's own list, so adapter
        // order matches the fields used by the listeners.
        if (mAdapterSpinnerRegionKelas != null) {
            mAdapterSpinnerRegionKelas?.clear()
            mAdapterSpinnerRegionKelas?.addAll(mListRegionKA)
            mAdapterSpinnerRegionKelas?.notifyDataSetChanged()
        }

        if (mAdapterSpinnerDewasa != null) {
            mAdapterSpinnerDewasa?.clear()
            mAdapterSpinnerDewasa?.addAll(mListJumlahPenumpangDewasa)
            mAdapterSpinnerDewasa?.notifyDataSetChanged()
        }

        if (mAdapterSpinnerBayi != null) {
            mAdapterSpinnerBayi?.clear()
            mAdapterSpinnerBayi?.addAll(mListJumlahPenumpangBayi)
            mAdapterSpinnerBayi?.notifyDataSetChanged()
        }

        if (mAdapterEditStasiunJawa != null) {
            mAdapterEditStasiunJawa?.clear()
            mAdapterEditStasiunJawa?.addAll(mListStasiunJawa)
            mAdapterEditStasiunJawa?.notifyDataSetChanged()
        }

        if (mAdapterEditStasiunSumatera != null) {
            mAdapterEditStasiunSumatera?.clear()
            mAdapterEditStasiunSumatera?.addAll(mListStasiunSumatera)
            mAdapterEditStasiunSumatera?.notifyDataSetChanged()
        }

        // Uses mCompositeDisposable, so this callback must arrive between onStart and onStop.
        parseListStringHalamanDaftar()
    }

    override fun parseListStringHalamanDaftar() {
        // The arrays are built on Schedulers.single(), off the main thread, and the spinners are
        // reset only on the main thread after that work finishes.
        mCompositeDisposable.add(Single.fromCallable(object : Callable<Boolean> {
            override fun call(): Boolean {
                mStringListStasiunJawa = mListStasiunJawa.toTypedArray()
                mStringListSumatera = mListStasiunSumatera.toTypedArray()
                // Defaults the list screen to Jawa, matching region position 0.
                mStringListStasiunPilihan = mStringListStasiunJawa
                return true
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        try {
                            // Puts every spinner back on its first entry; for the region spinner
                            // that is position 0, which the region listener handles with the Jawa
                            // adapter and array.
                            if (mSpinnerKelas != null) {
                                mSpinnerKelas!!.setSelection(0)
                            }
                            if (mSpinnerDewasa != null) {
                                mSpinnerDewasa!!.setSelection(0)
                            }
                            if (mSpinnerBayi != null) {
                                mSpinnerBayi!!.setSelection(0)
                            }
                            // Set only after the resets succeed; a thrown exception leaves it
                            // false, so the next onStart loads again.
                            isInitAwalOk = true
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }
                }, object : Consumer<Throwable> {
                    // Failures are only printed; the flag stays false, so a later onStart retries.
                    override fun accept(throwable: Throwable?) {
                        if (throwable != null) {
                            throwable.printStackTrace()
                        }
                    }
                }))
    }

    override fun ambilIsianTeks() {
        // Reads the typed text at click time, so a station picked from the list screen counts only
        // because onActivityResult also wrote it into the field.
        mStringIsianStasiunAsal = if (mAutoCompleteTextViewStasiunAsal != null) mAutoCompleteTextViewStasiunAsal!!.text.toString() else ""
        mStringIsianStasiunTujuan = if (mAutoCompleteTextViewStasiunTuju != null) mAutoCompleteTextViewStasiunTuju!!.text.toString() else ""

        // Sends the date as "" if none was picked, and the counts as "0" if a spinner never
        // reported a selection; the presenter gets these raw values.
        mPresenter?.ambilIsianTeks(mStringIsianStasiunAsal, mStringIsianStasiunTujuan, mStringDate,
            mStringJumlahPenumpangDewasa, mStringJumlahPenumpangBayi)
    }

    override fun openBrowserCustomTabs(stringAlamat: String) {
        // Stored in a field so the callable below reads the same address.
        mStringPesanTiketKA = stringAlamat
        // There is no subscribeOn, so the callable runs on the thread that subscribes; an
        // exception from launchUrl, for instance when no app can open the address, reaches the
        // error consumer and shows a toast.
        mCompositeDisposable.add(Single.fromCallable(object : Callable<Boolean> {
            override fun call(): Boolean {
                val customTabsBuilder = CustomTabsIntent.Builder()
                customTabsBuilder.addDefaultShareMenuItem()
                customTabsBuilder.setShowTitle(true)
                customTabsBuilder.enableUrlBarHiding()
                if (mContext != null) {
                    customTabsBuilder.setToolbarColor(
                        ContextCompat.getColor(mContext!!, R.color.mater_biruactionbar))
                }
                val customTabsIntent = customTabsBuilder.build()
                if (mContext != null) {
                    customTabsIntent.launchUrl(mContext!!, Uri.parse(mStringPesanTiketKA))
                }
                return true
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Boolean> {
            // Success needs no further action because the tab was already launched inside the
            // callable.
            override fun accept(aBoolean: Boolean?) {
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable?) {
                if (throwable != null) {
                    throwable.printStackTrace()
                }
                showToastPeringatan(R.string.toast_gagal_buka_customtabs)
            }
        }))
    }

    override fun pindahHalamanPesanTiket(alamatTiketPesan: String) {
        // Opens the address in the app's own HalBrowsers screen, passed under
        // Konstan.TAG_INTENT_LINKBROWSER; nothing starts if mContext is null.
        val intentBrowser = if (mContext != null)
            Intent(mContext, HalBrowsers::class.java)
        else
            null
        intentBrowser?.putExtra(Konstan.TAG_INTENT_LINKBROWSER, alamatTiketPesan)
        if (intentBrowser != null) {
            startActivity(intentBrowser)
        }
    }

    override fun tampilDialogSetelTanggal() {
        // Like openBrowserCustomTabs, this runs the callable on the subscribing thread, here the
        // click handler's; a null dialog still counts as success, while an exception from show()
        // leads to a warning toast.
        mCompositeDisposable.add(Single.fromCallable(object : Callable<Boolean> {
            override fun call(): Boolean {
                if (mDatePickerDialog != null) {
                    mDatePickerDialog!!.show()
                }
                return true
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean?) {
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable?) {
                if (throwable != null) {
                    throwable.printStackTrace()
                }
                showToastPeringatan(R.string.toast_gagal_buka_dialog_tanggal)
            }
        }))
    }

    /**
     * Exceptions while showing the toast are printed and swallowed, so error handlers that call
     * this cannot throw again.
     */
    override fun showToastPeringatan(resID: Int) {
        try {
            if (mContext != null) {
                Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
