/*
 * Shows news entries as rows holding a title and a second text, or a single placeholder row when
 * there are no titles. Two lists are kept side by side. The title list sets the cached size and
 * row count, and the entry at the same index in the other list is shown under the title and passed
 * to the click listener. deleteDataLama and addDataBaru update both lists and the cached size,
 * after which refreshRecyclerView has to be called. Taps reach mOnListItemClickListener on the
 * main thread 250 ms later.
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
 * Both lists are held by reference, so clearing or appending here changes the caller's lists.
 * bindData reads the same index from each list, so mStringListNamaKeterangan needs at least as
 * many entries as stringListJudulBerita.
 */
class RecyclerDaftarBeritaKA(context: Context,
                                    mStringListNamaKeterangan: ArrayList<String>,
                                    stringListJudulBerita: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mTypedValue = TypedValue()
    private var mBackground: Int = 0
    private val mContext: Context
    val mHandler: Handler
    private var mStringListNamaKeterangan: ArrayList<String>
    private var mStringListJudulBerita: ArrayList<String>
    /**
     * Size of the title list only; the size of the other list is never consulted.
     */
    private var mIntPanjangData: Int = 0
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
        this.mStringListJudulBerita = stringListJudulBerita
        this.mStringListNamaKeterangan = mStringListNamaKeterangan
        this.mIntPanjangData = stringListJudulBerita.size
        this.mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Every position gets the same type: a data row while there are titles, otherwise the
     * placeholder. The super call's result is discarded.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (mIntPanjangData > 0) TAG_TIPE_ISI_DATA else TAG_TIPE_KOSONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TAG_TIPE_KOSONG) {
            // Data rows get the theme's selectable background, and the placeholder row gets a
            // transparent color.
            val kontainerPlaceholder = LayoutInflater.from(mContext).inflate(R.layout.desainrow_berita, parent, false)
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
                    val dataListBerita = holder as? ViewHolderIsiData
                    // The holder's adapter position indexes both lists.
                    val intPosisi = holder.getAdapterPosition()
                    dataListBerita?.bindData(intPosisi)
                }

            }
        }
    }

    /**
     * For example, no titles report 1 row (the placeholder) and 5 titles report 5 rows.
     */
    override fun getItemCount(): Int {
        return if (mIntPanjangData <= 0) mIntPanjangStatusKosong else mIntPanjangData

    }

    /**
     * Both lists are emptied so they stay aligned. Nothing is notified, so refreshRecyclerView has
     * to follow.
     */
    fun deleteDataLama() {
        mStringListJudulBerita.clear()
        mStringListNamaKeterangan.clear()
        mIntPanjangData = mStringListJudulBerita.size
    }

    /**
     * The two lists are appended separately. Passing equal-length lists keeps each title paired
     * with its text at the same index, for example 2 existing entries plus 3 new ones put the new
     * pairs at indexes 2 to 4.
     */
    fun addDataBaru(listJudul: ArrayList<String>, listKeterangan: ArrayList<String>) {
        mStringListJudulBerita.addAll(listJudul)
        mStringListNamaKeterangan.addAll(listKeterangan)
        mIntPanjangData = mStringListJudulBerita.size
    }

    fun refreshRecyclerView() {
        // With data, the whole list is rebound at once, including any change in row count.
        // The empty case is posted so notifyDataSetChanged runs on the main thread
        // after the current message.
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
        private val mTextViewJudulBerita: TextView?

        init {
            mTextViewJudulBerita = mViewContainer.findViewById(R.id.teksjudulberita)
            mTextViewNamaKeterangan = mViewContainer.findViewById(R.id.teksalamatberita)

        }

        /**
         * The row shows the title and the second text from the same index.
         */
        fun bindData(intPosisi: Int) {
            val judulBerita = mStringListJudulBerita[intPosisi]//judul berita
            val linkAlamatBeritaSendiri = mStringListNamaKeterangan[intPosisi]//link berita

            mTextViewJudulBerita?.setText(judulBerita)
            mTextViewNamaKeterangan?.setText(linkAlamatBeritaSendiri)

            // Each bind replaces the row's click listener with one that captures this bind's index
            // and second text.
            mViewContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    /* memberi jeda 250 ms sebelum memanggil listener */

                    val selanjutnya = 250
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            // The listener is read when the delayed task runs, and it receives the
                            // second text, not the title.
                            if (mOnListItemClickListener != null) {
                                mOnListItemClickListener!!.onListItemClick(intPosisi, linkAlamatBeritaSendiri)
                            }
                        }
                    }, selanjutnya.toLong())
                }
            })
        }
    }

    /**
     * Receives the zero-based index and the second text of the tapped row.
     */
    interface OnListItemClickListener {
        fun onListItemClick(intPosisi: Int, stringNamaKeterangan: String)
    }
}
