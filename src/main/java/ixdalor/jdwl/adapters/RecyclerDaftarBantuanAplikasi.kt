/*
 * Shows a list of strings in a RecyclerView as numbered rows, or a single placeholder row when the
 * list is empty. The adapter keeps the list it was given and a cached size. deleteDataLama and
 * addDataBaru change the list and update that size, and refreshRecyclerView must be called
 * afterwards so the RecyclerView rebinds. getItemViewType, getItemCount and onBindViewHolder
 * choose between data rows and the placeholder from the cached size alone. A row tap reaches
 * mOnListItemClickListener on the main thread 250 ms later.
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
 * The list passed in is held by reference, not copied, so deleteDataLama and addDataBaru also
 * change the caller's list.
 */
class RecyclerDaftarBantuanAplikasi(context: Context,
                                    mStringListNamaKeterangan: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mTypedValue = TypedValue()
    /**
     * Resource id of the theme's selectableItemBackground, used for data rows; it stays 0 if the
     * lookup throws.
     */
    private var mBackground: Int = 0
    private val mContext: Context
    val mHandler: Handler
    private var mStringListNamaKeterangan: ArrayList<String>
    /**
     * Cached list size, which every adapter decision reads instead of the list, so it must be
     * updated after each list change.
     */
    private var mIntPanjangData: Int = 0
    /**
     * Row count reported when there is no data: the one placeholder row.
     */
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    var mOnListItemClickListener: OnListItemClickListener? = null

    init {
        try {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId

        } catch (e: Exception) {
            e.printStackTrace()

        }

        this.mContext = context
        this.mStringListNamaKeterangan = mStringListNamaKeterangan
        this.mIntPanjangData = mStringListNamaKeterangan.size
        this.mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Every position gets the same type: a data row when the cached size is above 0, otherwise the
     * placeholder. The super call's result is discarded.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TAG_TIPE_KOSONG) {
            val kontainerPlaceholder = LayoutInflater.from(mContext).inflate(R.layout.desainrow_bantuanaplikasi, parent, false)
            // Data rows get the theme's selectable background, and the placeholder row gets a
            // transparent color.
            kontainerPlaceholder?.setBackgroundResource(mBackground)
            return ViewHolderIsiData(kontainerPlaceholder)
        } else {
            val kontainerPlaceholder = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            kontainerPlaceholder?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderKosong(kontainerPlaceholder)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType != TAG_TIPE_KOSONG) {
            if (viewType == TAG_TIPE_ISI_DATA) {
                if (mIntPanjangData > 0) {
                    val dataListBantuanAplikasi = holder as? ViewHolderIsiData
                    // The holder's adapter position, not the position argument, is used as the
                    // list index and for the shown number.
                    val intPosisi = holder.getAdapterPosition()
                    dataListBantuanAplikasi?.bindData(intPosisi)
                }

            }
        }
    }

    /**
     * For example, 0 items report 1 (the placeholder) and 3 items report 3.
     */
    override fun getItemCount(): Int {
        return if (mIntPanjangData <= 0) mIntPanjangStatusKosong else mIntPanjangData

    }

    /**
     * Clears the list without notifying, so refreshRecyclerView has to follow.
     */
    fun deleteDataLama() {
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * Appends after any existing items and keeps duplicates, so call deleteDataLama first to
     * replace the contents.
     */
    fun addDataBaru(list: ArrayList<String>) {
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun refreshRecyclerView() {
        // With data, the whole list is reported as changed, so a new size is picked up. The empty
        // case is posted so notifyDataSetChanged runs on the main thread after the current message.
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            mHandler.post(object : Runnable {
                override fun run() {
                    notifyDataSetChanged()
                }
            })
        }
    }

    private inner class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {

    }

    inner class ViewHolderIsiData(private val mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        private val mTextViewNamaKeterangan: TextView?
        private val mTextViewNomorUrutan: TextView?

        init {
            mTextViewNomorUrutan = mViewContainer.findViewById(R.id.teks_nomorurutan)
            mTextViewNamaKeterangan = mViewContainer.findViewById(R.id.teks_katabantuan)

        }

        /**
         * The shown number is one-based, so index 4 shows "5".
         */
        fun bindData(intPosisi: Int) {
            val satuStringNamaKeterangan = mStringListNamaKeterangan[intPosisi]
            val stringUrutan = (intPosisi + 1).toString()

            mTextViewNomorUrutan?.setText(stringUrutan)
            mTextViewNamaKeterangan?.setText(satuStringNamaKeterangan)

            // Each bind replaces the row's click listener with one that captures this bind's index
            // and text.
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    /* memberi jeda 250 ms sebelum memanggil listener */

                    val selanjutnya = 250
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            // The listener is read when the delayed task runs, so a listener set
                            // or cleared during the 250 ms is the one that counts.
                            if (mOnListItemClickListener != null) {
                                mOnListItemClickListener!!.onListItemClick(intPosisi, satuStringNamaKeterangan)
                            }
                        }
                    }, selanjutnya.toLong())
                }
            })
        }
    }

    /**
     * Receives the zero-based index and the string of the tapped row.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
