/*
 * Downloads an offline map archive to the database file's path plus .zip, then chains background
 * tasks that unzip it, load places, load comments and finally call offlineDataBaseFile.finish().
 * Each stage starts the next from its onPostExecute on THREAD_POOL_EXECUTOR, so the stages run
 * strictly in order. The nested inner classes all share the outer offlineDataBaseFile and
 * activity. The download outcome is kept in the result field rather than in the returned string.
 * Progress goes out as notifications, and a failed download shows an alert instead of starting the
 * chain.
 */
package fr.ralrofen.lorvalin.tools

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask
import fr.ralrofen.lorvalin.services.tools.Result
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToLong

class OfflineMapDownloader(private val activity: Context, private val offlineDataBaseFile: OfflineDataBaseFile) :
    AsyncTask<OfflineMapFile, String, String>() {

    /**
     * Set to "true" only after the whole stream is written; onPostExecute reads this field instead
     * of its parameter, which is always empty.
     */
    private var result = ""

    override fun doInBackground(vararg files: OfflineMapFile): String {

        try {
            val u = URL(files[0].url)
            val conn = u.openConnection()
            val httpConn = conn as HttpURLConnection
            httpConn.instanceFollowRedirects = true
            httpConn.connect()

            // dataSize is scaled by 1000000 and rounded, then used as the byte total for progress,
            // so 2.5 gives 2500000. A dataSize that rounds to 0 makes the division below throw,
            // and the catch turns that into a failed download.
            val lenghtOfFile = (files[0].dataSize * 1000000).roundToLong()

            val `is` = BufferedInputStream(u.openStream())
            val fos = FileOutputStream(offlineDataBaseFile.path + ".zip")

            val data = ByteArray(1024)
            var total: Long = 0

            var count: Int
            while (`is`.read(data).also { count = it } != -1) {
                total += count.toLong()

                // publishing the progress....
                publishProgress((total * 100 / lenghtOfFile / 3).toInt().toString())

                fos.write(data, 0, count)
            }

            fos.close()
            `is`.close()

            result = "true"

        } catch (e: Exception) {
            // Any connection, stream or file error leaves result false, so onPostExecute shows the
            // alert dialog.
            result = "false"
            return ""
        }

        return ""
    }


    override fun onPostExecute(folder: String) {

        if (result.equals("true", ignoreCase = true)) {
            try {
                unzip()
            } catch (e: IOException) {
            }
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.impossible_data))
                .setPositiveButton("OK",
                    DialogInterface.OnClickListener { _, _ -> })
                .create()
            builder.show()
        }
    }

    override fun onProgressUpdate(vararg progress: String) {
        val demo = PN_ProgressNotification("data", progress[0].toDouble())
        Logger2.d("OFFLINE", "ZIP : " + progress[0].toInt())
        NotificationCenter.notify("mapProgressDownload", demo)
    }

    private fun unzip() {
        val repacker = UnzipTask()
        repacker.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            offlineDataBaseFile.path + ".zip",
            offlineDataBaseFile.pathDirectory,
            offlineDataBaseFile.filename
        )

    }

    /**
     * Extracts the archive into pathDirectory with ZipExtractor, and a missing archive counts as
     * success.
     */
    inner class UnzipTask : AsyncTask<String, Void, Boolean>() {

        private var filePath = ""
        private var destinationPath = ""
        private var folder = ""

        override fun doInBackground(vararg params: String): Boolean {

            val fileZip = File(offlineDataBaseFile.path + ".zip")
            if (!fileZip.exists())
                return true;

            filePath = params[0]
            destinationPath = params[1]
            folder = params[2]

            return try {
                val unzipper = ZipExtractor(offlineDataBaseFile.path + ".zip", destinationPath)
                unzipper.unzip()
                true
            } catch (e: Exception) {
                false
            }

        }

        /**
         * Runs whatever the Boolean is: it deletes the archive and starts loading places even when
         * extraction returned false.
         */
        override fun onPostExecute(aBoolean: Boolean) {

            val file = File(offlineDataBaseFile.path + ".zip")
            if (file.exists())
                file.delete()

            val loadLieux= LieuxLoadTask()
            loadLieux.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        }


        inner
        class LieuxLoadTask : PoiDrawableTask<Any?, Void?, Result>(null) {
            override fun doInBackground(vararg params: Any?): Result {
                offlineDataBaseFile.loadLieux(activity)
                return Result()
            }

            override fun onPostExecute(result: Result) {
                // The places source file is deleted only after loadLieux has returned in
                // doInBackground.
                val file = File(offlineDataBaseFile.lieuxPath)
                if (file.exists())
                    file.delete()

                val loadComments= CommentsLoadTask()
                loadComments.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

            }

            inner
            class CommentsLoadTask : PoiDrawableTask<Any?, Void?, Result>(null) {
                override fun doInBackground(vararg params: Any?): Result {
                    offlineDataBaseFile.loadCommentaires(activity)
                    return Result()
                }

                override fun onPostExecute(result: Result) {
                    val file = File(offlineDataBaseFile.commentairesPath)
                    if (file.exists())
                        file.delete()

                    // finish is the last step and is reached only through the unzip task and both
                    // load tasks.
                    offlineDataBaseFile.finish()
                }
            }
        }
    }


}
