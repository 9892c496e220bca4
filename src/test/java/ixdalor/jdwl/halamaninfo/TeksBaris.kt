package ixdalor.jdwl.halamaninfo

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import ixdalor.jdwl.tunggu

/** The texts of one TextView id across the rows of a list, once its data rows are there. */
internal fun RecyclerView.teksBaris(idTeks: Int): List<String> {
    fun susun() { measure(0, 0); layout(0, 0, 1080, 20000) }
    tunggu { susun(); findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(idTeks) != null }
    return (0 until adapter!!.itemCount).map {
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(idTeks).text.toString()
    }
}
