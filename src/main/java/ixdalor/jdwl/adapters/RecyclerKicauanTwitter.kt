/*
 * A RecyclerView adapter that shows a list of TwitterItem rows, or a single placeholder row when
 * there is no data. The list passed to the constructor is kept by reference, and addDataBaru and
 * deleteDataLama change it in place. Those two methods also update the cached count
 * mIntPanjangData, which getItemCount, getItemViewType and onBindViewHolder read. After changing
 * data, callers must call refreshRecyclerView so the view redraws. Row taps reach the optional
 * mOnListItemClickListener after a 250 ms delay on the main thread.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R
import ixdalor.jdwl.models.twitters.TwitterItem

@Suppress("DEPRECATION")
class RecyclerKicauanTwitter(
    private var mContext: Context,
    listTwitterKicauan: ArrayList<TwitterItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same ArrayList instance the caller passed in, so additions and clears made here
     * also change the caller's list.
     */
    private var mListTwitterKicauan: ArrayList<TwitterItem>
    private val mTypedValue = TypedValue()
    private val mIntPanjangDataHeader = 1
    private val mIntPanjangStatusKosong = 1
    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    @Suppress("unused")
    private val TAG_TIPE_HEADER = 3
    /**
     * Cached size of mListTwitterKicauan. The other methods read this value instead of the list,
     * so it must be reset after every change to the list.
     */
    private var mIntPanjangData: Int
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Resource id of the theme's selectableItemBackground, used as the touch feedback background
     * on data rows. It stays 0 if resolving the attribute fails.
     */
    private var mBackground = 0

    init {
        mListTwitterKicauan = listTwitterKicauan
        mIntPanjangData = mListTwitterKicauan.size
        // resolveAttribute fills mTypedValue in place. Any exception is only logged, so building
        // the adapter still succeeds without a resolved background.
        try {
            mContext.theme
                .resolveAttribute(
                    android.R.attr.selectableItemBackground, mTypedValue, true
                )
            mBackground = mTypedValue.resourceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The type depends only on whether there is data, not on the position. With 3 items, every
     * position is TAG_TIPE_ISI_DATA. With 0 items, the single placeholder position is
     * TAG_TIPE_KOSONG.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TAG_TIPE_KOSONG) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
            view?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderKosong(view)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.desainrow_tweet, parent, false)
        view?.setBackgroundResource(mBackground)
        return ViewHolderIsiData(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tipeView = getItemViewType(position)
        // The holder's adapterPosition, not the position parameter, picks which list item is
        // bound.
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
        // An empty list still reports one row so the placeholder layout appears. A size of 0 gives
        // 1, and a size of 5 gives 5.
        return if (mIntPanjangData <= 0) mIntPanjangStatusKosong else mIntPanjangData
    }

    fun addDataBaru(list: ArrayList<TwitterItem>) {
        mListTwitterKicauan.addAll(list)
        mIntPanjangData = mListTwitterKicauan.size
    }

    fun deleteDataLama() {
        mListTwitterKicauan.clear()
        mIntPanjangData = mListTwitterKicauan.size
    }

    /**
     * With data, the change is announced at once. When the list is empty, the notification is
     * posted to the main looper and runs on a later pass of it.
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

    inner class ViewHolderIsiData(viewContainer: View) : RecyclerView.ViewHolder(
        viewContainer
    ) {
        private var mTextViewNamapengguna: TextView?
        private var mTextViewTekskicauan: TextView?
        private var mTextViewWaktukicauan: TextView?
        private val mViewContainer: View?
        private var mImageViewGambarAvatar: ImageView?

        fun bindData(intPosisi: Int) {
            // intPosisi must lie inside the list. An index out of range throws here.
            val twitterItem = mListTwitterKicauan[intPosisi]
            val mStringNamaPengguna = twitterItem.mStringNamaPengguna
            val mStringTeksKicauan = twitterItem.mStringTeksKicauan
            val mStringWaktuKicauan = twitterItem.mStringWaktuKicauan
            mTextViewNamapengguna?.text = mStringNamaPengguna
            mTextViewTekskicauan?.text = mStringTeksKicauan
            mTextViewWaktukicauan?.text = mStringWaktuKicauan
            // The click listener is set again on every bind, so it captures this row's current
            // position and item. When the delayed task runs, it checks whether a listener is set
            // before calling it.
            mViewContainer?.setOnClickListener {
                mHandler.postDelayed({
                    if (mOnListItemClickListener != null) {
                        mOnListItemClickListener!!.onListItemClick(intPosisi, twitterItem)
                    }
                }, 250)
            }
            // The avatar is always the same bundled drawable loaded through Glide, whatever the
            // item holds.
            if (mImageViewGambarAvatar != null) {
                GlideApp.with(mContext)
                    .load(R.drawable.ic_kicauan)
                    .into(mImageViewGambarAvatar!!)
            }
        }

        init {
            mViewContainer = viewContainer
            mTextViewNamapengguna = viewContainer.findViewById(R.id.teks_username)
            mTextViewTekskicauan = mViewContainer.findViewById(R.id.teks_pesanpengguna)
            mTextViewWaktukicauan = mViewContainer.findViewById(R.id.teks_tanggal)
            mImageViewGambarAvatar = mViewContainer.findViewById(R.id.gambar_avatar)
        }
    }

    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, twitterItem: TwitterItem)
    }

    /**
     * Optional receiver for row taps. While it is null, taps do nothing.
     */
    var mOnListItemClickListener: OnListItemClickListener? = null
}
