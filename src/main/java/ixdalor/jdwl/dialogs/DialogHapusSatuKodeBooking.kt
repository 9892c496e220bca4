/*
 * Asks the user to confirm deleting a single booking code. OK posts a MsgBusDialogKodeBooking
 * whose intKodeBus is 12 on the default EventBus and then dismisses the dialog, while the cancel
 * button only dismisses it. initListener runs before the builder, because the builder captures
 * both listeners when the buttons are set.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R
import ixdalor.jdwl.models.kodebookings.MsgBusDialogKodeBooking

import org.greenrobot.eventbus.EventBus

class DialogHapusSatuKodeBooking : DialogFragment() {

    private var mOnClickListenerOk: DialogInterface.OnClickListener? = null
    private var mOnClickListenerBatal: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        initListener()
        val ad: AlertDialog.Builder? =
                context?.let { AlertDialog.Builder(it)
                .setMessage(R.string.teks_dialog_hapus_satukodebooking)
                .setPositiveButton(R.string.tekstombol_ok, mOnClickListenerOk)
                .setNegativeButton(R.string.tekstombol_batalhapus, mOnClickListenerBatal) }

        val d: Dialog = ad?.create() as Dialog
        try {
            // Requests that the soft keyboard stay hidden when the dialog window appears; a
            // failure here is printed and the dialog is still returned.
            d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return d

    }

    fun initListener() {
        mOnClickListenerOk = DialogInterface.OnClickListener { di, i ->
            try {
                // The event is posted before the dialog is dismissed, so the post goes out even if
                // dismissing throws, because both steps share one try block.
                val bus = MsgBusDialogKodeBooking()
                bus.intKodeBus = 12
                EventBus.getDefault().post(bus)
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
