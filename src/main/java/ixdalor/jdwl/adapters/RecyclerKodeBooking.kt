/*
 * A RecyclerView adapter for saved booking code rows (DbKodeBookingTiket), with a single
 * placeholder row when there is none. Unlike a caller-owned list, its list starts empty and is
 * owned here. It is filled only through addDataBaru and emptied through deleteDataLama, and both
 * keep the cached count mIntPanjangData in step. getItemCount, getItemViewType and binding all
 * read that count, so refreshRecyclerView must follow any change for the view to redraw. Each data
 * row shows the code, its first character as a leading badge, a departure line and a note that is
 * hidden when blank. Taps go to the optional listener after 250 ms.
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
import ixdalor.jdwl.databases.roomdbs.kodebookings.DbKodeBookingTiket

@Suppress("DEPRECATION")
class RecyclerKodeBooking(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created empty in init and private, so only addDataBaru and deleteDataLama change its
     * contents.
     */
    private var mListDbKodeBooking: ArrayList<DbKodeBookingTiket>
    private val mTypedValue = TypedValue()
    private val mIntPanjangDataHeader = 1
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2

    @Suppress("unused")
    private val TAG_TIPE_HEADER = 3
    private var mContext: Context
    /**
     * Cached size of mListDbKodeBooking. It must be updated after each change to the list, because
     * the count and type methods trust it rather than the list.
     */
    private var mIntPanjangData: Int
    private var mHandler: Handler
    private var mBackground = 0

    init {
        mListDbKodeBooking = ArrayList()
        mIntPanjangData = mListDbKodeBooking.size
        mHandler = Handler(Looper.getMainLooper())
        mContext = context
        // If resolving selectableItemBackground throws, the error is logged and mBackground stays
        // 0.
        try {
            mContext.theme
                .resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The type depends only on whether there is data: any position is TAG_TIPE_ISI_DATA when the
     * list has items, and the lone placeholder position is TAG_TIPE_KOSONG when it is empty.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TAG_TIPE_KOSONG) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong_kodebooking, parent, false)
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderKosong(view)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kodebooking_kereta, parent, false)
        view?.setBackgroundResource(mBackground)
        return ViewHolderIsiData(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tipeView = getItemViewType(position)
        // The holder's adapterPosition, not the position parameter, is the index used to bind.
        val posisi = holder.adapterPosition
        if (tipeView != TAG_TIPE_KOSONG) {
            if (tipeView == TAG_TIPE_ISI_DATA) {
                if (mIntPanjangData > 0) {
                    val data = holder as? ViewHolderIsiData
                    data?.bindData(posisi)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Reports one row when empty so the placeholder appears. A size of 0 gives 1, and a size
        // of 4 gives 4.
        return if (mIntPanjangData <= 0) mIntPanjangStatusKosong else mIntPanjangData
    }

    fun addDataBaru(list: ArrayList<DbKodeBookingTiket>) {
        mListDbKodeBooking.addAll(list)
        mIntPanjangData = mListDbKodeBooking.size
    }

    fun deleteDataLama() {
        mListDbKodeBooking.clear()
        mIntPanjangData = mListDbKodeBooking.size
    }

    /**
     * With data, it notifies at once. When empty, the notification is posted to the main looper
     * and runs on a later pass of it.
     */
    fun refreshRecyclerView() {
        if (mIntPanjangData > 0) {
            notifyDataSetChanged()
        } else {
            mHandler.post {
                notifyDataSetChanged()
            }
        }
    }

    private class ViewHolderKosong(mViewContainer: View) : RecyclerView.ViewHolder(
        mViewContainer
    )

    inner class ViewHolderIsiData(mViewContainer: View) : RecyclerView.ViewHolder(
        mViewContainer
    ) {
        private val mViewContainer: View
        private var mTextViewAwalanHuruf: TextView?
        private var mTextViewKodeBooking: TextView?
        private var mTextViewTanggalBerangkat: TextView?
        private var mTextViewKeteranganTambahan: TextView?
        fun bindData(intPosisi: Int) {
            // intPosisi must be a valid index into the list, otherwise this throws.
            val dbKodeBookingTiket = mListDbKodeBooking[intPosisi]
            val stringKodeBooking = dbKodeBookingTiket.stringKodeBooking
            // The departure line is built by prefixing "Berangkat pada " to stringWaktuBerangkat,
            // so a value V is shown as "Berangkat pada V".
            val keteranganBerangkat = "Berangkat pada " + dbKodeBookingTiket.stringWaktuBerangkat
            val stringCatatanTambahan = dbKodeBookingTiket.stringCatatanTambahan
            var teksAwalKodeBooking: String
            // The badge is the first character of the code, trimmed. "ABC123" gives "A", and a
            // leading space gives an empty badge. A null or empty code throws inside the try, and
            // the badge falls back to "-".
            try {
                teksAwalKodeBooking = stringKodeBooking!!.substring(0, 1).trim { it <= ' ' }
            } catch (e: Exception) {
                e.printStackTrace()
                teksAwalKodeBooking = "-"
            }
            mTextViewAwalanHuruf?.text = teksAwalKodeBooking
            mTextViewKodeBooking?.text = stringKodeBooking
            mTextViewTanggalBerangkat?.text = keteranganBerangkat
            mTextViewKeteranganTambahan?.text = stringCatatanTambahan
            // Both branches are needed because recycled views keep their earlier visibility. A
            // note that is empty or only whitespace is hidden, and any other note is shown.
            if (stringCatatanTambahan.isBlank()) {
                mTextViewKeteranganTambahan?.visibility = View.GONE
            } else {
                mTextViewKeteranganTambahan?.visibility = View.VISIBLE
            }
            // The listener is set again on each bind, so it captures this row's position and item.
            // The delayed task checks for a listener before calling it.
            mViewContainer.setOnClickListener {
                mHandler.postDelayed({
                    if (mOnListItemClickListener != null) {
                        mOnListItemClickListener!!.onListItemClick(intPosisi, dbKodeBookingTiket)
                    }
                }, 250)
            }
        }

        init {
            this.mViewContainer = mViewContainer
            mTextViewAwalanHuruf = this.mViewContainer.findViewById(R.id.teks_awalan_kodebooking)
            mTextViewKodeBooking = this.mViewContainer.findViewById(R.id.teks_kodebooking)
            mTextViewTanggalBerangkat = this.mViewContainer.findViewById(R.id.teks_tanggal_berangkatbaku)
            mTextViewKeteranganTambahan = this.mViewContainer.findViewById(R.id.teks_keterangan_tambahan)
        }
    }

    interface OnListItemClickListener {
        @Suppress("unused")
        fun onListItemClick(
            intPosisi: Int,
            dbKodeBookingTiket: DbKodeBookingTiket
        )
    }

    /**
     * Optional receiver for row taps. While it is null, taps are ignored.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
}
