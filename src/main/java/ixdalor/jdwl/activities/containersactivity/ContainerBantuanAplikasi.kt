/*
 * Shows one help or about screen chosen by the integer extra "fragment_tampil" from the launching
 * intent. onCreate installs the toolbar as the action bar, builds a Runnable, a main-looper
 * Handler and all seven candidate fragments, then refreshes the options menu. onStart posts that
 * Runnable with a 450 ms delay, and setTampilanMenuFragment then sets the title and puts the
 * matching fragment into content_framelayout. A CompositeDisposable is recreated in onStart
 * whenever it is missing or disposed, and it is disposed again in onStop.
 */
package ixdalor.jdwl.activities.containersactivity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import ixdalor.jdwl.R
import ixdalor.jdwl.fragments.bantuankoreksijadwal.FragKoreksiJadwal
import ixdalor.jdwl.fragments.cetaktiketka.FragBantuanCetakTiketMandiri
import ixdalor.jdwl.fragments.cetaktiketka.FragCheckinTiketMandiri
import ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketCom
import ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketComHotel
import ixdalor.jdwl.fragments.tentangaplikasi.FragBantuanAplikasi
import ixdalor.jdwl.fragments.tentangaplikasi.FragTentangAplikasi
import ixdalor.jdwl.utilans.UtilanView
import io.reactivex.disposables.CompositeDisposable

class ContainerBantuanAplikasi : AppCompatActivity(), LifecycleOwner {
	/**
	 * The seven fragment fields stay null until initTampilan builds them in onCreate.
	 * setTampilanMenuFragment then picks one of them by mIntKodeTampilFragment.
	 */
	private var mFragTentangAplikasi: FragTentangAplikasi? = null
	private var mFragBantuanTiketCom: FragBantuanTiketCom? = null
	private var mFragBantuanTiketComHotel: FragBantuanTiketComHotel? = null
	private var mFragBantuanAplikasi: FragBantuanAplikasi? = null
	private var mFragKoreksiJadwalKA: FragKoreksiJadwal? = null

	private var mFragBantuanCetakTiketMandiri: FragBantuanCetakTiketMandiri? = null
	private var mFragCheckinTiketMandiri: FragCheckinTiketMandiri? = null

	private var mToolbar: Toolbar? = null
	private var mActionBar: ActionBar? = null
	/**
	 * onStart creates or replaces this, and onStop disposes it. A disposed CompositeDisposable
	 * cannot hold new disposables, so onStart builds a fresh one whenever the old one is disposed.
	 */
	private lateinit var mCompositeDisposable: CompositeDisposable
	private var mContext: Context? = null
	private var mHandler: Handler? = null
	/**
	 * Holds the screen code from the "fragment_tampil" extra. It is 0 when the extra or the whole
	 * extras bundle is absent, and 0 matches no case in setTampilanMenuFragment, so the container
	 * then stays empty.
	 */
	private var mIntKodeTampilFragment: Int = 0

