/*
 * Android screen for entering a booking code, a date and an extra note; checking and saving are
 * left to a ViewModel. onCreate finds the views, sets up the toolbar, then builds the listeners,
 * the ViewModel, the date picker and the LiveData observers, in that order. A picked date goes to
 * the ViewModel, which sends a date string back through liveDataTanggalIsian to fill the date
 * field. The save button reads the two text fields and passes them to the ViewModel; its state
 * LiveData then shows a warning toast or closes the screen. onStart and onStop start and stop the
 * ViewModel's subscriber, so it only runs while the screen is visible.
 */
package ixdalor.jdwl.activities.kodebooking

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ixdalor.jdwl.R
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.utilans.UtilanView

import org.joda.time.DateTime

class TambahKodeBookingActivity : AppCompatActivity(), LifecycleOwner, TambahKodeBookingContract.View {
    
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null
    /**
     * Set to the activity itself in onCreate; every helper that needs a context null-checks it and
     * does nothing when it is null.
     */
    private var mContext: Context? = null /*contextapp*/
    
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mOnDateSetListener: DatePickerDialog.OnDateSetListener? = null
    
    private var mEditTextKodeBooking: EditText? = null
    private var mEditTextTanggalBookingBaku: EditText? = null
    private var mEditTextPesanTambahan: EditText? = null
    
    private var mButtonSetelTanggal: Button? = null
    private var mButtonSimpanKodeBooking: Button? = null
    
    private var mOnClickLListenerTombol: View.OnClickListener? = null
    
    private var mViewModelKodeBooking: TambahKodeBookingViewModel? = null
    
    /*rekaman sementara*/
    
    private var mStringKodeBooking: String = ""
    /**
     * Takes each value from the date LiveData, blank ones included, even when the visible field is
     * left unchanged.
     */
    private var mStringTanggalBaku: String = ""
    private var mStringPesanTambahan: String = ""
    
