/*
 * Shows one of nine fragments in a single frame, picked by the integer extra "fragment_tampil".
 * onCreate installs the toolbar as the action bar with an up arrow, reads the extra into
 * mIntKodeTampilanFragment, builds the delayed Runnable and creates every fragment instance.
 * onStart posts that Runnable 350 ms later on the main-thread Handler. The Runnable sets the
 * title, swaps the chosen fragment into R.id.content_framelayout and sets isInitAwalOK. That flag
 * stops later onStart calls from posting the swap again. The up arrow calls
 * UtilanView.sembunyikeyboard and finishes the activity.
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import ixdalor.jdwl.R
import ixdalor.jdwl.fragments.atmstasiun.FragATMStasiun
import ixdalor.jdwl.fragments.beritakeretaapi.FragDaftarBeritaKA
import ixdalor.jdwl.fragments.cetaktiketka.FragMenuLokasiCetakTiket
import ixdalor.jdwl.fragments.kontakstasiun.FragKontakStasiun
import ixdalor.jdwl.fragments.pesantiketchannel.FragPesanTiketChannel
import ixdalor.jdwl.fragments.pesantiketcom.FragMenuPesanTiketCom
import ixdalor.jdwl.fragments.reskaonline.FragReskaOnline
import ixdalor.jdwl.fragments.twitterka.TwitterKeretaFrag
import ixdalor.jdwl.fragments.videoka.FragDaftarVideoKA
import ixdalor.jdwl.utilans.UtilanView

/**
 * Hosts the menu fragments. Which one appears is decided once per instance by the intent extra,
 * not by later user input.
 */
class ContainerMenuKA : AppCompatActivity(), LifecycleOwner {

    private var mContext: Context? = null
    private var mBundle: Bundle? = null
    /**
     * Stays false until setelTampilanFragmentMenu reaches its end. If it throws first, the flag
     * stays false, so the next onStart posts the swap again.
     */
    private var isInitAwalOK: Boolean = false

    /**
     * Display code from the extra. Codes 3 to 11 each map to one fragment, and any other value
     * shows no fragment.
     */
    private var mIntKodeTampilanFragment: Int =0
    /**
     * Main-looper Handler created in initDataAwal. onStart needs it, together with
     * mRunnableJedaInit, before it can post anything.
     */
    private var mHandler: Handler? = null
    private var mRunnableJedaInit: Runnable? = null


    //Widget
    private var mToolbar: Toolbar? = null
    /**
     * Held so setelTampilanFragmentMenu can set the title and subtitle later. It is null if no
     * toolbar was found and the theme gives no action bar.
     */
    private var mActionBar: ActionBar? = null

    //Fragment Menu Lain
    private var mFragMenuPesanTiketCom: FragMenuPesanTiketCom? = null
    /**
     * All nine fragment fields are filled by initTampilan. Only the one matching
     * mIntKodeTampilanFragment is ever attached.
     */
    private var mFragMenuCaraCetakTiket: FragMenuLokasiCetakTiket? = null
    private var mFragPesanTiketChannel: FragPesanTiketChannel? = null
    private var mFragKicauKereta: TwitterKeretaFrag? = null
    private var mFragDaftarBeritaKA: FragDaftarBeritaKA? = null
    private var mFragDaftarVideoKA: FragDaftarVideoKA? = null
    private var mFragKontakStasiun: FragKontakStasiun? = null
    private var mFragATMStasiun: FragATMStasiun? = null

    private var mFragReskaOnline: FragReskaOnline? = null


    /**
     * The order matters. initViewWidget must fill mToolbar before setSupportActionBar, and
     * initDataAwal and initListener must create the Handler and Runnable before onStart tries to
     * post them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container_fragment)

        initViewWidget()
        mContext = this
        UtilanView.munculMenuAction(mContext as Context)

        // Without a toolbar view, supportActionBar comes from the theme if it has one; otherwise
        // mActionBar stays null and the title code is skipped.
        if(mToolbar!=null) {
            setSupportActionBar(mToolbar)
        }
        mActionBar = supportActionBar
        if(mActionBar!=null) {
            mActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        initDataAwal()

        initListener()
        initTampilan()

    }


    /**
     * Runs each time the activity becomes visible. Posting is skipped once the fragment has been
     * placed, so returning from another screen does not replace it again.
     */
    override fun onStart() {
        super.onStart()
        if(!isInitAwalOK) {
            if(mRunnableJedaInit!=null && mHandler!=null) {
                // The swap runs 350 ms later on the main thread, after onCreate and onStart have
                // finished, rather than inside this callback.
                mHandler!!.postDelayed(mRunnableJedaInit!!, 350L)
            }
        }
    }



