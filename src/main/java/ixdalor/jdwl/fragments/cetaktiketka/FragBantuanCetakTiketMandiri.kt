/*
 * Shows a help screen with one button that opens the phone dialer on a fixed tel: URI.
 * onCreateView inflates the layout and keeps the context. onViewCreated then runs the init steps
 * in order: find the button, build the click listener, set the number, and attach the listener to
 * the button.
 */
package ixdalor.jdwl.fragments.cetaktiketka

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import ixdalor.jdwl.R

class FragBantuanCetakTiketMandiri : Fragment () {

    private var mContext: Context? = null
    private var mView: View? = null

    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mButtonTelponCS: Button?=null

    /**
     * Holds a tel: URI and stays empty until initDataAwal runs, which happens before initTampilan
     * attaches the listener, so no tap can see the empty value.
     */
    private var stringTelponCS: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.layout_fragment_bantuan_cetaktiketmandiri, container, false)
        mContext = this.context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    fun initViewWidget() {
        mButtonTelponCS=mView?.findViewById(R.id.tombol_telpon)
    }

    fun initDataAwal() {
        stringTelponCS="tel:021121"
    }

    fun initListener() {
        mOnClickListenerTombol= View.OnClickListener { view ->
            when(view?.id ?: 0){
                R.id.tombol_telpon->{
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place a call. The intent is built only when a context was captured in
                        // onCreateView; otherwise the tap does nothing.
                        val intentCall = if (mContext != null) Intent(Intent.ACTION_DIAL, Uri.parse(stringTelponCS)) else null
                        if (intentCall != null) {
                            startActivity(intentCall)
                        }
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }
            }
        }
    }

    fun initTampilan() {
        mButtonTelponCS?.setOnClickListener(mOnClickListenerTombol)
    }
}
