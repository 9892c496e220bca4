/*
 * Acts as a menu of four buttons, each starting another activity. initListener builds one shared
 * click listener, and initTampilan attaches it to all four buttons; the listener picks the target
 * by the clicked view id. The two help buttons open the same container activity,
 * ContainerBantuanAplikasi, and differ only by the integer extra fragment_tampil. The station list
 * and image gallery buttons open their own activities with no extras.
 */
package ixdalor.jdwl.fragments.cetaktiketka

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.cetaktiketka.GaleriGambarCetakTiket
import ixdalor.jdwl.activities.cetaktiketka.StasiunCetakTiketActivity
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi

/*
 * Menu untuk cetak tiket dan info bantuan cetak tiket
 *
 * */

class FragMenuLokasiCetakTiket : Fragment(){

    private var mContext: Context? = null
    private var mButtonCheckInMandiri: Button? = null
    private var mButtonPetunjukCetak: Button? = null
    private var mButtonDaftarStasiunCetak: Button?=null
    private var mButtonGambarCetakTiket: Button?=null

    /**
     * Shared by all branches of the listener and overwritten on every tap, so it only ever holds
     * the intent of the last button pressed.
     */
    private var mIntentCetakTiket: Intent? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.layout_fragment_cetaktiket, container, false)
        mContext = this.context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        initViewWidget()
        initListener()
        initTampilan()
    }

    fun initViewWidget() {
        mButtonCheckInMandiri =mView?.findViewById(R.id.tombol_cetakboarding)
        mButtonPetunjukCetak =mView?.findViewById(R.id.tombolpetunjukcetak)
        mButtonDaftarStasiunCetak=mView?.findViewById(R.id.tomboldaftarstcetak)
        mButtonGambarCetakTiket=mView?.findViewById(R.id.tombolgambarcetak)
    }

    fun initListener() {
        mOnClickListenerTombol= View.OnClickListener { view ->
            when {
                view?.id==R.id.tombol_cetakboarding -> {
                    mIntentCetakTiket = if (mContext != null) Intent(mContext, ContainerBantuanAplikasi::class.java) else null
                    // This button sends fragment_tampil 19 and the instructions button sends 18.
                    // That number is the only thing that tells the two launches of
                    // ContainerBantuanAplikasi apart.
                    mIntentCetakTiket?.putExtra("fragment_tampil", 19)
                    if (mIntentCetakTiket != null) {
                        // The !! is needed because mIntentCetakTiket is a mutable property, which
                        // Kotlin will not smart-cast after the null check. The same pattern
                        // repeats in the other three branches.
                        startActivity(mIntentCetakTiket!!)
                    }
                }
                view?.id==R.id.tombolpetunjukcetak -> {
                    mIntentCetakTiket = if (mContext != null) Intent(mContext, ContainerBantuanAplikasi::class.java) else null
                    mIntentCetakTiket?.putExtra("fragment_tampil", 18)

                    if (mIntentCetakTiket != null) {
                        startActivity(mIntentCetakTiket!!)
                    }
                }
                view?.id==R.id.tomboldaftarstcetak -> {
                    // No extra is added here or in the gallery branch below, so those activities
                    // start with only their class as the target.
                    mIntentCetakTiket = if (mContext != null) Intent(mContext, StasiunCetakTiketActivity::class.java) else null
                    if (mIntentCetakTiket != null) {
                        startActivity(mIntentCetakTiket!!)
                    }
                }
                view?.id==R.id.tombolgambarcetak -> {
                    mIntentCetakTiket = if (mContext != null) Intent(mContext, GaleriGambarCetakTiket::class.java) else null
                    if (mIntentCetakTiket != null) {
                        startActivity(mIntentCetakTiket!!)
                    }
                }
            }
        }
    }

    /**
     * Must run after initListener; otherwise every button would receive a null listener and taps
     * would do nothing.
     */
    fun initTampilan(){
        mButtonCheckInMandiri?.setOnClickListener(mOnClickListenerTombol)
        mButtonPetunjukCetak?.setOnClickListener(mOnClickListenerTombol)
        mButtonDaftarStasiunCetak?.setOnClickListener(mOnClickListenerTombol)
        mButtonGambarCetakTiket?.setOnClickListener(mOnClickListenerTombol)
    }
}