    /*overriden fungsi bawaan*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_kodebookingtambah)
        mContext = this
        // Must run before the keyboard hiding and setSupportActionBar, because both use mToolbar,
        // which is null until it is found here.
        initViewWidget()
        mContext?.let {
            mToolbar?.let { tb ->
                UtilanView.Factory.sembunyikeyboard(it, tb)
            }
        }
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.tekstambahkodebooking)
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        // Order matters: initListener creates the date listener that initTampilan passes to
        // DatePickerDialog (with no listener the dialog stays null), and initDataAwal creates the
        // ViewModel that initViewModelObserver observes.
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObserver()
    }
    
    override fun onStart() {
        super.onStart()
        /*mulai subscriber viewmodel*/
        mViewModelKodeBooking?.let {
            // Runs again on every onStart and pairs with stopSubscriber in onStop.
            it.initSubscriber()
        }
        /*beri jeda sebelum menyembunyikan keyboard*/
        mRunnableJedaInit?.let {
            // Hides the keyboard a second time 450 ms after each start, on the main-looper handler
            // from initDataAwal; nothing is posted if the handler or runnable is null.
            mHandler?.postDelayed(it, 450)
        }
    }
    
    override fun onStop() {
        super.onStop()
        /*hentikan subscriber viewmodel*/
        mViewModelKodeBooking?.let {
            it.stopSubscriber()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Removes the two observers added in initViewModelObserver.
        stopViewModelObserver()
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val intIdSeleksi = item.itemId
        return when (intIdSeleksi) {
            android.R.id.home -> { /*tombol panah ke belakang*/
                // The up arrow only closes the screen; nothing typed is passed to the ViewModel.
                this@TambahKodeBookingActivity.finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    /**init awalan**/
    
    override fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        
        mEditTextKodeBooking = findViewById(R.id.editnamakodebooking)
        mEditTextTanggalBookingBaku = findViewById(R.id.edittanggalberangkat)
        mEditTextPesanTambahan = findViewById(R.id.editcatatantambahan)
        
        mButtonSetelTanggal = findViewById(R.id.tombolseteltanggal)
        mButtonSimpanKodeBooking = findViewById(R.id.tombolsimpan)
    }
    
    override fun initDataAwal() {
        // Uses the main looper, so the delayed keyboard runnable runs on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        /*viewmodel*/
        mViewModelKodeBooking = ViewModelProvider(this,
                BaseViewModelFactory { TambahKodeBookingViewModel() })
                .get(TambahKodeBookingViewModel::class.java)
        // ViewModelProvider hands back the same ViewModel across configuration changes, but
        // setupViewModel is still called on every onCreate.
        mContext?.let {
            mViewModelKodeBooking?.setupViewModel(it)
        }
    }
    
    override fun initListener() {
        /*listener tombol*/
        mOnClickLListenerTombol = View.OnClickListener { pView ->
            val idIdTombol = pView?.id ?: 0;
            // The keyboard is hidden for any click before it is routed by id; a null view gives id
            // 0, which matches no branch.
            mContext?.let { ct ->
                pView?.let {
                    UtilanView.Factory.sembunyikeyboard(ct, pView)
                }
            }
            when (idIdTombol) {
                R.id.tombolseteltanggal -> showDialogSetelTanggal()
                R.id.tombolsimpan -> cekIsianPengguna()
            }
        }
        /*listener datepicker*/
        mOnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            /*ubah bulan 0 mulai sesuai dengan label*/
           val intBulan = month + 1;
            // The field is not set here: the ViewModel gets day, 1-based month and year, and the
            // displayed text comes back through liveDataTanggalIsian.
            mViewModelKodeBooking?.let {
               it.setTanggalIsian(intTanggal = dayOfMonth,
                       intBulan = intBulan,
                       intTahun = year)
            }
        }
        /*sembunyikan keyboard sesudah jeda*/
        mRunnableJedaInit = Runnable {
            mContext?.let { ctx ->
                mToolbar?.let {
                    UtilanView.Factory.sembunyikeyboard(ctx, it)
                }
            }
        }
    }
    
    override fun initTampilan() {
        /*set dialog datepicker dengan nilai awal*/
        try {
            // Joda's monthOfYear is 1-based, so August (8) becomes 7 for DatePickerDialog; the
            // picker opens on today's date.
            val calendar = DateTime()
            val date = calendar.dayOfMonth
            val bulan = calendar.monthOfYear - 1  /* dimulai dengan 0 janurai 11 desember*/
            val year = calendar.year
            // If the context or listener is null the dialog stays null, and showDialogSetelTanggal
            // then shows nothing.
            mDatePickerDialog = if (mContext != null && mOnDateSetListener != null)
                DatePickerDialog(mContext!!, mOnDateSetListener!!, year, bulan, date)
            else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        /*set listener*/
        mButtonSetelTanggal?.setOnClickListener(mOnClickLListenerTombol)
        mButtonSimpanKodeBooking?.setOnClickListener(mOnClickLListenerTombol)
        /*kosongkan text view*/
        mEditTextKodeBooking?.setText("")
        mEditTextPesanTambahan?.setText("")
        mEditTextTanggalBookingBaku?.setText("")
    }
    
    override fun initViewModelObserver() {
        /*observe tanggal baku*/
        mViewModelKodeBooking?.let { vm ->
            vm.liveDataTanggalIsian?.let { li ->
                li.observe(this@TambahKodeBookingActivity, Observer<String> { stringTanggalIsian ->
                    setTanggalIsian(stringTanggalIsian)
                })
            }
        }
        /*status view*/
        mViewModelKodeBooking?.let {  vm ->
            vm.liveDataStateView?.let { li ->
                li.observe(this@TambahKodeBookingActivity, Observer<StateData> { statedata ->
                    when (statedata.id) {
                        // For state id 1, intPayload is used as a string resource id for the
                        // warning toast; ids other than 1 and 6 are ignored.
                        1 ->  {
                            showToastPeringatan(statedata.intPayload)
                        }
                        // State id 6 closes the screen.
                        6 -> {
                            pindahBalikHalaman()
                        }
                    }
                })
            }
        }
    }
    
    override fun stopViewModelObserver() {
        /*stop observer*/
        mViewModelKodeBooking?.let {  vm ->
            vm.liveDataTanggalIsian?.let { li ->
                li.removeObservers(this)
            }
        }
        mViewModelKodeBooking?.let {  vm ->
            vm.liveDataStateView?.let { li ->
                li.removeObservers(this)
            }
        }
    }
    
    /**data**/
    
    /*tanggal baku*/
    override fun setTanggalIsian(stringTanggalBaku: String) {
        mStringTanggalBaku = stringTanggalBaku
        // A blank date leaves the field's current text in place.
        if (!stringTanggalBaku.isBlank()) {
            mEditTextTanggalBookingBaku?.setText(mStringTanggalBaku)
        }
    }
    
    override fun cekIsianPengguna() {
        // The fields are read at click time; a missing view or text gives an empty string.
        mStringKodeBooking = mEditTextKodeBooking?.text?.toString() ?: ""
        mStringPesanTambahan = mEditTextPesanTambahan?.text?.toString() ?: ""
       // simpanIsianPengguna passes both strings to the ViewModel's cekIsianPengguna, and its
       // result comes back through liveDataStateView.
       simpanIsianPengguna()
    }
    
    override fun simpanIsianPengguna() {
        mViewModelKodeBooking?.let { vm ->
            vm.cekIsianPengguna(mStringKodeBooking, mStringPesanTambahan)
        }
    }
    override fun pindahBalikHalaman() {
        this@TambahKodeBookingActivity.finish()
    }
    /**aksi aktivitas**/
    
    override fun showDialogSetelTanggal() {
        try {
            // A failure to show the dialog becomes a warning toast instead of an exception.
            mDatePickerDialog?.show()
        } catch (e: Exception) {
            showToastPeringatan(R.string.toast_show_dialog_tanggal_gagal)
        }
    }
    
    override fun showToastPeringatan(intResID: Int) {
        try {
            // No toast is shown when the context is null.
            mContext?.let { ct ->
                Toast.makeText(ct,
                        intResID,
                        Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
}
