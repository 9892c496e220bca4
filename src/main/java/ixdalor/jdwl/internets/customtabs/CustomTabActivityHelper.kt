package ixdalor.jdwl.internets.customtabs

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Keeps a connection to the custom-tabs service of a browser while an activity is visible (bind in
 * onStart, unbind in onStop) and opens pages in a custom tab.
 */
class CustomTabActivityHelper {

    private var mClient: CustomTabsClient? = null
    private var mConnection: CustomTabsServiceConnection? = null
    private var mConnectionCallback: ConnectionCallback? = null

    fun setConnectionCallback(connectionCallback: ConnectionCallback?) {
        mConnectionCallback = connectionCallback
    }

    fun bindCustomTabsService(activity: Activity) {
        if (mClient != null || mConnection != null) return
        val packageName = getPackageNameToUse(activity) ?: return
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                mClient = client
                mConnectionCallback?.onCustomTabsConnected()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                mClient = null
                mConnectionCallback?.onCustomTabsDisconnected()
            }
        }
        mConnection = connection
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            mConnection = null
        }
    }

    fun unbindCustomTabsService(activity: Activity) {
        val connection = mConnection ?: return
        activity.unbindService(connection)
        mClient = null
        mConnection = null
    }

    /**
     * Opens the page in a custom tab of a browser that supports them. Without such a browser the
     * fallback opens it; with no fallback the same intent goes to any app that views the link.
     */
    fun openCustomTab(
        activity: Activity,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
        fallback: CustomTabFallback?
    ) {
        val packageName = getPackageNameToUse(activity)
        if (packageName == null && fallback != null) {
            fallback.openUri(activity, uri)
            return
        }
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(activity, uri)
    }

    /** The browser, the default one first, that offers the custom-tabs service, or null. */
    private fun getPackageNameToUse(context: Context): String? {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val browsers = context.packageManager.queryIntentActivities(viewIntent, 0)
            .map { it.activityInfo.packageName }
        return CustomTabsClient.getPackageName(context, browsers)
    }

    interface ConnectionCallback {
        fun onCustomTabsConnected()
        fun onCustomTabsDisconnected()
    }

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }
}
