/*
 * Loads images by URL through an in-memory map keyed by the URL's MD5 hex string, backed by files
 * of the same name in the app cache directory. load looks in the map first and calls back at once
 * on a hit; otherwise, unless this instance has marked the URL as missing, it starts a background
 * task. In that task DoInBackground reuses or re-downloads the file and decodes it. OnPostExecute
 * then either calls back or marks the URL as missing. The memory map is static and shared by every
 * instance, while the missing-URL record belongs to one instance.
 */
package ru.pelraro.android.dmrg.parapa.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import ru.pelraro.money.ConcurrentAsyncTask;

public class ImageCache implements IImageCache {

	/**
	 * Created by the first constructor call and never cleared, so decoded images stay for the life
	 * of the process; keys are hashes, not URLs.
	 */
	private static Hashtable<String,Drawable> staticCache;
	/**
	 * Keyed by the raw URL and only ever set to true, so a URL that failed once is skipped for
	 * good by this instance, while a new ImageCache retries it.
	 */
	private final Hashtable<String,Boolean> notFoundOnServer = new Hashtable<String,Boolean>();

	public ImageCache() {
		if (staticCache == null) {
			staticCache = new Hashtable<String, Drawable>();
		}
	}

	/**
	 * BigInteger reads the digest as signed, so a name can start with "-" and loses leading zeros;
	 * it is still the same for the same URL. If MD5 is unavailable, the URL itself is returned and
	 * becomes the file name.
	 */
	private String getHash(String url) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(url.getBytes());
			byte[] dig = digest.digest();
			url = new BigInteger(dig).toString(16);
		} catch (NoSuchAlgorithmException e) {
		}
		return url;
	}

	private Drawable drawableFromCache(String hash) {
		return staticCache.get(hash);
	}

	@Override
	public void loadAsync(String url, ImageCallback callback, Context context) {
		load(url, callback, context);
	}

	/**
	 * A null URL and a URL marked missing both return without any callback.
	 */
	public void load(final String url, final ImageCallback callback, final Context context) {

		if(url!=null) {
			final String hash = getHash(url);
			Drawable drawable = drawableFromCache(hash);

			if (drawable != null) {
				callback.onImageLoadedUIThread(drawable, url);
			} else {
				Boolean notFound = notFoundOnServer.get(url);
				if (null == notFound || notFound.equals(false)) {

					new ConcurrentAsyncTask<Boolean, Void, Drawable>() {
						@Override
						protected Drawable doInBackground(Boolean... params) {
							return DoInBackground(context, hash, url);
						}

						@Override
						protected void onPostExecute(Drawable drawable) {
							OnPostExecute(drawable, callback, url);
						}

					}.execute();
				}
			}
		}
	}

	/**
	 * A null result gives no callback; it only blocks later attempts for this URL on this
	 * instance.
	 */
	protected void OnPostExecute(Drawable drawable, ImageCallback callback, String url) {
		if (drawable != null)
			callback.onImageLoadedUIThread(drawable, url);
		else
			notFoundOnServer.put(url, true);
	}

	/**
	 * A file that does not exist has lastModified 0, so it counts as old and takes the download
	 * path. Any exception is printed and yields null, which OnPostExecute records as not found.
	 */
	protected Drawable DoInBackground(Context context, final String hash, String url) {
		Drawable drawable = null;
		try {
			final File f = new File(context.getCacheDir(), hash);
			boolean isOld = false;

			// cached files older than 15 days are downloaded again
			if ((f.lastModified() + 1296000000L) < (new Date()).getTime())
				isOld = true;

			if (isOld) {
				// If the delete fails, the file still exists, the download is skipped and the
				// stale file is decoded below.
				Log.i("", "" + f.delete());
				if (!f.exists()) {
					InputStream is = null;

					// https URLs take this branch, and the connection is cast to HttpsURLConnection.
					if (url.startsWith("https")) {
						// random query parameter bypasses intermediate caches
						URL u = new URL(url + (url.contains("?") ? "&" : "?") + "rand=" + (new Random()).nextInt());

						HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
						is = connection.getInputStream();
					} else {
						int query = url.contains("?") ? url.indexOf('?') : url.length();
						int lastIndexOf = url.lastIndexOf('/', query);
						// Only the last path segment is encoded, not the query; URLEncoder turns
						// spaces into "+", which are rewritten to "%20" for a path. Example:
						// ".../a b.png" becomes ".../a%20b.png".
						url = url.substring(0, lastIndexOf + 1) + URLEncoder.encode(url.substring(lastIndexOf + 1, query),"UTF-8").replace("+", "%20") + url.substring(query);
						URL u = new URL(url + (url.contains("?") ? "&" : "?") + "rand=" + (new Random()).nextInt());
						URLConnection connection = u.openConnection();
						is = connection.getInputStream();
					}
					try {
						// createNewFile returns false if the file has reappeared, in which case
						// nothing is written but the stream is still closed.
						if (f.createNewFile()) {
							// The stream is closed before the catch below runs.
							try (FileOutputStream fos = new FileOutputStream(f)) {
								int count;
								byte[] buffer = new byte[256];
								while (true) {
									count = is.read(buffer);
									if (count <= 0)
										break;
									fos.write(buffer, 0, count);
								}
								fos.flush();
							} catch (Exception e) {
								Log.e("", e.getLocalizedMessage(), e);
								// A part-written file would pass for a fresh image for 15 days.
								f.delete();
							}
						}
					} finally {
						is.close();
					}
				}

				// A file that does not decode is not put in the map, so the caller sees null.
				drawable = Drawable.createFromPath(f.getAbsolutePath());
				if (drawable != null)
					staticCache.put(hash, drawable);

			} else {
				// Fresh files are decoded without any network access.
				drawable = Drawable.createFromPath(f.getAbsolutePath());
				if (drawable != null)
					staticCache.put(hash, drawable);
			}
		} catch (Exception th) {
			th.printStackTrace();
		}

		return drawable;
	}
}
