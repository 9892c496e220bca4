/*
 * Builds a one-button alert dialog showing the R.string.bantuan_alarm message, and its "Tutup"
 * button only dismisses the dialog.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R

class DialogAlarmJadwalKA : DialogFragment() {
    private var mOnClickListenerOk : DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        super.onCreateDialog(savedInstanceState)

        // The listener field is filled first so that setPositiveButton receives the listener
        // rather than the initial null.
        initListener()

        val builder = context?.let { it1 ->
            AlertDialog.Builder(it1)
                .setMessage(R.string.bantuan_alarm)
                .setPositiveButton("Tutup", mOnClickListenerOk)
        }
        val dialog = builder?.create()
        // When the fragment has no context, builder stays null and a NullPointerException is
        // thrown explicitly instead of returning a dialog.
        return dialog ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
    }

    fun initListener() {
        mOnClickListenerOk = DialogInterface.OnClickListener { _, _ ->
            try {
                this.dialog?.dismiss()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
