/*
 * Downloads one image in the background into the app's external resources cache unless a cached
 * copy named code_def already exists. doInBackground first asks ReadWriteImage.readImageResources
 * for that name and stops if it finds one. Otherwise it fetches url + def + "/" + code + "." +
 * format and decodes it. onPostExecute then stores the bitmap under the same name, using the pic
 * field to carry it between the two steps.
 */
package fr.ralrofen.lorvalin.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;

public class ImgDownload extends AsyncTask<Object, Object, Object> {

	private final String code;
	private final String def;
	private final String url;
	private final String format;
	private final String app;
	private final Context mContext;
	private Bitmap pic;
	public ImgDownload(Context mContext, String code, String def, String url, String app) {
		this.code = code;
		this.def = def;
		this.url = url;
		this.app = app;
		// This constructor always uses the "png" extension.
		this.format = "png";
		this.mContext = mContext;
	}

	public ImgDownload(Context mContext, String code, String def, String url, String app, String format) {
		this.code = code;
		this.def = def;
		this.url = url;
		this.app = app;
		this.format = format;
		this.mContext = mContext;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Already cached locally: nothing to download
			Bitmap b = ReadWriteImage.readImageResources(mContext, code + "_" + def, app);
			if (b != null) {
				pic = null;
				return null;
			}
			// No separator is added after url, so it must end with one: url "base/", def "d", code
			// "c" gives "base/d/c.png".
			URL url_image = new URL(url + def + "/" + code +"." + format);
			Log.v("P4N", url_image.toString());
			URLConnection conn = url_image.openConnection();
			pic = BitmapFactory.decodeStream(conn.getInputStream());
		} catch (Exception e) {
		}
		// Any failure leaves pic null, so onPostExecute saves nothing.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (pic != null) {
			ReadWriteImage.writeImageResources(code + "_" + def, pic, app);
		}
	}

}
