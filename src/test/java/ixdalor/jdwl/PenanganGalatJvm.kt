package ixdalor.jdwl

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The host's part for every test run (registered in the pom's surefire settings). Android gives an
 * app's process a default handler for uncaught exceptions; a plain JVM has none, and then the
 * handler that Crashlytics installs (JadwalKaApp) ends the JVM when a library's background thread
 * fails under Robolectric (Firebase Sessions gets no binder for its service here). Like the JVM's
 * own, this handler prints the failure.
 */
class PenanganGalatJvm : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, galat ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            galat.printStackTrace()
        }
    }
}
