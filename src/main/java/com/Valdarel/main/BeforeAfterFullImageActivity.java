/*
 * Displays one picture full screen on the base frame. It hides the home, settings and back icons,
 * shows the close button, and loads the file named in the "image" extra under a fixed thumbnail
 * path through ImageLoader. Helper methods also fetch an image with an HTTP request that carries a
 * Basic Authorization header: LoadImage decodes with caller-supplied options, and drawableWidht
 * stores its result in a static field shared by all instances.
 */
package com.Valdarel.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Valdarel.util.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BeforeAfterFullImageActivity extends BaseActivity

{
	ImageLoader imageloader;
	String imageURL="";
	ImageView mImageView;
	Bitmap resizedBitmap = null;
	/**
	 * Being static, this outlives the activity and keeps the bitmap from the most recent
	 * drawableWidht call.
	 */
	static Bitmap downloadedBitmap = null;
	LinearLayout llContent, lldesign,contact_surgen_layout_btnPreviousLL,contact_surgen_layout_nextLL;
	int newWidth ,newHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		imageViewHome.setVisibility(View.GONE);
		imageViewSetting.setVisibility(View.GONE);
		imageViewBack.setVisibility(View.GONE);
		// The close button's listener from BaseActivity calls finish, so it is the only exit left
		// in the top bar here.
		btnClose.setVisibility(View.VISIBLE);
		
		llContent =(LinearLayout)findViewById(R.id.baseLinearLayout);
		llContent.setGravity(Gravity.CENTER_HORIZONTAL);
		lldesign = new LinearLayout(this);
		imageloader = new ImageLoader(getApplicationContext());
		imageURL = getIntent().getExtras().getString("image");
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.fullview_before_after, null);
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.addView(lldesign);
		mImageView = (ImageView) llContent.findViewById(R.id.before_after_full_image);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inSampleSize = 1;

		mImageView.setTag("http://www.images.example/apps/uploads/recipe/thumb/" + imageURL);
		imageloader.displayImage("http://www.images.example/apps/uploads/recipe/thumb/" + imageURL, this, mImageView); 
		
	}

	/**
	 * Returns null when opening the stream throws IOException; an OutOfMemoryError while decoding
	 * is printed and also leaves the result null.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options)
	{
		Bitmap bitmap = null;
		InputStream in = null;
		try
		{
			in = OpenHttpConnection(URL);
			try
			{
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			}
		}
		catch (IOException e1)
		{
		}
		return bitmap;
	}

	/**
	 * Returns the response stream only for status 200; any other status, or any exception after
	 * the connection object exists, yields null, while building or opening the URL can still throw
	 * IOException to the caller.
	 */
	private InputStream OpenHttpConnection(String strURL) throws IOException
	{
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();
		try
		{
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			final String authStringEnc = Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.DEFAULT);
			// The header value is "Basic " followed by the Base64 form of the credential string,
			// as the HTTP Basic scheme expects.
			conn.setRequestProperty("Authorization", "Basic " + authStringEnc);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				inputStream = httpConn.getInputStream();
			}
		}
		catch (Exception ex)
		{
		}
		return inputStream;
	}
	/**
	 * If the connection fails or decoding throws OutOfMemoryError, this returns whatever
	 * downloadedBitmap held before, which may come from an earlier call or be null; the finally
	 * block closes the stream and disconnects whether decoding succeeds or not.
	 */
	public static Bitmap drawableWidht(String url) throws IOException {
		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();

			final String authStringEnc = Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.DEFAULT);
			connection.setRequestProperty("Authorization", "Basic " + authStringEnc);
			connection.connect();

			InputStream input = connection.getInputStream();
			try {
				downloadedBitmap = BitmapFactory.decodeStream(input);
				// The width is read only for the log; if decoding yields null, the field is
				// already null, and the exception thrown here reaches the outer catch, so null is
				// returned.
				int WIDTH = downloadedBitmap.getWidth();
				Log.d("width_tmp", "" + WIDTH);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				input.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadedBitmap;
	}
}
