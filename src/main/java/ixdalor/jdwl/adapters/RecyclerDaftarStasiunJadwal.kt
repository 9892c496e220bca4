/*
 * Shows a list of station names as rows, or a single transparent placeholder row when the list is
 * empty. The row count and view type depend on the cached length mIntPanjangData, not on the list
 * itself. Callers change the data with deleteDataLama and addDataBaru, then call
 * refreshRecyclerView. A tapped row is reported to mOnListItemClickListener 250 ms later, on the
 * main looper.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R

class RecyclerDaftarStasiunJadwal(
    private var mListNamaStasiun: ArrayList<String>,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext: Context = context
    /**
     * Cached list length that getItemCount, getItemViewType and onBindViewHolder read. Each method
     * that changes the list must reset it, or the row count falls out of step with the list.
     */
    private var mIntPanjangData: Int = mListNamaStasiun.size
    /**
     * Number of rows shown when the list is empty: the one placeholder row.
     */
    private val mIntPanjangStatusKosong = 1
    private var mHandler = Handler(Looper.getMainLooper())
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val mTypedValue = TypedValue()
    /**
     * Stays 0 if the theme lookup in init throws, and setBackgroundResource(0) then leaves data
     * rows without a background.
     */
    private var mBackground = 0
    var mOnListItemClickListener: OnListItemClickListener? = null
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaStasiun: String)
    }

    init {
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
        // The type comes from the whole-list length, so every row shares one type. For example, 3
        // names give type 1 at positions 0 to 2, while an empty list gives one row of type 2.
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflaterView: View
        val mRecyclerView: RecyclerView.ViewHolder
        // Placeholder rows bind nothing and only get a transparent background.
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
                R.layout.desainrow_daftarst, parent, false
            )
            if (inflaterView != null) {
                inflaterView.setBackgroundResource(mBackground)
            }
            mRecyclerView = ViewHolderIsiData(inflaterView)

        }
        return mRecyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tipeView = getItemViewType(position)
        if (tipeView == TAG_TIPE_KOSONG) {
        } else {
            if (tipeView == TAG_TIPE_ISI_DATA) {
                if (mIntPanjangData > 0) {
                    val viewHolderIsiData = holder as? ViewHolderIsiData
                    // Binds by holder.adapterPosition rather than the position argument, and does
                    // nothing if the holder is not a data holder.
                    if (viewHolderIsiData != null) viewHolderIsiData.bindData(holder.adapterPosition)
                }
            }
        }
    }

    private inner class ViewHolderKosong internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    // bila data kosong, tampilkan satu baris kosong
    override fun getItemCount(): Int {
        return if (mIntPanjangData > 0) mIntPanjangData else mIntPanjangStatusKosong
    }

    inner class ViewHolderIsiData(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {
        private val mTextViewNamaStasiun: TextView? =
            mViewContainer.findViewById(R.id.teks_nama_stasiun)
        private val mImageViewGambarPanah: ImageView? =
            mViewContainer.findViewById(R.id.gambar_centang_stasiun)

        fun bindData(intPosisi: Int) {
            // The name and position are captured at bind time, and the click handler below reports
            // these captured values.
            val mStringNamaStasiun = mListNamaStasiun[intPosisi]
            if (mTextViewNamaStasiun != null) mTextViewNamaStasiun.text = mStringNamaStasiun
            if (mImageViewGambarPanah != null) {
                // The arrow image is reloaded through Glide on every bind.
                GlideApp.with(mContext)
                    .load(R.drawable.ic_arrowstasiun).into(mImageViewGambarPanah)
            }
            mViewContainer.setOnClickListener {
                // The listener is read at click time, and only then is the call posted. A listener
                // that is null at that moment means the tap is dropped.
                mOnListItemClickListener?.let { listener ->
                    mHandler.postDelayed(
                        {
                            listener.onListItemClick(
                                intPosisi, mStringNamaStasiun
                            )
                        }, 250
                    )
                }
            }
        }
    }

    fun addDataBaru(list: ArrayList<String>) {
        // Appends rather than replaces, so clearing first with deleteDataLama gives a fresh list.
        // Visible rows change only after refreshRecyclerView.
        mListNamaStasiun.addAll(list)
        mIntPanjangData = mListNamaStasiun.size
    }

    fun deleteDataLama() {
        mListNamaStasiun.clear()
        mIntPanjangData = mListNamaStasiun.size
    }

    fun refreshRecyclerView() {
        // A non-empty list gets a full refresh at once. An empty list gets a full refresh,
        // posted to the main looper.
        if (mIntPanjangData > 0) notifyDataSetChanged() else {
            mHandler.post { notifyDataSetChanged() }
        }
    }

}
