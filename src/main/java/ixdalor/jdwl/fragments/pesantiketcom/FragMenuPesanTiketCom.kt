/*
 * Shows a menu screen whose six buttons each lead somewhere else: the train and hotel booking
 * activities, a shared help container, an in-app browser on a login page, or the phone dialer.
 * onViewCreated finds the widgets, builds one shared click listener, then attaches it to every
 * button and loads the header image. The listener picks its action by the clicked view's id, so a
 * new button needs a view lookup, an id branch and an attachment.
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
import android.widget.ImageView

import androidx.fragment.app.Fragment

import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.browserviews.HalBrowsers
import ixdalor.jdwl.activities.containersactivity.ContainerBantuanAplikasi
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComHotelActivity
import ixdalor.jdwl.activities.pesantiketcomactivity.PesanTiketComKeretaActivity

class FragMenuPesanTiketCom : Fragment() {
    private var mView: View? = null
    /**
     * Context captured in onCreateView. Every navigation branch except the dialer builds its
     * Intent through it, so while it is null those clicks silently do nothing.
     */
    private var mContext: Context? = null; private var mOnClickListenerTombol: View.OnClickListener? = null

    private var mButtonBantuanHotel: Button? = null
    private var mButtonBantuanPesanTiketKA: Button? = null
    private var mButtonLoginTiket: Button? = null
    private var mButtonPesanHotel: Button? = null
    private var mButtonPesanTiketKA: Button? = null
    private var mButtonTombolCS: Button? = null
    private var mImageViewGambarHeader: ImageView? = null

    private val URL_ALAMAT_LOGIN = "https://m.tiket.com/login?twh=YOUR_AFFILIATE_ID"
    private val TELPON_CS_TIKETCOM = "tel:02129633600"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.layout_fragment_pesantiketcom, container, false).also {
        super.onCreateView(inflater, container, savedInstanceState); mContext = context }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // Order matters: initTampilan attaches mOnClickListenerTombol, so initListener must run
        // first or the buttons get no handler, and initViewWidget must precede both.
        initViewWidget(); initListener(); initDataAwal(); initTampilan()
    }

    /**
     * All lookups go through mView, so this only works after onViewCreated stored it. An id
     * missing from the layout leaves its field null, and the safe calls later skip it.
     */
    fun initViewWidget() {
        mView.run {
            mButtonPesanTiketKA = this?.findViewById(R.id.tombolpesantiketka)
            mButtonBantuanPesanTiketKA = this?.findViewById(R.id.tombolbantuanpesanka)
            mButtonPesanHotel = this?.findViewById(R.id.tombolpesanhotel)
            mButtonBantuanHotel = this?.findViewById(R.id.tombolbantuanhotel)
            mButtonLoginTiket = this?.findViewById(R.id.tombologintiketcom)
            mButtonTombolCS = this?.findViewById(R.id.tombolcstiketcom)
            mImageViewGambarHeader = this?.findViewById(R.id.gambarheaderhome)
        }
    }
    fun initDataAwal() {  }

    fun initListener() {
        // One listener serves all six buttons and is built once. A null view maps to id 0, which
        // matches no branch, so that click is ignored.
        mOnClickListenerTombol = View.OnClickListener { view ->
            when(view?.id ?: 0) {
                // Opens the train booking screen. Both building the intent and launching it are
                // skipped when mContext is null.
                R.id.tombolpesantiketka -> { val intentKA = mContext?.run {
                    Intent(this, PesanTiketComKeretaActivity::class.java) }
                    intentKA?.run { startActivity(this) }   }

                // "fragment_tampil" selects which help page the container shows
                R.id.tombolbantuanpesanka -> { val intentBantuanKA = mContext?.run {
                    Intent(this, ContainerBantuanAplikasi::class.java) }
                    intentBantuanKA?.putExtra("fragment_tampil", 15)
                    intentBantuanKA?.run { startActivity(this) }    }

                R.id.tombolpesanhotel -> { val intentHotel = mContext?.run {
                    Intent(this, PesanTiketComHotelActivity::class.java) }
                    intentHotel?.run { startActivity(this) }    }

                // Opens the same container as the train help button. Only the extra value differs,
                // so each help button keeps its own value.
                R.id.tombolbantuanhotel -> { val intentBantuanHotel = mContext?.run {
                    Intent(this, ContainerBantuanAplikasi::class.java) }
                    intentBantuanHotel?.putExtra("fragment_tampil", 16)
                    intentBantuanHotel?.run { startActivity(this) }    }

                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                // startActivity throws if no app handles the intent, and the catch keeps that from
                // crashing the screen. Unlike the other branches, this one does not depend on
                // mContext.
                R.id.tombolcstiketcom -> { try { val intentTombolCSTiketCom = Intent(Intent.ACTION_DIAL,
                        Uri.parse(TELPON_CS_TIKETCOM)); startActivity(intentTombolCSTiketCom)
                } catch (e: Exception) { e.printStackTrace() } }

                // Hands the login URL to the in-app browser activity under the extra key defined
                // in Konstan.
                R.id.tombologintiketcom -> { val intentLoginTiket = mContext?.run {
                    Intent(this, HalBrowsers::class.java) }
                    intentLoginTiket?.putExtra(Konstan.TAG_INTENT_LINKBROWSER, URL_ALAMAT_LOGIN)
                    intentLoginTiket?.run { startActivity(this) }   }
            }
        }
    }

    /**
     * Runs last in onViewCreated and attaches the shared listener, which must already exist, to
     * each button.
     */
    fun initTampilan() {
        mButtonPesanTiketKA?.setOnClickListener(mOnClickListenerTombol)
        mButtonBantuanPesanTiketKA?.setOnClickListener(mOnClickListenerTombol)
        mButtonPesanHotel?.setOnClickListener(mOnClickListenerTombol)
        mButtonBantuanHotel?.setOnClickListener(mOnClickListenerTombol)
        mButtonLoginTiket?.setOnClickListener(mOnClickListenerTombol)
        mButtonTombolCS?.setOnClickListener(mOnClickListenerTombol)
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle. The
        // load is skipped if the header view was not found.
        mImageViewGambarHeader?.run { GlideApp.with(this@FragMenuPesanTiketCom)
                .load(R.drawable.iconhome).into(this) }
    }
}
