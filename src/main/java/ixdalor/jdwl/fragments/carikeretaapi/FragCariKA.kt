/*
 * Lets the user pick a train class from a spinner and a train name by typing or from a list
 * dialog, then has the view model match the name and opens the schedule screen. Name lists come
 * from the NamaKADatas singleton through a runnable posted after each onStart. If any of the four
 * lists is empty, the view model is asked to start a background job, and WorkManager observers
 * reload the names when that job succeeds. The spinner position decides which list and adapter
 * back the text field and which class code is sent. View model LiveData returns both the match
 * result and state messages: a toast resource or a job identifier.
 */
package ixdalor.jdwl.fragments.carikeretaapi

import android.app.Activity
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
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.jadwalkeretatransitcari.CariJadwalKAActivity
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.archcomponents.StateData
import ixdalor.jdwl.dialogs.DialogDaftarKeretaApiCari
import ixdalor.jdwl.models.livedatas.ResultCariKA
import ixdalor.jdwl.models.singletons.NamaKADatas
import ixdalor.jdwl.utilans.UtilanView

import java.util.UUID

/**
 * Fragment that acts as the View side of FragCariKAContract; the view model does the matching and
 * scheduling, and this class wires widgets, lists and observers around it.
 */
class FragCariKA : Fragment(), LifecycleOwner, FragCariKAContract.View {
    private var mContext: Context? = null
    private var mHandler: Handler? = null
    /**
     * Posted 450 ms after every onStart to load the name lists; only its first run shows the
     * loading toast.
     */
    private var mRunnableJedaInit: Runnable? = null
    /**
     * Posted 350 ms after the search button is tapped; reads the typed name and starts the match.
     */
    private var mRunnableJedaCarian: Runnable? = null
    private var mView: View? = null
    private var mOnClickListener: View.OnClickListener? = null
    private var mSelectedListenerSpin: AdapterView.OnItemSelectedListener? = null

    private var mSpinnerKelasKA: Spinner? = null

    private var mAutoCompleteTextView: AutoCompleteTextView? = null
    private var mImageButtonCariNamaDaftar: ImageButton? = null
    private var mButtonCariKereta: Button? = null
    private var mButtonBatal: Button? = null

    /**
     * Spinner labels, loaded in initDataAwal; until then it holds a single empty string.
     */
    private var mStringsKelasKA = arrayOf("")
    /**
     * Points at the name list of the current spinner class; onActivityResult indexes it with the
     * position returned by the dialog.
     */
    private var mStringListPilihan = ArrayList<String>()
    private var mStringListNamaKAEkseBisnisJawa = ArrayList<String>()
    private var mStringListNamaKAEkonomiJawa = ArrayList<String>()
    private var mStringListNamaKASumatera = ArrayList<String>()
    private var mStringListNamaKABandara = ArrayList<String>()

    /**
     * Spinner position; positions 0 to 3 are mapped in setPilihanSpinnerSetel, and any other value
     * leaves list, adapter and class code unchanged.
     */
    private var mIntPosisiPilihanKelas: Int = 0
    /**
     * 9999 is the no-match marker, the same value pindahHalamanJadwalKereta checks and resets to.
     */
    private var mIntUrutanNamaKA = 9999
    /**
     * Class code sent to the view model and the list dialog: 50, 51, 53 or 54 for positions 0 to
     * 3, and 0 until a spinner selection has been handled.
     */
    private var mIntKodeKelasKA: Int = 0

    private var mStringIsianNamaKA = ""
    private var mStringNamaKACocok = ""
    /**
     * Raw stringPayload of state id 4, kept so it can be parsed as a job UUID.
     */
    private var mStringIdJobRekapAkhirBandara: String = ""

    private var mUUIDStringJob: UUID? = null

    private var mStringArrayAdapterKAEkseBisJawa: ArrayAdapter<String>? = null
    private var mStringArrayAdapterKAEkonomiJawa: ArrayAdapter<String>? = null
    private var mStringArrayAdapterKABandara: ArrayAdapter<String>? = null
    private var mStringArrayAdapterSumatera: ArrayAdapter<String>? = null

    private var mBundleDataNamaKA: Bundle? = null

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    private var mFragCariKAViewModel: FragCariKAViewModel? = null

