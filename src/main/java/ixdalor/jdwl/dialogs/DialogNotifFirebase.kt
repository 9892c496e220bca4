/*
 * Shows notification text, passed in the fragment arguments under "ket_lengkap", in a
 * single-button AlertDialog whose button only dismisses it. onCreateDialog stores the context,
 * sets the listener and reads the argument before building, because the builder takes the message
 * string as it stands at that moment.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R

class DialogNotifFirebase : DialogFragment() {

    private var mContext: Context? = null
    private var mOnClickListenerDialogOk: DialogInterface.OnClickListener? = null
    private var mStringIsiNotifikasi: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)
        this.mContext = context
        initListener()
        initDataAwal()

        val builder: AlertDialog.Builder? = mContext?.let {

            AlertDialog.Builder(it)
                .setMessage(mStringIsiNotifikasi)
                .setPositiveButton(R.string.dialogkategoripeta_tutup, mOnClickListenerDialogOk)
        }

        val dataDialog =
            builder?.create() ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")

        try {

            if (dataDialog.window != null) {
                dataDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataDialog
    }

    fun initDataAwal() {
        // Falls back to a fixed message when there are no arguments or the key is missing, so the
        // message is never null.
        mStringIsiNotifikasi = arguments?.getString("ket_lengkap") ?: "Isi notifikasi gagal dibuka".toString()
    }

    fun initListener() {

        mOnClickListenerDialogOk = DialogInterface.OnClickListener { di, i ->

            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
