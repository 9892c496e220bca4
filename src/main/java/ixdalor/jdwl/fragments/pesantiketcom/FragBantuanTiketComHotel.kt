/*
 * Shows the hotel help screen from its own layout, with one button that opens the phone dialer
 * with the number in NOMORCSTIKETCOM. onViewCreated keeps the root view and runs three steps in
 * order: it finds the button, builds the listener, and then attaches it. The listener dials only
 * for the button id tombol_cstiketcom, the same id the other help screen in this package uses.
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

//Fragment layout bantuan tiket.com hotel
class FragBantuanTiketComHotel:Fragment() {

    //Nomor yang dihubungi
    private val NOMORCSTIKETCOM = "tel:02129633600"

    /**
     * This is found by the id tombol_cstiketcom inside layout_fragment_bantuantiketcomhotel and
     * stays null if the layout has no view with that id.
     */
    private var mButtonTelpon:Button? = null
    //Listener untuk button panggil
    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mContext: Context? = null
    private var mView:View?=null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?):View{

        super.onCreateView(inflater,container,savedInstanceState)

        val view = inflater.inflate(R.layout.layout_fragment_bantuantiketcomhotel,container,false)
        mContext = context
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        // initTampilan needs both the button and the listener that the two calls before it set.
        initViewWidget()
        initListener()
        initTampilan()

    }

    //Ambil view
    fun initViewWidget(){

        mButtonTelpon = mView?.findViewById(R.id.tombol_cstiketcom)

    }

    //Listener untuk onclick tombol
    fun initListener(){

        mOnClickListenerTombol = object :View.OnClickListener{

            override fun onClick(v: View?) {

                // Clicks from any other view id fall through with no action.
                when(v?.id){

                    R.id.tombol_cstiketcom->{

                        // The catch keeps a missing dialer app from crashing the screen.
                        try {

                            //Buat objek intent untuk fungsi telp menelpon
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(NOMORCSTIKETCOM))
                            // ACTION_DIAL only fills in the number and leaves the call to the
                            // user, so no call permission is needed.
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

        //set listener
        mButtonTelpon?.setOnClickListener(mOnClickListenerTombol)
    }
}
