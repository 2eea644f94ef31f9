/*
 * Shows a two-item gallery for one entry of the list held statically in
 * BeforeAfterPatientListActivity.mResponceArray, picked by the "position" extra, with that entry's
 * element 1 as the caption. Its layout is inflated into the base content area. Tapping either
 * picture opens BeforeAfterFullImageActivity with that picture's file name in the "image" extra.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valdarel.util.ImageLoader;

import java.util.ArrayList;

public class BeforeAfterActivity extends BaseActivity

{
	private ImageLoader mImageloader;
	private int posPatientItem;
	private LinearLayout ll_Base,ll_Work;
	private TextView txtViewDesc; 
	private Gallery mGalleryPatient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		posPatientItem = 0;
		// The index arrives as a string, and Integer.valueOf throws NumberFormatException if the
		// text is not numeric.
		String posStr = getIntent().getExtras().getString("position");
		posPatientItem = Integer.valueOf(posStr);
		mImageloader = new ImageLoader(getApplicationContext());
		ll_Base=	(LinearLayout)findViewById(R.id.baseLinearLayout);
		
		ll_Work=	(LinearLayout)getLayoutInflater().inflate
				(R.layout.before_after_section, null);
		// Adding into the base container keeps the shared top and bottom bars from BaseActivity
		// around this content.
		ll_Base.addView(ll_Work);

		mGalleryPatient = (Gallery) ll_Base.findViewById(R.id.before_after_galleryview);
		txtViewDesc = (TextView) ll_Base.findViewById(R.id.before_after_titletxt);

		mGalleryPatient.setAdapter(new ImagePagerAdapter1(BeforeAfterPatientListActivity.mResponceArray));
		mGalleryPatient.setOnItemClickListener
		(new AdapterView.OnItemClickListener()
		{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					Bundle bundle = new Bundle();

					// Gallery position 1 maps to element 2 and position 0 to element 3, the same
					// pairing the adapter uses for its labels; with getCount fixed at 2, no other
					// position occurs.
					if (arg2 == 1 )
					{
						bundle.putString("image",BeforeAfterPatientListActivity.mResponceArray.get(posPatientItem)[2]);
					}
					if (arg2 == 0)
					{
						bundle.putString("image",BeforeAfterPatientListActivity.mResponceArray.get(posPatientItem)[3]);
					}
				

				Intent i = new Intent(BeforeAfterActivity.this,BeforeAfterFullImageActivity.class);
				i.putExtras(bundle);
				startActivity(i);
				}
			});

}

	private class ImagePagerAdapter1 extends BaseAdapter
	{
		private LayoutInflater inflater = getLayoutInflater();

		/**
		 * Every view reads the row at posPatientItem from this list; the gallery position only
		 * picks which element of that row is shown.
		 */
		ArrayList<String[]> Value;

		public ImagePagerAdapter1(ArrayList<String[]> Value1)
		{
			this.Value = Value1;
		}

		@Override
		public int getCount()
		{
			// Always two cells, after and before, whatever the length of the list.
			return 2;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// position 0 shows the after image (index 3), position 1 the before image (index 2)
			View rowView = inflater.inflate(R.layout.row_newbefore_after,null);
			// convertView is not reused, so a fresh row is inflated on every call.
			TextView row_myjourneyTextView_txt_add_image = (TextView)rowView
					.findViewById(R.id.row_myjourneyTextView);
			row_myjourneyTextView_txt_add_image.setVisibility(View.VISIBLE);	
			ImageView imageViewGall = (ImageView) rowView.findViewById(R.id.row_myjourneyImageView);
			// This placeholder stays when building the image URL fails, because the surrounding
			// try blocks discard the exception.
			imageViewGall.setBackgroundResource(R.drawable.noimage_available);

			if(position == 0 )
			{
				row_myjourneyTextView_txt_add_image.setText("After Surgery");
				try{
					
					imageViewGall.setTag("http://www.images.example/apps/uploads/recipe/thumb/" + Value.get(posPatientItem)[3]);
					mImageloader.displayImage("http://www.images.example/apps/uploads/recipe/thumb/" + Value.get(posPatientItem)[3], BeforeAfterActivity.this, imageViewGall);}catch(Exception e){}
			}
			else if(position == 1)
			{
				row_myjourneyTextView_txt_add_image.setText("Before Surgery");
				try{
					imageViewGall.setTag("http://www.images.example/apps/uploads/recipe/thumb/" + Value.get(posPatientItem)[2]);
					mImageloader.displayImage("http://www.images.example/apps/uploads/recipe/thumb/" + Value.get(posPatientItem)[2], BeforeAfterActivity.this, imageViewGall);
				}catch(Exception e){}
			}
			// Set inside getView, so the shared caption is rewritten each time either cell is
			// drawn.
			txtViewDesc.	setText(Value.get(posPatientItem)[1]);
			
			return rowView;
		}
	
	}
}
