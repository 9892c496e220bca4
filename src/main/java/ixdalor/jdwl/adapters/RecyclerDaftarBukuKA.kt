/*
 * Shows a list of text entries in a RecyclerView, or a single placeholder row when the list is
 * empty, and reports taps to a listener. The adapter keeps the caller's list together with a
 * cached count. addDataBaru and deleteDataLama change both, and refreshRecyclerView has to be
 * called afterwards so the view re-reads the count. A tap on a row reaches the listener 250 ms
 * later through a main-thread Handler.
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

class RecyclerDaftarBukuKA(context: Context,
                           private var mStringListNamaKeterangan: ArrayList<String>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mContext: Context = context
    private val mTypedValue = TypedValue()
    /**
     * Read when the delayed tap runnable runs, not at the moment of the tap; if it is null by
     * then, the tap is dropped.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
    /**
     * Row count reported when there is no data, so the placeholder becomes the only item.
     */
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2

    internal val mHandler = Handler(Looper.getMainLooper())
    /**
     * Cached size of the list that every count and view-type decision reads. It changes only in
     * addDataBaru and deleteDataLama, so edits made to the list elsewhere are not seen until one
     * of them runs.
     */
    private var mIntPanjangData = this.mStringListNamaKeterangan.size
    /**
     * Stays 0 if the theme lookup fails, and data rows then get no selectable background.
     */
    private var mBackground: Int = 0

    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }

    init {
        try {
            this.mContext.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    this.mTypedValue, true)
            // Keeps the resource id of the theme's selectable background, which data rows use for
            // touch feedback.
            mBackground = this.mTypedValue.resourceId
        } catch (e: Exception) {
            //---Kondisi jika terjadi error---
            e.printStackTrace()
        }

    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The type depends only on whether data exists, not on the position. With 3 entries every
        // position is type 1; with none, the single row is type 2.
        return if (this.mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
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
            // The placeholder row gets a transparent background, while data rows below get the
            // touch-feedback background.
            mView?.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.transparan))
            viewLayout = this.ViewHolderKosong(mView)
        } else {
            mLayoutInflater = LayoutInflater.from(this.mContext)
            mView = mLayoutInflater.inflate(R.layout.desainrow_daftarstringslist,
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
        if (intTipeViewHolder == TAG_TIPE_KOSONG) {
        } else {
            if (intTipeViewHolder == TAG_TIPE_ISI_DATA && this.mIntPanjangData > 0) {
                val viewHolderUtama = holder as? ViewHolderIsiData
                // There is no header row, so the adapter position is the list index directly;
                // position 2 shows entry 2.
                val intPosisi = holder.adapterPosition
                viewHolderUtama?.bindData(intPosisi)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 0 entries give 1 (the placeholder), and 4 entries give 4.
        return if (this.mIntPanjangData <= 0) this.mIntPanjangStatusKosong else this.mIntPanjangData
    }

    private inner class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)

    inner class ViewHolderIsiData(private val mViewContainer: View)
        : RecyclerView.ViewHolder(mViewContainer) {

        private val mTextViewNamaKeterangan: TextView?

        init {
            // Keterangan Perjalanan KA

            this.mTextViewNamaKeterangan = mViewContainer.findViewById<View>(R.id.teks_keterangan) as TextView?
        }

        fun bindData(intPosisi: Int) {
            val integerPositon: Int
            val stringNamaKeterangan: String

            integerPositon = intPosisi
            // Position and text are captured at bind time, so a later tap reports these values
            // even if the list has changed since.
            stringNamaKeterangan = mStringListNamaKeterangan[integerPositon]

            mTextViewNamaKeterangan?.setText(stringNamaKeterangan)

            mViewContainer.setOnClickListener {
                //Konsep handler
                val handlerUtama: Handler?
                val runnableUtama: Runnable?
                runnableUtama = Runnable {
                    mOnListItemClickListener?.onListItemClick(
                            integerPositon, stringNamaKeterangan)
                }
                handlerUtama = mHandler
                // Calls the listener 250 ms later on the main thread. Each tap posts its own
                // runnable, so repeated taps give repeated calls.
                handlerUtama.postDelayed(runnableUtama, 250)
            }

        }


    }


    fun deleteDataLama() {

        // Clears the same list instance the caller passed in. The count drops to 0, so the next
        // refresh shows the placeholder.
        this.mStringListNamaKeterangan.clear()
        this.mIntPanjangData = this.mStringListNamaKeterangan.size
    }


    fun addDataBaru(list: ArrayList<String>) {

        // Appends to the existing entries rather than replacing them; call deleteDataLama first to
        // get a fresh list.
        this.mStringListNamaKeterangan.addAll(list)

        this.mIntPanjangData = this.mStringListNamaKeterangan.size
    }

    /**
     * With data, the whole list is refreshed at once. With none, a full refresh is posted to the main
     * thread and runs after the current message.
     */
    fun refreshRecyclerView() {
        if (this.mIntPanjangData > 0) {
            this.notifyDataSetChanged()
        } else {
            this.mHandler.post { this@RecyclerDaftarBukuKA.notifyDataSetChanged() }
        }
    }


}
