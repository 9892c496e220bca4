/*
 * Lists plain strings, one row per entry in a text view, and shows a single placeholder row when
 * there are no strings. Row count, row type and binding all read the cached size mIntPanjangData,
 * which only deleteDataLama and addDataBaru update. After either call, refreshRecyclerView must
 * run to redraw. Taps on data rows reach the optional OnListItemClickListener after a 250 ms delay
 * posted on the main thread.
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

class RecyclerDaftarStasiunCetakTiket(
    context: Context,
    private var mStringListNamaKeterangan: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mTypedValue = TypedValue()
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    /**
     * Cached count of strings; it goes stale if the list is changed directly instead of through
     * the two mutators.
     */
    private var mIntPanjangData = mStringListNamaKeterangan.size
    private var mBackground = 0
    /**
     * Context used for inflating rows, resolving the theme and reading colours.
     */
    private val mContext: Context = context
    internal val mHandler = Handler(Looper.getMainLooper())

    var mOnListItemClickListener: OnListItemClickListener? = null

    init {
        //background klik untuk tema dark dan light
        try {
            mContext.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                mTypedValue,
                true
            )

            // On an exception mBackground keeps 0, so data rows get no selectable background.
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every position gets the same type, chosen only by whether any strings are held.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        if (mIntPanjangData > 0) {
            return TAG_TIPE_ISI_DATA
        } else {
            return TAG_TIPE_KOSONG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The placeholder layout is used for the single row reported when the list is empty.
        if (viewType == TAG_TIPE_KOSONG) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))

            return ViewHolderKosong(view)
        } else {

            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_daftarstringslist_cetaktiket, parent, false)
            view?.setBackgroundResource(mBackground)

            return ViewHolderIsiData(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)

        // Placeholder rows have nothing to bind.
        if (viewType == TAG_TIPE_KOSONG) {
        } else if (viewType == TAG_TIPE_ISI_DATA) {

            if (mIntPanjangData > 0) {
                val viewHolderTopicHolder = holder as? ViewHolderIsiData
                val posisi = holder.adapterPosition

                viewHolderTopicHolder?.bindData(posisi)
            }
        }
    }


    override fun getItemCount(): Int {
        // Example: a list of 4 strings yields 4 rows, and after deleteDataLama it yields 1
        // placeholder row.
        return if (mIntPanjangData <= 0) {
            mIntPanjangStatusKosong
        } else {
            mIntPanjangData
        }
    }

    fun deleteDataLama() {
        // This empties the very list handed to the constructor, so the caller sees it cleared too.
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun addDataBaru(list: ArrayList<String>) {
        // New strings go after any existing ones, and the count is updated right after so the next
        // getItemCount matches.
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * A non-empty list refreshes all rows at once. An empty list posts a full refresh to the
     * main looper to show the placeholder.
     */
    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            mHandler.post(Runnable {
                notifyDataSetChanged()
            })
        }
    }

    inner class ViewHolderIsiData(private val mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer) {

        private val mTextViewNamaKeterangan: TextView? =
            mViewContainer.findViewById(R.id.teks_keterangan)

        fun bindData(intPosisi: Int) {

            // The lookup uses the adapter position taken in onBindViewHolder.
            val stringNamaKeterangan = mStringListNamaKeterangan[intPosisi]

            mTextViewNamaKeterangan?.text = stringNamaKeterangan

            // The string and index are fixed when the row is bound, and each bind replaces the
            // previous click listener.
            mViewContainer.setOnClickListener {
                mHandler.postDelayed({
                    // The null check happens when the delayed task runs, not at tap time.
                    if (mOnListItemClickListener != null) mOnListItemClickListener!!.onListItemClick(
                        intPosisi,
                        stringNamaKeterangan
                    )
                }, 250)
            }
        }
    }

    private inner class ViewHolderKosong(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer)

    /**
     * Callback that receives the tapped row's index and its string.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
