/*
 * Shows a list of description strings as rows, or one transparent placeholder row when the list is
 * empty. The row count and view type follow the cached length mIntPanjangData. Each change to the
 * list must go through deleteDataLama or addDataBaru, which reset that length, and then through
 * refreshRecyclerView. Taps on data rows are delivered to mOnListItemClickListener after a 250 ms
 * delay on the main looper.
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

class RecyclerDaftarStasiunTiket(
    private val mContext: Context,
    private var mStringListNamaKeterangan: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Cached list length, set in init and reset by deleteDataLama and addDataBaru. Item count and
     * view type read it instead of the list.
     */
    private var mIntPanjangData: Int
    private val mIntPanjangStatusKosong = 1
    private val mHandler: Handler
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val mTypedValue = TypedValue()
    /**
     * Resource id of the theme's selectableItemBackground. It stays 0 if resolving the attribute
     * throws.
     */
    private var mBackground = 0
    var mOnListItemClickListener: OnListItemClickListener? = null

    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String?)
    }

    init {
        mHandler = Handler(Looper.getMainLooper())
        mIntPanjangData = mStringListNamaKeterangan.size
        try {
            mContext.theme.resolveAttribute(
                android.R.attr.selectableItemBackground, mTypedValue, true
            )
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Depends only on whether any data exists, not on position. Two strings give type 1 for
        // both rows, and none gives a single type 2 row.
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mRecyclerView: RecyclerView.ViewHolder
        val inflaterView: View
        if (viewType == TAG_TIPE_KOSONG) {
            inflaterView = LayoutInflater.from(mContext).inflate(
                R.layout.desainrow_kosong, parent, false
            )
            if (inflaterView != null) inflaterView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.transparan
                )
            )
            mRecyclerView = ViewHolderKosong(inflaterView)
        } else {
            inflaterView = LayoutInflater.from(mContext).inflate(
                R.layout.desainrow_daftarstringslist, parent, false
            )
            if (inflaterView != null) {
                // Each data row gets the theme's selectable background, so taps show the standard
                // feedback.
                inflaterView.setBackgroundResource(mBackground)
            }
            mRecyclerView = ViewHolderIsiData(inflaterView)
        }
        return mRecyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tipeView = getItemViewType(position)
        when (tipeView) {
            TAG_TIPE_KOSONG -> {
                //kosongkan
            }
            TAG_TIPE_ISI_DATA -> {
                if (mIntPanjangData > 0) {
                    // The smart cast makes bindData callable. The row is bound through
                    // adapterPosition rather than the position parameter.
                    if (holder is ViewHolderIsiData) {
                        holder.bindData(holder.adapterPosition)
                    }
                }
            }
        }
    }

    private inner class ViewHolderKosong internal constructor(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer)

    // bila data kosong, tampilkan satu baris kosong
    override fun getItemCount(): Int {
        return if (mIntPanjangData > 0) mIntPanjangData else mIntPanjangStatusKosong
    }

    fun deleteDataLama() {
        mStringListNamaKeterangan.clear()
        // Leaves the cached length at 0, so until new data arrives getItemCount returns 1 and the
        // placeholder row is shown.
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun addDataBaru(list: ArrayList<String>) {
        mStringListNamaKeterangan.addAll(list)
        // Adds to what is already there: with 2 strings present, adding 3 gives a length of 5.
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Call this after deleteDataLama or addDataBaru. Only the non-empty case calls
     * notifyDataSetChanged at once. The empty case posts notifyDataSetChanged to the main looper.
     */
    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            mHandler.post { notifyDataSetChanged() }
        }
    }

    inner class ViewHolderIsiData(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        private val mTextViewNamaKeterangan: TextView? =
            mViewContainer.findViewById(R.id.teks_keterangan)

        fun bindData(intPosisi: Int) {
            // Position and text are fixed at bind time, and the click reports them as they were
            // when this row was last bound.
            val mStringNamaKeterangan = mStringListNamaKeterangan[intPosisi]
            if (mTextViewNamaKeterangan != null) mTextViewNamaKeterangan.text = mStringNamaKeterangan
            // Each bind replaces the row's click handler, so a recycled view reports its newest
            // position only.
            mViewContainer.setOnClickListener {
                mHandler.postDelayed(
                    {
                        // The listener is looked up when the delayed call runs, so one cleared
                        // within the 250 ms receives nothing.
                        mOnListItemClickListener?.onListItemClick(
                            intPosisi, mStringNamaKeterangan
                        )
                    }, 250
                )
            }
        }
    }
}
