/*
 * Feeds a RecyclerView with a list of help-text strings, shown as one header row followed by one
 * row per string, or a single empty-state row when the list is empty. getItemViewType and
 * getItemCount both depend on the cached count mIntPanjangData, so data rows subtract the one-row
 * header offset to find their string. Callers change the data with addDataBaru or deleteDataLama
 * and then call refreshRecyclerView to redraw. Row taps reach mOnListItemClickListener 250 ms
 * later through a main-looper Handler, and the header button reaches mOnButtonRestorasiClick.
 */
package ixdalor.jdwl.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R

/**
 * Adapter untuk Data keterangan bantuan restorasi
 */
class RecyclerReskaOnline(context: Context,
                          mStringListKeteranganBantuan: ArrayList<String>) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private var mContext: Context = context
	/**
	 * Set in init to the very list passed to the constructor, not a copy, so addDataBaru and
	 * deleteDataLama also change the caller's list.
	 */
	private var mStringListKeteranganBantuan: ArrayList<String> = ArrayList()
	private val mTypedValue: TypedValue = TypedValue()
	/**
	 * Cached list size, updated only in init, addDataBaru and deleteDataLama; row counts and view
	 * types read this value, not the list.
	 */
	private var mIntPanjangData: Int = 0
	private val mIntPanjangDataHeader: Int = 1
	private val mIntPanjangStatusKosong: Int = 1
	private val TAG_TIPE_ISI_DATA: Int = 1
	private val TAG_TIPE_KOSONG: Int = 2
	private val TAG_TIPE_HEADER: Int = 3
	/**
	 * Resource id of the theme's selectableItemBackground; stays 0 if resolving throws, and
	 * setBackgroundResource(0) then leaves data rows without a background.
	 */
	private var mBackground: Int = 0
	var mOnButtonRestorasiClick: OnButtonRestorasiClick? = null
	var mOnListItemClickListener: OnListItemClickListener? = null
	private var mHandler: Handler

	init {
		this.mStringListKeteranganBantuan = mStringListKeteranganBantuan
		mIntPanjangData = mStringListKeteranganBantuan.size
		mHandler = Handler(Looper.getMainLooper())
		try {
			mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
			mBackground = mTypedValue.resourceId
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * With data, position 0 is the header and every later position is a data row; with no data,
	 * every position is the empty-state row. With 3 strings, positions 0 to 3 give header, data,
	 * data, data.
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
					R.layout.desainrow_bantuanrestorasi_header, parent, false)
			if (mViewHeader != null) {
				mViewHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
			}
			return ViewHolderHeader(mViewHeader!!)
		}
		else if (viewType == TAG_TIPE_KOSONG) {
			val mViewKosong: View? = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent,
					false)
			if (mViewKosong != null) {
				mViewKosong.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
			}
			return ViewHolderKosong(mViewKosong!!)
		}
		else {
			val mViewItem: View? = LayoutInflater.from(mContext).inflate(
					R.layout.desainrow_bantuanrestorasika, parent, false)
			if (mViewItem != null) {
				mViewItem.setBackgroundResource(mBackground)
			}
			return ViewHolderIsiData(mViewItem!!)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val mIntTipeView: Int = getItemViewType(position)
		// The holder's adapterPosition, not the position argument, is what ViewHolderIsiData uses
		// to pick the string.
		@SuppressLint("RecyclerView") val mIntPosisiAdapter: Int = holder.adapterPosition
		if (mIntTipeView == TAG_TIPE_HEADER) {
			val mViewHolderHeader = holder as? ViewHolderHeader
			if (mViewHolderHeader != null) mViewHolderHeader.bindData()
		}
		else if (mIntTipeView == TAG_TIPE_ISI_DATA) {
			val mViewHolderIsiData = holder as? ViewHolderIsiData
			if (mViewHolderIsiData != null) mViewHolderIsiData.bindData(mIntPosisiAdapter)
		}

	}

	override fun getItemCount(): Int {
		// Adds one row for the header when there is data, else shows exactly one empty-state row:
		// 3 strings give 4 rows, 0 strings give 1.
		return if (mIntPanjangData > 0) mIntPanjangData + mIntPanjangDataHeader else mIntPanjangStatusKosong
	}

	private inner class ViewHolderKosong(mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer)

	inner class ViewHolderHeader(mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer) {
		private var mImageViewGambarHeader: ImageView? = null
		private var mButtonPesanMakanan: Button? = null

		init {
			mImageViewGambarHeader = mViewContainer.findViewById<View>(R.id.gambar_header_restorasi) as ImageView?
			mButtonPesanMakanan = mViewContainer.findViewById<View>(R.id.tombol_bukahalamanrestorasi) as Button?
		}

		fun bindData() {
			if (mImageViewGambarHeader != null) {
				GlideApp.with(mContext).load(R.drawable.makanan_header_restorasi).into(
						mImageViewGambarHeader!!)
			}

			if (mButtonPesanMakanan != null) {
				// mOnButtonRestorasiClick is read at tap time, so a listener set after binding
				// still receives taps.
				mButtonPesanMakanan!!.setOnClickListener {
					if (mOnButtonRestorasiClick != null) {
						mOnButtonRestorasiClick!!.onButtonClickResto()
					}
				}
			}
		}
	}

	inner class ViewHolderIsiData(private val mViewContainer: View) :
			RecyclerView.ViewHolder(mViewContainer) {
		private var mTextViewKeteranganBantuan: TextView? = null

		init {
			mTextViewKeteranganBantuan = mViewContainer.findViewById<View>(R.id.teks_keterangan_bantuan) as TextView?
		}

		fun bindData(intPosisi: Int) {
			// karena header
			val mIntPosisiData: Int = intPosisi - mIntPanjangDataHeader
			val mStringKeterangan: String = mStringListKeteranganBantuan[mIntPosisiData]

			if (mTextViewKeteranganBantuan != null) {
				mTextViewKeteranganBantuan!!.setText(mStringKeterangan)
			}

			// The delayed callback passes the list index and the text captured at bind time, not
			// the adapter position.
			mViewContainer.setOnClickListener { view: View? ->
				// delayed clicked listener
				mHandler.postDelayed({
					if (mOnListItemClickListener != null) {
						mOnListItemClickListener!!.onListItemClick(mIntPosisiData, mStringKeterangan)
					}
					}, 250)
			}
		}
	}

	/**
	 * Appends and updates the count but does not notify the RecyclerView; call refreshRecyclerView
	 * afterwards to show the new rows.
	 */
	fun addDataBaru(mStringBantuan: ArrayList<String>) {
		mStringListKeteranganBantuan.addAll(mStringBantuan)
		mIntPanjangData = mStringListKeteranganBantuan.size
	}

	/**
	 * Leaves the count at 0, so the next refreshRecyclerView shows only the empty-state row.
	 */
	fun deleteDataLama() {
		mStringListKeteranganBantuan.clear()
		mIntPanjangData = mStringListKeteranganBantuan.size
	}

	fun refreshRecyclerView() {
		// With data, a full reload happens at once. Without data, a full reload
		// is posted to the main thread.
		if (mIntPanjangData > 0) {
			notifyDataSetChanged()
		}
		else {
			mHandler.post { notifyDataSetChanged() }
		}
	}

	interface OnListItemClickListener {
		fun onListItemClick(intPosisi: Int, stringKeterangan: String)
	}

	interface OnButtonRestorasiClick {
		fun onButtonClickResto()
	}
}
