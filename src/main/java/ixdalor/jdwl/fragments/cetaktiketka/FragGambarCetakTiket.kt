/*
 * Shows one image on a gallery page, with the drawable resource id passed in the fragment
 * arguments under gambar_cetak_tiket. The load is deferred. onViewCreated finds the ImageView,
 * prepares the runnable and handler, and reads the id. onStart then posts the runnable 350 ms
 * later on the main looper, and onStop removes it. A page stopped within that delay never starts
 * its load.
 */
package ixdalor.jdwl.fragments.cetaktiketka

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R

class FragGambarCetakTiket : Fragment() {
    private var mContext: Context? = null

    /**
     * Resource id read from the arguments; it is 0 when the fragment was created without
     * arguments.
     */
    private var mIntAlamatGambar: Int = 0

    private var mHandler: Handler?=null
    private var mRunnableJedaInit: Runnable? = null

    private var mImageViewGambarGaleri: ImageView? = null

    private var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.layout_galeri_cetaktiket, container, false)
        mContext = this.context
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView= view
        initViewWidget()
        initListener()
        initDataAwal()
    }

    fun initViewWidget() {
        mImageViewGambarGaleri=mView?.findViewById(R.id.gambarcetaktiket)
    }

    private fun initDataAwal() {
        mHandler=Handler(Looper.getMainLooper())
        val intent = arguments
        mIntAlamatGambar = if (intent != null) intent.getInt("gambar_cetak_tiket") else 0
    }

    fun initListener() {
        mRunnableJedaInit = Runnable {
            initTampilan()
        }
    }

    override fun onStart() {
        super.onStart()
        // gambar dimuat setelah jeda singkat
        val runnable = mRunnableJedaInit
        // Each onStart posts again, so a fragment that is stopped and restarted loads the image
        // again after a fresh 350 ms delay. The handler and runnable already exist here because
        // onViewCreated runs before onStart.
        if (runnable!=null) mHandler?.postDelayed(runnable, 350L)
    }

    override fun onStop() {
        val runnable = mRunnableJedaInit
        if (runnable!=null) mHandler?.removeCallbacks(runnable)
        super.onStop()
    }

    fun initTampilan() {
        val imageViewGaleri = mImageViewGambarGaleri
        if (imageViewGaleri!=null){
            GlideApp.with(this).load(mIntAlamatGambar).into(imageViewGaleri)
        }
    }
}
