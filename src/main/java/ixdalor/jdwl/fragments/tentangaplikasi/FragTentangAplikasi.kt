package ixdalor.jdwl.fragments.tentangaplikasi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ixdalor.jdwl.R

/**
 * The "about the app" page that ContainerBantuanAplikasi shows for code 14: what the app is, its
 * version and where its data comes from.
 */
class FragTentangAplikasi : Fragment() {

    private var mView: View? = null
    private var mContext: Context? = null
    private var mTextViewVersiAplikasi: TextView? = null
    private var mTextViewTentangAplikasi: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.layout_fragment_tentangaplikasi, container, false)
            .also {
                mContext = context
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view

        initViewWidget()
        initTampilan()
    }

    fun initViewWidget() {
        mTextViewVersiAplikasi = mView?.findViewById(R.id.teks_versiaplikasi)
        mTextViewTentangAplikasi = mView?.findViewById(R.id.teks_tentangaplikasi)
    }

    fun initTampilan() {
        // The version comes from the package itself, so it always matches the installed build.
        val stringVersi = try {
            mContext?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        mTextViewVersiAplikasi?.text = getString(R.string.teks_versiaplikasi, stringVersi)
        mTextViewTentangAplikasi?.setText(R.string.teks_tentangaplikasi)
    }
}
