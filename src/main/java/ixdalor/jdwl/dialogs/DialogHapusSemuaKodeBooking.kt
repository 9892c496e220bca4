/*
 * Builds a two-button confirmation AlertDialog: OK posts a MsgBusDialogKodeBooking event on the
 * default EventBus, and Cancel only closes the dialog. onCreateDialog calls initListener first so
 * both listener fields are set before the builder captures them. Whatever screen acts on the
 * answer must subscribe to that event type, because the dialog changes nothing else itself.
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

class DialogHapusSemuaKodeBooking : DialogFragment() {

    private var mOnClickListenerBatal: DialogInterface.OnClickListener? = null
    private var mOnClickListenerOk: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)
        initListener()

        // Null when the fragment has no context, which makes the next statement throw instead of
        // returning a dialog.
        val builder: AlertDialog.Builder? =
            context?.let {

                AlertDialog.Builder(it)
                    .setMessage(R.string.teks_dialog_hapus_semuakodebooking)
                    .setPositiveButton(R.string.tekstombol_ok, mOnClickListenerOk)
                    .setNegativeButton(R.string.tekstombol_batalhapus, mOnClickListenerBatal)
            }

        val dataDialog = builder?.create()
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")

        try {

            if (dataDialog.window != null) {
                // Keeps the soft keyboard hidden when the window opens; a failure here is only
                // logged and the dialog is still returned.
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

                val dataMsg = MsgBusDialogKodeBooking()
                // Subscribers tell this event apart by intKodeBus, so 13 must match the value they
                // check for.
                dataMsg.intKodeBus = 13
                EventBus.getDefault().post(dataMsg)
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
