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
 * One row per string. With an empty list, it shows a single empty-state row.
 */
class RecyclerModePeta(context: Context, mStringListNamaKeterangan: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var mOnListItemClickListener: OnListItemClickListener? = null

    private var mStringListNamaKeterangan: ArrayList<String> = ArrayList()

    private var mIntPanjangData = 0

    private val mIntPanjangStatusKosong = 1

    private var mBackground: Int = 0
    private val mTypedValue: TypedValue by lazy { return@lazy TypedValue() }

    val mHandler: Handler
    private val mContext: Context

    private val TAG_TIPE_ISI_DATA = 1
    private val TAG_TIPE_KOSONG = 2

    init
    {
        mContext = context

        // The caller's ArrayList object is stored as is, not copied, so deleteDataLama and
        // addDataBaru also change the caller's list.
        this.mStringListNamaKeterangan = mStringListNamaKeterangan

        mHandler = Handler(Looper.getMainLooper())
        // The cached count is updated only by deleteDataLama and addDataBaru. Changes made
        // directly to the caller's list are not reflected in getItemCount.
        mIntPanjangData = this.mStringListNamaKeterangan.size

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

        // Cek untuk mengecek ukuran panjang data dari ArrayList, jika 0 maka akan ditampilkan desain kosong.
        if (mIntPanjangData > 0)
        {
            intTagTipeIsiBaris = TAG_TIPE_ISI_DATA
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

            return ViewHolderKosong(itemView)
        }
        else
		{
			// Buat desain yang akan dipakai oleh Adapter.
			val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.desainrow_daftarstringslist, parent, false)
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
        else if (intTipeItem == TAG_TIPE_ISI_DATA)
        {
            if (mIntPanjangData > 0)
            {
                val intPosisi = holder.adapterPosition
                val itemViewHolderIsi = holder as? ViewHolderIsiData
                itemViewHolderIsi?.bindData(intPosisi)
            }
        }
    }

    /**
     * For example, 4 strings give 4 rows, and 0 strings give 1 empty row.
     */
    override fun getItemCount(): Int
	{
		var intKembalian = mIntPanjangData

		if (mIntPanjangData > 0)
		{
			intKembalian = mIntPanjangData
		}
		else
		{
			intKembalian = mIntPanjangStatusKosong
        }

		// Kembalikan integer untuk jumlah isi row yang dibikin
        return intKembalian
    }

    // Hapus data Lama
    fun deleteDataLama()
    {
        // The count drops to 0, so until addDataBaru and refreshRecyclerView run, the adapter
        // reports the single empty row.
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    fun addDataBaru(list: ArrayList<String>)
    {
        mStringListNamaKeterangan.addAll(list)
        mIntPanjangData = mStringListNamaKeterangan.size
    }

    /**
     * With data, a full refresh is sent at once. With none, a full refresh is
     * posted to the main thread.
     */
    fun refreshRecyclerView()
	{
		if (mIntPanjangData > 0)
		{
			// Jumlah itemCount data masih ada > 0 maka nilai awal dan argument akan sama karena baru dibuat.
			notifyDataSetChanged()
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

    private inner class ViewHolderKosong constructor(view: View) : RecyclerView.ViewHolder(view)

    inner class ViewHolderIsiData internal constructor(private val mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer)
    {
		private val mTextViewNamaKeterangan: TextView? = mViewContainer.findViewById(R.id.teks_keterangan)

        internal fun bindData(intPosisi: Int) // parameter posisi adapter
		{
			// Buat variabel yang bertipe String yang diambil dari variabel bertipe ArrayList<String>.
			val stringNamaKeterangan: String = mStringListNamaKeterangan[intPosisi]
			
			mTextViewNamaKeterangan?.text = stringNamaKeterangan

			// The position and text are fixed at bind time. The listener is read only when the
			// callback runs 250 ms after the tap, so clearing it during that delay skips the call.
			mViewContainer.setOnClickListener {
				mHandler.postDelayed({
					// Tambahkan perintah jika listener masih terpakai.
					mOnListItemClickListener?.onListItemClick(intPosisi, stringNamaKeterangan)
				}, 250)
			}
		}
	}

    interface OnListItemClickListener
    {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
