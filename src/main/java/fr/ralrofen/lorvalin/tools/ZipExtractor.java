/*
 * Streams a zip's entries one by one into a destination folder, making folders as needed and
 * overwriting files already there. Each entry's path is checked against the folder's canonical
 * path before anything is written for it.
 */
package fr.ralrofen.lorvalin.tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a zip file into a folder (the offline data files). */
public class ZipExtractor {

    private final String zipFile;
    private final String location;

    public ZipExtractor(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    /** Writes each entry of the zip under the folder; an entry that would land outside it is refused. */
    public void unzip() throws IOException {
        File destination = new File(location);
        destination.mkdirs();
        // The trailing separator keeps a sibling such as /data/offline from matching the root
        // /data/off.
        String root = destination.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destination, entry.getName());
                // An entry named ../x.db resolves above the root and stops the whole extraction;
                // the files written before it stay.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Needed because a zip can list a file before its folder entry, or without
                    // one.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                        int n;
                        // zip.read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((n = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
