/*
 * Shows a list of strings in a RecyclerView, one text row per string, or a single transparent
 * placeholder row when the list is empty. The cached size mIntPanjangData drives getItemCount,
 * getItemViewType and the bind guard, so it is reset after every change to the backing list. To
 * replace content, callers run deleteDataLama, then addDataBaru, then refreshRecyclerView, since
 * the two data methods only edit the list and never notify the view. A tap on a row reaches
 * mOnListItemClickListener 250 ms later through a main-thread Handler.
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

/**
 * The list is kept by reference, so deleteDataLama and addDataBaru change the caller's own
 * ArrayList as well.
 */
class RecyclerBantuanPetaKAOnline(context: Context, private var mStringListNamaKeterangan: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context = context
    private val mTypedValue = TypedValue()
    private var mBackground: Int = 0
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2

    /**
     * Cached list size; getItemCount reads this rather than the list, so it must be updated after
     * each list change.
     */
    private var mIntPanjangData: Int = 0
    internal val mHandler = Handler(Looper.getMainLooper())

    var mOnListItemClickListener: OnListItemClickListener? = null

    init {
        mIntPanjangData = mStringListNamaKeterangan.size

        try {
            // Resolves the theme's selectable-item background for data rows; if this throws,
            // mBackground stays 0 and setBackgroundResource(0) leaves rows with no background.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The type depends only on whether any data exists, not on position: with 3 strings every
        // position is type 1, with 0 strings the one placeholder position is type 2.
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
            val viewContainer = LayoutInflater.from(mContext).inflate(R.layout.desainrow_daftarstringslist, parent, false)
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
        private val mTextViewNamaKeterangan: TextView? = mViewContainer.findViewById(R.id.teks_keterangan)

        fun bindData(intPosisi: Int) {
            // Text and position are captured at bind time, so the callback reports these values
            // even if the list changes later.
            val stringKeterangan = mStringListNamaKeterangan[intPosisi]
            mTextViewNamaKeterangan?.text = stringKeterangan
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener runs 250 ms after the tap on the main looper; if none is set by
                    // then, the tap does nothing.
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
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Method for add new data
     */
    fun addDataBaru(list: ArrayList<String>) {
        mStringListNamaKeterangan.addAll(list)
        // Appends after any rows still present, so without a prior deleteDataLama the old rows
        // stay ahead of the new ones.
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Method to refresh RecyclerView
     */
    fun refreshRecyclerView() {
        when {
            mIntPanjangData > 0 -> {
                // Full refresh, so inserted or removed rows are picked up along with changed ones.
                notifyDataSetChanged()
            }
            else -> {
                // With no data, the notify is posted to the main looper and runs after the current
                // message rather than at once.
                mHandler.post {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Interface for listening RecyclerView
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
