/*
 * Turns each incoming push message into a tap-to-open announcement on a high-importance channel.
 * Each message is unpacked into four instance fields, and showNotifikasiServer then reads them, so
 * the fields must be filled before it runs. Tapping the notification starts LoadingActivity with
 * those four values as extras.
 */
package ixdalor.jdwl.services.firebasenotification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import ixdalor.jdwl.Konstan
import ixdalor.jdwl.R
import ixdalor.jdwl.activities.loadingsplash.LoadingActivity

/**
 * Handles incoming FCM messages and shows one announcement notification only when the message has
 * both a title and a body. Firebase hands every messaging event to this one registered service,
 * so new tokens reach ServiceNotificationToken's logging through it.
 */
@Suppress("DEPRECATION")
class ServiceNotificationKA : ServiceNotificationToken() {

    /**
     * These hold the latest message's values and are overwritten for each message; a missing value
     * is stored as an empty string, never null.
     */
    private var dariSumber = ""
    private var judulPesan = ""
    private var isiPesan = ""
    private var keteranganLengkap = ""

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }//akhir onCreate

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // This is repeated for every message so the channel exists before notify is called;
        // creating a channel id that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        try {
            //ambil data dari server as is
            dariSumber = remoteMessage.from ?: ""
            judulPesan = remoteMessage.notification?.title ?: ""
            isiPesan = remoteMessage.notification?.body ?: ""
            keteranganLengkap = remoteMessage.data?.get("ket_lengkap") ?: ""

            when {
                // Both must be non-empty, so a data-only message, or one with title "X" and an
                // empty body, shows nothing.
                isiPesan.isNotEmpty() && judulPesan.isNotEmpty() -> {
                    showNotifikasiServer()
                }
                else -> { }
            }

        } catch (e: Exception) {
            // Any failure while reading or showing the message is printed and swallowed, so one
            // bad message does not crash the service.
            e.printStackTrace()
        }

    }//akhir onMessageReceived

    @Suppress("DEPRECATION")
    private fun showNotifikasiServer(){
        val bundle = Bundle()
        bundle.putString("sumber_notifikasi", "$dariSumber")
        bundle.putString("title", "$judulPesan")
        bundle.putString("body", "$isiPesan")
        bundle.putString("ket_lengkap", "$keteranganLengkap")

        val intent = Intent(this, LoadingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtras(bundle)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every announcement share one
        // PendingIntent, so the newest message's extras replace older ones; FLAG_IMMUTABLE is
        // required from Android 12.
        val pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The channel id must equal the one registered in createNotificationChannel. The visible
        // title is fixed, so judulPesan travels only in the extras. PRIORITY_MAX only matters
        // before Android 8, where there are no channels.
        val mBuilder = NotificationCompat.Builder(this, "jadwalkaindonesia_service_push")
                .setContentTitle("JadwalKA Indonesia")
                .setContentText("$isiPesan")
                .setSmallIcon(R.drawable.ic_stat_pantauka)
                .setColor(ContextCompat.getColor(this, R.color.biruheaders))
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)

        val inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.setBigContentTitle("JadwalKA Indonesia")
        inboxStyle.addLine("$isiPesan")
        mBuilder.setStyle(inboxStyle)


        val jadwalkaNotifikasiPengumuman = NotificationManagerCompat.from(this@ServiceNotificationKA)
        // A constant id makes each new announcement replace the previous one instead of stacking.
        jadwalkaNotifikasiPengumuman.notify(Konstan.ID_NOTIFIKASI_PENGUMUMAN_KA, mBuilder.build())
    }

    @TargetApi(26)
    @Suppress("DEPRECATION")
    private fun createNotificationChannel(): String{
        // If this differs from the builder's channel id, notifications on Android 8 and later are
        // not shown.
        val channelId = "jadwalkaindonesia_service_push"
        val channelName = "JadwalKA Notification Service"
        try {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.mater_biruactionbar)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(notificationChannel)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return channelId
    }

}//akhir class
