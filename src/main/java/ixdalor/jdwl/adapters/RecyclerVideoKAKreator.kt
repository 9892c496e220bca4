/*
 * Feeds a RecyclerView with VideoItemKreator entries, shown as one header row with a string
 * resource loaded once in init, then one row per entry with its stringNamaKreator, or a single
 * empty-state row when there are none. View types and the row count depend on the cached count
 * mIntPanjangData, and data rows subtract the one-row header offset to find their list index. The
 * list changes through addDataBaru or deleteDataLama, and refreshRecyclerView must follow to
 * redraw. Row taps reach mOnListItemClickListener 250 ms later through a main-looper Handler.
 */
package ixdalor.jdwl.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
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
import ixdalor.jdwl.models.modelvideo.VideoItemKreator

/**
 * Adapter Data Kreator Video KA
 */
class RecyclerVideoKAKreator(context: Context,
		mVideoItemKreator: ArrayList<VideoItemKreator>) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var mHandler: Handler
	var mOnListItemClickListener: OnListItemClickListener? = null
	private var mContext: Context = context
	/**
	 * Set in init to the constructor's list itself, so later adds and clears also change that
	 * caller-owned list.
	 */
	private var mVideoItemKreatorList: ArrayList<VideoItemKreator> = ArrayList()
	private val mTypedValue: TypedValue = TypedValue()
	/**
	 * Cached entry count, updated only in init, addDataBaru and deleteDataLama; getItemCount and
	 * getItemViewType read this, not the list.
	 */
	private var mIntPanjangData: Int = 0
	private val mIntPanjangDataHeader: Int = 1
	private val mIntPanjangStatusKosong: Int = 1
	/**
	 * Header text read once from R.string.videoka_header_kreator; stays empty if getResources
	 * returns null.
	 */
	private var mStringPreludeHeader: String = ""
	private val TAG_TIPE_ISI_DATA: Int = 1
	private val TAG_TIPE_KOSONG: Int = 2
	private val TAG_TIPE_HEADER: Int = 3
	/**
	 * Resource id of selectableItemBackground for data rows; stays 0 if resolving the theme
	 * attribute throws.
	 */
	private var mBackground: Int = 0

	init {
		mVideoItemKreatorList = mVideoItemKreator
		mIntPanjangData = mVideoItemKreator.size
		mHandler = Handler(Looper.getMainLooper())
		val mResources: Resources? = mContext.getResources()
		if (mResources != null) {
			val mString: String? = mResources.getString(R.string.videoka_header_kreator)
			if (mString != null) mStringPreludeHeader = mString
		}

		try {
			mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
			mBackground = mTypedValue.resourceId
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * With 2 creators, positions 0, 1 and 2 give header, data, data; with none, position 0 is the
	 * empty-state row.
	 */
	override fun getItemViewType(position: Int): Int {
		super.getItemViewType(position)

		return if (mIntPanjangData > 0) {
			if (position == 0) {
				TAG_TIPE_HEADER
			}
			else {
				TAG_TIPE_ISI_DATA
			}
		}
		else {
			TAG_TIPE_KOSONG
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == TAG_TIPE_HEADER) {
			val mViewHeader: View? = LayoutInflater.from(mContext).inflate(
					R.layout.desainrow_videoka_headers, parent, false)
			if (mViewHeader != null) {
				mViewHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
			}
			return ViewHolderHeader(mViewHeader!!)
		}
		else if (viewType == TAG_TIPE_KOSONG) {
			val mViewKosong: View? = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong,
					parent, false)
			if (mViewKosong != null) {
				mViewKosong.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
			}
			return ViewHolderKosong(mViewKosong!!)
		}
		else {
			val mViewItem: View? = LayoutInflater.from(mContext).inflate(
					R.layout.desainrow_kreatorvideoka, parent, false)
			if (mViewItem != null) {
				mViewItem.setBackgroundResource(mBackground)
			}
			return ViewHolderIsiData(mViewItem!!)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val mIntTipeView: Int = getItemViewType(position)
		// Data rows bind with the holder's adapterPosition rather than the position argument.
		@SuppressLint("RecyclerView") val mIntPosisiAdapter: Int = holder.adapterPosition
		if (mIntTipeView == TAG_TIPE_HEADER) {
			val mViewHolderHeader = holder as? ViewHolderHeader
			if (mViewHolderHeader != null) mViewHolderHeader.bindData()
		}
		else if (mIntTipeView == TAG_TIPE_ISI_DATA) {
			// With a count of 0, getItemViewType never returns the data type, so this check
			// repeats that rule.
			if (mIntPanjangData > 0) {
				val mViewHolderIsiData = holder as? ViewHolderIsiData
				if (mViewHolderIsiData != null) mViewHolderIsiData.bindData(mIntPosisiAdapter)
			}
		}

	}

	override fun getItemCount(): Int {
		// 2 creators give 3 rows (header plus 2); 0 creators give 1 empty-state row.
		return if (mIntPanjangData > 0) mIntPanjangDataHeader + mIntPanjangData else mIntPanjangStatusKosong
	}

	private inner class ViewHolderKosong(mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer)

	private inner class ViewHolderHeader(private val mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer) {
		private val mTextViewKeteranganHeader: TextView? = mViewContainer.findViewById<View>(R.id.teks_header_keterangan) as TextView?

		fun bindData() {
			if (mTextViewKeteranganHeader != null) {
				// The header text never changes during the adapter's life, since
				// mStringPreludeHeader is set only in init.
				mTextViewKeteranganHeader.setText(mStringPreludeHeader)
			}
		}
	}

	inner class ViewHolderIsiData(private val mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer) {
		private val mTextViewNamaKreator: TextView? = mViewContainer.findViewById<View>(R.id.teks_nama_kreator) as TextView?

		fun bindData(intPosisi: Int) {
			// karena header 1 data
			val mIntPosisiData: Int = intPosisi - mIntPanjangDataHeader
			// Adapter position 1 maps to index 0 because of the header row.
			val mKreator: VideoItemKreator = mVideoItemKreatorList[mIntPosisiData]
			val mStringJadwal = mKreator.stringNamaKreator

			if (mTextViewNamaKreator != null) {
				mTextViewNamaKreator.setText(mStringJadwal)
			}

			// The delayed callback passes the list index and the VideoItemKreator captured when
			// the row was bound.
			mViewContainer.setOnClickListener { view: View? ->
				// delayed clicked listener
				mHandler.postDelayed({
					if (mOnListItemClickListener != null) {
						mOnListItemClickListener!!.onListItemClick(mIntPosisiData, mKreator)
					}
				}, 250)
			}
		}

	}

	/**
	 * Appends and updates the count without notifying; refreshRecyclerView must be called
	 * afterwards to show the new rows.
	 */
	fun addDataBaru(mVideoItemKreator: ArrayList<VideoItemKreator>) {
		mVideoItemKreatorList.addAll(mVideoItemKreator)
		mIntPanjangData = mVideoItemKreatorList.size
	}

	/**
	 * Leaves the count at 0, so the next refreshRecyclerView shows only the empty-state row.
	 */
	fun deleteDataLama() {
		mVideoItemKreatorList.clear()
		mIntPanjangData = mVideoItemKreatorList.size
	}

	fun refreshRecyclerView() {
		// All rows are reloaded, so the row count may change. The empty case posts notifyDataSetChanged
		// to the main looper.
		if (mIntPanjangData > 0) {
			notifyDataSetChanged()
		}
		else {
			mHandler.post { notifyDataSetChanged() }
		}
	}

	interface OnListItemClickListener {
		fun onListItemClick(intPosisiData: Int, mVideoItemKreator: VideoItemKreator)
	}
}
