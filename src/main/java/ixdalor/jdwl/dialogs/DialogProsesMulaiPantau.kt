/*
 * Shows a dialog whose only content is the inflated dialog_prosesmulaipantau layout. It has no
 * buttons, so closing it is left to whoever dismisses the fragment or to the dialog's default
 * cancel behaviour.
 */
package ixdalor.jdwl.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ixdalor.jdwl.R

class DialogProsesMulaiPantau : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        super.onCreateDialog(savedInstanceState)

        val builder: AlertDialog.Builder? = context?.let { context ->

            val inflater: LayoutInflater = LayoutInflater.from(context)
            // Inflated with a null parent and attachToRoot false, because setView hands the view
            // to the AlertDialog, which places it in its own container.
            val dataView = inflater.inflate(R.layout.dialog_prosesmulaipantau,null,false)

            AlertDialog.Builder(context).setView(dataView)
        }

        val dataDialog = builder?.create() ?:
        throw NullPointerException("null cannot be cast to non-null type android.app.Dialog")

        try {

            if (dataDialog.window != null) {
                dataDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataDialog

    }

}
