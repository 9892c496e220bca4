/*
 * Shows a help screen with one button that opens the phone dialer with the support number in
 * NOMORCSTIKETCOM. onCreateView inflates the layout, and onViewCreated keeps the root and then
 * finds the button, builds the listener and attaches it, in that order. The listener acts only
 * when the clicked view has the button's id.
 */
package ixdalor.jdwl.fragments.pesantiketcom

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

//Fragment layout bantuan tiket.com
class FragBantuanTiketCom:Fragment() {

    //Nomor yang dihubungi
    private val NOMORCSTIKETCOM = "tel:02129633600"

    /**
     * This stays null if the layout has no view with the id tombol_cstiketcom, and then no
     * listener is attached.
     */
    private var mButtonTelpon:Button? = null
    //Listener untuk button untuk telpon
    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mContext: Context? = null
    private var mView:View?=null

    //Inisialisasi
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?):View{

        super.onCreateView(inflater,container,savedInstanceState)

        val view = inflater.inflate(R.layout.layout_fragment_bantuantiketcom,container,false)
        mContext = context
        return view
    }

    //Setelah view muncul
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        initViewWidget()
        // The listener must exist before initTampilan attaches it, or a null listener would be
        // set.
        initListener()
        initTampilan()

    }

    //Ambil view
    fun initViewWidget(){

        mButtonTelpon = mView?.findViewById(R.id.tombol_cstiketcom)

    }

    fun initListener(){

        mOnClickListenerTombol = object :View.OnClickListener{

            override fun onClick(v: View?) {

                // The check on the view id lets the same listener serve more buttons later without
                // dialing for each of them.
                when(v?.id){

                    R.id.tombol_cstiketcom->{

                        // The catch covers devices with no app that handles the dial intent.
                        try {

                            //Buat objek intent untuk fungsi telp menelpon
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(NOMORCSTIKETCOM))
                            // ACTION_DIAL only fills in the number in the dialer, so no call
                            // permission is needed.
                            startActivity(intent)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }

                }

            }

        }

    }

    fun initTampilan(){

        //Set listener ke button call
        mButtonTelpon?.setOnClickListener(mOnClickListenerTombol)
    }
}
