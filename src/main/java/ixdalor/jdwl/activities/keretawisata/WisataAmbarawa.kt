/*
 * Shows an information screen for one tourist train. It inflates its layout, installs the layout's
 * toolbar as the action bar with a title and an up arrow, loads three bundled drawables into image
 * views through Glide, and wires a button that opens the phone dialer. onCreate fixes the order:
 * views are looked up first, then the click listener and the dial intent are built, and only then
 * does initTampilan attach that listener to the button.
 */
package ixdalor.jdwl.activities.keretawisata

import android.content.Context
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

class WisataAmbarawa : AppCompatActivity() {

    /**
     * initDataAwal parses this as a tel: URI. ACTION_DIAL only pre-fills the dialer, so nothing is
     * called until the user confirms.
     */
    private val NOMOR_AMBARAWA = "tel:0298591035"

    private var mContext: Context? = null
    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mButtonTelpon: Button? = null
    private var mIntent: Intent? = null
    private var mOnClickListenerTombol: View.OnClickListener? = null
    private var mImageViewGambar1: ImageView? = null
    private var mImageViewGambar2: ImageView? = null
    private var mImageViewGambar3: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisataambarawa)

        mContext = this

        initViewWidget()
        // This is skipped when the layout has no toolbar view, so the title and up-arrow calls
        // below act on whatever action bar the theme supplies, or do nothing if there is none.
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.judulwisataambarawa)
        mActionBar?.setDisplayHomeAsUpEnabled(true)

        initListener()
        initDataAwal()
        initTampilan()
    }

    /**
     * The up arrow arrives as android.R.id.home and simply closes this screen. Any other item goes
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun initViewWidget() {
        mButtonTelpon = findViewById(R.id.butt_call_ambrwa)
        mToolbar = findViewById(R.id.toolbar)
        mImageViewGambar1 = findViewById(R.id.gambarambar1)
        mImageViewGambar2 = findViewById(R.id.gambarambar2)
        mImageViewGambar3 = findViewById(R.id.gambarambar3)
    }

    fun initDataAwal() {
        mIntent = Intent(Intent.ACTION_DIAL, Uri.parse(NOMOR_AMBARAWA))
    }

    fun initListener() {
        mOnClickListenerTombol = View.OnClickListener {
            // Because the screen finishes right after opening the dialer, returning from the
            // dialer skips this screen. If no app handles ACTION_DIAL, the exception is printed
            // and the screen stays open.
            try {
                startActivity(mIntent)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The three image views are looked up again here rather than read from the fields. Each load
     * takes a drawable resource id, not a URL.
     */
    fun initTampilan() {
        val glide = GlideApp.with(this)
        val imageUrl1 = R.drawable.ambarawa1c
        glide.load(imageUrl1).into(findViewById<ImageView>(R.id.gambarambar1))

        val imageUrl2 = R.drawable.ambarawa2c
        glide.load(imageUrl2).into(findViewById<ImageView>(R.id.gambarambar2))

        val imageUrl3 = R.drawable.ambarawa3c
        glide.load(imageUrl3).into(findViewById<ImageView>(R.id.gambarambar3))

        // This must run after initListener. Run earlier, it would attach a null listener and
        // clicks would do nothing.
        mButtonTelpon?.setOnClickListener(mOnClickListenerTombol)
    }
}
