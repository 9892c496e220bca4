package ixdalor.jdwl.halamaninfo

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Lets the screens' delayed posts and Rx background work finish: the main looper's clock moves on
 * by [ms]; then, for work on real threads such as Glide's, it keeps running until [sampai] holds
 * (at most 10 s).
 */
internal fun jalanUi(ms: Long = 800, sampai: () -> Boolean = { true }) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat((ms / 50).toInt()) {
        Thread.sleep(5)
        looper.idleFor(Duration.ofMillis(50))
    }
    val batas = System.currentTimeMillis() + 10_000
    while (!sampai() && System.currentTimeMillis() < batas) {
        Thread.sleep(20)
        looper.idleFor(Duration.ofMillis(20))
    }
}

/** The texts of one TextView id across the rows of a list, once its data rows are there. */
internal fun RecyclerView.teksBaris(idTeks: Int): List<String> {
    fun susun() { measure(0, 0); layout(0, 0, 1080, 20000) }
    jalanUi(0) { susun(); findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(idTeks) != null }
    return (0 until adapter!!.itemCount).map {
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(idTeks).text.toString()
    }
}
