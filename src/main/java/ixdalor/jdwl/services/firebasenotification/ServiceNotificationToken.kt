/*
 * Logs each newly issued FCM token at warning level under the tag firebaseID; a logging exception
 * is printed, not propagated.
 */
package ixdalor.jdwl.services.firebasenotification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService

open class ServiceNotificationToken : FirebaseMessagingService() {

    override fun onNewToken(stringToken: String) {
        super.onNewToken(stringToken)

        try {
            Log.w("firebaseID", stringToken)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}//akhir class
