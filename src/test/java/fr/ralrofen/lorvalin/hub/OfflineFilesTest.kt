/*
 * Writes small zips into a JUnit temporary folder and unpacks them with ZipExtractor into a map
 * folder. It checks the files that land there and that an entry whose name climbs to the parent
 * folder is refused.
 */
package fr.ralrofen.lorvalin.hub

import fr.ralrofen.lorvalin.tools.ZipExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The offline data zip is unpacked into the map folder, and nothing lands outside it. */
class OfflineFilesTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Always writes database.zip in the temporary folder. newFile throws if that file already
     * exists, which is why the test deletes it before building a second zip.
     */
    private fun zip(vararg entries: Pair<String, String>): File {
        val file = folder.newFile("database.zip")
        ZipOutputStream(FileOutputStream(file)).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun theZipIsUnpackedIntoTheFolderAndAnEntryEscapingItIsRefused() {
        val map = File(folder.root, "map")
        // Neither map nor its comments subfolder exists beforehand, so the extractor must create
        // both folders to write the nested entry.
        ZipExtractor(zip("lieux_1.json" to "{\"lieux\":[]}", "comments/commentaires_1.json" to "[]").path, map.path).unzip()
        assertEquals("{\"lieux\":[]}", File(map, "lieux_1.json").readText())
        assertEquals("[]", File(map, "comments/commentaires_1.json").readText())

        val evil = File(folder.root, "evil.json")
        File(folder.root, "database.zip").delete()
        // An IOException is the only accepted outcome; finishing unzip without one fails the test.
        try {
            ZipExtractor(zip("../evil.json" to "x").path, map.path).unzip()
            fail("an entry outside the folder was written")
        } catch (expected: IOException) {
        }
        // evil.json would land in the temporary root, one level above map, and it must be absent
        // even after the exception was caught.
        assertFalse(evil.exists())
    }
}
