/*
 * Shows self check-in help: five text lines from string resources, a header image loaded with
 * Glide, and one button that opens the in-app browser activity HalBrowsers on a fixed help page.
 * onViewCreated runs the init steps in a set order. The browser intent is built once in
 * initDataAwal and stored in mIntentDial. The click listener reads that field only when tapped, so
 * building the listener before the data does no harm.
 */
package ixdalor.jdwl.fragments.cetaktiketka

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers

class FragCheckinTiketMandiri : Fragment() {
    private var mContext: Context? = null
    private var mView: View? = null
    private var mStringAlamatBantuanLengkap: String = ""


    private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mTextViewBantuan1: TextView? = null
    private var mTextViewBantuan2: TextView? = null
    private var mTextViewBantuan3: TextView? = null
    private var mTextViewBantuan4: TextView? = null
    private var mTextViewBantuan5: TextView? = null

    private var mButtonTelpCS: Button? = null

    private var mImageViewHeaderCetak: ImageView? = null

    /**
     * Built once per view creation and reused on every tap. It stays null if no context was
     * captured, and then taps do nothing.
     */
    private var mIntentDial: Intent?=null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.layout_fragment_cekinmandiri, container, false)
        mContext=this.context
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView=view
        initViewWidget()
        initListener()
        initDataAwal()
        initTampilan()
    }

    fun initViewWidget(){
        mButtonTelpCS=mView?.findViewById(R.id.tombol_selengkapnya)

        mTextViewBantuan1=mView?.findViewById(R.id.teks_bantuan1)
        mTextViewBantuan2=mView?.findViewById(R.id.teks_bantuan2)
        mTextViewBantuan3=mView?.findViewById(R.id.teks_bantuan3)
        mTextViewBantuan4=mView?.findViewById(R.id.teks_bantuan4)
        mTextViewBantuan5=mView?.findViewById(R.id.teks_bantuan5)

        mImageViewHeaderCetak=mView?.findViewById(R.id.gambar_cetaktiket)

    }

    fun initDataAwal(){
        mStringAlamatBantuanLengkap="https://bantuan.example/2016/07/penerapan-sistem-boarding-pass-dan.html"

        // The page address travels only as an extra under the Konstan.TAG_INTENT_LINKBROWSER key;
        // the intent carries no data URI.
        mIntentDial= if (mContext!=null) Intent(mContext, HalBrowsers::class.java) else null
        mIntentDial?.putExtra(Konstan.TAG_INTENT_LINKBROWSER, mStringAlamatBantuanLengkap)
    }

    fun initListener(){
        mOnClickListenerTombol= View.OnClickListener { view ->
            when(view?.id ?: 0){
                R.id.tombol_selengkapnya->{
                    // Copying the field to a local lets Kotlin smart-cast it to non-null. Any
                    // exception from startActivity, such as no matching activity, is printed and
                    // the tap is dropped.
                    try {val intent=mIntentDial
                        if (intent!=null) startActivity(intent)
                    }catch (error: Exception){
                        error.printStackTrace()
                    }
                }
            }
        }
    }

    fun initTampilan(){
        mButtonTelpCS?.setOnClickListener(mOnClickListenerTombol)
        mTextViewBantuan1?.setText(R.string.bantuan_cekin1)
        mTextViewBantuan2?.setText(R.string.bantuan_cekin2)
        mTextViewBantuan3?.setText(R.string.bantuan_cekin3)
        mTextViewBantuan4?.setText(R.string.bantuan_cekin4)
        mTextViewBantuan5?.setText(R.string.bantuan_cekin5)



        // Uses the same local-copy pattern as the click handler. Glide.with(this) ties the load to
        // this fragment's lifecycle, so the request is cleared when the fragment is destroyed.
        val imageViewHeader = mImageViewHeaderCetak
        if (imageViewHeader!=null){
            Glide.with(this).load(R.drawable.check_in_mandiri).into(imageViewHeader)
        }

    }
}
