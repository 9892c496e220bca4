/*
 * Lists nearby station locations in a RecyclerView, with a header row on top when there are
 * entries and a single placeholder row when there are none. The adapter keeps the caller's list
 * and a cached count. Every type, count and binding decision reads that count, which addDataBaru
 * and deleteDataLama update and refreshRecyclerView pushes to the view. Data rows are shifted down
 * by one for the header and show a 1-based ordinal, a station name and a distance. They hand taps
 * to a listener 250 ms later through a main-thread Handler.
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
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItemComparator

class RecyclerDaftarLokasiTerdekat(private var mContext: Context,
                                   private var mListDaftarLokasiTerdekat: ArrayList<LokasiStasiunItemComparator>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mTypedValue = TypedValue()
    /**
     * Read when the delayed tap runnable runs, so a listener set or cleared after the tap still
     * decides whether the tap is delivered.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
    /**
     * Number of header rows ahead of the data. It is used both to size the list and to shift
     * adapter positions back to list indexes.
     */
    private val mIntPanjangDataHeader = 1
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val TAG_TIPE_HEADER = 3


    interface OnListItemClickListener {
        /**
         * The index passed here is the list index without the header, not the adapter position.
         */
        fun onListItemClick(intPosisi: Int, lokasiStasiunItemComparator: LokasiStasiunItemComparator)
    }

    internal var mHandler = Handler(Looper.getMainLooper())
    /**
     * Cached list size, changed only by addDataBaru and deleteDataLama. The header and placeholder
     * decisions depend on it rather than on the list itself.
     */
    private var mIntPanjangData = this.mListDaftarLokasiTerdekat.size
    /**
     * Stays 0 if the theme lookup in init fails, leaving data rows without a selectable
     * background.
     */
    private var mBackground: Int = 0

    init {
        try {
            this.mContext.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    this.mTypedValue, true)
            mBackground = this.mTypedValue.resourceId
        } catch (e: Exception) {
            //---Kondisi jika terjadi error---
            e.printStackTrace()
        }

    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (this.mIntPanjangData > 0) {
            // Example with 3 entries: position 0 is the header (type 3) and positions 1 to 3 are
            // data (type 1). With no entries, position 0 is the placeholder (type 2).
            if (position == 0) TAG_TIPE_HEADER else TAG_TIPE_ISI_DATA
        } else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val viewLayout: RecyclerView.ViewHolder
        val mLayoutInflater: LayoutInflater
        val mView: View
        if (viewType == TAG_TIPE_KOSONG) {
            mLayoutInflater = LayoutInflater.from(this.mContext)
            mView = mLayoutInflater.inflate(R.layout.desainrow_kosong,
                    parent, false)
            mView?.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.transparan))
            viewLayout = this.ViewHolderKosong(mView)
        } else if (viewType == TAG_TIPE_HEADER) {
            mLayoutInflater = LayoutInflater.from(this.mContext)
            mView = mLayoutInflater.inflate(R.layout.desainrow_header_lokasiterdekat,
                    parent, false)
            if (mView != null) {
                // Header and placeholder rows get a transparent background; only data rows take
                // the touch-feedback background.
                mView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.transparan))
            }
            viewLayout = this.ViewHolderHeader(mView)
        } else {
            mLayoutInflater = LayoutInflater.from(this.mContext)
            mView = mLayoutInflater.inflate(R.layout.desainrow_lokasiterdekatjarak,
                    parent, false)

            if (mView != null) {
                mView.setBackgroundResource(mBackground)
            }
            viewLayout = this.ViewHolderIsiData(mView)
        }
        return viewLayout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intTipeViewHolder = this.getItemViewType(position)
        // The adapter position is read once and passed to bindData, which removes the header
        // offset.
        val intPosisi = holder.adapterPosition
        if (intTipeViewHolder == TAG_TIPE_KOSONG) {
        } else if (intTipeViewHolder == TAG_TIPE_HEADER) {
        } else {
            if (intTipeViewHolder == TAG_TIPE_ISI_DATA && this.mIntPanjangData > 0) {
                val viewHolderUtama = holder as? ViewHolderIsiData
                viewHolderUtama?.bindData(intPosisi)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 entries give 6 rows including the header, and 0 entries give 1 placeholder
        // row.
        return if (this.mIntPanjangData > 0) this.mIntPanjangDataHeader + this.mIntPanjangData else this.mIntPanjangStatusKosong
    }

    private inner class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)

    private inner class ViewHolderHeader(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)

    inner class ViewHolderIsiData(private val mViewContainer: View)
        : RecyclerView.ViewHolder(mViewContainer) {

        private var mTextViewNamaStasiun: TextView?
        private var mTextViewJarak: TextView?
        private var mTextViewUrutan: TextView?

        init {
            this.mTextViewNamaStasiun = mViewContainer.findViewById<View>(R.id.teks_namastasiun) as TextView?
            this.mTextViewJarak = mViewContainer.findViewById<View>(R.id.teks_jarak) as TextView?
            this.mTextViewUrutan = mViewContainer.findViewById<View>(R.id.teksnomorurutan) as TextView?
        }

        fun bindData(intPosisi: Int) {
            if (this@RecyclerDaftarLokasiTerdekat.mIntPanjangData > 0) {
                val integerPositon: Int
                val lokasiStasiunItemComparatorUtama: LokasiStasiunItemComparator?
                var stringNamaStasiun: String
                var stringJarak: String
                var stringUrutan: String

                // posisi data tanpa baris header
                integerPositon = intPosisi - mIntPanjangDataHeader

                lokasiStasiunItemComparatorUtama = mListDaftarLokasiTerdekat.get(integerPositon)
                // A null element leaves the name and distance blank instead of failing, and the
                // row is still bound.
                stringNamaStasiun = lokasiStasiunItemComparatorUtama?.mStringNamaStasiun ?: ""
                stringJarak = lokasiStasiunItemComparatorUtama?.mStringJarakLokasiStasiunTampil ?: ""
                // The ordinal shown is 1-based, so index 0 displays 1, which equals the adapter
                // position.
                stringUrutan = (integerPositon + 1).toString()

                mTextViewNamaStasiun?.setText(stringNamaStasiun)
                mTextViewJarak?.setText(stringJarak)
                mTextViewUrutan?.setText(stringUrutan)

                mViewContainer.setOnClickListener {
                    //Konsep handler
                    val handlerUtama: Handler?
                    val runnableUtama: Runnable?
                    runnableUtama = Runnable {
                        // Taps on a row whose element was null are ignored.
                        if (lokasiStasiunItemComparatorUtama != null) {
                            mOnListItemClickListener?.onListItemClick(
                                    integerPositon, lokasiStasiunItemComparatorUtama)
                        }
                    }
                    handlerUtama = mHandler
                    // Each tap posts its own runnable 250 ms ahead on the main thread, so repeated
                    // taps give repeated listener calls.
                    handlerUtama.postDelayed(runnableUtama, 250)
                }
            }

        }
    }

    fun addDataBaru(list: ArrayList<LokasiStasiunItemComparator>) {

        // Appends to the existing entries rather than replacing them; call deleteDataLama first to
        // start over.
        this.mListDaftarLokasiTerdekat.addAll(list)
        this.mIntPanjangData = this.mListDaftarLokasiTerdekat.size
    }

    fun deleteDataLama() {

        this.mListDaftarLokasiTerdekat.clear()
        // Clears the same list instance the caller passed in. The count becomes 0, so the next
        // refresh shows only the placeholder and no header.
        this.mIntPanjangData = this.mListDaftarLokasiTerdekat.size
    }

    fun refreshRecyclerView() {
        if (this.mIntPanjangData > 0) {
            // With data, a full refresh runs at once, so a changed row count is picked up. With no
            // data, a full refresh is posted to the main thread instead.
            this.notifyDataSetChanged()
        } else {
            this.mHandler.post { this@RecyclerDaftarLokasiTerdekat.notifyDataSetChanged() }
        }
    }
}
