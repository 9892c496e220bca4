package ixdalor.jdwl.menuka

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixdalor.jdwl.activities.containersactivity.ContainerMenuKA
import ixdalor.jdwl.tunggu
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Starts ContainerMenuKA the way the main menu does, and waits on the app's delays. */
object MenuKABantu {

    fun buka(kodeTampil: Int): ActivityController<ContainerMenuKA> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContainerMenuKA::class.java)
            .putExtra("fragment_tampil", kodeTampil)
        val controller = Robolectric.buildActivity(ContainerMenuKA::class.java, intent).setup()
        tunggu(ms = 400)
        return controller
    }

    /** Lays the list out tall enough for every row and gives each row's texts. */
    fun baris(rv: RecyclerView): List<List<String>> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { teks(rv.getChildAt(it)) }
    }

    fun teks(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { teks(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps a row; the adapters hand the tap on 250 ms later. */
    fun ketuk(rv: RecyclerView, posisi: Int) {
        baris(rv)
        rv.getChildAt(posisi).performClick()
        tunggu(ms = 300)
    }
}
