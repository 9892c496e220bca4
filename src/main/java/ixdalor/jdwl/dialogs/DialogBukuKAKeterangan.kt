/*
 * Shows a confirmation dialog built from the dialog_peringatanbuku layout with YA and BATAL
 * buttons. While the dialog is created, the host activity is cast to BukuKeretaActivity. YA asks
 * that activity to open its Google Play Books page and then dismisses, and BATAL only dismisses.
 * initListener must run inside onCreateDialog before the builder, because the buttons take
 * whatever the listener fields hold at that moment.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R
import ixdalor.jdwl.activities.bukukeretaapi.BukuKeretaActivity

class DialogBukuKAKeterangan : DialogFragment() {
    private var mContext : Context? = null
    private var mBukuKeretaActivity : BukuKeretaActivity? = null
    private var mOnClickListenerOk : DialogInterface.OnClickListener? = null
    private var mOnClickListenerBatal : DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        super.onCreateDialog(savedInstanceState)

        mContext = context
        // as? yields null for any other host activity, and YA then only dismisses the dialog.
        mBukuKeretaActivity = activity as? BukuKeretaActivity
        initListener()

        //Initiate the layout for this dialog fragment
        val viewDialog = mContext?.let { LayoutInflater.from(it).inflate(R.layout.dialog_peringatanbuku, null, false) }

        // Both the context and the inflated view must be non-null, otherwise dialog stays null.
        val dialog = mContext?.let {
            viewDialog?.let { it1 ->
                val builder = AlertDialog.Builder(it).setView(it1)
                    .setPositiveButton("YA", mOnClickListenerOk)
                    .setNegativeButton("BATAL", mOnClickListenerBatal)
                builder.create()
            }
        }
        // A missing context or view ends here with an explicit NullPointerException.
        return dialog ?: throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")
    }

    fun initListener() {
        mOnClickListenerOk = DialogInterface.OnClickListener { _, _ ->
            try {
                // The activity call comes before dismiss, so if it throws, the exception is
                // printed and the dialog stays open.
                mBukuKeretaActivity?.openHalamanGooglePlayBooks()
                this.dialog?.dismiss()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        mOnClickListenerBatal = DialogInterface.OnClickListener { _, _ ->
            try {
                this.dialog?.dismiss()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }
}
