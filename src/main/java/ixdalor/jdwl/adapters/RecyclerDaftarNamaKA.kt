/*
 * Shows a list of strings in a RecyclerView, one row per string, and shows a single placeholder
 * row when the list is empty. The item count and the view type both come from the cached size
 * mIntPanjangData, not from the list itself. deleteDataLama and addDataBaru change the list and
 * update that size, and the caller must then call refreshRecyclerView so the rows are rebuilt. A
 * tap on a row reaches the listener 250 ms later on the main thread, with the row's index and
 * text.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import ixdalor.jdwl.R

class RecyclerDaftarNamaKA(context: Context, mStringListNamaKeterangan: ArrayList<String>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    // Data
    private var mStringListNamaKeterangan: ArrayList<String> = mStringListNamaKeterangan

    /**
     * Cached list size that getItemCount, getItemViewType and onBindViewHolder read, so it must be
     * reset after every change to the list.
     */
    private var mIntPanjangData: Int = 0
    /**
     * Count reported for an empty list, so the one placeholder row appears: size 0 gives
     * getItemCount 1.
     */
    private val mIntPanjangStatusKosong: Int = 1

    /**
     * Theme's selectableItemBackground resource id for data rows; it stays 0 if resolving throws.
     */
    private var mBackground: Int = 0
    private val mTypedValue = android.util.TypedValue()

    // Type View
    private val TAG_TIPE_ISI_DATA: Int = 1
    /**
     * The type depends only on whether data exists, so every position shares one type at any
     * moment.
     */
    private val TAG_TIPE_KOSONG: Int = 2

    private val mContext: Context

    /**
     * Read only when a delayed click fires, so if it is null at that time the click is ignored.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
    internal val mHandler: android.os.Handler

    init {
        mContext = context
        // Bound to the main looper so delayed click callbacks and posted refreshes run on the UI
        // thread.
        mHandler = android.os.Handler(android.os.Looper.getMainLooper())
        mIntPanjangData = mStringListNamaKeterangan.size

        // Background Row
        try {
            mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Method
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // For example, size 4 gives type 1 at every position, and size 0 gives type 2 for the sole
        // row.
        return if (mIntPanjangData > 0) {
            TAG_TIPE_ISI_DATA
        } else {
            TAG_TIPE_KOSONG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == TAG_TIPE_KOSONG) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            // The placeholder row is transparent, and only data rows get the touch feedback
            // background.
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderKosong(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_daftarstringslist, parent, false)
            view?.setBackgroundResource(mBackground)
            return ViewHolderIsiData(view)
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val tipeView = getItemViewType(position)

        // Placeholder holders are left unbound, so only data rows receive text and a click
        // listener.
        if (tipeView != TAG_TIPE_KOSONG) {
            if (tipeView == TAG_TIPE_ISI_DATA) {
                if (mIntPanjangData > 0) {
                    if (holder is ViewHolderIsiData) {
                        // Binds by the holder's adapter position, which bindData uses to index the
                        // list.
                        holder.bindData(holder.getAdapterPosition())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 items give 3 rows, and 0 items give 1 placeholder row.
        if (mIntPanjangData <= 0) {
            return mIntPanjangStatusKosong
        } else {
            return mIntPanjangData
        }
    }

    // Ganti Data Baru
    fun deleteDataLama() {
        // Clears the same list object the caller passed to the constructor, and the count becomes
        // 0.
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Appends and keeps duplicates, so call deleteDataLama first to replace the contents.
     */
    fun addDataBaru(list: ArrayList<String>) {
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            // With data, a full refresh rebuilds all rows, since count and view type may differ.
            notifyDataSetChanged()
        } else {
            // With no data, the refresh is posted to the main handler, so it runs on a later pass
            // of the UI loop.
            mHandler.post({ notifyDataSetChanged() })
        }
    }

    // ViewData Kosong
    private class ViewHolderKosong(mViewContainer: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            mViewContainer)

    // ViewData Isi Data
    private inner class ViewHolderIsiData(private val mViewContainer: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            mViewContainer) {
        /**
         * Nullable, so if the layout lacks teks_keterangan the text is skipped but the click still
         * works.
         */
        private val mTextViewNamaKeterangan: TextView?

        init {
            this.mTextViewNamaKeterangan = mViewContainer.findViewById(R.id.teks_keterangan) as TextView?
        }

        fun bindData(intPosisi: Int) {
            // The text is captured at bind time, so the click reports the value shown then.
            val stringNamaKeterangan = mStringListNamaKeterangan[intPosisi]
            mTextViewNamaKeterangan?.text = stringNamaKeterangan

            // Each bind sets a new listener, which replaces the one left on a recycled row.
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mHandler.postDelayed({ mOnListItemClickListener?.onListItemClick(intPosisi, stringNamaKeterangan) }, 250)
                }
            })
        }
    }

    // Listener Click
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
