/*
 * Streams place records out of the JSON files in the database directory whose names contain
 * "lieux" and stores them, reporting progress in the middle third of the bar. start first removes
 * stored assets except favorites. Then, for each file, it reads every place into memory, since no
 * batch config is used, inserts the whole list under the current place selection id and deletes
 * the file. As with reviews, progress assumes PLACES_BY_FILE places per file, so done and the
 * total are estimates.
 */
package fr.ralrofen.lorvalin.realServices.offline

import android.content.Context
import android.util.JsonReader
import android.util.Log
import android.util.Pair
import fr.ralrofen.lorvalin.commons.constant.LocalFiles
import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class PlacesParser : FileParser<Lieu> {

    override fun getFilesToParse(): List<File> {
        val lieuxDirectory = File(LocalFiles.DATABASE_DIRECTORY)
        // A missing or unreadable directory makes listFiles return null, which gives an empty
        // list.
        return lieuxDirectory.listFiles()?.filter {
            it.name.contains("lieux")
        } ?: listOf()
    }

    override fun insertItemsInDatabase(context : Context, items : List<Lieu>) {
        // The selection id is looked up once per file and passed with the whole list to
        // insertAssets.
        val selectionId = LorvalinDatabase.getLorvalinBD_Interaction(context)
            .getLieuSelectionId()
        LorvalinDatabase.getLorvalinBD_Interaction(context)
            .insertAssets(items, selectionId)
        LorvalinDatabase.getLorvalinBD_Interaction(context).nbLieux = 0
    }

    override fun readItemsFromFile(
        file: File,
        totalFileCount: Int,
        countDone: Int,
        onProgress: ProgressListener,
        batchConfig: BatchConfig?,
    ): List<Lieu> {
        Logger2.d("SERVICE LOG", "Parsing of places started")

        // Collects every place of the file, because this parser ignores batchConfig, so memory use
        // grows with file size.
        val placeList = mutableListOf<Lieu>()

        // Starts from the estimated count of earlier files, so progress stays cumulative across
        // files.
        var done = countDone
        file.inputStream().use { inputStream ->
            JsonReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { reader ->

                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.nextName() == "lieux") {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val jsonLieu = JSONObject()

                            reader.beginObject()
                            while (reader.hasNext()) {
                                // A field whose value nextString cannot read, such as null,
                                // boolean, object or array, is stored as "0". The unread value is
                                // then skipped on the next pass because it is not a NAME token.
                                if ((reader.peek().name).equals("NAME", ignoreCase = true)) {
                                    try {
                                        jsonLieu.put(reader.nextName(), try {
                                            reader.nextString()
                                        } catch (e : Exception) {
                                            "0"
                                        } )
                                    } catch (e: Exception) {
                                    } catch (e: OutOfMemoryError) {
                                    }
                                } else reader.skipValue()
                            }
                            reader.endObject()
                            // Every array element yields a Lieu, even when no field was read.
                            placeList.add(Lieu(jsonLieu))

                            done ++

                            if(done%1000 == 0) {
                                Logger2.d("SERVICE PERCENT", "$done lieux chargé")
                                Logger2.d(
                                    "SERVICE PERCENT",
                                    "percent from parsing places :" + computePercent(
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
        Logger2.d("SERVICE LOG", "Parsing lieux ended")

        return placeList
    }

    override fun computePercent(done: Int,total : Int): Int {
        // Maps onto 33..66 as the second of three phases: done=5000 of total=10000 gives
        // 500000/10000=50, then 50/3=16, so 49; done=total gives 66.
        return (33 + (done*100)/(total)/STEP_COUNT)
    }

    override fun start(context : Context, onProgress: ProgressListener) {
        Logger2.d("SERVICE LOG", "Load all started")

        val filesToParse = getFilesToParse()

        var countDone = 0
        // Assumes PLACES_BY_FILE places per file; for example, 4 files give 40000.
        var totalCount = filesToParse.size * PLACES_BY_FILE

        Logger2.d("SERVICE LOG",filesToParse.size.toString()+" files to parses")
        Logger2.d("SERVICE LOG",(totalCount).toString()+" places to parses")
        // Runs before any file is read, so earlier assets are cleared even if no file is found or
        // parsing later fails.
        LorvalinDatabase.getLorvalinBD_Interaction(context).removeAllAssetsExceptFavorite()
        Logger2.d("CONVERSION","Conversion started")

        val timerInsertion = System.nanoTime()
        filesToParse.forEach { file ->
            val items = try {
                // With a null batchConfig, all places of the file are inserted in one call after
                // reading.
                readItemsFromFile(
                    file,
                    totalCount,
                    countDone,
                    onProgress,
                    null
                )
            } catch (e : IOException) {
                // IOException, including malformed JSON, becomes PLACES_INSERTION_ERROR. Other
                // exceptions propagate, and either way this file and later files stay on disk.
                Log.e("SERVICE", e.toString())
                throw OfflineDataException(ErrorType.PLACES_INSERTION_ERROR, e)
            }
            insertItemsInDatabase(context, items)
            // Advances by the assumed per-file count, not by the number actually read.
            countDone += PLACES_BY_FILE

            // Removed only after its places were inserted.
            file.delete()
        }
        // Divides nanoseconds by 1000*1000 to log milliseconds.
        Logger2.d("CONVERSION","Conversion took "+(((System.nanoTime()-timerInsertion)/(1000*1000))).toString()+" ms for places insertion")
    }

    companion object {
        private const val STEP_ORDER = 2
        private const val STEP_COUNT = 3 // 3 elements to compute
        /**
         * Used only to estimate the progress total and the per-file offset.
         */
        private const val PLACES_BY_FILE = 10000
    }
}
