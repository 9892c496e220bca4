/*
 * Shows a screen of ticket-ordering channels: four fixed pictures and a button that opens the
 * phone dialer with a set number. onCreateView only inflates the layout, and onViewCreated keeps
 * the root view and runs three steps in a fixed order. The first step finds the widgets, the
 * second builds the click listener, and the third attaches that listener and loads the pictures.
 * The last step depends on the fields the first two fill, so the order cannot change.
 */
package ixdalor.jdwl.fragments.pesantiketchannel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment

import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R

//Fragment layout channel pemesanan tiket
class FragPesanTiketChannel:Fragment(){

    //Variabel pada layar
    private var mButtonPanggil:Button? = null

    /**
     * These four slots are filled from drawable resources in initTampilan.
     */
    private var mImageViewGambar1:ImageView? = null
    private var mImageViewGambar2:ImageView? = null
    private var mImageViewGambar3:ImageView? = null
    private var mImageViewGambar4:ImageView? = null

    /**
     * The listener never checks which view was clicked, so it dials for any view it is attached
     * to.
     */
    private var mOnClickListener:View.OnClickListener? = null

    private var mContext: Context? = null
    private var mView:View?=null

    //Inisialisasi
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?):View{

        super.onCreateView(inflater,container,savedInstanceState)

        val view = inflater.inflate(R.layout.layout_fragment_metodepesan,container,false)
        mContext = context
        return view
    }

    //Setelah view muncul
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root is kept so initViewWidget can find the widgets, and a missing id leaves its
        // field null, which later null-safe calls skip.
        mView = view

        // initTampilan needs the widgets and the listener set by the two calls before it.
        initViewWidget()
        initListener()
        initTampilan()

    }

    //Ambil view
    fun initViewWidget(){

        mButtonPanggil = mView?.findViewById(R.id.tombol_telpon)

        mImageViewGambar1 = mView?.findViewById(R.id.gambar1)
        mImageViewGambar2 = mView?.findViewById(R.id.gambar2)
        mImageViewGambar3 = mView?.findViewById(R.id.gambar3)
        mImageViewGambar4 = mView?.findViewById(R.id.gambar4)

    }

    fun initListener(){

        mOnClickListener = object :View.OnClickListener{

            override fun onClick(v: View?) {

                // The catch stops the click from crashing the app when no app on the device can
                // handle the dial intent.
                try {

                    //Buat objek intent untuk fungsi telp menelpon
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:021121"))
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still presses call, so no call permission is needed.
                    startActivity(intent)
                }catch (e:Exception){
                    e.printStackTrace()
                }


            }

        }

    }

    fun initTampilan(){

        mButtonPanggil?.setOnClickListener(mOnClickListener)

        // GlideApp.with(this) ties each load to this fragment's lifecycle, so the loads are
        // stopped when the fragment is destroyed.
        mImageViewGambar1?.let { GlideApp.with(this)
                .load(R.drawable.pesaninetka).into(it) }

        mImageViewGambar2?.let { GlideApp.with(this)
                .load(R.drawable.kontakai).into(it) }

        mImageViewGambar3?.let { GlideApp.with(this)
                .load(R.drawable.indomaretc).into(it) }

        mImageViewGambar4?.let { GlideApp.with(this)
                .load(R.drawable.alfamartc).into(it) }


    }
}
