/*
 * Feeds a RecyclerView with rows of train name, transit time and destination from one of four data
 * sets, chosen by a numeric code. addDataBaru stores the code, appends the three parallel lists of
 * the matching NamaKotaStasiun object and sets the row count from its time list;
 * refreshRecyclerView then tells the view to redraw. With no rows, the adapter reports a single
 * row of a placeholder type instead. Each data row's ViewHolder reads the same index from the
 * active set's three lists, and a tap reaches OnListItemClickListener through a main-looper
 * Handler after a short delay. deleteAllData empties all twelve lists and zeroes the count.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarJamRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarKARekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.DaftarTujuanRekapKABandara
import ixdalor.jdwl.databases.roomdbs.rekapbandara.NamaKotaStasiunBandaraDb
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarJamRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarKARekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.DaftarTujuanRekapJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawajauh.NamaKotaStasiunJawaJauh
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarJamRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarKARekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.DaftarTujuanRekapJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapjawalokal.NamaKotaStasiunJawaLokal
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarJamRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarKARekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.DaftarTujuanRekapSumatera
import ixdalor.jdwl.databases.roomdbs.rekapsumatera.NamaKotaStasiunSumateraDb

class RecyclerDaftarKAStAsal(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Code of the active data set, written by addDataBaru and read by bindData; only 50, 51, 53
     * and 54 select a set, and bindData reads whichever lists the current code points to.
     */
    private var mIntKodeKelasKA = 0
    /**
     * Each group of four fields below holds one data set: the source object plus its time, train
     * and destination lists, which bindData reads by the same index.
     */
    private var mNamaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh = NamaKotaStasiunJawaJauh()
    private var mListJamRekapJawaJauh: ArrayList<DaftarJamRekapJawaJauh> =
        ArrayList()
    private var mListKARekapJawaJauh: ArrayList<DaftarKARekapJawaJauh> =
        ArrayList()
    private var mListTujuanRekapJawaJauh: ArrayList<DaftarTujuanRekapJawaJauh> =
        ArrayList()
    private var mNamaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal = NamaKotaStasiunJawaLokal()
    private var mListJamRekapJawaLokal: ArrayList<DaftarJamRekapJawaLokal> =
        ArrayList()
    private var mListKARekapJawaLokal: ArrayList<DaftarKARekapJawaLokal> =
        ArrayList()
    private var mListTujuanRekapJawaLokal: ArrayList<DaftarTujuanRekapJawaLokal> =
        ArrayList()
    private var mNamaKotaStasiunSumatera: NamaKotaStasiunSumateraDb = NamaKotaStasiunSumateraDb()
    private var mListJamRekapSumatera: ArrayList<DaftarJamRekapSumatera> =
        ArrayList()
    private var mListKARekapSumatera: ArrayList<DaftarKARekapSumatera> =
        ArrayList()
    private var mListTujuanRekapSumatera: ArrayList<DaftarTujuanRekapSumatera> =
        ArrayList()
    private var mNamaKotaStasiunBandara: NamaKotaStasiunBandaraDb = NamaKotaStasiunBandaraDb()
    private var mListJamRekapBandara: ArrayList<DaftarJamRekapKABandara> =
        ArrayList()
    private var mListKARekapBandara: ArrayList<DaftarKARekapKABandara> =
        ArrayList()
    private var mListTujuanRekapBandara: ArrayList<DaftarTujuanRekapKABandara> =
        ArrayList()
    /**
     * Public so the host can assign it; while it is null, taps on rows do nothing.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
    /**
     * Reused output buffer for resolveAttribute; only its resourceId is read afterwards.
     */
    private val mTypedValue = TypedValue()
    private val mContext: Context
    /**
     * Bound to the main looper, so posted tap callbacks and deferred refreshes run on the UI
     * thread whichever thread created the adapter.
     */
    private val mHandler: Handler
    /**
     * Row count of the active set; zero or less means the placeholder row is shown instead.
     */
    private var mIntPanjangData = 0
    /**
     * Row count reported when there is no data: exactly one placeholder row.
     */
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    /**
     * Drawable resource id of the theme's selectable background for data rows; it stays 0 if
     * resolving throws, and setBackgroundResource(0) then clears the background.
     */
    private var mBackground: Int = 0

    init {
        mContext = context
        mHandler = Handler(Looper.getMainLooper())

        try {
            // Untuk menerima efek recyleSelector dari theme
            mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The type ignores position: every row is a data row when the count is positive, otherwise the
     * single row is the placeholder. Example: count 0 gives type 2 for position 0.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var tipeHolder = TAG_TIPE_ISI_DATA
        if (mIntPanjangData > 0) {
            tipeHolder = TAG_TIPE_ISI_DATA
        } else {
            tipeHolder = TAG_TIPE_KOSONG
        }
        return tipeHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            // The placeholder row gets a transparent background so nothing is drawn behind it.
            TAG_TIPE_KOSONG -> {
                val view: View = inflater.inflate(R.layout.desainrow_kosong, parent, false)
                view?.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.transparan
                    )
                )
                ViewHolderKosong(view)
            }
            else -> {
                // Data rows get the theme's selectable background so taps show feedback.
                val view: View = inflater.inflate(R.layout.desainrow_daftarkastasal, parent, false)
                view?.setBackgroundResource(mBackground)
                ViewHolderIsiData(view)
            }
        }
    }

    /**
     * Only data rows are bound; the placeholder has no content. The index handed to bindData is
     * holder.adapterPosition rather than the position argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TAG_TIPE_KOSONG -> {}
            TAG_TIPE_ISI_DATA -> {
                if (mIntPanjangData > 0) {
                    val viewHolder = holder as? ViewHolderIsiData
                    val intPosisiAdapter = holder.adapterPosition
                    // Binding the data to item view
                    viewHolder?.bindData(intPosisiAdapter)
                }
            }
        }
    }

    /**
     * Example: a count of 0 or below returns 1 for the placeholder; a count of 7 returns 7.
     */
    override fun getItemCount(): Int {
        if (mIntPanjangData <= 0) {
            return mIntPanjangStatusKosong
        }
        return mIntPanjangData
    }



    //Custom method per item view

    fun addDataBaru(
        intKodeKelasStasiun: Int = 0,
        namaKotaStasiunJawaJauh: NamaKotaStasiunJawaJauh,
        namaKotaStasiunJawaLokal: NamaKotaStasiunJawaLokal,
        namaKotaStasiunSumateraDb: NamaKotaStasiunSumateraDb,
        namaKotaStasiunBandaraDb: NamaKotaStasiunBandaraDb
    ) {
        // The code is stored even when it matches no set. Only the object matching the code is
        // used; the other three arguments are ignored. Lists are appended to, not replaced, so a
        // second call for the same code without deleteAllData keeps earlier rows and the count
        // grows, e.g. 4 then 3 gives 7.
        mIntKodeKelasKA = intKodeKelasStasiun
        // Codes other than 50, 51, 53 and 54 load nothing and set the count to 0, so one
        // placeholder row is shown.
        when (intKodeKelasStasiun) {
            50 -> {
                mNamaKotaStasiunJawaJauh = namaKotaStasiunJawaJauh
                mListJamRekapJawaJauh!!.addAll(mNamaKotaStasiunJawaJauh!!.listJamRekapJawaJauh)
                mListKARekapJawaJauh!!.addAll(mNamaKotaStasiunJawaJauh!!.listKARekapJawaJauh)
                mListTujuanRekapJawaJauh!!.addAll(mNamaKotaStasiunJawaJauh!!.listTujuanRekapJawaJauh)

                // The row count comes from the time list alone. bindData indexes the train and
                // destination lists at the same position, so they must be at least as long or
                // binding throws.
                mIntPanjangData = mListJamRekapJawaJauh!!.size
            }
            // Same steps for the set with code 51; its train and destination lists must be at
            // least as long as its time list.
            51 -> {
                mNamaKotaStasiunJawaLokal = namaKotaStasiunJawaLokal
                mListJamRekapJawaLokal!!.addAll(mNamaKotaStasiunJawaLokal!!.listJamRekapJawaLokal)
                mListKARekapJawaLokal!!.addAll(mNamaKotaStasiunJawaLokal!!.listKARekapJawaLokal)
                mListTujuanRekapJawaLokal!!.addAll(mNamaKotaStasiunJawaLokal!!.listTujuanRekapJawaLokal)


                mIntPanjangData = mListJamRekapJawaLokal!!.size
            }
            // Same steps for the set with code 53, with the same length rule.
            53 -> {
                mNamaKotaStasiunSumatera = namaKotaStasiunSumateraDb
                mListJamRekapSumatera!!.addAll(mNamaKotaStasiunSumatera!!.listJamRekapSumatera)
                mListKARekapSumatera!!.addAll(mNamaKotaStasiunSumatera!!.listKARekapSumatera)
                mListTujuanRekapSumatera!!.addAll(mNamaKotaStasiunSumatera!!.listTujuanRekapSumatera)


                mIntPanjangData = mListJamRekapSumatera!!.size
            }
            // Same steps for the set with code 54, with the same length rule.
            54 -> {
                mNamaKotaStasiunBandara = namaKotaStasiunBandaraDb
                mListJamRekapBandara!!.addAll(mNamaKotaStasiunBandara!!.listJamRekapBandara)
                mListKARekapBandara!!.addAll(mNamaKotaStasiunBandara!!.listKARekapBandara)
                mListTujuanRekapBandara!!.addAll(mNamaKotaStasiunBandara!!.listTujuanRekapBandara)


                mIntPanjangData = mListJamRekapBandara!!.size
            }
            else -> mIntPanjangData = 0
        }
    }

    /**
     * Empties all four sets and zeroes the count, but keeps the stored code and source objects;
     * the view only changes once refreshRecyclerView is called.
     */
    fun deleteAllData() {
        mListJamRekapJawaJauh!!.clear()
        mListKARekapJawaJauh!!.clear()
        mListTujuanRekapJawaJauh!!.clear()

        mListJamRekapJawaLokal!!.clear()
        mListKARekapJawaLokal!!.clear()
        mListTujuanRekapJawaLokal!!.clear()

        mListJamRekapSumatera!!.clear()
        mListKARekapSumatera!!.clear()
        mListTujuanRekapSumatera!!.clear()

        mListJamRekapBandara!!.clear()
        mListKARekapBandara!!.clear()
        mListTujuanRekapBandara!!.clear()

        mIntPanjangData = 0
    }

    /* refresh main recyclerview on notify change data */
    fun refreshRecyclerView() {
        // With data, a full refresh is done at once so row count and view type changes are seen.
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            // Without data, the refresh is posted to the main looper, so it runs after the current
            // message finishes rather than inside it.
            mHandler.post { notifyDataSetChanged() }
        }
    }

    //Defines the interface attributes
    interface OnListItemClickListener {
         /**
          * Receives the train name, then the transit time, then the row index from bind time; the
          * destination is not passed.
          */
         fun onListItemClick(
            stringNamaKereta: String?,
            stringWaktuTransit: String?,
            intPosisiData: Int
        )
    }



    //Definisi tiap ViewHolder yang akan ditampilkan di dalam Recycleview
    inner class ViewHolderIsiData(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        /**
         * Nullable because findViewById returns null when the inflated layout lacks the id;
         * bindData then leaves that field untouched.
         */
        private val mTextViewNamaKereta: TextView?
        private val mTextViewNamaJamTransit: TextView?
        private val mTextViewNamaTujuanKA: TextView?


        init {
            mTextViewNamaKereta = mViewContainer.findViewById(R.id.teks_namaKAst)
            mTextViewNamaJamTransit = mViewContainer.findViewById(R.id.teks_jamKAst)
            mTextViewNamaTujuanKA = mViewContainer.findViewById(R.id.teks_tujuanKAlist)
        }

        /**
         * Reads one element from each of the active set's three lists at intPosisi and shows them.
         * An index past the end of any of the three lists throws IndexOutOfBoundsException. For an
         * unknown code, no list is read and all three texts stay empty.
         */
        fun bindData(intPosisi: Int) {
            // Defaults that are shown, and passed on a tap, when no branch below fills them.
            var stringNamaKereta: String = ""
            var stringTujuanKA: String = ""
            var stringJamTransit: String = ""

            when (mIntKodeKelasKA) {
                50 -> {
                    val mDaftarJamRekapJawaJauh: DaftarJamRekapJawaJauh =
                        mListJamRekapJawaJauh!![intPosisi]
                    val mDaftarKARekapJawaJauh: DaftarKARekapJawaJauh =
                        mListKARekapJawaJauh!![intPosisi]
                    val mDaftarTujuanRekapJawaJauh: DaftarTujuanRekapJawaJauh =
                        mListTujuanRekapJawaJauh!![intPosisi]

                    stringJamTransit = mDaftarJamRekapJawaJauh.stringJamTransit
                    stringNamaKereta = mDaftarKARekapJawaJauh.stringNamaKATransit
                    stringTujuanKA = mDaftarTujuanRekapJawaJauh.stringTujuanTransit

                }
                51 -> {
                    val mDaftarJamRekapJawaLokal: DaftarJamRekapJawaLokal =
                        mListJamRekapJawaLokal!![intPosisi]
                    val mDaftarKARekapJawaLokal: DaftarKARekapJawaLokal =
                        mListKARekapJawaLokal!![intPosisi]
                    val mDaftarTujuanRekapJawaLokal: DaftarTujuanRekapJawaLokal =
                        mListTujuanRekapJawaLokal!![intPosisi]

                    stringJamTransit = mDaftarJamRekapJawaLokal.stringJamTransit
                    stringNamaKereta = mDaftarKARekapJawaLokal.stringNamaKATransit
                    stringTujuanKA = mDaftarTujuanRekapJawaLokal.stringTujuanTransit

                }
                53 -> {
                    val mDaftarJamRekapSumatera: DaftarJamRekapSumatera =
                        mListJamRekapSumatera!![intPosisi]
                    val mDaftarKARekapSumatera: DaftarKARekapSumatera =
                        mListKARekapSumatera!![intPosisi]
                    val mDaftarTujuanRekapSumatera: DaftarTujuanRekapSumatera =
                        mListTujuanRekapSumatera!![intPosisi]

                    stringJamTransit = mDaftarJamRekapSumatera.stringJamTransit
                    stringNamaKereta = mDaftarKARekapSumatera.stringNamaKATransit
                    stringTujuanKA = mDaftarTujuanRekapSumatera.stringTujuanTransit

                }
                54 -> {
                    val mDaftarJamRekapBandara: DaftarJamRekapKABandara =
                        mListJamRekapBandara!![intPosisi]
                    val mDaftarKARekapBandara: DaftarKARekapKABandara =
                        mListKARekapBandara!![intPosisi]
                    val mDaftarTujuanRekapBandara: DaftarTujuanRekapKABandara =
                        mListTujuanRekapBandara!![intPosisi]

                    stringJamTransit = mDaftarJamRekapBandara.stringJamTransit
                    stringNamaKereta = mDaftarKARekapBandara.stringNamaKATransit
                    stringTujuanKA = mDaftarTujuanRekapBandara.stringTujuanTransit

                }
                else -> mIntPanjangData = 0
            }


            if (mTextViewNamaKereta != null) mTextViewNamaKereta.text =
                stringNamaKereta

            if (mTextViewNamaJamTransit != null) mTextViewNamaJamTransit.text =
                stringJamTransit

            if (mTextViewNamaTujuanKA != null) mTextViewNamaTujuanKA.text =
                stringTujuanKA

            //Click view for listing the KA
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The callback runs 250 ms later on the main looper. The listener is checked
                    // only when it runs, so clearing it within that window drops the tap.
                    mHandler.postDelayed({
                        //Here we use interface for listener
                        if (mOnListItemClickListener != null) mOnListItemClickListener!!.onListItemClick(
                            stringNamaKereta,
                            stringJamTransit,
                            intPosisi
                        )
                    }, 250)
                }
            })
        }
    }

    /**
     * Holds the placeholder row only; nothing is ever bound to it.
     */
    private inner class ViewHolderKosong(itemView: View) :
        RecyclerView.ViewHolder(itemView)


}
