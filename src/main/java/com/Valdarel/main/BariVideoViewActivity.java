/*
 * Embeds a VideoView in the base layout and attaches playback controls and a completion listener.
 * It then sets the url from the extras and starts playback.
 */
package com.Valdarel.main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at B_KEY_URL. With B_KEY_POP_UP, the end of the video asks whether the clinic
 * may contact the user (BaseActivity.showCustomPopUp).
 */
public class BariVideoViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_video_view, null);
		ll_BaseWorking.addView(ll_Work);
		final Bundle bundle = getIntent().getExtras();
		VideoView videoView = (VideoView) ll_Work.findViewById(R.id.bari_video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The flag is read from the launching intent's extras at every completion. If it
				// is absent, getBoolean gives false and no popup appears.
				if (bundle.getBoolean("B_KEY_POP_UP")) {
					showCustomPopUp();
				}
			}
		});
		videoView.setVideoURI(Uri.parse(bundle.getString("B_KEY_URL")));
		videoView.start();
	}
}
