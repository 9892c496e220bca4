/*
 * Shows a tourist train screen with two images loaded through Glide and a button that opens the
 * dialer with a preset tel: URI. onCreate finds the views first so the toolbar exists before it
 * becomes the action bar. It then builds the listener and the intent, and initTampilan attaches
 * that listener last.
 */
package ixdalor.jdwl.activities.keretawisata

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import ixdalor.jdwl.GlideApp
import ixdalor.jdwl.R

class WisataJaladara : AppCompatActivity() {

    private val NOMORTELPON_PURWOSARI = "tel:0271713674"

    private var mButtonTelpon: Button? = null
    private var mImageViewGambar1: ImageView? = null
    private var mImageViewGambar2: ImageView? = null
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mIntentTelpon: Intent? = null

    private var mOnClickListenerTombol: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisatajaladara)

        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setTitle(R.string.juduljaladara)

        initListener()
        initDataAwal()
        initTampilan()
    }

    /**
     * super is called, but its result is dropped. Home finishes the screen and returns true, and
     * every other item returns false, so this activity reports it as unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when(item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return false
        }

    }

    fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mButtonTelpon = findViewById(R.id.butt_call_jalad)
        mImageViewGambar1 = findViewById(R.id.gambarjaladara1)
        mImageViewGambar2 = findViewById(R.id.gambarjaladara2)
    }

    /**
     * The intent is created once and reused on every click. A click does nothing useful until this
     * has run.
     */
    fun initDataAwal() {
        mIntentTelpon = Intent(Intent.ACTION_DIAL,
                Uri.parse(NOMORTELPON_PURWOSARI))
    }

    fun initListener() {
        // A successful dial request also finishes this screen. On failure, such as no dialer app,
        // the exception is printed and the user stays here.
        mOnClickListenerTombol = View.OnClickListener {
            try {
                startActivity(mIntentTelpon)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initTampilan() {
        // let skips the load when findViewById found no view with that id. The loads target the
        // fields filled in initViewWidget.
        mImageViewGambar1?.let { GlideApp.with(this).load(R.drawable.jaladara1c).into(it) }

        mImageViewGambar2?.let { GlideApp.with(this).load(R.drawable.jaladara2c).into(it) }

        // This needs initListener to have run first, or the button gets a null listener.
        mButtonTelpon?.setOnClickListener(mOnClickListenerTombol)
    }
}
