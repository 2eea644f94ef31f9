/*
 * Keeps a list of picture uris the user picked and shows them in a Gallery. The list lives in
 * mImages: onCreate loads it from one newline-separated preference string, and the whole list is
 * written back after each pick. The add button starts an image pick with request code 1.
 * onActivityResult appends the returned uri, saves the list and refreshes the adapter.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.Valdarel.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user's timeline pictures: the add button picks an image; the chosen uris are kept in
 * PreferenceUtils and shown in a Gallery.
 */
public class TimeLineGallery extends BaseActivity {

	/**
	 * Uri strings in the order they were added; the same list backs the adapter.
	 */
	private final ArrayList<String> mImages = new ArrayList<String>();
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.timeline_gallery_layout, null));
		String stored = PreferenceUtils.getTimeLineImages(this);
		// An empty stored string means no pictures; splitting it would give one empty entry.
		if (!stored.equals("")) {
			mImages.addAll(Arrays.asList(stored.split("\n")));
		}
		mAdapter = new BaseAdapter() {
			public int getCount() {
				return mImages.size();
			}

			public Object getItem(int position) {
				return mImages.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Builds a new square, center-cropped ImageView sized by timeline_picture_size and
			// loads the picture straight from its uri.
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = new ImageView(TimeLineGallery.this);
				int size = getResources().getDimensionPixelSize(R.dimen.timeline_picture_size);
				imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageURI(Uri.parse(mImages.get(position)));
				return imageView;
			}
		};
		((Gallery) findViewById(R.id.timeline_gallery)).setAdapter(mAdapter);
		findViewById(R.id.timeline_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result of the request code 1 pick is taken; a cancelled pick changes
		// nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			mImages.add(data.getData().toString());
			// Joined with newlines to match the split in onCreate; for example, uris a and b are
			// stored as a, newline, b.
			PreferenceUtils.setTimeLineImages(this, TextUtils.join("\n", mImages));
			mAdapter.notifyDataSetChanged();
		}
	}
}
