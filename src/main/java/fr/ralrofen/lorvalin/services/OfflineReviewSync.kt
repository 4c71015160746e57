/*
 * Records place visits through the user repository and imports downloaded offline review files
 * into the local database. ajouteVisite sends a visit asynchronously in the caller's lifecycle
 * scope and reacts only if the activity is still alive when the call returns. getCommentairesAlll
 * picks every file in a place's directory whose name contains "commentaires". It streams each
 * through readCommentairesFromJson into the database in batches, posting download-progress
 * notifications, and deletes each file once it has been read.
 */
package fr.ralrofen.lorvalin.services

import app.model.Review

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import android.content.Context
import android.os.Bundle
import android.util.JsonReader

import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository

import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile
import fr.ralrofen.lorvalin.datamodel.lieu.reviewFromApiJson
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import fr.ralrofen.lorvalin.services.tools.Result

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

object OfflineReviewSync {

    @JvmStatic
    fun ajouteVisite(review: Review?, id_lieu: String, time: Date, activity: FragmentActivity, lifecycleOwner: LifecycleOwner, runnable: Runnable) {
        // With no Locale given, SimpleDateFormat uses the device's default locale and time zone,
        // so the sent timestamp follows device settings.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formatedDate = dateFormat.format(time)
        lifecycleOwner.lifecycleScope.launch {
            // A Success whose value is null falls through the let and does nothing: no analytics
            // event and no runnable.
            when (val result = UserRepository.Companion.instance().addVisit(id_lieu, formatedDate, review)) {
                is ApiResult.Success -> result.value?.let {
                    // The coroutine can resume after the activity has closed, so analytics and the
                    // callback are skipped for a finishing or destroyed activity.
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    val bundle = Bundle()
                    bundle.putString("place_id", id_lieu)
                    FirebaseAnalytics.getInstance(activity).logEvent("visit_click", bundle)
                    runnable.run()
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getCommentairesAlll(context: Context, lieu: OfflineDataBaseFile) {
        val test: MutableList<File> = ArrayList()
        val dirInfo = File(lieu.getPathDirectory())
        // listFiles returns null when the path is not a readable directory, and then there is
        // nothing to import.
        val commentairesJSONList = dirInfo.listFiles() ?: return
        var nbCommentairesJSON = 0
        for (file in commentairesJSONList) {
            val name = file.name
            if (name.contains("commentaires")) {
                // Each matching file counts as 50000 comments in the progress denominator, so two
                // files give 100000 whatever their real sizes.
                nbCommentairesJSON += 50000
                test.add(file)
            }
        }
        var iCommentair = 0
        // With no matching files this loop never runs, so a zero denominator is never divided by.
        for (file in test) {
            readCommentairesFromJson(context, file, nbCommentairesJSON, iCommentair)
            // Offsets advance by the same 50000 per file, so the second file starts counting
            // progress at 50000.
            iCommentair += 50000
            // A file is deleted only after a full read; an exception while reading propagates,
            // leaving that file and the later ones in place.
            file.delete()
        }
    }

    @Throws(IOException::class)
    private fun readCommentairesFromJson(ctx: Context, f: File, cntMotd: Int, iCommentair: Int) {
        // A local copy lets the running index advance per comment without touching the caller's
        // offset.
        var iCommentair = iCommentair
        val safeReviewList = ArrayList<Review>()
        val downloadFile = FileInputStream(f)
        val jsonReader = JsonReader(InputStreamReader(downloadFile, StandardCharsets.UTF_8))
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val name = jsonReader.nextName()
            if (name == "commentaires") {
                jsonReader.beginArray()
                while (jsonReader.hasNext()) {
                    val commentaireJSON = JSONObject()
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        // peek returns a JsonToken whose enum name is compared, so only a NAME
                        // token, a key, starts a key/value read.
                        val ct = jsonReader.peek()
                        val key = ct.name
                        if (key.equals("NAME", ignoreCase = true)) {
                            // values that cannot be read as strings are skipped on the next pass
                            try {
                                commentaireJSON.put(jsonReader.nextName(), jsonReader.nextString())
                            } catch (e: JSONException) {
                            } catch (e: Exception) {
                            }
                        } else {
                            jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    // Each object's collected key/string pairs become one Review.
                    val motd = reviewFromApiJson(commentaireJSON)
                    safeReviewList.add(motd)
                    // A batch is written once 10001 reviews are buffered, which keeps memory
                    // bounded on large files.
                    if (safeReviewList.size > 10000) {
                        // comments fill the last third of the download progress
                        val n_pro = (iCommentair * 100 / cntMotd / 3 + 66).toDouble()
                        NotificationCenter.notify("mapProgressDownload", PN_ProgressNotification("data", n_pro))
                        Logger2.d("OFFLINE", "COMMENTAIRE 2 :$n_pro")
                        LorvalinDatabase.getLorvalinBD_Interaction(ctx).insertReviews(safeReviewList)
                        safeReviewList.clear()
                    }
                    iCommentair++
                }
                jsonReader.endArray()
            } else {
                jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        // Stores what remains of the last batch; this call runs even when the list is empty.
        LorvalinDatabase.getLorvalinBD_Interaction(ctx).insertReviews(safeReviewList)
    }
}