	private var mRunnableJedaInit: Runnable? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_container_fragment)
		mContext = this
		if (mContext != null) UtilanView.munculMenuAction(mContext!!)

		initViewWidget()
		// supportActionBar is read only after the toolbar is installed, so mActionBar refers to
		// the toolbar's action bar.
		mToolbar?.let { setSupportActionBar(it) }
		mActionBar = supportActionBar
		if (mActionBar != null) mActionBar?.setDisplayHomeAsUpEnabled(true)

		// initListener and initDataAwal must run before onStart, which posts mRunnableJedaInit
		// through mHandler. If either were still null, the delayed display would be skipped
		// without any error.
		initListener()
		initDataAwal()

		initTampilan()
	}

	override fun onStart() {
		super.onStart()
		if (!::mCompositeDisposable.isInitialized) {
			mCompositeDisposable = CompositeDisposable()
		} else {
			if (mCompositeDisposable.isDisposed) {
				mCompositeDisposable = CompositeDisposable()
			}
		}
		// The fragment is shown 450 ms later on the main looper instead of in onCreate. For
		// example, with the extra set to 17, FragKoreksiJadwal appears about 450 ms after the
		// start.
		mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450) }
	}

	override fun onStop() {
		super.onStop()
		// Disposing cancels everything added since onStart, and the next onStart creates a new
		// container before any further use.
		mCompositeDisposable.dispose()
	}

	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		super.onPrepareOptionsMenu(menu)
		val menuitemIcKA = menu?.findItem(R.id.ic_action_daftarka)

		// Code 13 and every other code take the same path: the ic_action_daftarka item from
		// menubantuanka is hidden and disabled, and returning true keeps the menu shown.
		return when (mIntKodeTampilFragment) {
			13 -> {
				menuitemIcKA?.isVisible = false
				menuitemIcKA?.isEnabled = false
				true
			}

			else -> {
				menuitemIcKA?.isVisible = false
				menuitemIcKA?.isEnabled = false
				true
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.menubantuanka, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// Up first hides the soft keyboard using the toolbar as the view, then closes this
			// activity.
			android.R.id.home -> {
				if (mContext != null && mToolbar != null)
					UtilanView.sembunyikeyboard(mContext!!, mToolbar)
				finish()
				true
			}

			// The tap is consumed with no action.
			R.id.ic_action_daftarka -> {
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	fun initViewWidget() {
		mToolbar = findViewById(R.id.toolbar) as Toolbar?
	}

	fun initDataAwal() {
		mHandler =  Handler(Looper.getMainLooper())

		mIntKodeTampilFragment = intent?.extras?.getInt("fragment_tampil") ?: 0
	}

	fun initListener() {
		mRunnableJedaInit = Runnable { setTampilanMenuFragment() }
	}

	fun initTampilan() {
		mFragBantuanTiketCom = ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketCom()
		mFragBantuanTiketComHotel = ixdalor.jdwl.fragments.pesantiketcom.FragBantuanTiketComHotel()
		mFragTentangAplikasi = ixdalor.jdwl.fragments.tentangaplikasi.FragTentangAplikasi()
		mFragBantuanAplikasi = ixdalor.jdwl.fragments.tentangaplikasi.FragBantuanAplikasi()
		mFragKoreksiJadwalKA = ixdalor.jdwl.fragments.bantuankoreksijadwal.FragKoreksiJadwal()
		mFragBantuanCetakTiketMandiri = ixdalor.jdwl.fragments.cetaktiketka.FragBantuanCetakTiketMandiri()
		mFragCheckinTiketMandiri = ixdalor.jdwl.fragments.cetaktiketka.FragCheckinTiketMandiri()

		// Makes onPrepareOptionsMenu run again, after initDataAwal has already set
		// mIntKodeTampilFragment.
		invalidateOptionsMenu()
	}

	/**
	 * Codes 13 to 19 each set an action bar title and replace content_framelayout with their
	 * fragment; for example, 15 gives the teksjudulbantuantiketcom title and FragBantuanTiketCom.
	 * Any other code opens a transaction but never commits it.
	 */
	private fun setTampilanMenuFragment() {
		val fm = supportFragmentManager
		val transaction = fm.beginTransaction()

		try {
			when (mIntKodeTampilFragment) {
				13 -> {
					mActionBar?.setTitle(R.string.str_bantuanaplikasi)
					if (mFragBantuanAplikasi != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragBantuanAplikasi as Fragment)
					if (transaction != null) {
						try {
							// The commit runs after a delay and may land after the activity has
							// saved its state. There commitAllowingStateLoss does not throw,
							// whereas plain commit would.
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				14 -> {
					mActionBar?.setTitle(R.string.ic_tentangapl)
					if (mFragTentangAplikasi != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragTentangAplikasi as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				15 -> {
					mActionBar?.setTitle(R.string.teksjudulbantuantiketcom)
					if (mFragBantuanTiketCom != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragBantuanTiketCom as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				16 -> {
					mActionBar?.setTitle(R.string.judulbantuantiketcomhotel)
					if (mFragBantuanTiketComHotel != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragBantuanTiketComHotel as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				17 -> {
					mActionBar?.setTitle(R.string.judulkoreksijadwal)
					if (mFragKoreksiJadwalKA != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragKoreksiJadwalKA as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				18 -> {
					mActionBar?.setTitle(R.string.judulbantuancetaktiket)
					if (mFragBantuanCetakTiketMandiri != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragBantuanCetakTiketMandiri as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

				19 -> {
					mActionBar?.setTitle(R.string.judul_bantuan_cekinmandiri)
					if (mFragCheckinTiketMandiri != null && transaction != null)
						transaction.replace(R.id.content_framelayout, mFragCheckinTiketMandiri as Fragment)
					if (transaction != null) {
						try {
							transaction.commitAllowingStateLoss()
						} catch (e: Exception) {
							e.printStackTrace()
						}
					}
				}

			}// end switch
		} catch (e: Exception) {
			// Exceptions anywhere in the switch are only printed, so a failure leaves the
			// container empty and does not end the activity.
			e.printStackTrace()
		}
	}
}// end
