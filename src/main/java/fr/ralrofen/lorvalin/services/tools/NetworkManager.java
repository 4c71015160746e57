/*
 * Fetches text or images with HttpURLConnection, blocking the calling thread, with a 15 s connect
 * and a 30 s read timeout. DownloadText turns every outcome into a Result instead of throwing, and
 * DownloadJson reduces that Result to a string. The bitmap helpers throw IOException instead.
 */
package fr.ralrofen.lorvalin.services.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP GET of the legacy calls. */
public class NetworkManager {

    /**
     * Created on the first getNetworkManager call; the class holds no other state, so any instance
     * behaves the same.
     */
    private static NetworkManager networkManager;

    public static NetworkManager getNetworkManager() {
        if (networkManager == null) {
            networkManager = new NetworkManager();
        }
        return networkManager;
    }

    /** The text the server answers; a failed call gives an error result whose value is "". */
    public Result DownloadText(P4N_URLContext context) {
        return DownloadText(context.getUrl());
    }

    public Result DownloadText(String url) {
        Result result = new Result();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getResponseCode sends the request; from 400 up the body is read from the error
            // stream, because getInputStream throws for those codes.
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can be null when the server sent no body, which gives an empty text.
            String text = in != null ? read(in) : "";
            result.value = text;
            // A 404 with the body "missing" gives value and message "missing" and error "HTTP
            // 404"; codes below 400 leave the status as a new Result has it.
            if (code >= 400) {
                result.status = Result.RESULT_ERROR;
                result.error = "HTTP " + code;
                result.message = text;
            }
        } catch (Exception e) {
            result.value = "";
            result.status = Result.RESULT_ERROR;
            result.error = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    /** The JSON text the server answers, or "" when the call fails. */
    public String DownloadJson(P4N_URLContext context) {
        Result result = DownloadText(context);
        // A failed result's value is already "", but this check also drops the body of a 4xx or
        // 5xx answer.
        return result.isSuccess() ? (String) result.value : "";
    }

    /** The image at the url (a custom type's pin or icon). */
    public static Bitmap bitmapFromUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; that becomes an exception, so
            // callers never get a null bitmap.
            if (bitmap == null) throw new IOException("No image at " + url);
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }

    public static Drawable drawableFromUrl(String url) throws IOException {
        return new BitmapDrawable(Resources.getSystem(), bitmapFromUrl(url));
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8, whatever charset the server
     * declares; the stream is closed on the way out.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
