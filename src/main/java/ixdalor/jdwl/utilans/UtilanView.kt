package ixdalor.jdwl.utilans

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager

/**
 * View helpers shared by the screens.
 */
class UtilanView {

    companion object Factory {

        /**
         * Makes the toolbar show its overflow button even on devices with a hardware menu key.
         */
        fun munculMenuAction(context: Context) {
            try {
                val config = ViewConfiguration.get(context)
                val menuKeyField = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
                menuKeyField.isAccessible = true
                menuKeyField.setBoolean(config, false)
            } catch (e: Exception) {
                // The field is not there on this Android version: the overflow shows anyway.
            }
        }

        fun sembunyikeyboard(context: Context, view: View?) {
            val windowToken = view?.windowToken ?: return
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
