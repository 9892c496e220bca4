/*
 * Feeds a RecyclerView with video entries: one header row at adapter position 0 and one row per
 * list element after it, or a single placeholder row when the list is empty. Row count and row
 * types both come from mIntPanjangData, which addDataBaru and deleteDataLama recompute from the
 * list. Neither of them notifies the view, so callers follow them with refreshRecyclerView. A
 * bound video row maps its adapter position back to a list index, and a tap reports that index and
 * item to mOnListItemClickListener after a short delay.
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
import ixdalor.jdwl.models.modelvideo.VideoItems

class RecyclerVideoKAList(context: Context, mVideoItemsList: ArrayList<VideoItems>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mContext: Context = context
    private val mTypedValue = TypedValue()
    /**
     * Resource id resolved in init and set on every video row; it stays 0 if resolving throws.
     */
    private var mBackground: Int = 0

    var mOnListItemClickListener: OnListItemClickListener? = null

    /**
     * Holds the caller's list reference, so addDataBaru and deleteDataLama also change the
     * caller's list.
     */
    private var mVideoItemsList: ArrayList<VideoItems> = mVideoItemsList
    private val mIntPanjangDataHeader = 1
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val TAG_TIPE_HEADER = 3
    /**
     * Cached list size; every change to the list must refresh it, or the counts and row types
     * drift from the list.
     */
    private var mIntPanjangData: Int
    internal var mHandler: Handler

    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, videoItems: VideoItems)
    }


    init {
        this.mHandler = Handler(Looper.getMainLooper())
        this.mIntPanjangData = this.mVideoItemsList.size
        try {
            mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With 3 items, position 0 is the header and positions 1 to 3 are data. With no items, the
     * only position (0) is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (mIntPanjangData > 0) {
            if (position == 0) TAG_TIPE_HEADER else TAG_TIPE_ISI_DATA
        } else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TAG_TIPE_HEADER) {
            val viewHeader = LayoutInflater.from(mContext).inflate(R.layout.desainrow_daftarvideo_header, parent, false)
            viewHeader?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderHeader(viewHeader)
        } else if (viewType == TAG_TIPE_KOSONG) {
            //Keterangan tidak ada data
            val viewKosong = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            viewKosong?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderKosong(viewKosong)
        } else {
            val viewItem = LayoutInflater.from(mContext).inflate(R.layout.desainrow_daftarvideo, parent, false)
            viewItem?.setBackgroundResource(mBackground)
            return ViewHolderIsiData(viewItem)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val intTipeLayout = getItemViewType(position)
        // bindData gets this position rather than the parameter and skips any value of 0 or less,
        // including the -1 a holder reports while it has no position.
        val intAdapterPosition = holder.adapterPosition
        if (intTipeLayout == TAG_TIPE_HEADER) {

        } else if (intTipeLayout == TAG_TIPE_KOSONG) {

        } else {
            if (intTipeLayout == TAG_TIPE_ISI_DATA) {
                if (position > 0) {
                    val viewHolderItemData = holder as? ViewHolderIsiData
                    viewHolderItemData?.bindData(intAdapterPosition)
                }
            }
        }

    }

    /**
     * With 3 items this gives 3 + 1 = 4 rows. An empty list still gives 1 row for the placeholder.
     */
    override fun getItemCount(): Int {
        return if (mIntPanjangData > 0) mIntPanjangData + mIntPanjangDataHeader else mIntPanjangStatusKosong
    }

    fun addDataBaru(list: ArrayList<VideoItems>) {
        mVideoItemsList.addAll(list)
        mIntPanjangData = mVideoItemsList.size
    }

    fun deleteDataLama() {
        mVideoItemsList.clear()
        mIntPanjangData = mVideoItemsList.size
    }

    fun refreshRecyclerView() {
        // An empty list has its notify posted to the main looper, so it runs on a later
        // main-thread turn. A non-empty list notifies right away on the caller's thread.
        if (mIntPanjangData > 0) {
            this.notifyDataSetChanged()
        } else {
            mHandler.post { this.notifyDataSetChanged() }
        }
    }

    private class ViewHolderHeader(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)
    private class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)

    inner class ViewHolderIsiData(private val mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        private val mTextViewJudulVideo: TextView? = mViewContainer.findViewById(R.id.teks_judul)
        private val mTextViewKeteranganVideo: TextView? = mViewContainer.findViewById(R.id.teks_keterangan)
        private val mTextViewPengarang: TextView? = mViewContainer.findViewById(R.id.teks_pengarang)

        fun bindData(intPosisi: Int) {
            if (intPosisi > 0) {
                // Removes the header offset: adapter position 1 maps to list index 0.
                val indeksArrayList = intPosisi - mIntPanjangDataHeader
                val videoItems = mVideoItemsList[indeksArrayList]
                val stringJudul = videoItems.stringJudul
                val stringPengarang = "Dibuat oleh " + videoItems.stringPengarang
                val stringKeterangan = videoItems.stringDeskripsi

                mTextViewJudulVideo?.text = stringJudul
                mTextViewKeteranganVideo?.text = stringKeterangan
                mTextViewPengarang?.text = stringPengarang

                // The index and item are captured at bind time. The listener is read only when the
                // 250 ms delay ends, and nothing happens if it is null then.
                mViewContainer.setOnClickListener {
                    mHandler.postDelayed({ mOnListItemClickListener?.onListItemClick(indeksArrayList, videoItems) }, 250L)
                }
            }
        }
    }


}
