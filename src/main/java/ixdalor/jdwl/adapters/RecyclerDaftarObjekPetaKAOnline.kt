/*
 * Shows a list of ClusterMapsItem locations, one row per item with its location name, and falls
 * back to a single placeholder row when the list is empty. The cached count mIntPanjangData drives
 * getItemCount, getItemViewType and binding, so the list should change only through deleteDataLama
 * and addDataBaru. After either call, refreshRecyclerView must run to redraw the rows. A tap on a
 * data row reaches the optional OnListItemClickListener 250 ms later through the main-thread
 * handler.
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
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem

class RecyclerDaftarObjekPetaKAOnline(
    private val mContext: Context,
    private var mListDaftarLokasi: ArrayList<ClusterMapsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reused buffer for resolving the theme's click-feedback attribute in init.
     */
    private val mTypedValue = TypedValue()
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    /**
     * Cached list size, kept in step with the list only because both mutators reassign it after
     * changing the list.
     */
    private var mIntPanjangData = mListDaftarLokasi.size
    private var mBackground = 0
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

            // If resolution throws, mBackground keeps 0, so data rows are given resource 0 as
            // their background.
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The type ignores position: every row is a data row when the list has items, otherwise the
     * single row is the placeholder.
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

        if (viewType == TAG_TIPE_KOSONG) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            // The placeholder row gets a transparent background and no click handling.
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))

            return ViewHolderKosong(view)
        } else {

            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.desainrow_daftarstasiunpeta, parent, false)
            view?.setBackgroundResource(mBackground)

            return ViewHolderIsiData(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)

        if (viewType == TAG_TIPE_KOSONG) {
        } else if (viewType == TAG_TIPE_ISI_DATA) {

            if (mIntPanjangData > 0) {
                val viewHolderTopicHolder = holder as? ViewHolderIsiData
                // The index comes from the holder's current adapter position rather than from the
                // position argument.
                val posisi = holder.adapterPosition

                viewHolderTopicHolder?.bindData(posisi)
            }
        }
    }


    override fun getItemCount(): Int {
        // Example: 3 items give 3 rows, while 0 items give 1 placeholder row.
        return if (mIntPanjangData <= 0) {
            mIntPanjangStatusKosong
        } else {
            mIntPanjangData
        }
    }

    fun deleteDataLama() {
        // This clears the caller's list itself, because the adapter keeps the same ArrayList that
        // was passed to the constructor.
        mListDaftarLokasi.clear()
        mIntPanjangData = mListDaftarLokasi.size
    }

    fun addDataBaru(list: ArrayList<ClusterMapsItem>) {
        // New items are appended rather than replacing the old ones, so 2 old items plus 3 new
        // give 5 rows unless deleteDataLama runs first.
        mListDaftarLokasi.addAll(list)
        mIntPanjangData = mListDaftarLokasi.size
    }

    /**
     * With data, a full refresh is reported at once. When empty, a full refresh
     * is posted to the main looper so the placeholder row is rebuilt.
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

        private val mTextViewNamaStasiun: TextView? =
            mViewContainer.findViewById(R.id.teks_isi_namastasiunpeta)

        fun bindData(intPosisi: Int) {

            // The item and position are captured at bind time, so a later click reports the values
            // from this holder's last bind.
            val clusterMapsItemLokasi = mListDaftarLokasi[intPosisi]
            val mNamaLokasi = clusterMapsItemLokasi.mNamalokasi

            mTextViewNamaStasiun?.text = mNamaLokasi


            mViewContainer.setOnClickListener {
                // The listener is checked only when the 250 ms delay ends, so a listener set to
                // null in the meantime gets no call.
                mHandler.postDelayed({
                    if (mOnListItemClickListener != null) mOnListItemClickListener!!.onListItemClick(
                        intPosisi,
                        clusterMapsItemLokasi
                    )
                }, 250)
            }
        }
    }

    private inner class ViewHolderKosong(mViewContainer: View) :
        RecyclerView.ViewHolder(mViewContainer)

    /**
     * Callback that receives the tapped row's index and its ClusterMapsItem.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, clusterMapsItemLokasi: ClusterMapsItem)
    }
}
