/*
 * Handles uncaught exceptions by relaunching MainActivity in a cleared new task and killing the
 * process for one kind of crash, and passes every other crash to the previous default handler.
 */
package fr.ralrofen.lorvalin.tools

import android.app.Application
import android.content.Intent
import android.os.Process
import fr.ralrofen.lorvalin.MainActivity

class CrashHandler(private val main: Application) :
    Thread.UncaughtExceptionHandler {
    /**
     * Read at construction; the !! throws if no default handler is set at that time.
     */
    private val defaultUEH: Thread.UncaughtExceptionHandler =
        Thread.getDefaultUncaughtExceptionHandler()!!

    private fun restartApp() {
        val i = Intent(main.applicationContext, MainActivity::class.java)
        // NEW_TASK allows starting from the application context.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NEW_TASK)
        main.startActivity(i)
        Process.killProcess(Process.myPid())
        System.exit(1)
    }

    /*
     * Restarts the app for crashes coming from api.android.lib6.impl,
     * any other exception goes to the default handler.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (e.message?.contains("api.android.lib6.impl") == true) {
            restartApp()
        } else {
            defaultUEH.uncaughtException(t, e)
        }
    }
}
