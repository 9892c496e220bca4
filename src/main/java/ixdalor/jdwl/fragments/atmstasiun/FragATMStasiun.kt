package ixdalor.jdwl.fragments.atmstasiun

import android.content.Context
import android.content.Intent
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
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarATMStasiun

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FragATMStasiun : Fragment() {

    //Variables-Variables Fragment
    private var mView: View? = null
    private var mContext: Context? = null
    private var mRecyclerView: RecyclerView? = null
    private var mIntent: Intent? = null

    private var mSpinnerStasiun: Spinner? = null

    private var mButtonTombolKoreksiATM: Button? = null

    //Button listener
    private var mOnClickListenerTombol: View.OnClickListener? = null

    //Spinner listener
    private var mOnItemSelectedListenerSpinner: AdapterView.OnItemSelectedListener? = null

    //RecyclerView listener
    private var mOnListItemClickListener: RecyclerDaftarATMStasiun.OnListItemClickListener? = null

    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null

    private var mRecyclerDaftarATMStasiun: RecyclerDaftarATMStasiun? = null

    private var mArrayAdapterATM: ArrayAdapter<String>? = null

    private var mStringArrayStasiunATM = ArrayList<String>()
    private var mStringArrayATM = ArrayList<String>()

    private val mStringAlamatKoreksi = "https://forms.example/atm-correction"

    private var mIntKodeArray: Int = 0

    private var mCustLinearLayoutManager: CustLinearLayoutManager? = null

    private var isInitAwal = false


    //RxJava Disposable
    lateinit var mCompositeDisposable: CompositeDisposable



    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.layout_fragment_atmstasiun, container, false)

        // Kept so the listeners and adapters created later can use it. Calls that need it are
        // skipped while it is null.
        mContext = context

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        // A new view needs its widgets wired again on the next onStart.
        isInitAwal = false

        /* Inisialisasi Setiap Variable (Komponen Widget Android) */
        initViewWidget()

        /* Inisialisasi Listener (onClick, onItemClick, TextWatcher, dll) */
        initListener()

        /* Inisialisasi Data Awal */
        initDataAwal()


    }

    override fun onStart() {
        super.onStart()

        //Jika sebelumnya memang sudah di-dispose maka ketika kembali lagi diinisialisasi kembali pembungkusnya
        //Agar masih bisa menyimpan disposable
        if (!this::mCompositeDisposable.isInitialized){
            mCompositeDisposable = CompositeDisposable()
        }
        else if (mCompositeDisposable.isDisposed){
            mCompositeDisposable = CompositeDisposable()
        }


        // The first start wires the spinner adapter and listener; the spinner then reports its
        // initial selection through onItemSelected, which loads the first station's list.
        if (!isInitAwal)
            initTampilan()
        else {
            // On later starts the spinner is already set up, so the list is reloaded through
            // mRunnableJedaInit after 350 ms, for the station the spinner still shows.
            if (mRunnableJedaInit != null && mHandler!=null)
                mHandler!!.postDelayed(mRunnableJedaInit!!, 350)
        }




    }

    override fun onStop() {
        super.onStop()

        //Dispose disposable
        mCompositeDisposable.dispose()
    }


    fun initViewWidget() {

        //Recycler View
        mRecyclerView = mView?.findViewById(R.id.recycler_list_atm)

        //Spinner
        mSpinnerStasiun = mView?.findViewById(R.id.spin_atmstat)

        //Button Tombol Koreksi
        mButtonTombolKoreksiATM = mView?.findViewById(R.id.butt_koreksiatm)



    }

    fun initDataAwal(){

        mHandler = Handler(Looper.getMainLooper())

        //Memastikan asli bentuk ArrayList
        mStringArrayStasiunATM = resources
            .getStringArray(R.array.arr_stasiunATM)
            .toMutableList() as? ArrayList<String> ?: ArrayList()

        mStringArrayATM = ArrayList()
        //Menyiapkan adapter (bukan string array) untuk spinner pilihan stasiun atm
        mArrayAdapterATM = mContext?.let {
            ArrayAdapter(
                it,
                android.R.layout.simple_spinner_item,
                mStringArrayStasiunATM
            )
        }

        mArrayAdapterATM?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)




    }

    fun initListener(){

        //LayoutManager
        mCustLinearLayoutManager = mContext?.let { CustLinearLayoutManager(it, RecyclerView.VERTICAL, false) }


        //Listener untuk button tombol, dalam hal ini tombol koreksi ATM
        // Menggunakan ANONYMOUS INNER CLASSES
        mOnClickListenerTombol = object : View.OnClickListener {
            // Opens HalBrowsers with the correction form address passed under
            // Konstan.TAG_INTENT_LINKBROWSER.
            override fun onClick(v: View?) {
                //Intent untuk ke browser
                mIntent = mContext?.let { Intent(it, HalBrowsers::class.java) }
                mIntent?.let { it.putExtra(Konstan.TAG_INTENT_LINKBROWSER, mStringAlamatKoreksi) }


                //Start activity
                mIntent?.let { startActivity(it) }
            }
        }



        //Listener untuk spinner pilihan stasiun
        mOnItemSelectedListenerSpinner = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
                setPilihanSpinner(posisi)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {} // Implementasi tidak melakukan apa pun.
        }


        //Listener untuk list ATM
        mOnListItemClickListener = object : RecyclerDaftarATMStasiun.OnListItemClickListener {
            // Taps on a list item are ignored.
            override fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String) {


            }

        }

        mRunnableJedaInit = Runnable {
            setPilihanSpinner(mSpinnerStasiun?.selectedItemPosition ?: 0)
        }
    }


    fun initTampilan(){

        //Set value, adapter, listenerdari spinner
        if (mArrayAdapterATM!=null){
            mSpinnerStasiun?.adapter = mArrayAdapterATM
        }

        if (mOnItemSelectedListenerSpinner!=null)
        mSpinnerStasiun?.onItemSelectedListener = mOnItemSelectedListenerSpinner

        //Set listener dari button tombol koreksi
        if (mOnClickListenerTombol!=null)
        mButtonTombolKoreksiATM?.setOnClickListener(mOnClickListenerTombol)



        if (mRecyclerView!=null){
            //Item Animator
            mRecyclerView?.itemAnimator= DefaultItemAnimator()


            //Setting layoutmanager recycler
            if (mCustLinearLayoutManager!=null)
                mRecyclerView?.layoutManager=mCustLinearLayoutManager


            //Adapter recycler dibuat menggunakan daftar ATM
            mRecyclerDaftarATMStasiun= mContext?.let {
                // The adapter starts with the list that exists at this point, which is empty until
                // a load finishes. Later loads replace the field, so refreshRecyclerATM copies the
                // data into the adapter instead of relying on this reference.
                RecyclerDaftarATMStasiun(it, mStringArrayATM)
            }
            //Set OnClickListener pada Adapter
            mRecyclerDaftarATMStasiun?.mOnListItemClickListener = mOnListItemClickListener
            //Pasang adapter recycler view
            if (mRecyclerDaftarATMStasiun!=null)
                mRecyclerView?.adapter=mRecyclerDaftarATMStasiun
        }

        // Makes later onStart calls skip widget setup and only reload the list.
        isInitAwal = true
    }

    fun setPilihanSpinner(intPosisiPilihan: Int){
        // Requires mCompositeDisposable to be initialized, so this must run after onStart. Between
        // onStop and the next onStart the container is disposed, so the work is dropped without
        // any refresh.
        mCompositeDisposable.add(
            Single.fromCallable{

                //Mengubah string array ATM-ATM dari Resource (Dari res.strings)
                mIntKodeArray = Konstan.alamatarratm.get(intPosisiPilihan)
                // This assignment runs on Schedulers.single(), which runs loads one at a time. The
                // field is read on the main thread only after observeOn.
                mStringArrayATM = resources
                    .getStringArray(mIntKodeArray)
                    .toMutableList() as? ArrayList<String> ?: ArrayList()

                true

            }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ berhasil ->
                    refreshRecyclerATM()
                }, { error ->
                    error?.printStackTrace()
                    // An empty list makes refreshRecyclerATM show the warning toast.
                    mStringArrayATM = ArrayList()
                    refreshRecyclerATM()
                })
        )







    }



    private fun refreshRecyclerATM() {
        // On an empty result the previous list stays on screen and only the toast is shown.
        if (mStringArrayATM.isNotEmpty()){
            //Ganti data lama dengan daftar ATM baru
            mRecyclerDaftarATMStasiun?.deleteDataLama()
            mRecyclerDaftarATMStasiun?.addDataBaru(mStringArrayATM)

            //Refresh recycler view
            mRecyclerDaftarATMStasiun?.refreshRecyclerView()

        }
        else {
            showToastPeringatan(R.string.toast_gagal_daftaratmstasiun)
        }
    }

    fun showToastPeringatan(intResID: Int){
        mContext?.let {
            Toast.makeText(it, intResID, Toast.LENGTH_SHORT).show()
        }

    }

// end of kelas

}
