/*
 * Feeds a RecyclerView with one train's route: a price header row followed by one row per stop, or
 * a single empty-state row when stops or prices are missing. The caller loads data with
 * addDataNamaKAJadwalTransit, which appends a chosen region's schedule and price lists into
 * adapter fields and records their sizes, then calls refreshDataJadwal; deleteAllDataJadwalHarga
 * clears those lists before a reload. getItemCount and getItemViewType derive the row layout from
 * the two stored sizes only, and the view holders read the list pair picked by the class code 50,
 * 51, 53 or 54. Row taps reach OnItemJadwalClickListener after a 250 ms delay on the main looper.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.R
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.HargaTiketJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.JadwalTransitJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawajarakjauhdb.NamaKAJawaJauhDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.HargaTiketJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.JadwalTransitJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.jawalokal.NamaKAJawaLokalDb
import ixdalor.jdwl.databases.roomdbs.kabandara.HargaTiketKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.JadwalTransitKABandaraDb
import ixdalor.jdwl.databases.roomdbs.kabandara.NamaKABandaraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.HargaTiketSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.JadwalTransitSumateraDb
import ixdalor.jdwl.databases.roomdbs.sumateradb.NamaKASumateraDb

/**
 * The station string is compared whole against each stop's schedule text to pick the highlighted
 * row, and the class code chooses which list pair the holders read until
 * addDataNamaKAJadwalTransit replaces it.
 */
