package com.Valdarel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.Valdarel.main.R;
import com.Valdarel.main.SurgeonViewProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a url in an ImageView: the placeholder first, then the picture once it
 * has been downloaded off the UI thread. Pictures are kept in memory and in the cache directory.
 * The caller sets the view's tag to the url; the picture is set only while the tag still equals
 * it, so a reused view never shows a late picture of another url.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(3);
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		display(url, activity, imageView, false);
	}

	/** The same, with the picture's corners rounded. */
	public void displayImageRounded(String url, Activity activity, ImageView imageView) {
		display(url, activity, imageView, true);
	}

	private void display(final String url, final Activity activity, final ImageView imageView, final boolean rounded) {
		Bitmap cached = MEMORY.get(url);
		if (cached != null) {
			imageView.setImageBitmap(rounded ? SurgeonViewProfile.getRoundedCornerBitmap(cached) : cached);
			return;
		}
		imageView.setImageResource(R.drawable.noimage_available);
		DOWNLOADS.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				MEMORY.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(rounded ? SurgeonViewProfile.getRoundedCornerBitmap(bitmap) : bitmap);
						}
					}
				});
			}
		});
	}

	/** From the file cache, or downloaded into it; null when the picture cannot be had. */
	private Bitmap load(String url) {
		File file = new File(cacheDir, "img_" + Integer.toHexString(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				connection.disconnect();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			file.delete();
			Log.e("ImageLoader", url + ": " + e);
			return null;
		}
	}
}
