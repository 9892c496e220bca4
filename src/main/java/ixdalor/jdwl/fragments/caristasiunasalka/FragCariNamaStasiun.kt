/*
 * Lets the user pick one of five categories in a spinner, enter a name in an autocomplete field,
 * and open the next screen for the matched name. Five ArrayAdapters are filled from the lists in
 * NamaStasiunDatas. A spinner change swaps which adapter and texts are active, and the typed text
 * goes to FragCariNamaStasiunViewModel together with the category code. Two LiveData streams come
 * back. One carries a matched name and position, which leads to an activity launch. The other
 * carries toast requests or a WorkManager job id, and the job's success reloads the lists. Setup
 * runs in a fixed order in onViewCreated, and the list load is posted 450 ms after each onStart.
 */
package ixdalor.jdwl.fragments.caristasiunasalka

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.activities.daftarkastasiuntransit.DaftarKAStasiunAsalActivity
import ixdalor.jdwl.activities.daftarnamastasiunpilih.PilihDaftarStasiunKAJadwal
import ixdalor.jdwl.activities.keretawisata.WisataAmbarawa
import ixdalor.jdwl.activities.keretawisata.WisataJaladara
import ixdalor.jdwl.activities.keretawisata.WisataSawahlunto
import ixdalor.jdwl.analisises.Fires
import ixdalor.jdwl.archcomponents.BaseViewModelFactory
import ixdalor.jdwl.models.singletons.NamaStasiunDatas
import ixdalor.jdwl.utilans.UtilanView

import java.util.ArrayList
import java.util.UUID

/**
 * Keeps view references, per-category adapters and the current selection as mutable fields that
 * all the callbacks below read and overwrite.
 */
class FragCariNamaStasiun : Fragment(), LifecycleOwner, FragCariNamaStasiunContract.View {

    /**
     * Replaced with a fresh Bundle on each match for codes 50, 51, 53 and 54, then merged into
     * mIntentJadwal just before launch.
     */
    private lateinit var mBundle: Bundle
    /**
     * Help texts indexed by spinner position, the same index used for mStringsKelasArray in
     * setPilihanSpinnerSetel.
     */
    private var mStringsArrayBantuan: Array<out String> = arrayOf("")
    private var mSpinnerKelasStasiun: Spinner? = null
    private var mButtonLihatJadwalStasiun: Button? = null
    private lateinit var mStringsKelasArray: Array<out String>
    private var mTextViewStasiunAsal: TextView? = null
    private var mAutoCompleteTextViewTeksStasiun: AutoCompleteTextView? = null
    private var mImageButtonCari: ImageButton? = null
    private var mStringArrayAdapterKelasSt: ArrayAdapter<String>? = null
    private var mStringArrayAdapterEksBisJawa: ArrayAdapter<String>? = null
    private var mStringArrayAdapterEkoJawa: ArrayAdapter<String>? = null
    private var mStringArrayAdapterWisata: ArrayAdapter<String>? = null
    private var mStringArrayAdapterSumatera: ArrayAdapter<String>? = null
    private var mStringArrayAdapterBandara: ArrayAdapter<String>? = null
    private var mFragCariNamaStasiunViewModel: FragCariNamaStasiunViewModel? = null
    private lateinit var mOnClickListenerTombol: View.OnClickListener
    private lateinit var mOnClickListenerTombolKoreksi: View.OnClickListener
    private lateinit var mOnItemSelectedListenerSpinKelas: AdapterView.OnItemSelectedListener
    private var mTextViewTeksBantuanPilihStAsal: TextView? = null
    private var mIntentPencarian: Intent? = null
    private var mIntentJadwal: Intent? = null
    private var mIntentKAWisata: Intent? = null

