/*
 * Builds a message dialog with two buttons. Cancel only dismisses it; the settings button opens
 * the system Settings screen and then dismisses. initListener runs before the builder so that both
 * buttons get their listeners.
 */
package ixdalor.jdwl.dialogs.petakaonline

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R

class DialogPetaNoGPSInternet : DialogFragment() {

    private var mContext: Context? = null

    private var mOnClickListenerBatal: DialogInterface.OnClickListener? = null
    private var mOnClickListenerSetelan: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        mContext = context

        initListener()

        // With no context the builder stays null, and the cast on return then throws.
        val builder: AlertDialog.Builder? = if(mContext != null) {
            AlertDialog.Builder(mContext as Context)
                .setMessage(R.string.dialognogpsinternetpeta)
                .setNegativeButton(R.string.teks_batal, mOnClickListenerBatal)
                .setPositiveButton(R.string.teks_setelaninternet, mOnClickListenerSetelan)
        } else {
            null
        }

        val dialog: Dialog? = builder?.create()

        try {
            dialog?.apply {
                val jendela = window
                if(jendela != null) {
                    jendela.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }

        return dialog as Dialog
    }

    fun initListener() {
        mOnClickListenerSetelan = DialogInterface.OnClickListener { _, _ ->
            try {
                // Uses the general Settings action, which opens the top-level system settings
                // rather than a specific connectivity page.
                val intentBukaSetelan = Intent(Settings.ACTION_SETTINGS)
                // If no activity can handle the intent, the exception is caught below and the
                // dialog stays open.
                startActivity(intentBukaSetelan)

                dialog?.dismiss()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        mOnClickListenerBatal = DialogInterface.OnClickListener { _, _ ->
            try {
                dialog?.dismiss()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
