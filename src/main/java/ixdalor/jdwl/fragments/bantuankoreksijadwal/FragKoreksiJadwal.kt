/*
 * Shows a screen with one button that opens the schedule-correction form address inside the app's
 * own HalBrowsers activity. The address is passed as an intent extra under
 * Konstan.TAG_INTENT_LINKBROWSER. Setup runs from onViewCreated: the button is looked up, then the
 * click listener is built, then it is attached.
 */
package ixdalor.jdwl.fragments.bantuankoreksijadwal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers

class FragKoreksiJadwal : Fragment() {

    private var mContext: Context? = null
    private var mView: View? = null

    // Alamat form koreksi jadwal
    private val URL_ALAMAT_KOREKSI: String = "https://forms.example/koreksijadwal"

    // Widget
    private var mButtonKoreksi: Button? = null

    // Listener
    private var mOnClickListenerTombol: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.layout_fragment_halkoreksijadwal, container, false)
        mContext = context
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mView = view

        // Order matters here: initTampilan attaches mOnClickListenerTombol, so initListener must
        // build it first, otherwise setOnClickListener receives null and the button does nothing.
        initViewWidget()
        initListener()

        initDataAwal()

        initTampilan()
    }

    fun initViewWidget() {
        mButtonKoreksi = mView?.findViewById(R.id.tombol_koreksijadwal) as Button?
    }

    fun initTampilan() {
        mButtonKoreksi?.setOnClickListener(mOnClickListenerTombol)
    }

    fun initListener() {
        mOnClickListenerTombol = View.OnClickListener {
            openCustomTabsKoreksi()
        }
    }

    fun openCustomTabsKoreksi() {
        // mContext is set only in onCreateView; if it is null, no intent is built and the click is
        // ignored without any message.
        val intentBuka = mContext?.let { Intent(it, HalBrowsers::class.java) }

        intentBuka?.putExtra(Konstan.TAG_INTENT_LINKBROWSER, URL_ALAMAT_KOREKSI)

        if (intentBuka != null) {
            this.startActivity(intentBuka)
        }
    }

    fun initDataAwal() {
    }

}
