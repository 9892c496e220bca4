/*
 * Shows a confirmation AlertDialog where OK finishes the host activity and then dismisses the
 * dialog, and Cancel only dismisses it. initListener must run before the builder so that both
 * buttons get non-null listeners. Building throws NullPointerException if the fragment has no
 * context.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R

class DialogKeluarAplikasi : DialogFragment() {

    private var mOnClickListenerOk: DialogInterface.OnClickListener? = null
    private var mOnClickListenerBatal: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)
        initListener()

        val builder: AlertDialog.Builder? = context?.let {

            AlertDialog.Builder(it)
                .setMessage(R.string.dialogkeluar_keterangan)
                .setPositiveButton(R.string.tekstombol_ok, mOnClickListenerOk)
                .setNegativeButton(R.string.tekstombol_batalhapus, mOnClickListenerBatal)
        }

        val dataDialog = builder?.create() ?:
        throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")

        try {

            if (dataDialog.window != null) {
                // Keeps the soft keyboard hidden on show; an exception here is logged and the
                // dialog is returned anyway.
                dataDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataDialog
    }

    fun initListener() {

        mOnClickListenerOk = DialogInterface.OnClickListener { di, i ->

            try {

                // finish only schedules the activity's teardown, so the dismiss after it still
                // runs; a detached fragment makes activity null and skips the call.
                this.activity?.finish()
                dialog?.dismiss()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mOnClickListenerBatal = DialogInterface.OnClickListener { di, i ->

            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
