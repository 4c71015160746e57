/*
 * Stores and loads JSONObject settings as text files in the app's private internal storage,
 * addressed by file name.
 */
package fr.ralrofen.lorvalin.tools

import android.content.Context
import android.content.ContextWrapper
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ParamStorage {

    @JvmStatic
    fun readParam(context: Context, file: String): JSONObject? {
        return try {
            val json = ContextWrapper(context).openFileInput(file).use { inputStream ->
                InputStreamReader(inputStream).use { inputStreamReader ->
                    BufferedReader(inputStreamReader).use { bufferedReader ->
                        bufferedReader.readText()
                    }
                }
            }
            JSONObject(json)
        } catch (e: Exception) {
            // A missing file, a read error and text that is not valid JSON all yield null, so
            // callers cannot tell them apart.
            null
        }
    }

    @JvmStatic
    fun writeParam(context: Context, obj: JSONObject, file: String) {
        try {
            // MODE_PRIVATE replaces any existing content in the file with obj.toString() written
            // as UTF-8 text.
            ContextWrapper(context).openFileOutput(file, Context.MODE_PRIVATE).use { outputStream ->
                OutputStreamWriter(outputStream, Charsets.UTF_8).use { outputStreamWriter ->
                    outputStreamWriter.write(obj.toString())
                }
            }

        } catch (e: Exception) {
            // write failures are ignored
        }
    }

}
