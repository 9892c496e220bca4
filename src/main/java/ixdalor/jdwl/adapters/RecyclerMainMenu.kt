/*
 * Builds the main menu list: row 0 is a header showing a fixed string, and each row after it shows
 * one title, description and image loaded from resources. The init block fills the title and
 * description lists and sets the row count from the titles list. getItemCount, getItemViewType and
 * bindData all read that count, and when it is zero they show a single empty row. Clicks report
 * the list index, not the adapter position, to mOnListItemClickListener after a delay on the main
 * thread.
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
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R

class RecyclerMainMenu(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private var mContext: Context = context

    var mOnListItemClickListener: OnListItemClickListener? = null

    /**
     * Extra row added in front of the data; bindData subtracts it to turn an adapter position into
     * a list index.
     */
    private val mIntPanjangDataHeader = 1 // Untuk header Keterangan Awal
    private var mStringPreludeHeader: String = ""

    private var mListJudul: ArrayList<String> = ArrayList()
    private var mListKeterangan: ArrayList<String> = ArrayList()

    private val mIntPanjangStatusKosong = 1

    /**
     * Set only from mListJudul.size, so mListKeterangan and Konstan.ALAMATGAMBAR are indexed on
     * the assumption that they are at least as long as mListJudul.
     */
    private var mIntPanjangData = 0

    /**
     * Holds the theme's selectableItemBackground resource id. If that attribute cannot be resolved
     * it stays 0, and setBackgroundResource(0) then leaves data rows with no background.
     */
    private var mBackground: Int = 0
    private val mTypedValue: TypedValue by lazy { return@lazy TypedValue() }

    var mHandler: Handler

    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2
    private val TAG_TIPE_HEADER = 3

    init
    {
        mStringPreludeHeader = mContext.resources?.getString(R.string.judul_menu_utama_header) ?: ""

        try
        {
            // If reading either array throws, the catch leaves the lists as they were and
            // mIntPanjangData at 0, so the adapter shows only the empty row.
            mListJudul = mContext.resources?.getStringArray(R.array.array_halamanutama_judul)?.toCollection(ArrayList()) ?: arrayOf("").toCollection(ArrayList())
            mListKeterangan = mContext.resources?.getStringArray(R.array.array_halaman_utama_keterangan)?.toCollection(ArrayList()) ?: arrayOf("").toCollection(ArrayList())

            mIntPanjangData = mListJudul.size
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        // Bound to the main looper so that delayed clicks and posted notifies run on the UI
        // thread.
        mHandler = Handler(Looper.getMainLooper())

        try
        {
            mContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true)
            mBackground = mTypedValue.resourceId
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int
	{
        super.getItemViewType(position)

        var intTagTipeIsiBaris = 0

        // With data, position 0 is the header and every other position is a data row; with no
        // data, every position gets the empty type, and getItemCount then returns 1.
        if (mIntPanjangData > 0)
        {
            intTagTipeIsiBaris = if (position == 0)
            {
                TAG_TIPE_HEADER
            }
            else
            {
                TAG_TIPE_ISI_DATA
            }
        }
        else
        {
            intTagTipeIsiBaris = TAG_TIPE_KOSONG
        }

		return intTagTipeIsiBaris
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
	{
        if (viewType == TAG_TIPE_KOSONG)
		{
			// Buat desain yang akan dipakai oleh Adapter dan achar desainnya transparan walau sebelumnya sudah dibuat.
            val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.desainrow_kosong, parent, false)
			itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))

            return ViewHolderDataKosong(itemView)
        }
        else if (viewType == TAG_TIPE_HEADER)
        {
            // Buat desain yang akan dipakai oleh Adapter.
            val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.desainbaris_daftarmenu_keteranganawal, parent, false)
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparan))
            return ViewHolderHeaderMenu(itemView)
        }
        else
		{
			// Buat desain yang akan dipakai oleh Adapter.
			val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.desainbaris_daftarmenu_utama, parent, false)
            // Only data rows get the touch-feedback background; the empty row and the header are
            // made transparent instead.
            itemView.setBackgroundResource(mBackground)
			return ViewHolderIsiData(itemView)
		}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
	{
        val intTipeItem = getItemViewType(position) // ambil tag dari desain yang dipakai
        if (intTipeItem == TAG_TIPE_KOSONG)
        {
            // Kosong
        }
        else if (intTipeItem == TAG_TIPE_HEADER)
        {
            val itemViewHolderHeader = holder as? ViewHolderHeaderMenu
            itemViewHolderHeader?.bindData()
        }
        else if (intTipeItem == TAG_TIPE_ISI_DATA)
        {
            if (mIntPanjangData > 0)
            {
                // Uses adapterPosition rather than the position argument. It can be -1
                // (NO_POSITION), which bindData skips through its intPosisi > 0 check.
                val intPosisi = holder.adapterPosition
                val itemViewHolderIsi = holder as? ViewHolderIsiData
                itemViewHolderIsi?.bindData(intPosisi)
            }
        }
    }

    override fun getItemCount(): Int
	{
		var intKembalian = mIntPanjangData

        if (mIntPanjangData > 0)
        {
            // Example: 5 titles give 6 rows, with position 0 as the header and positions 1 to 5
            // mapping to list indexes 0 to 4.
            intKembalian += mIntPanjangDataHeader // tambah jumlah header
        }
		else
		{
			intKembalian = mIntPanjangStatusKosong
        }

		// Kembalikan integer untuk jumlah isi row yang dibikin
        return intKembalian
    }

    /**
     * With data, notifies a range that starts at the header and spans mIntPanjangData positions.
     * With no data, a full refresh is posted to the main thread because the item count has
     * changed.
     */
    fun refreshRecyclerView()
	{
        if (mIntPanjangData > 0)
        {
			// Refresh data Recyclerview
			notifyItemRangeChanged(0, mIntPanjangData)
        }
        else
		{
			// Panjang data RecyclervIew cuman 1 status kosong maka kasusnya seperti ini. RecyclerView untuk tampilkan row data kosong, ukuran ItemCount sudah berganti jadi 1. Maka perintah rangeChanged tidak bisa digunakan. Karena array lama dihapus semua dan diganti dengan array baru.
            mHandler.post()
			{
				notifyDataSetChanged()
			}
        }
    }

    private inner class ViewHolderDataKosong constructor(view: View) : RecyclerView.ViewHolder(view)

    private inner class ViewHolderHeaderMenu constructor(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        private val mTextViewHeaderJudul: TextView? = itemView.findViewById(R.id.teks_keterangan)

        /**
         * Writes the header string read once in init; it does not depend on position.
         */
        internal fun bindData()
        {
            mTextViewHeaderJudul?.text = mStringPreludeHeader
        }
    }

    inner class ViewHolderIsiData internal constructor(private val mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)
    {
		private val mTextViewJudul: TextView? = mViewContainer.findViewById(R.id.teks_judul)
		private val mTextViewKeterangan: TextView? = mViewContainer.findViewById(R.id.teks_keterangan)
        private val mImageViewGambarKeterangan: ImageView? = mViewContainer.findViewById(R.id.gambarmenu)

        /**
         * intPosisi > 0 rules out both the header row and NO_POSITION, so posisi is never
         * negative.
         */
        internal fun bindData(intPosisi: Int) // parameter posisi adapter
		{
			if (mIntPanjangData > 0)
			{
				// Tampilkan data.
				if (intPosisi > 0)
				{
                    // Posisi adapter index 0 dipakai header, sedangkan array indexnya mulai dari 0 sehingga harus dikurangi
                    // untuk menghindari error index out of bound atret list
					val posisi = (intPosisi - mIntPanjangDataHeader)
					// Title, description and image all come from the same index posisi. For
					// example, adapter position 3 reads index 2 from each.
					val stringJudul: String = mListJudul[posisi]
					val stringKeterangan: String = mListKeterangan[posisi]
                    val intAlamatGambar: Int = Konstan.ALAMATGAMBAR[posisi]

					mTextViewJudul?.text = stringJudul
					mTextViewKeterangan?.text = stringKeterangan
                    // The drawable icon is used both while loading and on error.
                    mImageViewGambarKeterangan?.let {
                        GlideApp.with(mContext)
                                .load(intAlamatGambar)
                                .placeholder(R.drawable.ic_cek_jadwal_online)
                                .error(R.drawable.ic_cek_jadwal_online)
                                .into(it)
                    }

                    // The listener is set again on every bind, and it captures that bind's posisi.
                    // The current mOnListItemClickListener is read at click time, and
                    // onListItemClick receives posisi 250 ms later.
                    mViewContainer.setOnClickListener {
                        // Cek apakah listener terpakai
                        mOnListItemClickListener?.let { onListItemClickListener ->
                            mHandler.postDelayed({
                                // Mengirimkan posisi ke interface, parameter ganti ke yang baru dikurangi indexnya
                                onListItemClickListener.onListItemClick(posisi)
                            }, 250)
                        }
                    }
				}
			}
		}
	}

    /**
     * Receives the zero-based list index, with the header already excluded.
     */
    interface OnListItemClickListener
    {
        fun onListItemClick(intPosisi: Int)
    }
}
