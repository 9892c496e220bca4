/*
 * Hosts one search screen chosen by the "fragment_tampil" intent extra: 1 for train search, 2 for
 * station name search. onCreate installs the toolbar, builds the Runnable, a main-looper Handler
 * and both fragments. The first onStart posts the Runnable after 450 ms, and initTampilanFragment
 * sets the title, replaces content_framelayout and raises isInitOk so later starts skip the
 * display step.
 */
package ixdalor.jdwl.activities.containersactivity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ixdalor.jdwl.R
import ixdalor.jdwl.fragments.carikeretaapi.FragCariKA
import ixdalor.jdwl.fragments.caristasiunasalka.FragCariNamaStasiun
import ixdalor.jdwl.utilans.UtilanView

class ContainerCariKeretaApiActivity : AppCompatActivity() {
	private var mToolbar: Toolbar? = null
	private var mActionBar: ActionBar? = null

	private var mIntKodeFragment = 0
	private var mFragCariKA: FragCariKA? = null
	private var mFragCariNamaStasiun: FragCariNamaStasiun? = null
	private var mBundle: Bundle? = null
	private var mHandler: Handler? = null
	private var mRunnableJedaFrag: Runnable? = null
	private var mContext: Context? = null
	/**
	 * This is set to true after initTampilanFragment runs, even for a code that matched nothing.
	 * Because onStart checks it, a later restart does not replace the fragment again.
	 */
	private var isInitOk: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_container_fragment)

		mContext = this
		if (mContext != null) UtilanView.munculMenuAction(mContext!!)

		initViewWidget()

		mToolbar?.let { setSupportActionBar(it) }
		mActionBar = supportActionBar
		if (mActionBar != null) {
			mActionBar?.let {
				it.setDisplayHomeAsUpEnabled(true)
			}
		}

		initListener()
		initDataAwal()
	}

	override fun onStart() {
		super.onStart()

		// Posting happens only while isInitOk is false. mRunnableJedaFrag and mHandler come from
		// initListener and initDataAwal in onCreate, and if either is null nothing is posted.
		if (!isInitOk) mRunnableJedaFrag?.let { mHandler?.postDelayed(it, 450) }
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				if (mContext != null && mToolbar != null)
					UtilanView.sembunyikeyboard(mContext!!, mToolbar)
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	fun initViewWidget() {
		mToolbar = findViewById(R.id.toolbar) as Toolbar?
	}

	fun initDataAwal() {
		mHandler = Handler(Looper.getMainLooper())

		mBundle = intent.extras
		// With no extras this gives 0, which neither case handles, so the screen stays empty.
		mIntKodeFragment = mBundle?.getInt("fragment_tampil") ?: 0

		mFragCariKA = ixdalor.jdwl.fragments.carikeretaapi.FragCariKA()
		mFragCariNamaStasiun = ixdalor.jdwl.fragments.caristasiunasalka.FragCariNamaStasiun()
	}

	fun initListener() {
		mRunnableJedaFrag = Runnable { initTampilanFragment() }
	}

	/**
	 * Code 1 titles the screen carikereta_juduldialog and shows FragCariKA; code 2 uses
	 * judulmenuslides_cekjadwal and FragCariNamaStasiun. Other codes leave the transaction
	 * uncommitted.
	 */
	private fun initTampilanFragment() {
		val fm = supportFragmentManager
		val transaction = fm.beginTransaction()

		when (mIntKodeFragment) {
			1 -> {
				mActionBar?.let {
					it.setTitle(R.string.carikereta_juduldialog)
				}

				val frag = mFragCariKA
				if (frag != null && transaction != null) {
					transaction.replace(R.id.content_framelayout, frag)
				}

				if (transaction != null) {
					try {
						// This runs from a delayed Runnable, possibly after state is saved, and
						// commitAllowingStateLoss does not throw there. Any other exception is
						// printed.
						transaction.commitAllowingStateLoss()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}

			2 -> {
				mActionBar?.let {
					it.setTitle(R.string.judulmenuslides_cekjadwal)
				}

				val frag = mFragCariNamaStasiun
				if (frag != null && transaction != null) {
					transaction.replace(R.id.content_framelayout, frag)
				}

				if (transaction != null) {
					try {
						transaction.commitAllowingStateLoss()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}// end switch

		// Reached for every code, including unmatched ones, so onStart never retries the display
		// after the first run.
		isInitOk = true
	}
}// end
