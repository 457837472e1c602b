/*
 * Contract for fetching an image by URL and handing the resulting Drawable, with its URL, to an
 * abstract callback.
 */
package ru.pelraro.android.dmrg.parapa.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IImageCache {

	public abstract void loadAsync(String link, ImageCallback callback, Context context);

	public static abstract class ImageCallback {
		public abstract void onImageLoadedUIThread(Drawable drawable, String url);
	}
}