    /**
     * android.R.id.home is the up arrow enabled in onCreate. It returns true to mark the event as
     * handled, and any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Skipped when either value is null, but finish still runs so the up arrow always
                // closes the screen.
                if(mContext!=null && mToolbar!=null) {
                    UtilanView.sembunyikeyboard(mContext as Context, mToolbar!!)
                }

                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }


    }


    /**
     * Looks up R.id.toolbar in layout_container_fragment. The result can be null, which onCreate
     * and onOptionsItemSelected check.
     */
    fun initViewWidget() {
        mToolbar=findViewById<Toolbar>(R.id.toolbar)
    }


    fun initDataAwal() {
        mHandler=Handler(Looper.getMainLooper())

        // extras is null when the intent carries no extras. mBundle is then null and the code
        // falls back to 0.
        mBundle=if(intent!=null) {intent?.extras} else {null}
        // Bundle.getInt returns 0 when the key is absent. So a missing extra and no extras at all
        // both give 0, which matches no case.
        mIntKodeTampilanFragment =if(mBundle!=null) {mBundle!!.getInt("fragment_tampil")} else {0}

    }


    fun initListener() {
        // Only defers to setelTampilanFragmentMenu so that the swap can be posted with a delay
        // from onStart.
        mRunnableJedaInit=Runnable() {
            setelTampilanFragmentMenu()
        }
    }




    /**
     * Creates fresh fragment instances on every onCreate. They are not added here;
     * setelTampilanFragmentMenu attaches at most one of them.
     */
    fun initTampilan() {
        mFragMenuPesanTiketCom= FragMenuPesanTiketCom()
        mFragMenuCaraCetakTiket= FragMenuLokasiCetakTiket()
        mFragKicauKereta= TwitterKeretaFrag()

        mFragPesanTiketChannel= FragPesanTiketChannel()
        mFragDaftarBeritaKA= FragDaftarBeritaKA()
        mFragDaftarVideoKA= FragDaftarVideoKA()
        mFragKontakStasiun= FragKontakStasiun()
        mFragATMStasiun= FragATMStasiun()
        mFragReskaOnline= FragReskaOnline()
    }





    /**
     * Opens one transaction and picks a branch by mIntKodeTampilanFragment. Each branch sets the
     * title, replaces the frame's content and commits. For example, extra 8 sets the title to
     * R.string.videoka_judul and shows FragDaftarVideoKA. An unmatched code commits nothing and
     * changes no title, but still sets isInitAwalOK.
     */
    private fun setelTampilanFragmentMenu() {
        try {
            // Both are declared nullable, so every use below is guarded. A null transaction skips
            // the replace and the commit, but the branch still sets the title.
            val mFragMan: FragmentManager? = supportFragmentManager
            val mFragTran: FragmentTransaction? = mFragMan?.beginTransaction()

            // pilih fragment sesuai kode tampilan dari extra "fragment_tampil"
            when(mIntKodeTampilanFragment) {
                // Code 3 sets only a title. Codes 4 and 11 are the only branches that also set a
                // subtitle.
                3 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulmenuslides_pesantiketcom)

                    }
                    if(mFragMenuPesanTiketCom!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragMenuPesanTiketCom!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            // commitAllowingStateLoss lets the delayed Runnable commit even if the
                            // activity state was already saved. The change may then be lost on
                            // restore instead of throwing.
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                // Code 4 sets both a title and a subtitle.
                4 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulmenuslides_carapesantiketka)
                        mActionBar!!.setSubtitle(R.string.judulmenuslides_carapesantiketkasub)

                    }
                    if(mFragPesanTiketChannel!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragPesanTiketChannel!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                5 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulmenuslides_lokasicetaktiket)
                    }

                    if(mFragMenuCaraCetakTiket!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragMenuCaraCetakTiket!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }
                6 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulmenuslides_kicauka)
                    }

                    if(mFragKicauKereta!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragKicauKereta!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }
                7 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulmenuslides_beritaka)
                    }

                    if(mFragDaftarBeritaKA!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragDaftarBeritaKA!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                8 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.videoka_judul)
                    }

                    if(mFragDaftarVideoKA!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragDaftarVideoKA!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                9 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.judulalamatst)
                    }

                    if(mFragKontakStasiun!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragKontakStasiun!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                10 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.ic_menu_atmst)
                    }

                    if(mFragATMStasiun!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragATMStasiun!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                // Code 11 is the second branch that sets a subtitle along with the title.
                11 -> {
                    if(mActionBar!=null) {
                        mActionBar!!.setTitle(R.string.bantuan_restorasikaonline_judul)
                        mActionBar!!.setSubtitle(R.string.bantuan_restorasikaonline_judul1)
                    }

                    if(mFragReskaOnline!=null) {
                        if(mFragTran!=null) {
                            mFragTran.replace(R.id.content_framelayout, mFragReskaOnline!!)
                        }
                    }

                    if(mFragTran!=null) {
                        try {
                            mFragTran.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

            }


            // Reached only when nothing above threw. An unmatched code also reaches this line.
            isInitAwalOK=true
        } catch (e: Exception) {
            // Catches failures from getting the fragment manager or setting the title. The flag
            // then stays false, so the next onStart tries again.
            e.printStackTrace()
        }
    }





}
