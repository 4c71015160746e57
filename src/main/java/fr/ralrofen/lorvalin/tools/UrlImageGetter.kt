/*
 * Supplies images for Html parsing by returning an empty UrlDrawable at once and fetching the real
 * image over HTTP in an AsyncTask. When the fetch ends, the task hands the result to that same
 * UrlDrawable and then resets the container's text.
 */
package fr.ralrofen.lorvalin.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.text.Html
import android.view.View
import android.widget.TextView
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import java.io.InputStream

class UrlImageGetter(private val container: View, private val context: Context) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {

        val urlDrawable = UrlDrawable()

        // get the actual source
        val asyncTask = UrlImageFetchTask(urlDrawable)
        // Each image source gets its own task, and execute uses AsyncTask's serial executor, so
        // images load one after another.
        asyncTask.execute(source)

        return urlDrawable
    }

    inner class UrlImageFetchTask(private val urlDrawable: UrlDrawable) :
        AsyncTask<String, Void, Drawable?>() {

        private fun fetch(address: String?): InputStream {

            val httpClient = DefaultHttpClient()
            val httpGet = HttpGet(address)
            val response = httpClient.execute(httpGet)
            return response.entity.content

        }

        override fun doInBackground(vararg params: String): Drawable? {
            val source = params[0]
            return fetchDrawable(source)
        }

        fun fetchDrawable(urlString: String): Drawable? {

            return try {
                val `is` = fetch(urlString)
                // Yields null when the stream cannot be decoded, and also through the catch for
                // any network error; a decoded image is fixed to 100 by 100 pixels.
                val drawable = Drawable.createFromStream(`is`, "src")
                if (drawable != null) {
                    drawable.setBounds(0, 0, 100, 100)
                }
                drawable
            } catch (e: Exception) {
                null
            }

        }

        override fun onPostExecute(result: Drawable?) {

            // set the correct bound according to the result from HTTP call
            urlDrawable.setBounds(0, 0, 100, 100)
            urlDrawable.setDrawable(result)

            // redraw the image by invalidating the container
            val target = container as TextView
            target.text = target.text
        }

    }
}
