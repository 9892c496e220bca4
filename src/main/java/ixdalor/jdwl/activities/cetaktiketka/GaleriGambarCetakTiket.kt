/*
 * Sets a toolbar as the action bar with an up arrow, then fills a pager with one picture page per
 * entry of mIntArrayGambarCetak; pressing up closes the screen.
 */
package ixdalor.jdwl.activities.cetaktiketka

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import ixdalor.jdwl.R
import ixdalor.jdwl.fragments.cetaktiketka.FragGambarCetakTiket

/**
 * Gallery of the ticket-printing pictures, opened without extras from FragMenuLokasiCetakTiket.
 * Each page is a FragGambarCetakTiket that gets its drawable id in the "gambar_cetak_tiket"
 * argument.
 */
class GaleriGambarCetakTiket : AppCompatActivity() {

    // The printing steps, in the order they are paged.
    private val mIntArrayGambarCetak = intArrayOf(
        R.drawable.gambar_cetaktiket1, R.drawable.gambar_cetaktiket2,
        R.drawable.gambar_cetaktiket3, R.drawable.gambar_cetaktiket4
    )

    private var mToolbar: Toolbar? = null
    private var mActionBar: ActionBar? = null
    private var mViewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_galeri_gambarcetaktiket)

        mToolbar = findViewById(R.id.toolbar)
        mViewPager = findViewById(R.id.pager_galericetak)
        // When the layout has no toolbar, the calls below act on whatever supportActionBar the
        // theme gives, and do nothing if that is null.
        mToolbar?.let { setSupportActionBar(it) }
        mActionBar = supportActionBar
        mActionBar?.setTitle(R.string.judulgalericetaktiket)
        mActionBar?.setDisplayHomeAsUpEnabled(true)

        // With this behaviour only the page on screen is resumed, and the state adapter may
        // destroy off-screen pages and later rebuild them through getItem.
        mViewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = mIntArrayGambarCetak.size

            // A new fragment is built on each call, and the picture travels as an argument so it
            // survives recreation; position 2 gives gambar_cetaktiket3, and getCount keeps
            // positions within 0 to 3.
            override fun getItem(position: Int): Fragment = FragGambarCetakTiket().apply {
                arguments = Bundle().apply { putInt("gambar_cetak_tiket", mIntArrayGambarCetak[position]) }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the up arrow enabled in onCreate; finishing returns to the screen
        // below.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