    /**
     * Set after the first delayed load, so the loading toast appears once for this fragment
     * instance even though the load repeats on every start.
     */
    private var isInitAwal: Boolean = false
    /**
     * Stays false until the tag observer has handled its first non-empty list.
     */
    private var isOkInitObserverJob = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.layout_fragment_carikeretaapi, container, false)
    }

    /**
     * The order matters: initListener must build the listeners before initTampilan attaches them,
     * and initDataAwal must create the view model and handler before observers are added and
     * onStart posts the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = context
        mFirebaseAnalytics = if (mContext != null) FirebaseAnalytics.getInstance(mContext!!) else null

        mView = view

        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObservers()
    }

    /**
     * Re-subscribes the view model and schedules the name load on every start, so the lists are
     * read again each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()

        mFragCariKAViewModel?.initSubscriber()

        if (mRunnableJedaInit != null && mHandler != null) {
            mHandler?.postDelayed(mRunnableJedaInit!!, 450)
        }
    }

    /**
     * Cancels a load that has not run yet, so it cannot fire while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()

        mFragCariKAViewModel?.stopSubscriber()
        mRunnableJedaInit?.let { mHandler?.removeCallbacks(it) }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on this handler, including a
     * search posted less than 350 ms earlier.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mHandler?.removeCallbacksAndMessages(null)
        mFragCariKAViewModel?.stopSubscriber()
        stopViewModelObservers()
    }

    /**
     * Request code 989 is the one given to the dialog in showDialogDaftarNamaKA; the
     * "urutandatabase" extra is a position, defaulting to 0 when absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                989 -> {
                    val dataku = data?.extras
                    val urutanNamaKADaftar = dataku?.getInt("urutandatabase") ?: 0
                    // The position is read against the list of the class selected now, so the
                    // dialog and spinner must agree on the class.
                    val namaKA = mStringListPilihan[urutanNamaKADaftar]

                    mAutoCompleteTextView?.setText(namaKA)
                }

            }
        }
    }

    override fun initViewWidget() {
        mSpinnerKelasKA = mView?.findViewById(R.id.spin_kelaskereta)
        mAutoCompleteTextView = mView?.findViewById(R.id.autoteks_namakeretaapi)
        mImageButtonCariNamaDaftar = mView?.findViewById(R.id.tombol_cari)
        mButtonCariKereta = mView?.findViewById(R.id.tombol_carikereta)
        mButtonBatal = mView?.findViewById(R.id.tombol_batal)
    }

    override fun initDataAwal() {
        // The factory lambda only builds the view model on first request; ViewModelProvider
        // returns that same instance for this fragment afterwards, for example after the view is
        // recreated.
        mFragCariKAViewModel = ViewModelProvider(this,
                BaseViewModelFactory {
                    FragCariKAViewModel()
                }).get(FragCariKAViewModel::class.java)
        mContext?.let { mFragCariKAViewModel?.setupViewModel(it) }

        // Main-looper handler, so the delayed runnables touch views on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        mStringListPilihan = ArrayList()

        mStringListNamaKAEkseBisnisJawa = ArrayList()
        mStringListNamaKAEkonomiJawa = ArrayList()
        mStringListNamaKASumatera = ArrayList()
        mStringListNamaKABandara = ArrayList()
        mStringListPilihan = ArrayList()

        mStringsKelasKA = resources.getStringArray(R.array.carikereta_arraykelas)
    }

    override fun initListener() {
        mRunnableJedaInit = Runnable {
            getDataNamaKA()

            if (!isInitAwal) {
                showToastPeringatan(R.string.toast_muatdata_namaka)
                isInitAwal = true
            }
        }

        mRunnableJedaCarian = Runnable { getIsianTeksPengguna() }

        // One listener serves all three buttons and branches on view id; every tap first hides the
        // keyboard.
        mOnClickListener = View.OnClickListener { v ->
            mContext?.let {
                if (v != null) {
                    UtilanView.sembunyikeyboard(it, v)
                }
            }

            when (v?.id ?: 0) {
                R.id.tombol_batal -> try {
                    activity?.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                R.id.tombol_cari -> showDialogDaftarNamaKA()
                R.id.tombol_carikereta -> mRunnableJedaCarian?.let {
                    mHandler?.postDelayed(it, 350)
                }
            }
        }

        mSelectedListenerSpin = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {}

            // Each selection switches the text field's adapter, the chosen list and the class code
            // together.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, posisi: Int, id: Long) {
                mIntPosisiPilihanKelas = posisi
                setPilihanSpinnerSetel()
            }
        }

    }


    /**
     * Each name adapter wraps one of the fragment's lists; later updates go through clear and
     * addAll on the adapters. Without a context every adapter stays null and the spinner gets no
     * adapter.
     */
    override fun initTampilan() {
        val arrayAdapterKelasKA = if (mContext != null) {
            ArrayAdapter<String>(mContext as Context, android.R.layout.simple_spinner_item, mStringsKelasKA)
        } else null

        arrayAdapterKelasKA?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        mStringArrayAdapterKAEkseBisJawa = if (mContext != null) {
            ArrayAdapter(mContext as Context, R.layout.layout_dropdowncomplete, R.id.item, mStringListNamaKAEkseBisnisJawa)
        } else null

        mStringArrayAdapterKAEkonomiJawa = if (mContext != null) {
            ArrayAdapter(mContext as Context, R.layout.layout_dropdowncomplete, R.id.item, mStringListNamaKAEkonomiJawa)
        } else null

        mStringArrayAdapterSumatera = if (mContext != null) {
            ArrayAdapter(mContext as Context, R.layout.layout_dropdowncomplete, R.id.item, mStringListNamaKASumatera)
        } else null

        mStringArrayAdapterKABandara = if (mContext != null) {
            ArrayAdapter(mContext as Context, R.layout.layout_dropdowncomplete, R.id.item, mStringListNamaKABandara)
        } else null

        if (arrayAdapterKelasKA != null) mSpinnerKelasKA?.adapter = arrayAdapterKelasKA
        mSelectedListenerSpin?.let { mSpinnerKelasKA?.onItemSelectedListener = it }

        mImageButtonCariNamaDaftar?.setOnClickListener(mOnClickListener)
        mButtonCariKereta?.setOnClickListener(mOnClickListener)
        mButtonBatal?.setOnClickListener(mOnClickListener)
    }

    override fun initViewModelObservers() {
        // Forwards position, class code and name; pindahHalamanJadwalKereta decides whether they
        // form a real match.
        mFragCariKAViewModel?.getLiveDataResultCariKA()?.observe(viewLifecycleOwner, Observer { resultka ->
            val posisiNamaPilih: Int = resultka.intKodePosisiNamaKAPilih
            val kodeKelasKA: Int = resultka.intKodeKelasStasiun
            val namaKa: String = resultka.stringNamaKAPilihan

            pindahHalamanJadwalKereta(posisiNamaPilih, kodeKelasKA, namaKa)
        })

        // State id 1 carries a string resource id to show as a toast, and id 4 carries a job
        // identifier string; other ids are ignored.
        mFragCariKAViewModel?.getLiveDataStateView()?.observe(viewLifecycleOwner, Observer { resStateData ->
            val id: Int = resStateData.id
            when (id) {
                1 -> {
                    val intPayload = resStateData.intPayload
                    showToastPeringatan(intPayload)
                }
                4 -> {
                    mStringIdJobRekapAkhirBandara = resStateData.stringPayload
                    try {
                        // UUID.fromString throws on text that is not in UUID form, which sends
                        // control to the catch branch.
                        mUUIDStringJob = UUID.fromString(mStringIdJobRekapAkhirBandara)
                        mUUIDStringJob?.let {
                            initViewModelObserversJob()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // payload is not a job UUID, observe the job by its tag instead
                        initViewModelObserversJobTag()
                    }
                }
            }

        })
    }

    /**
     * Observes one job by id; only SUCCEEDED triggers a reload, and states such as ENQUEUED,
     * RUNNING or FAILED are ignored.
     */
    override fun initViewModelObserversJob() {
        if (mContext != null && mUUIDStringJob != null) {
            WorkManager.getInstance(mContext as Context)
                    .getWorkInfoByIdLiveData(mUUIDStringJob as UUID)
                    .observe(viewLifecycleOwner, Observer { workinfo ->
                        val status = workinfo.state
                        if (status == WorkInfo.State.SUCCEEDED) getDataNamaKAJob()
                    })
        }
    }

    /**
     * Watches every job with this tag but reads only the first entry of each list; an empty list
     * changes nothing, not even the flag.
     */
    override fun initViewModelObserversJobTag() {
        if (mContext != null) {
            WorkManager.getInstance(mContext as Context)
                    .getWorkInfosByTagLiveData("job_rekap_jadwal_bandara")
                    .observe(viewLifecycleOwner, Observer { listWork ->
                        if (listWork.size >= 1) {
                            val status = listWork[0].state

                            // the first emission is skipped, only later successes reload the data
                            if (status == WorkInfo.State.SUCCEEDED) {
                                if (isOkInitObserverJob) {
                                    getDataNamaKAJob()
                                }
                            }

                            // Set after any non-empty emission. For example, a first list already
                            // in SUCCEEDED is skipped, and a later SUCCEEDED emission reloads the
                            // names.
                            isOkInitObserverJob = true
                        }
                    })
        }
    }

    /**
     * Removes observers from the view model LiveData and from both WorkManager sources; the by-id
     * source is only touched when a UUID was parsed.
     */
    override fun stopViewModelObservers() {
        mFragCariKAViewModel?.getLiveDataResultCariKA()?.removeObservers(this)
        mFragCariKAViewModel?.getLiveDataStateView()?.removeObservers(this)

        if (mContext != null && mUUIDStringJob != null) {
            WorkManager.getInstance(mContext as Context)
                    .getWorkInfoByIdLiveData(mUUIDStringJob as UUID)
                    .removeObservers(viewLifecycleOwner)
        }

        if (mContext != null) {
            WorkManager.getInstance(mContext as Context)
                    .getWorkInfosByTagLiveData("job_rekap_jadwal_bandara")
                    .removeObservers(viewLifecycleOwner)

        }
    }

    /**
     * All four singleton lists must be non-empty before the adapters are filled. For example, an
     * empty airport list alone shows the failure toast and asks the view model to start the job.
     */
    override fun getDataNamaKA() {
        mStringListNamaKAEkseBisnisJawa = NamaKADatas.mStringListNamaKAEkseBisnisJawa
        mStringListNamaKAEkonomiJawa = NamaKADatas.mStringListNamaKAEkonomiJawa
        mStringListNamaKASumatera = NamaKADatas.mStringListNamaKASumatera
        mStringListNamaKABandara = NamaKADatas.mStringListNamaKABandara

        if (mStringListNamaKAEkseBisnisJawa.isNotEmpty() && mStringListNamaKAEkonomiJawa.isNotEmpty()
                && mStringListNamaKASumatera.isNotEmpty() && mStringListNamaKABandara.isNotEmpty()) {

            mFragCariKAViewModel?.getDataJobScheduler()
            setDataNamaKASpinner()

        } else {
            showToastPeringatan(R.string.toast_gagal_ambildaftarnamaka)

            mFragCariKAViewModel?.initJobSchedulerService()
        }

    }

    /**
     * Same steps as getDataNamaKA, reached from the WorkManager observers once a job has
     * succeeded.
     */
    override fun getDataNamaKAJob() {
        mStringListNamaKAEkseBisnisJawa = NamaKADatas.mStringListNamaKAEkseBisnisJawa
        mStringListNamaKAEkonomiJawa = NamaKADatas.mStringListNamaKAEkonomiJawa
        mStringListNamaKASumatera = NamaKADatas.mStringListNamaKASumatera
        mStringListNamaKABandara = NamaKADatas.mStringListNamaKABandara

        if (mStringListNamaKAEkseBisnisJawa.isNotEmpty() && mStringListNamaKAEkonomiJawa.isNotEmpty()
                && mStringListNamaKASumatera.isNotEmpty() && mStringListNamaKABandara.isNotEmpty()) {

            mFragCariKAViewModel?.getDataJobScheduler()
            setDataNamaKASpinner()

        } else {
            showToastPeringatan(R.string.toast_gagal_ambildaftarnamaka)

            mFragCariKAViewModel?.initJobSchedulerService()
        }

    }

    /**
     * Copies each list into its adapter, then reapplies the spinner choice so the text field and
     * mStringListPilihan use the refreshed data.
     */
    override fun setDataNamaKASpinner() {

        mStringArrayAdapterKAEkseBisJawa?.clear()
        mStringArrayAdapterKAEkseBisJawa?.addAll(mStringListNamaKAEkseBisnisJawa)
        mStringArrayAdapterKAEkseBisJawa?.notifyDataSetChanged()

        mStringArrayAdapterKAEkonomiJawa?.clear()
        mStringArrayAdapterKAEkonomiJawa?.addAll(mStringListNamaKAEkonomiJawa)
        mStringArrayAdapterKAEkonomiJawa?.notifyDataSetChanged()

        mStringArrayAdapterSumatera?.clear()
        mStringArrayAdapterSumatera?.addAll(mStringListNamaKASumatera)
        mStringArrayAdapterSumatera?.notifyDataSetChanged()

        mStringArrayAdapterKABandara?.clear()
        mStringArrayAdapterKABandara?.addAll(mStringListNamaKABandara)
        mStringArrayAdapterKABandara?.notifyDataSetChanged()

        setPilihanSpinnerSetel()
    }

    /**
     * Position 0 maps to class code 50, 1 to 51, 2 to 53 and 3 to 54; no position gives 52.
     */
    override fun setPilihanSpinnerSetel() {
        try {
            when (mIntPosisiPilihanKelas) {
                0 -> {
                    mStringListPilihan = mStringListNamaKAEkseBisnisJawa

                    mAutoCompleteTextView?.setAdapter(mStringArrayAdapterKAEkseBisJawa)
                    mIntKodeKelasKA = 50
                }
                1 -> {
                    mStringListPilihan = mStringListNamaKAEkonomiJawa

                    mAutoCompleteTextView?.setAdapter(mStringArrayAdapterKAEkonomiJawa)
                    mIntKodeKelasKA = 51
                }
                2 -> {
                    mStringListPilihan = mStringListNamaKASumatera

                    mAutoCompleteTextView?.setAdapter(mStringArrayAdapterSumatera)
                    mIntKodeKelasKA = 53

                }
                3 -> {
                    mStringListPilihan = mStringListNamaKABandara

                    mAutoCompleteTextView?.setAdapter(mStringArrayAdapterKABandara)
                    mIntKodeKelasKA = 54
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Empty or whitespace-only input shows a toast instead of starting a match.
     */
    override fun getIsianTeksPengguna() {
        mStringIsianNamaKA = mAutoCompleteTextView?.text?.toString() ?: ""

        if (!mStringIsianNamaKA.isBlank()) {
            taskCocokNamaStasiun()
        } else showToastPeringatan(R.string.carikereta_toastgagalnamaka)
    }

    /**
     * The match runs in the view model; its result comes back through the result LiveData observed
     * in initViewModelObservers.
     */
    override fun taskCocokNamaStasiun() {
        mFragCariKAViewModel?.taskCocokNamaStasiun(mStringIsianNamaKA, mIntKodeKelasKA)
    }

    /**
     * A result counts only when the position is not 9999 and the name is non-empty. For example,
     * (12, 50, name) logs analytics and opens the schedule activity, while (9999, 50, "") shows a
     * toast and resets the stored match.
     */
    override fun pindahHalamanJadwalKereta(posisiNamaKA: Int, kodeKelasKA: Int, namaKaPilihanCocok: String) {
        if (posisiNamaKA != 9999 && namaKaPilihanCocok.isNotEmpty()) {
            mStringNamaKACocok = namaKaPilihanCocok
            mIntUrutanNamaKA = posisiNamaKA

            mFirebaseAnalytics?.let {
                Fires.cekCariKeretaApi(it, mStringNamaKACocok)
                Fires.searchKonten(it, mStringNamaKACocok)
            }

            setDataIntentJadwalKereta(mIntUrutanNamaKA, kodeKelasKA, mStringNamaKACocok)

            // Without a context no intent is built and nothing is started.
            var intentKereta: Intent? = if (mContext != null) Intent(mContext, CariJadwalKAActivity::class.java)
            else null
            if (mBundleDataNamaKA != null && intentKereta != null) intentKereta.putExtras(mBundleDataNamaKA as Bundle)

            if (intentKereta != null) startActivity(intentKereta)
        } else {
            showToastPeringatan(R.string.carikereta_toastgagalnamakacari)

            mStringNamaKACocok = ""
            mIntUrutanNamaKA = 9999
        }

    }

    /**
     * Builds a fresh bundle on each call; these keys become the extras of the intent that starts
     * CariJadwalKAActivity.
     */
    override fun setDataIntentJadwalKereta(posisiNamaKA: Int, kodeKelasKA: Int, namaKaPilihanCocok: String) {
        mBundleDataNamaKA = Bundle()
        mBundleDataNamaKA?.putInt("kodekelaskeretaapi", kodeKelasKA)
        mBundleDataNamaKA?.putString("namakapilih", namaKaPilihanCocok)
        mBundleDataNamaKA?.putInt("kodeposisinamakereta", posisiNamaKA)

    }

    /**
     * Passes the current class code so the dialog can list that class. The target fragment with
     * code 989 routes the dialog's result to onActivityResult. Nothing is shown when
     * fragmentManager is null.
     */
    override fun showDialogDaftarNamaKA() {
        try {
            val bundleKA = Bundle()
            bundleKA.putInt("kodekelaska", mIntKodeKelasKA)

            val dialogDaftarKeretaApi = DialogDaftarKeretaApiCari()
            dialogDaftarKeretaApi.arguments = bundleKA
            dialogDaftarKeretaApi.setTargetFragment(this, 989)
            fragmentManager?.let { dialogDaftarKeretaApi.show(it, "dialog_daftar_kereta") }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Exceptions are printed and swallowed, so a failed toast never interrupts the caller's flow.
     */
    override fun showToastPeringatan(resID: Int) {
        try {
            Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
