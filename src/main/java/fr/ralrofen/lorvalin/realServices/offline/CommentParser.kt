/*
 * Streams review records out of the JSON files in the database directory whose names contain
 * "commentaires" and stores them, reporting progress in the last third of the overall bar. start
 * wipes the stored reviews, then calls readItemsFromFile for each file. That method hands a batch
 * to the BatchConfig consumer each time more than INTERUPTOR_CYCLE reviews pile up, and returns
 * the remainder for insertItemsInDatabase. Progress counts run across files, but countDone grows
 * by a fixed COMMENTS_BY_FILE per file, so done and the total are estimates. Each file is deleted
 * only after its reviews are inserted.
 */
package fr.ralrofen.lorvalin.realServices.offline

import android.content.Context
import android.util.JsonReader
import android.util.Log
import android.util.Pair
import fr.ralrofen.lorvalin.commons.constant.LocalFiles
import app.model.Review
import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.datamodel.lieu.reviewFromApiJson
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

internal class CommentParser : FileParser<Review> {

    /**
     * Maps progress onto 66..99, the third of STEP_COUNT phases, with integer division rounding
     * each step down: done=25000 of total=50000 gives 2500000/50000=50, then 50/3=16, so 82;
     * done=total gives 66+33=99.
     */
    override fun computePercent(done: Int,total : Int): Int {
        return (66 + (done*100)/(total)/STEP_COUNT)
    }

    override fun getFilesToParse(): List<File> {
        val commentairesDirectory = File(LocalFiles.DATABASE_DIRECTORY)
        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty list and so nothing to parse.
        return commentairesDirectory.listFiles()?.filter {
            it.name.contains("commentaires")
        } ?: listOf()
    }

    override fun insertItemsInDatabase(context : Context, items : List<Review>) {
        LorvalinDatabase.getLorvalinBD_Interaction(context)
            .insertReviews(items)
    }

    override fun readItemsFromFile(
        file: File,
        totalFileCount: Int,
        countDone: Int,
        onProgress: ProgressListener,
        batchConfig: BatchConfig?
    ): List<Review> {
        // Holds only the reviews not yet handed to the batch consumer; whatever remains at the end
        // is returned for the caller to insert.
        val reviewList = mutableListOf<Review>()
        // Starts from the estimated count of earlier files, so the percent and the every-1000
        // check stay cumulative across files.
        var done = countDone
        file.inputStream().use { inputStream ->
            JsonReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { reader ->

                Logger2.d("SERVICE LOG", "Commentaire parsing started")

                reader.beginObject()
                while (reader.hasNext()) {
                    // Only the "commentaires" array is read; every other top-level value is
                    // skipped.
                    if (reader.nextName() == "commentaires") {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val jsonCommentaire = JSONObject()

                            reader.beginObject()
                            while (reader.hasNext()) {
                                // peek().name is the JsonToken enum name, so only field names
                                // start a read. If a value is not a string or number, nextString
                                // throws after the name was consumed and the error is swallowed.
                                // The next pass then sees the value token, not NAME, and skips it,
                                // so that field is dropped.
                                if ((reader.peek().name).equals("NAME", ignoreCase = true)) {
                                    try {
                                        jsonCommentaire.put(reader.nextName(), reader.nextString())
                                    } catch (e: JSONException) {
                                    } catch (e: Exception) {
                                    }
                                } else reader.skipValue()
                            }
                            reader.endObject()

                            // Each array element becomes a Review even when no field was read.
                            reviewList.add(reviewFromApiJson(jsonCommentaire))

                            done ++

                            batchConfig?.let {
                                // Flushes once the list exceeds cycle, so with INTERUPTOR_CYCLE
                                // 10000 a batch holds 10001 reviews; clearing restarts the count
                                // so at most cycle+1 reviews wait here.
                                if (reviewList.size > it.cycle) {
                                    it.action.accept(reviewList)
                                    reviewList.clear()
                                }
                            }

                            // Fires every 1000 cumulative reviews, not per file, and tags the
                            // percent with DATA_KEY.
                            if(done%1000 == 0) {
                                Logger2.d(
                                    "SERVICE PERCENT",
                                    "percent from parsing commentaires :" + computePercent(
                                        done,totalFileCount
                                    )
                                )
                                onProgress.invoke(Pair(computePercent(done,totalFileCount), DownLoadState.DATA_KEY))
                            }
                        }
                        reader.endArray()
                    } else reader.skipValue()
                }
                reader.endObject()


            }
        }

        Logger2.d("SERVICE LOG", "commentaire parsing ended")
        return reviewList
    }

    /**
     * Called before any file is parsed, so a run replaces the stored reviews instead of adding to
     * them.
     */
    private fun cleanCommentaireDatabase(context : Context) {
        val database = LorvalinDatabase.getLorvalinBD_Interaction(context)
        database.removeAllCommentaire()
    }
    override fun start(context : Context, onProgress: ProgressListener) {
        Logger2.d("SERVICE LOG", "setup parse commentaire started")
        cleanCommentaireDatabase(context)

        val filesToParse = getFilesToParse()
        var countDone = 0
        // Estimated total that assumes COMMENTS_BY_FILE reviews per file; for example, 3 files
        // give 150000.
        var total = filesToParse.size * COMMENTS_BY_FILE

        Logger2.d("SERVICE LOG",filesToParse.size.toString()+" files to parses")
        Logger2.d("SERVICE LOG",(total).toString()+" commentaires to parses")
        Logger2.d("CONVERSION","Conversion started")
        val timerInsertion = System.nanoTime()

        filesToParse.forEach { file ->
            // each full batch of parsed reviews is written to the database right away
            val batchConfig =
                BatchConfig(
                    INTERUPTOR_CYCLE,
                    ValueConsumer { reviews ->
                        LorvalinDatabase.getLorvalinBD_Interaction(context).insertReviews(reviews as List<Review>)
                    }
                )
            // Only IOException, which includes malformed JSON from JsonReader, is wrapped as
            // COMMENTS_INSERTION_ERROR. Other failures propagate unchanged, and in either case the
            // current and later files stay on disk.
            val items = try {
                readItemsFromFile(
                    file,
                    total,
                    countDone,
                    onProgress,
                    batchConfig
                )
            } catch (e : IOException) {
                Log.e("SERVICE", e.toString())
                throw OfflineDataException(ErrorType.COMMENTS_INSERTION_ERROR, e)
            }
            // Inserts the reviews left over after the last batch flush.
            insertItemsInDatabase(context, items)
            // Advances by the assumed per-file count, not by the number actually read.
            countDone += COMMENTS_BY_FILE

            // Deleting only after insertion means a file whose parsing failed is never removed
            // here.
            file.delete()

        }
        // Divides nanoseconds by 1000*1000 to log milliseconds.
        Logger2.d("CONVERSION","Conversion took "+(((System.nanoTime()-timerInsertion)/(1000*1000))).toString()+" ms for comments insertion")
    }

    companion object {
        private const val STEP_COUNT = 3 // 3 elements to compute
        private const val STEP_ORDER = 3
        /**
         * Feeds only the progress estimates; INTERUPTOR_CYCLE is the batch threshold handed to
         * BatchConfig.
         */
        private const val COMMENTS_BY_FILE = 50000
        private const val INTERUPTOR_CYCLE = 10000
    }
}
