/*
 * Shows a tourist train screen with two Glide-loaded images and a call button that opens the
 * dialer on a fixed tel: URI. The setup follows a fixed order. Views are found, the toolbar
 * becomes the action bar with title and up arrow, the listener and intent are built, and finally
 * images are loaded and the listener is attached.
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

class WisataSawahlunto : AppCompatActivity() {

    /**
     * This is held as a complete tel: URI string so Uri.parse can use it directly for ACTION_DIAL.
     */
    private val NOMORTELPON_SAWAHLUNTO = "tel:075464023"

    private var mButtonTelpon: Button? = null
    private var mImageViewGambar1: ImageView? = null
    private var mImageViewGambar2: ImageView? = null
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mIntentTelpon: Intent? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisatasawahlunto)

        initViewWidget()
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setTitle(R.string.sawahluntojudul)

        initListener()
        initDataAwal()
        initTampilan()
    }

    /**
     * Only home is handled, by closing the screen. Other items return false whatever super
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return false
        }
    }

    fun initViewWidget() {
        mToolbar = findViewById(R.id.toolbar)
        mButtonTelpon = findViewById(R.id.butt_call_sawahl)
        mImageViewGambar1 = findViewById(R.id.gambarsawahlunto1)
        mImageViewGambar2 = findViewById(R.id.gambarsawahlunto2)
    }

    fun initDataAwal() {

        mIntentTelpon = Intent(Intent.ACTION_DIAL,
                Uri.parse(NOMORTELPON_SAWAHLUNTO))
    }

    fun initListener() {
        // The listener reads mIntentTelpon when clicked, not when created, so initDataAwal running
        // after this still supplies the intent. The screen closes after the dialer opens, and
        // exceptions are only printed.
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
        // A missing image view is skipped by the null-safe let rather than crashing.
        mImageViewGambar1?.let { GlideApp.with(this).load(R.drawable.sawahlunto1).into(it) }
        mImageViewGambar2?.let { GlideApp.with(this).load(R.drawable.sawahlunto2).into(it) }

        mButtonTelpon?.setOnClickListener(mOnClickListenerTombol)
    }
}
