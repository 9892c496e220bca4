/*
 * Lists strings in a RecyclerView using the desainrow_tiketcom row layout, falling back to one
 * transparent placeholder row when there is nothing to show. Every count and type decision reads
 * mIntPanjangData, a cached size that deleteDataLama and addDataBaru recompute after editing the
 * shared list. Neither edit notifies the view, so refreshRecyclerView must follow them before the
 * change appears. Row taps are delivered to mOnListItemClickListener after a 250 ms delay on the
 * main thread.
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

class RecyclerDaftarATMStasiun(context: Context, private var mStringListNamaKeterangan: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context = context
    private val mTypedValue = TypedValue()
    private var mBackground: Int = 0
    /**
     * Count reported for an empty list, so exactly one placeholder row is laid out.
     */
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2

    /**
     * Must match the list size; getItemViewType, getItemCount and onBindViewHolder all trust it
     * instead of the list.
     */
    private var mIntPanjangData: Int = 0
    internal val mHandler = Handler(Looper.getMainLooper())

    /**
     * Receives the tapped row's position and the string shown in that row.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }

    var mOnListItemClickListener: OnListItemClickListener? = null

    init {
        mIntPanjangData = mStringListNamaKeterangan.size

        try {
            // Looks up selectableItemBackground from the theme; on an exception mBackground
            // remains 0, which clears the row background when applied.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Chosen by data presence alone, so all rows share one type: 0 strings gives one type-2
        // row, 5 strings give five type-1 rows.
        return if (mIntPanjangData > 0) {
            TAG_TIPE_ISI_DATA
        } else {
            TAG_TIPE_KOSONG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TAG_TIPE_KOSONG) {
            val viewContainer = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            viewContainer?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            ViewHolderKosong(viewContainer)
        } else {
            val viewContainer = LayoutInflater.from(mContext).inflate(R.layout.desainrow_tiketcom, parent, false)
            viewContainer?.setBackgroundResource(mBackground)
            ViewHolderIsiData(viewContainer)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intViewType = getItemViewType(position)

        if (intViewType == TAG_TIPE_KOSONG) {
        } else {
            if (intViewType != TAG_TIPE_ISI_DATA || mIntPanjangData <= 0) {
                return
            }

            val viewContainer = holder as? ViewHolderIsiData
            // The holder's adapter position doubles as the index into mStringListNamaKeterangan
            // inside bindData.
            viewContainer?.bindData(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return when {
            mIntPanjangData > 0 -> mIntPanjangData
            else -> mIntPanjangStatusKosong
        }
    }

    /**
     * Class for empty Recyclerview data
     */
    private class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)

    /**
     * Class for loading Recyclerview data
     */
    private inner class ViewHolderIsiData(private val mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        private val mTextViewNamaKeterangan: TextView? = mViewContainer.findViewById(R.id.teks_namamenutiket)

        fun bindData(intPosisi: Int) {
            val stringKeterangan = mStringListNamaKeterangan[intPosisi]
            mTextViewNamaKeterangan?.text = stringKeterangan
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The callback fires 250 ms after the tap; a listener set or cleared in that
                    // window decides whether anything is called.
                    mHandler.postDelayed({
                        mOnListItemClickListener?.onListItemClick(intPosisi, stringKeterangan)
                    }, 250)
                }
            })
        }
    }

    /**
     * Method for remove the old data
     */
    fun deleteDataLama() {
        mStringListNamaKeterangan.clear()
        // Clearing makes the size 0, so until data is added the adapter reports the single
        // placeholder row.
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Method for add new data
     */
    fun addDataBaru(list: ArrayList<String>) {
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Method to refresh RecyclerView
     */
    fun refreshRecyclerView() {
        when {
            mIntPanjangData > 0 -> {
                // Refreshes the whole list, so size changes are picked up as well.
                notifyDataSetChanged()
            }
            else -> {
                // When the list is empty, the refresh is queued on the main looper instead of
                // running during this call.
                mHandler.post {
                    notifyDataSetChanged()
                }
            }
        }
    }
}