    /**
     * These list fields are reassigned to the lists held by NamaStasiunDatas on each load, while
     * the adapters keep the lists they were built with in initTampilan.
     */
    private lateinit var mStringListNamaStasiun: ArrayList<String>
    private lateinit var mStringListNamaStJawaEkse: ArrayList<String>
    private lateinit var mStringListNamaStJawaEko: ArrayList<String>
    private lateinit var mStringListNamaStSumatera: ArrayList<String>
    private lateinit var mStringListNamaStKABandara: ArrayList<String>
    private var mStringListKAWisata: ArrayList<String> = ArrayList()
    /**
     * Spinner position, expected in 0..4, which selects a branch in setPilihanSpinnerSetel.
     */
    private var mIntPosisiPilihanSpinnerKelas: Int = 0
    private var mStringHurufStasiunIsian: String = ""
    private var mStringNamaStasiun: String = ""
    private var mStringNamaStasiunDaftar: String = ""
    private var mStringNamaKelas: String = ""
    private var mStringJudulDaftar: String = ""
    /**
     * Category code sent to the view model; the default 50 matches spinner position 0.
     */
    private var mIntKodeKelasKA: Int = 50
    /**
     * 999 means "no match", the same sentinel that pindahHalamanJadwalKereta tests for.
     */
    private var mIntKodePosisiStasiun: Int = 999
    /**
     * The two Pesan fields hold the messages of the active category, copied from the four fixed
     * texts below whenever the spinner changes.
     */
    private var mStringPesanToastNamaStasiunGagal: String = ""
    private var mStringPesanToastNamaStasiunKosong: String = ""
    private var mStringToastNamaStasiunGagal: String = ""
    private var mStringToastNamaStasiunKosong: String = ""
    private var mStringToastNamaKAWisataGagal: String = ""
    private var mStringToastNamaKAWisataKosong: String = ""
    private var mContext: Context? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mHandler: Handler? = null
    private var mRunnableDelay: Runnable? = null
    private var mView: View? = null
    private var mUUIDStringJob: UUID? = null
    private var mStringIdJobRekapAkhirBandara: String? = ""
    /**
     * Becomes true after the first non-empty emission from the tag observer and is never reset,
     * since it lives on the fragment instance rather than the view.
     */
    private var isOkInitObserverJob: Boolean = false
    private var mTombolkoreksi: Button? = null
    /**
     * Limits the loading toast to the first run of mRunnableDelay.
     */
    private var isInitAwal: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.layout_fragment_pilihstasiunasal, container, false)

        return view
    }

    /**
     * Order matters: widgets are found first and listeners built, then the lists and view model
     * are created, then adapters and listeners are attached to widgets (which needs both), and
     * observers come last because they need the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = context
        // A null analytics instance makes pindahHalamanJadwalKereta skip the Fires calls.
        mFirebaseAnalytics = if (mContext != null) FirebaseAnalytics.getInstance(mContext!!) else null
        mView = view

        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        // The subscriber is restarted and the list load is re-posted on every onStart, so the
        // lists reload each time the fragment returns to the foreground, not only the first time.
        mFragCariNamaStasiunViewModel?.initSubscriber()

        if (mRunnableDelay != null && mHandler != null) {
            mHandler!!.postDelayed(mRunnableDelay!!, 450)
        }
    }

    override fun onStop() {
        super.onStop()
        mFragCariNamaStasiunViewModel?.stopSubscriber()
        // Drops a load still pending when the fragment stops within 450 ms of starting.
        mRunnableDelay?.let { mHandler?.removeCallbacks(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mFragCariNamaStasiunViewModel?.stopSubscriber()
        // Runs while viewLifecycleOwner is still available, which every removeObservers call in
        // stopViewModelObservers needs.
        stopViewModelObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button finishes the host activity; every other item goes to the default
            // handling.
            android.R.id.home -> {
                activity?.finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun initViewWidget() {
        // Lookups go through mView saved in onViewCreated; an id missing from the layout leaves
        // its field null, and later ?. calls on it do nothing.
        mSpinnerKelasStasiun = mView?.findViewById(R.id.spin_kelasst)
        mButtonLihatJadwalStasiun = mView?.findViewById(R.id.butt_lihatjdwalstasiun)
        mTextViewStasiunAsal = mView?.findViewById(R.id.teks_stasal)
        mAutoCompleteTextViewTeksStasiun = mView?.findViewById(R.id.autoteks_stasiun)
        mImageButtonCari = mView?.findViewById(R.id.tombol_cari)
        mTextViewTeksBantuanPilihStAsal = mView?.findViewById(R.id.bantuanpilihstasal)
        mTombolkoreksi = mView?.findViewById(R.id.tombolkoreksijadwalhome)
    }

    /**
     * Creates the main-looper handler and empty lists first, so the adapters built in initTampilan
     * have backing lists before any data arrives.
     */
    override fun initDataAwal() {
        mHandler = Handler(Looper.getMainLooper())
        mStringListNamaStasiun = ArrayList()
        mStringListNamaStJawaEkse = ArrayList()
        mStringListNamaStJawaEko = ArrayList()
        mStringListNamaStSumatera = ArrayList()
        mStringListNamaStKABandara = ArrayList()
        mStringListKAWisata = ArrayList()

        // The provider is scoped to this fragment, so the factory lambda runs only when no
        // instance exists yet, and the instance survives configuration changes.
        mFragCariNamaStasiunViewModel = ViewModelProvider(this, BaseViewModelFactory {
            FragCariNamaStasiunViewModel()
        }).get(FragCariNamaStasiunViewModel::class.java)

        if (mContext != null && mFragCariNamaStasiunViewModel != null) {
            mFragCariNamaStasiunViewModel?.setupViewModel(mContext!!)
        }

        // Both arrays are indexed by spinner position, so each needs an entry for every spinner
        // row or setPilihanSpinnerSetel hits an index error and its catch skips the rest.
        mStringsArrayBantuan = resources.getStringArray(R.array.arraybantuanstasal)

        mStringsKelasArray = resources.getStringArray(R.array.kelasKA)

        mStringToastNamaStasiunGagal = resources.getString(R.string.toast_gagal_carikeretaapi_namast)
        mStringToastNamaStasiunKosong = resources.getString(R.string.toast_gagal_carikeretaapi_namast_kosong)
        mStringToastNamaKAWisataGagal = resources.getString(R.string.toast_gagal_carikeretaapi_namaka)
        mStringToastNamaKAWisataKosong = resources.getString(R.string.toast_gagal_carikeretaapi_namaka_kosong)

        // Set here only so the lateinit field is initialised; setDataIntentJadwalKereta replaces
        // it before it is used.
        mBundle = Bundle()
    }

    override fun initListener() {
        // Runs on the main looper 450 ms after onStart: it loads the lists, and on its first run
        // only it also shows the loading toast.
        mRunnableDelay = Runnable {
            getDataNamaStasiunKA()
            if (!isInitAwal) {
                showToastPeringatan(R.string.toast_memuat_daftar_stasiun)
                isInitAwal = true
            }
        }

        mOnClickListenerTombol = View.OnClickListener { viewTombol ->
            if (mContext != null && viewTombol != null) {
                // Hides the soft keyboard for either button before acting on the click.
                UtilanView.Factory.sembunyikeyboard(mContext!!, viewTombol)
            }

            when (viewTombol?.id ?: 0) {
                R.id.butt_lihatjdwalstasiun -> {
                    getIsianTeksPengguna()
                }
                // Opens the list screen with the active category name, code and title; request
                // code 11 is the one onActivityResult checks.
                R.id.tombol_cari -> {
                    mIntentPencarian = if (activity != null) Intent(activity, PilihDaftarStasiunKAJadwal::class.java) else null
                    mIntentPencarian?.putExtra("namakelasdaftar", mStringNamaKelas)
                    mIntentPencarian?.putExtra("koderegionpencarian", mIntKodeKelasKA)
                    mIntentPencarian?.putExtra("juduldaftar", mStringJudulDaftar)
                    mIntentPencarian?.let { startActivityForResult(it, 11) }
                }
                else -> {
                }
            }
        }

        // Opens ContainerBantuanAplikasi with extra fragment_tampil set to 17; nothing is started
        // when the context is null.
        mOnClickListenerTombolKoreksi = View.OnClickListener {
            val intentKoreksi = mContext?.let {
                Intent(it, ContainerBantuanAplikasi::class.java).apply {
                    putExtra("fragment_tampil", 17)
                }
            }

            intentKoreksi?.let { startActivity(it) }
        }

        mOnItemSelectedListenerSpinKelas = object : AdapterView.OnItemSelectedListener {
            // Each selection stores the position and re-applies the category settings;
            // onNothingSelected keeps the previous ones.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, posisiItemKelas: Int, id: Long) {
                mIntPosisiPilihanSpinnerKelas = posisiItemKelas
                setPilihanSpinnerSetel()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    override fun initTampilan() {
        // Spinner rows come from the kelasKA array, and a row's index is the position the when in
        // setPilihanSpinnerSetel switches on.
        mStringArrayAdapterKelasSt = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, mStringsKelasArray) else null
        mStringArrayAdapterKelasSt?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mStringArrayAdapterKelasSt?.let { mSpinnerKelasStasiun?.adapter = it }
        mSpinnerKelasStasiun?.onItemSelectedListener = mOnItemSelectedListenerSpinKelas

        mButtonLihatJadwalStasiun?.setOnClickListener(mOnClickListenerTombol)
        mImageButtonCari?.setOnClickListener(mOnClickListenerTombol)

        // Each ArrayAdapter keeps the list passed here as its backing store, so later refreshes go
        // through clear and addAll in setDataNamaStasiunKASpinner rather than through reassigning
        // the list fields.
        mStringArrayAdapterEksBisJawa = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mStringListNamaStJawaEkse) else null
        mStringArrayAdapterEksBisJawa?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        mStringArrayAdapterEkoJawa =  if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mStringListNamaStJawaEko) else null
        mStringArrayAdapterEkoJawa?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        mStringArrayAdapterWisata = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mStringListKAWisata) else null
        mStringArrayAdapterWisata?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        mStringArrayAdapterSumatera = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mStringListNamaStSumatera) else null
        mStringArrayAdapterSumatera?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        mStringArrayAdapterBandara = if (mContext != null) ArrayAdapter(mContext!!, android.R.layout.simple_list_item_1, mStringListNamaStKABandara) else null
        mStringArrayAdapterBandara?.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        // Built once and reused for every launch with codes 50, 51, 53 and 54; each new bundle
        // overwrites the same three keys in its extras.
        mIntentJadwal = if (mContext != null) Intent(mContext, DaftarKAStasiunAsalActivity::class.java) else null
        mTombolkoreksi?.setOnClickListener(mOnClickListenerTombolKoreksi)
    }

    override fun initViewModelObservers() {
        // Every result goes straight to pindahHalamanJadwalKereta, which itself rejects an empty
        // name or position 999.
        mFragCariNamaStasiunViewModel?.getLiveDataResultCariKA()?.observe(viewLifecycleOwner, Observer { resultcaristasiun ->
            val intKodePosisiStasiunPilih = resultcaristasiun!!.intKodePosisiStasiunPilih
            val intKodeKelasStasiun = resultcaristasiun.intKodeKelasStasiun
            val stringNamaStasiunPilihan = resultcaristasiun.stringNamaStasiunPilihan

            pindahHalamanJadwalKereta(intKodePosisiStasiunPilih, intKodeKelasStasiun, stringNamaStasiunPilihan)
        })

        mFragCariNamaStasiunViewModel?.getLiveDataStateView()?.observe(viewLifecycleOwner, Observer { statedata ->
            val stateId = statedata!!.id
            // State id 1 carries a string resource id to show as a toast, and id 4 carries a
            // WorkManager job id as text; other ids are ignored.
            when (stateId) {
                1 -> {
                    val intPayload = statedata.intPayload
                    showToastPeringatan(intPayload)
                }
                4 -> {
                    mStringIdJobRekapAkhirBandara = statedata.stringPayload

                    // If the payload parses as a UUID, that job is observed by id; if parsing
                    // throws, the code falls back to observing the tag job_rekap_jadwal_bandara.
                    try {
                        mUUIDStringJob = UUID.fromString(mStringIdJobRekapAkhirBandara)

                        if (mUUIDStringJob != null) {
                            initViewModelObserversJob()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        initViewModelObserversJobTag()
                    }
                }
            }
        })
    }

    override fun initViewModelObserversJob() {
        if (mContext != null && mUUIDStringJob != null) {
            // Reloads the lists each time this job reports SUCCEEDED; other states are ignored.
            WorkManager.getInstance(mContext!!).getWorkInfoByIdLiveData(mUUIDStringJob!!).observe(viewLifecycleOwner, Observer { workinfo ->
                val status = workinfo.state

                if (status == WorkInfo.State.SUCCEEDED) {
                    getDataNamaStasiunKAJob()
                }
            })
        }
    }

    override fun initViewModelObserversJobTag() {
        if (mContext != null) {
            // Only the first WorkInfo in the list is checked, and an empty list neither reloads
            // nor sets the skip flag.
            WorkManager.getInstance(mContext!!).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").observe(viewLifecycleOwner, Observer { workinfolist ->
                if (!workinfolist.isEmpty()) {
                    val status = workinfolist[0].state

                    // The first emission is skipped; only later successes reload the lists
                    if (status == WorkInfo.State.SUCCEEDED && isOkInitObserverJob) {
                        getDataNamaStasiunKAJob()
                    }

                    isOkInitObserverJob = true
                }
            })
        }
    }

    override fun stopViewModelObservers() {
        // Removes this fragment's view-bound observers from both view model streams and from the
        // two WorkManager queries used above.
        mFragCariNamaStasiunViewModel?.getLiveDataResultCariKA()?.removeObservers(viewLifecycleOwner)
        mFragCariNamaStasiunViewModel?.getLiveDataStateView()?.removeObservers(viewLifecycleOwner)

        if (mContext != null && mUUIDStringJob != null) {
            WorkManager.getInstance(mContext!!).getWorkInfoByIdLiveData(mUUIDStringJob!!).removeObservers(viewLifecycleOwner)
        }

        if (mContext != null) {
            WorkManager.getInstance(mContext!!).getWorkInfosByTagLiveData("job_rekap_jadwal_bandara").removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * The fields are pointed at the NamaStasiunDatas lists, and all five must be non-empty. If so,
     * the view model's getDataJobScheduler runs and the adapters are refilled. If any list is
     * empty, a failure toast is shown, initJobSchedulerService is asked to fetch again, and no
     * adapter is touched. For example, four full lists and an empty wisata list give only the
     * toast.
     */
    override fun getDataNamaStasiunKA() {
        mStringListNamaStasiun = NamaStasiunDatas.mStringListNamaStJawaEkse
        mStringListNamaStJawaEkse = NamaStasiunDatas.mStringListNamaStJawaEkse
        mStringListNamaStJawaEko = NamaStasiunDatas.mStringListNamaStJawaEko
        mStringListNamaStSumatera = NamaStasiunDatas.mStringListNamaStSumatera
        mStringListNamaStKABandara = NamaStasiunDatas.mStringListNamaStBandara
        mStringListKAWisata = NamaStasiunDatas.mStringListNamaKAWisata

        if (mStringListNamaStJawaEkse.isNotEmpty() && mStringListNamaStJawaEko.isNotEmpty() && mStringListNamaStSumatera.isNotEmpty() && mStringListKAWisata.isNotEmpty() && mStringListNamaStKABandara.isNotEmpty()) {
            mFragCariNamaStasiunViewModel?.getDataJobScheduler()
            setDataNamaStasiunKASpinner()
        } else {
            showToastPeringatan(R.string.toast_gagal_memuat_daftar_stasiun)
            mFragCariNamaStasiunViewModel?.initJobSchedulerService()
        }
    }

    /**
     * Same steps as getDataNamaStasiunKA; the job observers call this one when the background work
     * reports SUCCEEDED.
     */
    override fun getDataNamaStasiunKAJob() {
        mStringListNamaStasiun = NamaStasiunDatas.mStringListNamaStJawaEkse
        mStringListNamaStJawaEkse = NamaStasiunDatas.mStringListNamaStJawaEkse
        mStringListNamaStJawaEko = NamaStasiunDatas.mStringListNamaStJawaEko
        mStringListNamaStSumatera = NamaStasiunDatas.mStringListNamaStSumatera
        mStringListNamaStKABandara = NamaStasiunDatas.mStringListNamaStBandara
        mStringListKAWisata = NamaStasiunDatas.mStringListNamaKAWisata

        if (mStringListNamaStJawaEkse.isNotEmpty() && mStringListNamaStJawaEko.isNotEmpty() && mStringListNamaStSumatera.isNotEmpty() && mStringListKAWisata.isNotEmpty() && mStringListNamaStKABandara.isNotEmpty()) {
            mFragCariNamaStasiunViewModel?.getDataJobScheduler()
            setDataNamaStasiunKASpinner()
        } else {
            showToastPeringatan(R.string.toast_gagal_memuat_daftar_stasiun)
            mFragCariNamaStasiunViewModel?.initJobSchedulerService()
        }
    }

    override fun setDataNamaStasiunKASpinner() {
        // Clearing empties the adapter's own backing list, and addAll then copies in the current
        // contents, so each adapter ends up with the same entries as its field.
        mStringArrayAdapterEksBisJawa?.clear()
        mStringArrayAdapterEksBisJawa?.addAll(mStringListNamaStJawaEkse)
        mStringArrayAdapterEksBisJawa?.notifyDataSetChanged()

        mStringArrayAdapterEkoJawa?.clear()
        mStringArrayAdapterEkoJawa?.addAll(mStringListNamaStJawaEko)
        mStringArrayAdapterEkoJawa?.notifyDataSetChanged()

        mStringArrayAdapterSumatera?.clear()
        mStringArrayAdapterSumatera?.addAll(mStringListNamaStSumatera)
        mStringArrayAdapterSumatera?.notifyDataSetChanged()

        mStringArrayAdapterBandara?.clear()
        mStringArrayAdapterBandara?.addAll(mStringListNamaStKABandara)
        mStringArrayAdapterBandara?.notifyDataSetChanged()

        mStringArrayAdapterWisata?.clear()
        mStringArrayAdapterWisata?.addAll(mStringListKAWisata)
        mStringArrayAdapterWisata?.notifyDataSetChanged()

        // Re-applied so the autocomplete field is bound to the active category's freshly filled
        // adapter.
        setPilihanSpinnerSetel()
    }

    /**
     * Maps spinner positions to categories: 0 gives code 50, 1 gives 51, 2 gives 53, 3 gives 55
     * and 4 gives 54. For example, position 4 attaches the bandara adapter, keeps the station hint
     * and label, and sets code 54.
     */
    override fun setPilihanSpinnerSetel() {
        try {
            // Both lookups throw when the position is past the end of either array, and the catch
            // then skips the category switch below.
            mStringNamaKelas = mStringsKelasArray[mIntPosisiPilihanSpinnerKelas]
            mTextViewTeksBantuanPilihStAsal?.text = mStringsArrayBantuan[mIntPosisiPilihanSpinnerKelas]

            when (mIntPosisiPilihanSpinnerKelas) {
                0 -> {
                    mStringArrayAdapterEksBisJawa?.let { mAutoCompleteTextViewTeksStasiun?.setAdapter(it) }
                    mAutoCompleteTextViewTeksStasiun?.setHint(R.string.teks_hint_autocomplete_namastasiun)
                    mTextViewStasiunAsal?.setText(R.string.pilstasalstasiunasal)
                    mStringListNamaStasiun = mStringListNamaStJawaEkse
                    mStringJudulDaftar = resources.getString(R.string.piljadwal_juduldaftar_namastasiunka)
                    mIntKodeKelasKA = 50
                    mStringPesanToastNamaStasiunGagal = mStringToastNamaStasiunGagal
                    mStringPesanToastNamaStasiunKosong = mStringToastNamaStasiunKosong
                }
                1 -> {
                    mStringArrayAdapterEkoJawa?.let { mAutoCompleteTextViewTeksStasiun?.setAdapter(it) }
                    mAutoCompleteTextViewTeksStasiun?.setHint(R.string.teks_hint_autocomplete_namastasiun)
                    mTextViewStasiunAsal?.setText(R.string.pilstasalstasiunasal)
                    mStringListNamaStasiun = mStringListNamaStJawaEko
                    mStringJudulDaftar = resources.getString(R.string.piljadwal_juduldaftar_namastasiunka)
                    mIntKodeKelasKA = 51
                    mStringPesanToastNamaStasiunGagal = mStringToastNamaStasiunGagal
                    mStringPesanToastNamaStasiunKosong = mStringToastNamaStasiunKosong
                }
                2 -> {
                    mStringArrayAdapterSumatera?.let { mAutoCompleteTextViewTeksStasiun?.setAdapter(it) }
                    mTextViewStasiunAsal?.setText(R.string.pilstasalstasiunasal)
                    mAutoCompleteTextViewTeksStasiun?.setHint(R.string.teks_hint_autocomplete_namastasiun)
                    mStringListNamaStasiun = mStringListNamaStSumatera
                    mStringJudulDaftar = resources.getString(R.string.piljadwal_juduldaftar_namastasiunka)
                    mIntKodeKelasKA = 53
                    mStringPesanToastNamaStasiunGagal = mStringToastNamaStasiunGagal
                    mStringPesanToastNamaStasiunKosong = mStringToastNamaStasiunKosong
                }
                // Position 3 is the only branch that switches the hint, label, title and both
                // toast messages to the KA wisata variants.
                3 -> {
                    mStringArrayAdapterWisata?.let { mAutoCompleteTextViewTeksStasiun?.setAdapter(it) }
                    mAutoCompleteTextViewTeksStasiun?.setHint(R.string.teks_hint_autocomplete_namakawisata)
                    mTextViewStasiunAsal?.setText(R.string.nama_ka)
                    mStringListNamaStasiun = mStringListKAWisata
                    mStringJudulDaftar = resources.getString(R.string.piljadwal_juduldaftar_namakawisata)
                    mIntKodeKelasKA = 55
                    mStringPesanToastNamaStasiunGagal = mStringToastNamaKAWisataGagal
                    mStringPesanToastNamaStasiunKosong = mStringToastNamaKAWisataKosong
                }
                4 -> {
                    mStringArrayAdapterBandara?.let { mAutoCompleteTextViewTeksStasiun?.setAdapter(it) }
                    mTextViewStasiunAsal?.setText(R.string.pilstasalstasiunasal)
                    mAutoCompleteTextViewTeksStasiun?.setHint(R.string.teks_hint_autocomplete_namastasiun)
                    mStringListNamaStasiun = mStringListNamaStKABandara
                    mStringJudulDaftar = resources.getString(R.string.piljadwal_juduldaftar_namastasiunka)
                    mIntKodeKelasKA = 54
                    mStringPesanToastNamaStasiunGagal = mStringToastNamaStasiunGagal
                    mStringPesanToastNamaStasiunKosong = mStringToastNamaStasiunKosong
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getIsianTeksPengguna() {
        // A null field or null text gives an empty string, which counts as blank below.
        mStringHurufStasiunIsian = (mAutoCompleteTextViewTeksStasiun?.text?.toString() ?: "")

        // Blank input, whether empty or only spaces, shows the active category's "Gagal" message
        // instead of starting a search.
        if (mStringHurufStasiunIsian.isNullOrBlank() != true) {
            taskCocokNamaStasiun()
        } else {
            try {
                if (mContext != null) {
                    Toast.makeText(mContext, mStringPesanToastNamaStasiunGagal, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun taskCocokNamaStasiun() {
        // Sends the typed text with the active category code; the answer comes back through
        // getLiveDataResultCariKA.
        mFragCariNamaStasiunViewModel?.taskCocokNamaStasiun(mStringHurufStasiunIsian, mIntKodeKelasKA)
    }

    /**
     * A match needs a non-empty name and a position other than 999. On success it stores the
     * match, builds the launch data, logs to analytics and starts an activity by code. For
     * example, code 50, position 12 and a name give a bundle with kodeposisistasiun 12,
     * koderegionpencarian 50 and namastpilih, sent to DaftarKAStasiunAsalActivity.
     */
    override fun pindahHalamanJadwalKereta(posisiNamaStKA: Int, kodeKelasKA: Int, namaStPilihanCocok: String) {
        try {
            if (namaStPilihanCocok.isNotEmpty() && posisiNamaStKA != 999) {

                mStringNamaStasiun = namaStPilihanCocok
                mIntKodePosisiStasiun = posisiNamaStKA
                mIntKodeKelasKA = kodeKelasKA

                setDataIntentJadwalKereta(posisiNamaStKA, kodeKelasKA, namaStPilihanCocok)

                if (mFirebaseAnalytics != null) {
                    Fires.cekPilihJadwalKA(mFirebaseAnalytics!!, mStringNamaKelas, mStringNamaStasiun)
                    Fires.searchKonten(mFirebaseAnalytics!!, mStringNamaStasiun)
                }

                // Codes 50, 51, 53 and 54 share one intent, code 55 uses the intent picked by
                // position, and any other code starts nothing.
                when (mIntKodeKelasKA) {
                    50 -> {
                        mIntentJadwal?.putExtras(mBundle)
                        mIntentJadwal?.let { startActivity(it) }
                    }
                    51 -> {
                        mIntentJadwal?.putExtras(mBundle)
                        mIntentJadwal?.let { startActivity(it) }
                    }
                    53 -> {
                        mIntentJadwal?.putExtras(mBundle)
                        mIntentJadwal?.let { startActivity(it) }
                    }
                    54 -> {
                        mIntentJadwal?.putExtras(mBundle)
                        mIntentJadwal?.let { startActivity(it) }
                    }
                    55 -> {
                        // Starts only when setDataIntentKAWisata has set mIntentKAWisata to an
                        // intent.
                        mIntentKAWisata?.let { startActivity(it) }
                    }
                }
            } else {
                // On a failed match, shows the active category's "Kosong" message and resets the
                // stored name and position to their empty and 999 values.
                try {
                    if (mContext != null) {
                        Toast.makeText(mContext, mStringPesanToastNamaStasiunKosong, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                mStringNamaStasiun = ""
                mIntKodePosisiStasiun = 999
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setDataIntentJadwalKereta(posisistasiun: Int, kodeKelasKA: Int, namaStPilihanCocok: String) {
        // Codes 50, 51, 53 and 54 each get a fresh bundle with the same three keys, code 55 defers
        // to the position-based intent choice, and any other code leaves mBundle as it was.
        when (kodeKelasKA) {
            50 -> {
                mBundle = Bundle()
                mBundle.putInt("kodeposisistasiun", posisistasiun)
                mBundle.putInt("koderegionpencarian", kodeKelasKA)
                mBundle.putString("namastpilih", namaStPilihanCocok)
            }
            51 -> {
                mBundle = Bundle()
                mBundle.putInt("kodeposisistasiun", posisistasiun)
                mBundle.putInt("koderegionpencarian", kodeKelasKA)
                mBundle.putString("namastpilih", namaStPilihanCocok)
            }
            53 -> {
                mBundle = Bundle()
                mBundle.putInt("kodeposisistasiun", posisistasiun)
                mBundle.putInt("koderegionpencarian", kodeKelasKA)
                mBundle.putString("namastpilih", namaStPilihanCocok)
            }
            54 -> {
                mBundle = Bundle()
                mBundle.putInt("kodeposisistasiun", posisistasiun)
                mBundle.putInt("koderegionpencarian", kodeKelasKA)
                mBundle.putString("namastpilih", namaStPilihanCocok)
            }
            55 -> {
                setDataIntentKAWisata(posisistasiun)
            }
        }
    }

    override fun setDataIntentKAWisata(posisiStasiun: Int) {
        // Positions 0, 1 and 2 select WisataAmbarawa, WisataSawahlunto and WisataJaladara; any
        // other position leaves mIntentKAWisata unchanged.
        when (posisiStasiun) {
            0 -> mIntentKAWisata = if (mContext != null) Intent(mContext, WisataAmbarawa::class.java) else null
            1 -> mIntentKAWisata = if (mContext != null) Intent(mContext, WisataSawahlunto::class.java) else null
            2 -> mIntentKAWisata = if (mContext != null) Intent(mContext, WisataJaladara::class.java) else null
        }
    }

    override fun showToastPeringatan(resID: Int) {
        try {
            if (mContext != null) {
                // resID is treated as a string resource id; an id that does not resolve throws
                // from makeText, and the catch swallows it.
                Toast.makeText(mContext, resID, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request 11 from tombol_cari with RESULT_OK. It writes the namastpilih extra
        // into the field, or empty text when data or the extra is missing, and does not start the
        // search.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            mStringNamaStasiunDaftar = data?.getStringExtra("namastpilih") ?: ""
            mAutoCompleteTextViewTeksStasiun?.setText(mStringNamaStasiunDaftar)
        }
    }
}