class RecyclerJadwalKATransit(
    context: Context,
    namaJadwalStasiunTransit: String,
    intKodeKelasKA: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped row's full schedule text and its index in the schedule list, which is
     * the adapter position minus the one header row.
     */
    interface OnItemJadwalClickListener {
        fun onItemClick(stringWaktuTransit: String, intPosisi: Int)
    }

    /**
     * Read when the delayed tap runnable fires, not at tap time, so clearing it within the 250 ms
     * window drops that tap.
     */
    var mOnItemJadwalClickListener: OnItemJadwalClickListener? = null
    private var mStringNamaJadwalStasiunTransit: String = ""
    /**
     * One name record plus a schedule list and a price list per region; only the set matching
     * mIntKodeKelasKA is read while binding, and the lists are filled by appending, never
     * reassigned.
     */
    private var mNamaKAJawaJauhDb: NamaKAJawaJauhDb = NamaKAJawaJauhDb()
    private var mListJadwalTransitJawaJauh: ArrayList<JadwalTransitJawaJauhDb> = ArrayList()
    private var mListHargaTiketJawaJauh: ArrayList<HargaTiketJawaJauhDb> = ArrayList()
    private var mNamaKAJawaLokalDb: NamaKAJawaLokalDb = NamaKAJawaLokalDb()
    private var mListJadwalTransitJawaLokal: ArrayList<JadwalTransitJawaLokalDb> = ArrayList()
    private var mListHargaTiketJawaLokal: ArrayList<HargaTiketJawaLokalDb> = ArrayList()
    private var mNamaKASumateraDb: NamaKASumateraDb = NamaKASumateraDb()
    private var mListJadwalTransitSumatera: ArrayList<JadwalTransitSumateraDb> = ArrayList()
    private var mListHargaTiketSumatera: ArrayList<HargaTiketSumateraDb> = ArrayList()
    private var mNamaKABandaraDb: NamaKABandaraDb = NamaKABandaraDb()
    private var mListJadwalTransitKABandara: ArrayList<JadwalTransitKABandaraDb> = ArrayList()
    private var mListHargaTiketKABandara: ArrayList<HargaTiketKABandaraDb> = ArrayList()
    /**
     * Scratch holder for the theme lookup in init; only its resourceId is kept, in mBackground.
     */
    private val mTypedValue: TypedValue = TypedValue()
    /**
     * Offset of the single header row: adapter position p maps to schedule index p - 1.
     */
    private val mIntPanjangDataHeader = 1
    /**
     * Item count reported whenever the schedule or price size is zero.
     */
    private val mIntPanjangStatusKosong = 1
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val TAG_TIPE_HEADER = 3
    private val TAG_TIPE_ISI_JADWAL_AWAL = 4
    private val TAG_TIPE_ISI_JADWAL = 5
    private val TAG_TIPE_ISI_JADWAL_AKHIR = 6
    private var mContext: Context
    /**
     * Sizes of the active schedule and price lists, set by addDataNamaKAJadwalTransit and zeroed
     * by deleteAllDataJadwalHarga; every count and type decision reads these instead of the lists.
     */
    private var mIntPanjangDataJadwal = 0
    private var mIntPanjangDataHarga = 0
    private var mIntKodeKelasKA: Int
    /**
     * Adapter position of the last stop, recomputed as a side effect of getItemCount and
     * getItemViewType; 5 stops give 5 + 1 - 1 = 5.
     */
    private var mIntPosisiAkhir = 0
    /**
     * Main-looper handler used for the deferred notify in refreshDataJadwal and the delayed tap
     * callback.
     */
    internal var mHandler: Handler
    /**
     * Resource id of the theme's selectableItemBackground, applied to every stop row; stays 0 if
     * the lookup throws.
     */
    private var mBackground = 0

    init {
        mHandler = Handler(Looper.getMainLooper())
        mContext = context
        mStringNamaJadwalStasiunTransit = namaJadwalStasiunTransit
        mIntKodeKelasKA = intKodeKelasKA
        try {
            // Resolving with resolveRefs true leaves a drawable resource id in resourceId; a
            // failure is only printed, leaving mBackground at 0, and setBackgroundResource(0) then
            // removes the row background.
            mContext.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                mTypedValue,
                true
            )
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With both sizes positive, position 0 is the header, 1 the first stop, mIntPosisiAkhir the
     * last stop and anything between a middle stop; 3 stops and 2 prices give positions 0..3 as
     * header, first, middle, last.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        var tagtipe = TAG_TIPE_ISI_JADWAL
        if (mIntPanjangDataJadwal > 0 && mIntPanjangDataHarga > 0) {
            // With exactly one stop mIntPosisiAkhir is 1, and the position == 1 test comes first,
            // so that lone row is typed as the first stop, not the last.
            mIntPosisiAkhir = mIntPanjangDataJadwal + mIntPanjangDataHeader - 1
            val intposisiakhir = mIntPosisiAkhir
            tagtipe = if (position == 0) TAG_TIPE_HEADER else if (position == 1) TAG_TIPE_ISI_JADWAL_AWAL else if (position == intposisiakhir) TAG_TIPE_ISI_JADWAL_AKHIR else tagtipe
        } else if (mIntPanjangDataJadwal == 2) {
            tagtipe = when (position) {
                0 -> TAG_TIPE_HEADER
                1 -> TAG_TIPE_ISI_JADWAL_AWAL
                2 -> TAG_TIPE_ISI_JADWAL_AKHIR
                else -> tagtipe
            }
        } else {
            // With no schedule or price entries, every position is typed as the empty row.
            tagtipe = TAG_TIPE_KOSONG
        }
        return tagtipe
    }

    /**
     * The empty and header rows get a transparent background; all three stop types share
     * desainrow_baris_jadwal, the theme's selectable background and one holder class, and their
     * first/middle/last differences are applied at bind time.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        val viewholder: RecyclerView.ViewHolder
        if (viewType == TAG_TIPE_KOSONG) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            }
            viewholder = ViewHolderKosong(view)
        } else if (viewType == TAG_TIPE_HEADER) {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_header_jadwalharga, parent, false)
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            }
            viewholder = ViewHolderHeaderHarga(view)
        } else if (viewType == TAG_TIPE_ISI_JADWAL_AWAL) {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_baris_jadwal, parent, false)
            if (view != null) {
                view.setBackgroundResource(mBackground)
            }
            viewholder = ViewHolderJadwalTransit(view)
        } else if (viewType == TAG_TIPE_ISI_JADWAL_AKHIR) {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_baris_jadwal, parent, false)
            if (view != null) {
                view.setBackgroundResource(mBackground)
            }
            viewholder = ViewHolderJadwalTransit(view)
        } else {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_baris_jadwal, parent, false)
            if (view != null) {
                view.setBackgroundResource(mBackground)
            }
            viewholder = ViewHolderJadwalTransit(view)
        }
        return viewholder
    }

    /**
     * Re-derives the type from position but binds with holder.adapterPosition; the > 0 guards skip
     * position 0 and RecyclerView.NO_POSITION (-1), leaving such a holder as it was. The empty-row
     * type has no branch and is never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagtipebind = getItemViewType(position)
        var positionbinding: Int = holder.adapterPosition
        if (tagtipebind == TAG_TIPE_HEADER) {
            // Header content comes only from the price list, so it binds only when prices exist.
            if (mIntPanjangDataHarga > 0) {
                (holder as? ViewHolderHeaderHarga)?.bindData(positionbinding)
            }
        } else if (tagtipebind == TAG_TIPE_ISI_JADWAL_AWAL) {
            if (mIntPanjangDataJadwal > 0 && positionbinding > 0) {
                (holder as? ViewHolderJadwalTransit)?.bindData(
                    positionbinding,
                    TAG_TIPE_ISI_JADWAL_AWAL
                )
            }
        } else if (tagtipebind == TAG_TIPE_ISI_JADWAL_AKHIR) {
            if (mIntPanjangDataJadwal > 0 && positionbinding > 0) {
                (holder as? ViewHolderJadwalTransit)?.bindData(
                    positionbinding,
                    TAG_TIPE_ISI_JADWAL_AKHIR
                )
            }
        } else if (tagtipebind == TAG_TIPE_ISI_JADWAL) {
            if (mIntPanjangDataJadwal > 0 && positionbinding > 0) {
                (holder as? ViewHolderJadwalTransit)?.bindData(
                    positionbinding,
                    TAG_TIPE_ISI_JADWAL
                )
            }
        }
    }

    /**
     * Header plus one row per stop when both lists are non-empty, otherwise a single empty row; 5
     * stops and 3 prices give 6 items with last position 5, while 5 stops and 0 prices give 1
     * item.
     */
    override fun getItemCount(): Int {
        val itemcount: Int
        if (mIntPanjangDataJadwal > 0 && mIntPanjangDataHarga > 0) {
            mIntPosisiAkhir = mIntPanjangDataJadwal + mIntPanjangDataHeader - 1
            itemcount = mIntPanjangDataJadwal + mIntPanjangDataHeader
        } else {
            mIntPosisiAkhir = 0
            itemcount = mIntPanjangStatusKosong
        }
        return itemcount
    }

    /**
     * Appends the chosen region's schedule and prices to its lists and sets both sizes to those
     * list totals, so calling it twice without deleteAllDataJadwalHarga between doubles the rows.
     * A class code outside 50, 51, 53 and 54 only changes mIntKodeKelasKA and leaves lists and
     * sizes as they were. Call refreshDataJadwal afterwards to redraw.
     */
    fun addDataNamaKAJadwalTransit(
        intkodekelasKA: Int, namaKAJawaJauhDb: NamaKAJawaJauhDb,
        namaKAJawaLokalDb: NamaKAJawaLokalDb, namaKASumateraDb: NamaKASumateraDb,
        namaKABandaraDb: NamaKABandaraDb
    ) {
        mIntKodeKelasKA = intkodekelasKA
        when (intkodekelasKA) {
            50 -> {
                mNamaKAJawaJauhDb = namaKAJawaJauhDb
                mListJadwalTransitJawaJauh.addAll(namaKAJawaJauhDb.mListJadwalTransit)
                mListHargaTiketJawaJauh.addAll(mNamaKAJawaJauhDb.mListHargaTiket)
                mIntPanjangDataJadwal = mListJadwalTransitJawaJauh.size
                mIntPanjangDataHarga = mListHargaTiketJawaJauh.size
            }
            51 -> {
                mNamaKAJawaLokalDb = namaKAJawaLokalDb
                mListJadwalTransitJawaLokal.addAll(namaKAJawaLokalDb.mListJadwalTransitJawa)
                mListHargaTiketJawaLokal.addAll(mNamaKAJawaLokalDb.mListHargaTiketJawa)
                mIntPanjangDataJadwal = mListJadwalTransitJawaLokal.size
                mIntPanjangDataHarga = mListHargaTiketJawaLokal.size
            }
            53 -> {
                mNamaKASumateraDb = namaKASumateraDb
                mListJadwalTransitSumatera.addAll(namaKASumateraDb.mListJadwalTransit)
                mListHargaTiketSumatera.addAll(mNamaKASumateraDb.mListHargaTiket)
                mIntPanjangDataJadwal = mListJadwalTransitSumatera.size
                mIntPanjangDataHarga = mListHargaTiketSumatera.size
            }
            54 -> {
                mNamaKABandaraDb = namaKABandaraDb
                mListJadwalTransitKABandara.addAll(namaKABandaraDb.mListJadwalTransit)
                mListHargaTiketKABandara.addAll(mNamaKABandaraDb.mListHargaTiket)
                mIntPanjangDataJadwal = mListJadwalTransitKABandara.size
                mIntPanjangDataHarga = mListHargaTiketKABandara.size
            }
        }
    }

    /**
     * Empties every region's lists and zeroes both sizes, so getItemCount falls to the single
     * empty row; the name records and class code are kept, and no notify is sent here.
     */
    fun deleteAllDataJadwalHarga() {
        mListJadwalTransitJawaJauh.clear()
        mListHargaTiketJawaJauh.clear()
        mListJadwalTransitJawaLokal.clear()
        mListHargaTiketJawaLokal.clear()
        mListJadwalTransitSumatera.clear()
        mListHargaTiketSumatera.clear()
        mListJadwalTransitKABandara.clear()
        mListHargaTiketKABandara.clear()
        mIntPanjangDataJadwal = 0
        mIntPanjangDataHarga = 0
    }

    /**
     * Notifies at once when stops exist; otherwise the notify is posted to the main looper and
     * runs on a later pass of its message queue, after the current call returns.
     */
    fun refreshDataJadwal() {
        if (mIntPanjangDataJadwal > 0) {
            notifyDataSetChanged()
        } else {
            mHandler.post(object : Runnable {
                override fun run() {
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Holder for the empty-state row; it keeps no view references and is never bound.
     */
    private inner class ViewHolderKosong(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer)

    /**
     * Holds the three price slots of the header row, looked up once in init.
     */
    private inner class ViewHolderHeaderHarga(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        val mTextViewEksekutif: TextView?
        val mTextViewHargaEksekutif: TextView?
        val mLinearLayoutEksekutif: LinearLayout?
        val mTextViewBisnis: TextView?
        val mTextViewHargaBisnis: TextView?
        val mLinearLayoutBisnis: LinearLayout?
        val mTextViewEkonomi: TextView?
        val mTextViewHargaEkonomi: TextView?
        val mLinearLayoutEkonomi: LinearLayout?

        fun bindData(intPosisi: Int) {
            // Hides all three slots, then fills them in price-list order: index 0 to the first
            // slot, 1 to the second, 2 to the third, and later prices are not shown. With two
            // prices the third slot stays GONE; an empty price string shows the hargatiket_kosong
            // text instead.
            var namakelas = ""
            var namaharga = ""
            // intPosisi must be 0, the header's position; any other value leaves the views
            // untouched.
            if (mIntPanjangDataHarga > 0 && intPosisi == 0) {
                mLinearLayoutEksekutif?.visibility = View.GONE
                mLinearLayoutBisnis?.visibility = View.GONE
                mLinearLayoutEkonomi?.visibility = View.GONE
                val intsize = mIntPanjangDataHarga
                for (i in 0 until intsize) {
                    when (mIntKodeKelasKA) {
                        50 -> {
                            val hargatiketjawajauh = mListHargaTiketJawaJauh[i]
                            namakelas = hargatiketjawajauh.mStringKelas
                            namaharga = hargatiketjawajauh.mStringHarga
                        }
                        51 -> {
                            val hargatiketjawalokal = mListHargaTiketJawaLokal[i]
                            namakelas = hargatiketjawalokal.mStringKelas
                            namaharga = hargatiketjawalokal.mStringHarga
                        }
                        53 -> {
                            val hargatiketsumatera = mListHargaTiketSumatera[i]
                            namakelas = hargatiketsumatera.mStringKelas
                            namaharga = hargatiketsumatera.mStringHarga
                        }
                        54 -> {
                            val hargatiketbandara = mListHargaTiketKABandara[i]
                            namakelas = hargatiketbandara.mStringKelas
                            namaharga = hargatiketbandara.mStringHarga
                        }
                    }
                    if (i == 0) {
                        mTextViewEksekutif?.text = namakelas
                        if (namaharga.length > 0) mTextViewHargaEksekutif?.text =
                            namaharga else mTextViewHargaEksekutif?.setText(R.string.hargatiket_kosong)
                        mLinearLayoutEksekutif?.visibility = View.VISIBLE
                    } else if (i == 1) {
                        mTextViewBisnis?.text = namakelas
                        if (namaharga.length > 0) mTextViewHargaBisnis?.text =
                            namaharga else mTextViewHargaBisnis?.setText(R.string.hargatiket_kosong)
                        mLinearLayoutBisnis?.visibility = View.VISIBLE
                    } else if (i == 2) {
                        mTextViewEkonomi?.text = namakelas
                        if (namaharga.length > 0) mTextViewHargaEkonomi?.text =
                            namaharga else mTextViewHargaEkonomi?.setText(R.string.hargatiket_kosong)
                        mLinearLayoutEkonomi?.visibility = View.VISIBLE
                    }
                }
            }
        }

        init {
            mTextViewEksekutif = mViewContainer.findViewById(R.id.teks_namakelas_eksekutif)
            mTextViewHargaEksekutif = mViewContainer.findViewById(R.id.teks_harga_eksekutif)
            mLinearLayoutEksekutif = mViewContainer.findViewById(R.id.layout_harga_eksekutif)
            mTextViewBisnis = mViewContainer.findViewById(R.id.teks_namakelas_bisnis)
            mTextViewHargaBisnis = mViewContainer.findViewById(R.id.teks_harga_bisnis)
            mLinearLayoutBisnis = mViewContainer.findViewById(R.id.layout_harga_bisnis)
            mTextViewEkonomi = mViewContainer.findViewById(R.id.teks_namakelas_ekonomi)
            mTextViewHargaEkonomi = mViewContainer.findViewById(R.id.teks_harga_ekonomi)
            mLinearLayoutEkonomi = mViewContainer.findViewById(R.id.layout_harga_ekonomi)
        }
    }

    /**
     * One stop on the route, drawn as a circle marker with lines above and below it, plus time,
     * station name and a status label.
     */
    internal inner class ViewHolderJadwalTransit(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        val mViewLingkaran: View?
        val mViewGarisAtas: View?
        val mViewGarisBawah: View?
        val mTextViewWaktuTransit: TextView?
        val mTextViewNamaStasiun: TextView?
        val mTextViewKeteranganStasiun: TextView?
        fun bindData(intPosisi: Int, intKodePosisi: Int) {
            // Converts adapter position to schedule index, so position 1 reads element 0 of the
            // list chosen by mIntKodeKelasKA; a code outside the four cases leaves stringjadwal
            // empty.
            val intposisidata = intPosisi - mIntPanjangDataHeader
            var stringjadwal = ""
            when (mIntKodeKelasKA) {
                50 -> {
                    val jadwaltransitjawajauh = mListJadwalTransitJawaJauh[intposisidata]
                    stringjadwal = jadwaltransitjawajauh.mStringJadwalTransit
                }
                51 -> {
                    val jadwaltransitjawalokal = mListJadwalTransitJawaLokal[intposisidata]
                    stringjadwal = jadwaltransitjawalokal.mStringJadwalTransit
                }
                53 -> {
                    val jadwaltransitsumatera = mListJadwalTransitSumatera[intposisidata]
                    stringjadwal = jadwaltransitsumatera.mStringJadwalTransit
                }
                54 -> {
                    val jadwaltransitbandara = mListJadwalTransitKABandara[intposisidata]
                    stringjadwal = jadwaltransitbandara.mStringJadwalTransit
                }
            }
            // The schedule text holds the time in its first 5 chars and the station name from index 10
            var stringwaktutransit = stringjadwal.substring(0, 5)
            // Trimming with it <= ' ' removes spaces and ASCII control characters from both ends.
            stringwaktutransit = stringwaktutransit.trim { it <= ' ' }
            // A schedule string shorter than 10 characters makes substring(10) throw
            // StringIndexOutOfBoundsException; at exactly 10 the station name comes out empty.
            var stringnamastasiun = stringjadwal.substring(10)
            stringnamastasiun = stringnamastasiun.trim { it <= ' ' }
            // The first stop hides the line above its marker and the last stop hides the line
            // below; the middle branches set no line visibility.
            if (intKodePosisi == TAG_TIPE_ISI_JADWAL_AWAL) {
                mViewGarisAtas?.visibility = View.INVISIBLE
                mTextViewNamaStasiun?.text = stringnamastasiun
                mTextViewWaktuTransit?.text = stringwaktutransit
                mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_berangkatawal)
                // The highlighted stop is the one whose whole schedule text, time included, equals
                // the constructor's station string; it gets lingkaran_jadwal4 and the
                // transit-departure label.
                if (mStringNamaJadwalStasiunTransit.contentEquals(stringjadwal)) {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal4)
                    mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_transit_berangkat)
                } else {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal1)
                }
            } else if (intKodePosisi == TAG_TIPE_ISI_JADWAL) {
                mTextViewNamaStasiun?.text = stringnamastasiun
                mTextViewWaktuTransit?.text = stringwaktutransit
                mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_transit)
                if (mStringNamaJadwalStasiunTransit.contentEquals(stringjadwal)) {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal4)
                    mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_transit_berangkat)
                } else {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal3)
                }
            } else if (intKodePosisi == TAG_TIPE_ISI_JADWAL_AKHIR) {
                mViewGarisBawah?.visibility = View.INVISIBLE
                mTextViewNamaStasiun?.text = stringnamastasiun
                mTextViewWaktuTransit?.text = stringwaktutransit
                mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_akhir)
                // On the last stop a match changes only the marker; the label stays
                // keteranganstasiun_akhir.
                if (mStringNamaJadwalStasiunTransit.contentEquals(stringjadwal)) {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal4)
                } else {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal2)
                }
            } else {
                mTextViewNamaStasiun?.text = stringnamastasiun
                mTextViewWaktuTransit?.text = stringwaktutransit
                mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_transit)
                if (mStringNamaJadwalStasiunTransit.contentEquals(stringjadwal)) {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal4)
                    mTextViewKeteranganStasiun?.setText(R.string.keteranganstasiun_transit_berangkat)
                } else {
                    mViewLingkaran?.setBackgroundResource(R.drawable.lingkaran_jadwal3)
                }
            }
            // Each bind replaces the row's click listener with one capturing this row's text and
            // schedule index, so a recycled holder reports the row it currently shows.
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            // The listener field is read when the delayed runnable runs, so it may
                            // have been replaced or cleared since the tap.
                            if (mOnItemJadwalClickListener != null) {
                                mOnItemJadwalClickListener!!.onItemClick(
                                    stringjadwal,
                                    intposisidata
                                )
                            }
                        }
                    }, 250)
                }
            })
        }

        /**
         * Looks up the row's views once per holder; findViewById returns null for an id missing
         * from the inflated layout, which the nullable fields and ?. calls absorb.
         */
        init {
            val mLinearLayoutContainer = mViewContainer
            mViewLingkaran = mLinearLayoutContainer.findViewById(R.id.view_lingkaran)
            mViewGarisAtas = mLinearLayoutContainer.findViewById(R.id.garis_atas)
            mViewGarisBawah = mLinearLayoutContainer.findViewById(R.id.garis_bawah)
            mTextViewWaktuTransit = mLinearLayoutContainer.findViewById(R.id.teks_waktu_transit)
            mTextViewNamaStasiun = mLinearLayoutContainer.findViewById(R.id.teks_nama_stasiun)
            mTextViewKeteranganStasiun =
                mLinearLayoutContainer.findViewById(R.id.teks_keterangan_stasiun)
        }
    }
}
