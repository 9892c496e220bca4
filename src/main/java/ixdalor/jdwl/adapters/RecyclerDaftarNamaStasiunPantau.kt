/*
 * Lists station names as one row per string in a RecyclerView and falls back to a single
 * placeholder row when there are none. It uses the same code paths as the other adapter:
 * mIntPanjangData caches the list size, and getItemCount, getItemViewType and binding all depend
 * on it. The update order is deleteDataLama, then addDataBaru, then refreshRecyclerView. Both
 * change methods mutate the caller's list object. A row tap is delivered to
 * OnListItemClickListener after 250 ms on the main looper.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import ixdalor.jdwl.R

class RecyclerDaftarNamaStasiunPantau(context: Context, mStringListNamaKeterangan: ArrayList<String>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    // Data
    private var mStringListNamaKeterangan: ArrayList<String> = mStringListNamaKeterangan

    /**
     * Must equal the list size after each change, because no method reads the list's size directly
     * except the change methods.
     */
    private var mIntPanjangData: Int = 0
    /**
     * Rows reported while empty: one, shown with the placeholder layout.
     */
    private val mIntPanjangStatusKosong: Int = 1

    /**
     * Holds the resolved selectable background, or 0 if theme lookup throws, and is applied to
     * every data row.
     */
    private var mBackground: Int = 0
    private val mTypedValue = android.util.TypedValue()

    // Type View
    private val TAG_TIPE_ISI_DATA: Int = 1
    /**
     * Both types come from the data size alone, never from the position.
     */
    private val TAG_TIPE_KOSONG: Int = 2

    private val mContext: Context

    /**
     * Optional receiver of row taps, looked up only when the delayed callback runs.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
    internal val mHandler: android.os.Handler

    init {
        mContext = context
        // Uses the main looper so posted work touches views on the UI thread.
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
        // With 5 names every row is type 1, and with none the single row is type 2.
        return if (mIntPanjangData > 0) {
            TAG_TIPE_ISI_DATA
        } else {
            TAG_TIPE_KOSONG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewType == TAG_TIPE_KOSONG) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            // The empty-state row is made transparent instead of getting the ripple background.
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

        // Only a type 1 row with data and a ViewHolderIsiData holder gets bound.
        if (tipeView != TAG_TIPE_KOSONG) {
            if (tipeView == TAG_TIPE_ISI_DATA) {
                if (mIntPanjangData > 0) {
                    if (holder is ViewHolderIsiData) {
                        // The holder's adapter position, not the position argument, selects the
                        // list entry.
                        holder.bindData(holder.getAdapterPosition())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty or zero size still yields one row, so the placeholder can show.
        if (mIntPanjangData <= 0) {
            return mIntPanjangStatusKosong
        } else {
            return mIntPanjangData
        }
    }

    // Ganti Data Baru
    fun deleteDataLama() {
        // Empties the list shared with the caller, and rows stay stale until refreshRecyclerView
        // runs.
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun addDataBaru(list: ArrayList<String>) {
        // Adds every item after the existing ones, with no check for duplicates.
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            // A full refresh while data exists, so the row count follows the new list size.
            notifyDataSetChanged()
        } else {
            // When empty, notifyDataSetChanged is deferred through the main handler rather than
            // called at once.
            mHandler.post({ notifyDataSetChanged() })
        }
    }

    // ViewData Kosong
    private class ViewHolderKosong(mViewContainer: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            mViewContainer) {

    }

    // ViewData Isi Data
    private inner class ViewHolderIsiData(private val mViewContainer: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            mViewContainer) {
        /**
         * Left null when teks_keterangan is missing, in which case setting the text is skipped.
         */
        private val mTextViewNamaKeterangan: TextView?

        init
        {
            this.mTextViewNamaKeterangan = mViewContainer.findViewById(R.id.teks_keterangan) as TextView?
        }

        fun bindData(intPosisi: Int) {
            // The text is copied into a local value at bind time, so the click passes this string
            // and this index.
            val stringNamaKeterangan = mStringListNamaKeterangan[intPosisi]
            mTextViewNamaKeterangan?.text = stringNamaKeterangan

            // Rebinding installs a fresh listener, so a recycled row never reports its old item.
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Waits 250 ms, then calls the listener if one is set at that moment.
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
