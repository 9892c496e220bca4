/*
 * Shows a list of station names for one region and hands the chosen name back to the calling
 * screen. onCreate reads the caller's extras and attaches an adapter built over an empty list.
 * onStart then posts a task delayed by 450 ms that picks the region's list and pushes it into the
 * adapter. Tapping a row sets RESULT_OK with the name under the key namastpilih and closes the
 * screen.
 */
package ixdalor.jdwl.activities.daftarnamastasiunpilih

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import ixdalor.jdwl.R
import ixdalor.jdwl.adapters.CustLinearLayoutManager
import ixdalor.jdwl.adapters.RecyclerDaftarStasiunJadwal
import ixdalor.jdwl.models.singletons.NamaStasiunDatas

class PilihDaftarStasiunKAJadwal : AppCompatActivity() {
  private var mToolbar: Toolbar? = null
  private var mActionBar: ActionBar? = null
  private var mRecyclerDaftarStasiunJadwal: RecyclerDaftarStasiunJadwal? = null
  private var mTextViewJudulKelasStasiun: TextView? = null
  private var mRecyclerViewList: RecyclerView? = null

  private var mHandler: Handler? = null
  private var mOnListItemClickListener: RecyclerDaftarStasiunJadwal.OnListItemClickListener? = null
  private var mCustLinearLayoutManager: CustLinearLayoutManager? = null
  private var mIntent: Intent? = null
  private var mBundle: Bundle? = null
  private var mRunnableJedaInit: Runnable? = null
  /**
   * Starts empty so the adapter built in initTampilan has a list to wrap.
   * cekKodeDaftarRegionStasiun later replaces this reference with one of the shared
   * NamaStasiunDatas lists, and click handling indexes into whichever list it holds.
   */
  private var mStringListArrayStasiun: ArrayList<String> = ArrayList()

  /**
   * Comes from the extra koderegionpencarian and is 0 when that extra is absent, a value that
   * matches no branch in cekKodeDaftarRegionStasiun.
   */
  private var mIntKodeCariRegion = 0
  private var mContext: Context? = null
  private var mStringNamaStasiun = ""
  private var mStringJudulDaftar = ""
  private var mStringNamaKelas = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.daftar_stasiun_namaka)

    mContext = this

    // The order matters. Views are looked up before the toolbar is installed. initListener runs
    // before initTampilan so the layout manager and click listener exist when the adapter is
    // attached. initDataAwal creates the handler that onStart posts to.
    initViewWidget()
    mToolbar?.let { setSupportActionBar(it) }
    mActionBar = supportActionBar
    mActionBar?.setDisplayHomeAsUpEnabled(true)
    initListener()
    initDataAwal()
    initTampilan()
  }

  override fun onStart() {
    super.onStart()
    // The task is posted on every start, so coming back to this screen loads the list again.
    mRunnableJedaInit?.let { mHandler?.postDelayed(it, 450L) }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    super.onOptionsItemSelected(item)
    // The Up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED and
    // no station name.
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return false
  }

  fun initViewWidget() {
    mToolbar = findViewById(R.id.toolbar)
    mTextViewJudulKelasStasiun = findViewById(R.id.teks_judul_jadwalrute)
    mRecyclerViewList = findViewById(R.id.recycler_list)
  }

  fun initDataAwal() {
    mHandler = Handler(Looper.getMainLooper())
    mStringListArrayStasiun = arrayListOf()
    val itentExtra = intent

    mBundle = itentExtra.extras
    mStringNamaKelas = mBundle?.getString("namakelasdaftar") ?: ""
    mIntKodeCariRegion = mBundle?.getInt("koderegionpencarian") ?: 0
    mStringJudulDaftar = mBundle?.getString("juduldaftar") ?: ""
  }

  fun initListener() {
    mCustLinearLayoutManager = mContext?.let {
      CustLinearLayoutManager(
        it, RecyclerView.VERTICAL, false
      )
    }

    mOnListItemClickListener =
      object : RecyclerDaftarStasiunJadwal.OnListItemClickListener {
        override fun onListItemClick(intPosisi: Int, stringNamaStasiun: String) {
          // The name is read from the activity's current list at the tapped position, not from the
          // stringNamaStasiun argument. The position must lie within that list.
          mStringNamaStasiun = mStringListArrayStasiun[intPosisi]
          mIntent = Intent()
          mIntent?.putExtra("namastpilih", mStringNamaStasiun)
          setResult(Activity.RESULT_OK, mIntent)
          finish()
        }
      }

    mRunnableJedaInit = Runnable { cekKodeDaftarRegionStasiun() }
  }

  fun initTampilan() {
    mActionBar?.title = mStringJudulDaftar
    mTextViewJudulKelasStasiun?.text = mStringNamaKelas

    val animator = DefaultItemAnimator()
    mRecyclerViewList?.apply {
      try {
        // Any exception while setting the layout manager or building the adapter is only printed,
        // which leaves the RecyclerView without an adapter.
        mCustLinearLayoutManager?.let { layoutManager = it }
        itemAnimator = animator

        mRecyclerDaftarStasiunJadwal = mContext?.let {
          RecyclerDaftarStasiunJadwal(
            mStringListArrayStasiun, it
          )
        }
        mRecyclerDaftarStasiunJadwal?.mOnListItemClickListener = mOnListItemClickListener
        mRecyclerDaftarStasiunJadwal?.let { adapter = it }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  // Pilih daftar stasiun sesuai kode region pencarian
  private fun cekKodeDaftarRegionStasiun() {
    // Codes 50, 51, 53, 54 and 55 each select one shared list; for example, 53 picks
    // mStringListNamaStSumatera. Any other code, such as 52, leaves the current list unchanged. On
    // the first load that is the empty list from initDataAwal.
    when (mIntKodeCariRegion) {
      50 -> {
        mStringListArrayStasiun = NamaStasiunDatas.mStringListNamaStJawaEkse
      }
      51 -> {
        mStringListArrayStasiun = NamaStasiunDatas.mStringListNamaStJawaEko
      }
      53 -> {
        mStringListArrayStasiun = NamaStasiunDatas.mStringListNamaStSumatera
      }
      54 -> {
        mStringListArrayStasiun = NamaStasiunDatas.mStringListNamaStBandara
      }
      55 -> {
        mStringListArrayStasiun = NamaStasiunDatas.mStringListNamaKAWisata
      }
    }

    // Runs for every code, so the adapter is refreshed even when no branch matched.
    setDataRecyclerList()
  }

  private fun setDataRecyclerList() {
    try {
      // The adapter was built over the earlier list reference, so the newly selected list reaches
      // it only through these calls. Old rows are cleared first, then the new list is added and
      // the view is refreshed.
      mRecyclerDaftarStasiunJadwal?.deleteDataLama()
      mRecyclerDaftarStasiunJadwal?.addDataBaru(mStringListArrayStasiun)
      mRecyclerDaftarStasiunJadwal?.refreshRecyclerView()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
