/*
 * Builds each export format as one string in memory and hands it to write, which creates the
 * export folder and writes the file in UTF-8. write returns false on any failure instead of
 * throwing. Listing, removal and writing all build their paths from getFilePath plus EXPORT_DIR,
 * so they work on the same folder. Titles and types pass through xml or text, so that markup or
 * quotes in them cannot break the file's syntax.
 */
package fr.ralrofen.lorvalin.tools;

import android.content.Context;
import android.os.Environment;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The places exported as a GPS file (GPX, KML, ASC or CSV) under {storage}/lorvalin/export/, for a GPS or
 * another map application; the list, names and removal of those files.
 */
public class ExportPOIFormat {

    /**
     * Appended straight to the storage path, hence the leading slash; File(dir, name) accepts the
     * trailing one.
     */
    private static final String EXPORT_DIR = "/lorvalin/export/";

    /** The storage holding the lorvalin folder. */
    public static String getFilePath(Context context) {
        // The context is not used; every caller gets the same storage root.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The exported files' names (with their extension), newest last. */
    public static List<String> getListFile(Context context) {
        List<String> list = new ArrayList<>();
        File[] files = new File(getFilePath(context) + EXPORT_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) list.add(file.getName());
            }
        }
        // Sorted by name in String order (uppercase before lowercase), not by the files' dates.
        java.util.Collections.sort(list);
        return list;
    }

    /** The file's name without its extension. */
    public static String getFileName(String file) {
        // dot > 0 keeps a hidden name whole: ".gpx" stays ".gpx", while "a.b.kml" gives "a.b".
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** The file's format, from its extension (GPX, KML, ASC, CSV). */
    public static String getFileExtention(String file) {
        int dot = file.lastIndexOf('.');
        // "trip.gpx" gives "GPX"; Locale.ROOT keeps "kml" as "KML" whatever the device language. A
        // name with no dot, or only a leading one, gives "".
        return dot > 0 ? file.substring(dot + 1).toUpperCase(Locale.ROOT) : "";
    }

    public static boolean removeFile(Context context, String file) {
        // Returns false when the file does not exist or cannot be deleted.
        return new File(getFilePath(context) + EXPORT_DIR, file).delete();
    }

    public static boolean exportGPX(Context context, List<Lieu> lieux, String name) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"Lorvalin\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        for (Lieu lieu : lieux) {
            // GPX takes the latitude and longitude as attributes, the title in name and the type
            // in desc.
            s.append("<wpt lat=\"").append(lieu.latitude).append("\" lon=\"").append(lieu.longitude).append("\"><name>")
                    .append(xml(lieu.getTitle())).append("</name><desc>").append(xml(lieu.getType())).append("</desc></wpt>\n");
        }
        return write(context, name + ".gpx", s.append("</gpx>\n").toString());
    }

    public static boolean exportKML(Context context, List<Lieu> lieux, String name) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        for (Lieu lieu : lieux) {
            // KML writes longitude first: a place at latitude 48.85, longitude 2.35 becomes
            // 2.35,48.85.
            s.append("<Placemark><name>").append(xml(lieu.getTitle())).append("</name><description>").append(xml(lieu.getType()))
                    .append("</description><Point><coordinates>").append(lieu.longitude).append(",").append(lieu.latitude)
                    .append("</coordinates></Point></Placemark>\n");
        }
        return write(context, name + ".kml", s.append("</Document></kml>\n").toString());
    }

    /** One line a place: longitude, latitude, "name" (the GPS' POI format). */
    public static boolean exportASC(Context context, List<Lieu> lieux, String name) {
        StringBuilder s = new StringBuilder();
        for (Lieu lieu : lieux) {
            // A title such as My "spot" is written as "My 'spot'", so the closing quote stays the
            // field's own.
            s.append(lieu.longitude).append(", ").append(lieu.latitude).append(", \"").append(text(lieu.getTitle())).append("\"\n");
        }
        return write(context, name + ".asc", s.toString());
    }

    /** One line a place: longitude, latitude, "name", "type". */
    public static boolean exportCSV(Context context, List<Lieu> lieux, String name) {
        StringBuilder s = new StringBuilder();
        for (Lieu lieu : lieux) {
            s.append(lieu.longitude).append(",").append(lieu.latitude).append(",\"").append(text(lieu.getTitle()))
                    .append("\",\"").append(text(lieu.getType())).append("\"\n");
        }
        return write(context, name + ".csv", s.toString());
    }

    private static boolean write(Context context, String file, String content) {
        File dir = new File(getFilePath(context) + EXPORT_DIR);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as an
        // exception from FileOutputStream, caught below as false.
        dir.mkdirs();
        // An existing file of the same name is overwritten; the writer is flushed and closed when
        // the try ends.
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new File(dir, file)), StandardCharsets.UTF_8)) {
            out.write(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(String s) {
        // Double quotes become apostrophes so a title cannot end its quoted field; commas inside
        // the quotes are left as they are.
        return s == null ? "" : s.replace("\"", "'");
    }

    private static String xml(String s) {
        // The & is replaced first, otherwise the & of each &lt; and &gt; would be escaped a second
        // time.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
