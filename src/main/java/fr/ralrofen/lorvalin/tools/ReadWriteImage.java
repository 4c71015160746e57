/*
 * Stores and loads bitmaps in two folders on shared external storage, app/upload and
 * app/resources, where app is a folder name the caller supplies. Readers check that the file
 * exists, then decode it through a content Uri in getBitmap, which turns any failure,
 * out-of-memory included, into null. Writers create the folder first, compress the bitmap as JPEG
 * and return false on IOException. ImgDownload uses readImageResources and writeImageResources as
 * a cache keyed by file name, so both calls must build the same name.
 */
package fr.ralrofen.lorvalin.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class ReadWriteImage {
	
	/**
	 * Copies the whole of src in one channel transfer; FileOutputStream creates dst or truncates
	 * it.
	 */
	public static void copy(File src, File dst) throws IOException {
	    FileInputStream inStream = new FileInputStream(src);
	    FileOutputStream outStream = new FileOutputStream(dst);
	    FileChannel inChannel = inStream.getChannel();
	    FileChannel outChannel = outStream.getChannel();
	    inChannel.transferTo(0, inChannel.size(), outChannel);
	    inStream.close();
	    outStream.close();
	}
	
	/**
	 * Deletes children first, because File.delete does not remove a directory that still has
	 * entries.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);
	
	    fileOrDirectory.delete();
	}
	
	 private static Bitmap getBitmap(Uri selectedImageUri, Context ctx) {
	    	Bitmap b = null;
	    	InputStream is = null;
	    	try{
	    		// Default options decode the image at full size.
	    		BitmapFactory.Options opt = new BitmapFactory.Options();
	    		is = ctx.getContentResolver().openInputStream(selectedImageUri);
	    		b = BitmapFactory.decodeStream(is, null, opt);
			}catch (OutOfMemoryError e){
				b = null;
			}
			catch(Exception e1){
				b = null;
			}
			finally{
				// The stream is closed on success and on failure; errors from close are ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e2) {
					}
				}
			}
			return b;
	    }

    /**
     * Read a Bitmap from SD card image folder
     *
     * @param name
     * @return
     */
	public static Bitmap readImage(Context context, String name, String app) {

		// File(parent, child) joins the storage root with "/app/upload/name".
		File imgFile = new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" + name );
		if( imgFile.exists() )
		{
			Uri u = Uri.fromFile(imgFile);
			return getBitmap(u, context);
		}
		return null;
	}
	
    /**
     * Read a Bitmap from SD card resources folder
     *
     * @param name
     * @return
     */
	public static Bitmap readImageResources(Context context, String name, String app) {

		File imgFile = new File( Environment.getExternalStorageDirectory(), "/" + app + "/resources/" + name );
		
		if( imgFile.exists() )
		{
			Uri u = Uri.fromFile(imgFile);
			return getBitmap(u, context);
		}
		return null;
	}
	
	/**
     * Return the uri of  a Bitmap from SD card resources folder
     *
     * @param name
     * @return
     */
	public static Uri readImageResourcesUri(Context context, String name, String app) {

		File imgFile = new File( Environment.getExternalStorageDirectory(), "/" + app + "/resources/" + name );
		
		if( imgFile.exists() )
		{
			return Uri.fromFile(imgFile);
		}
		return null;
	}

    /**
     * Remove files from SD card image folder
     *
     * @param pictureFileNames
     */
	public static void removeImage(List<String> pictureFileNames, String app) {

		// Each name is resolved under the upload folder, and names with no file are skipped.
		for (String f : pictureFileNames) {
			File imgFile = new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" +  f );
			if( imgFile.exists() )
			{
				imgFile.delete();
			}
		}
	}

    /**
     * Rename file to SD card image folder
     *
     * @param context
     * @param fromName
     * @param toName
     */
	public static void renameFile(Context context, String fromName, String toName, String app) {

		File f = new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" + fromName );
		
		if( f.exists() )
		{
			// The new name stays in the same upload folder.
			f.renameTo(new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" + toName ));
		}
	}

    /**
     * Save Bitmap to SD card image folder
     *
     * @param name
     * @param bmp
     * @return
     */
	public static boolean writeImage(String name, Bitmap bmp, String app) {
		File folder = new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" );
		// The folder must exist before FileOutputStream can create the file; mkdirs returns false
		// when it already exists, which is harmless here.
		folder.mkdirs();

		try
		{
			File f = new File( Environment.getExternalStorageDirectory(), "/" + app + "/upload/" + name );
			OutputStream out = new FileOutputStream(f);
			// Written as JPEG at quality 80 whatever the name's extension, so a ".png" name still
			// holds JPEG data.
			bmp.compress( Bitmap.CompressFormat.JPEG, 80, out );	
		    out.flush();
		    out.close();
		}
		catch( IOException e )
		{
			return false;
		}
		
		return true;
	}
	
    /**
     * Save Bitmap to SD card resources folder
     *
     * @param nameOfImage
     * @param bitmap
     * @return
     */
	public static boolean writeImageResources(String nameOfImage, Bitmap bitmap, String app) {
		File folder = new File( Environment.getExternalStorageDirectory(), "/" + app + "/resources/" );
		folder.mkdirs();

		try
		{
			File f = new File( Environment.getExternalStorageDirectory(), "/" + app + "/resources/" + nameOfImage );
			OutputStream out = new FileOutputStream(f);
			// Stored as JPEG at full quality 100, whatever the format of the source image.
			bitmap.compress( Bitmap.CompressFormat.JPEG, 100, out );	
		    out.flush();
		    out.close();
		}
		catch( IOException e )
		{
			return false;
		}
		return true;
	}

}
