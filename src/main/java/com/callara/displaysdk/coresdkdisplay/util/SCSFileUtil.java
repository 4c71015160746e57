package com.callara.displaysdk.coresdkdisplay.util;

import android.content.Context;
import android.util.Log;

import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * A wrapper class for the {@link File} class with some additional static helper methods.
 */
public class SCSFileUtil {
    // TAG
    private static final String TAG = SCSFileUtil.class.getSimpleName();

    /**
     * Recursively deletes a directory and its contents
     *
     * @param aFile
     *          The directory you want to delete
     */
    public static void deleteRecursive(File aFile) {
        // Children are deleted before their directory, because a non-empty directory cannot be
        // removed. Delete results are ignored. When listFiles returns null, the children are
        // skipped.
        if (aFile.isDirectory()) {
            File[] files = aFile.listFiles();
            if (files != null){
                for (File f : files) {
                    deleteRecursive(f);
                }
            }
        }

        aFile.delete();
    }

    /**
     * Returns the file contents of the file located at the given URL
     *
     * @param url
     *          The URL at which the file to read is located
     *
     * @return
     *          The file content, in a String, read using the default charset,
     *          <code>null</code>if the file could not be read
     */
    public static String getFileContentsFromURL(URL url){
        return getFileContentsFromURL(url, null);
    }


    /**
     * Get an output stream for a given path and file. Will create the directories and file if necessary.
     */
    public static FileOutputStream getFileOutputStreamFromPath(Context context, String cacheDir, String path){
        File cacheDirFile = context.getDir(cacheDir, Context.MODE_PRIVATE);

        if(cacheDirFile != null && cacheDirFile.exists()){
            // Splits the path on "/". For example, "a/b/c.ser" creates directories a and b under
            // the private dir and opens file c.ser, replacing any existing content.
            String[] paths = path.split("/");

            // Generating all hierarchy
            for(int i=0; i<paths.length-1;i++){
                // Creating one level per iteration works because each parent was made on the
                // previous pass. mkdir results are not checked; a missing directory makes the
                // FileOutputStream constructor fail, and null is returned.
                cacheDirFile = new File(cacheDirFile, paths[i]);

                if (cacheDirFile.exists() == false)
                    cacheDirFile.mkdir();
            }

            String fileName = paths[paths.length - 1];

            File file = new File(cacheDirFile, fileName);

            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
            }
        }

        return null;
    }

    public static Object readObjectFromCache(Context context, String cacheDir, String path){
        File cacheDirFile = context.getDir(cacheDir, Context.MODE_PRIVATE);

        Object result = null;
        if(cacheDirFile != null && cacheDirFile.exists()){
            String[] paths = path.split("/");

            // Generating all hierarchy
            for(int i=0; i<paths.length-1;i++){
                // Unlike the write side, no directories are created here. A missing file throws,
                // is logged, and null is returned.
                cacheDirFile = new File(cacheDirFile, paths[i]);
            }

            String fileName = paths[paths.length - 1];

            File file = new File(cacheDirFile, fileName);

            try{
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                ObjectInputStream ois = new ObjectInputStream(bis);
                // A null result means either a failure or a stored null object; callers cannot
                // tell which.
                result = ois.readObject();

                ois.close();
            } catch (Exception e) {
                String errorMessage = e.getMessage();
                SCSLog.getSharedInstance().logDebug(TAG, errorMessage == null ? e.toString() : errorMessage);
            }
        }
        return result;
    }

    public static boolean writeObjectToCache(Context context, Serializable object, String cacheDir, String path){
        boolean result = false;
        try {
            // A null stream or any write error ends in the catch and yields false. The stream is
            // closed only on success.
            FileOutputStream fos = getFileOutputStreamFromPath(context, cacheDir, path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            result = true;
        } catch (Exception e) {
        }

        if(result) Log.d("", "");

        return result;
    }

    /**
     * Returns the file contents of the file located at the given URL
     *
     * @param url
     *          The URL at which the file to read is located
     *
     * @param resolvedUrl
     *          The returned location if the HTTP GET request has been redirected<br/>
     *          This value may be <code>null</code>
     *
     * @return
     *          The file content, in a String, read using the default charset,
     *          <code>null</code>if the file could not be read
     */
    public static String getFileContentsFromURL(URL url, String[]resolvedUrl){
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            URLConnection urlConnection = url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();

            // resolvedUrl is an out-parameter: slot 0 receives the final URL. It is read after
            // getInputStream, so any redirects have already been followed.
            if(resolvedUrl != null && resolvedUrl.length > 0){
                URL realURL = urlConnection.getURL();
                // will be different from original value in case of redirect
                resolvedUrl[0] = realURL.toString();
            }

            in = new BufferedInputStream(inputStream, 1024 * 4);
            out = new ByteArrayOutputStream(1024 * 4);
            byte[] buf = new byte[1024 * 4];
            int n = 0;
            // n starts at 0, so the first write is empty. Reading continues until read returns -1.
            while (n != -1) {
                out.write(buf, 0, n);
                n = in.read(buf);
            }

            // Bytes are decoded with the platform default charset.
            return out.toString();
        } catch (IOException e) {
            // Return what was read so far, if anything
            if (out != null) {
                return out.toString();
            }
        } finally {
            if (out != null) {
                try {
                    out.toString();
                    out.close();
                } catch (IOException e) {
                    // Nothing to do
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Nothing to do
                }
            }
        }

        return null;
    }
}
