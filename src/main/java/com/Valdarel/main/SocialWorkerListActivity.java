/*
 * Shows a list of counselors fetched from a web service. onCreate inflates the list layout into
 * the base layout, sets the heading, wires row clicks and starts YourAsyncTaskSocialWorker. The
 * task posts the request and parses the reply into Ditician_Bean objects off the UI thread, then
 * installs a DiticianAdapter that shows each first name. The adapter constructor stores the list
 * in the activity's mResponceArray, which the click handler reads by row position to pass eleven
 * fields to AskDiticianActivity.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.ParseInterface;
import com.Valdarel.webService.PostMethodInterface;

import java.util.ArrayList;

public class SocialWorkerListActivity extends BaseActivity 
{
	private LinearLayout ll_Base;
	private RelativeLayout ll_DiticianView;
	private ListView mList;
	/**
	 * Set only by the DiticianAdapter constructor, so it stays null until an adapter has been
	 * installed; the task's field of the same name shadows it.
	 */
	private ArrayList<Ditician_Bean> mResponceArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		ll_Base = (LinearLayout)findViewById(R.id.baseLinearLayout);
		
		ll_DiticianView = new RelativeLayout(this);
		ll_DiticianView = (RelativeLayout)getLayoutInflater().inflate(R.layout.ditician_list,null);
		// Added to ll_Base so the later ll_Base.findViewById calls can reach views inside the
		// inflated list layout.
		ll_Base.addView(ll_DiticianView);

		TextView Txt= (TextView)findViewById(R.id.ditician_list_h1);
		Txt.setText("COUNSELOR LIST");
		
		mList = (ListView) ll_Base.findViewById(R.id.recipes_listview);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		    {	
				Intent i = new Intent(SocialWorkerListActivity.this, AskDiticianActivity.class);
		        Bundle bundel = new Bundle();
		        // The receiving screen gets these fields only by index (0 image, 1 first name, 2
		        // last name ... 10 pin), so the order below must stay fixed.
		        String[] diticiaInfo = new String[11];
		        
		        // arg2 is the clicked row position; it matches the list index because the adapter
		        // makes one row per bean in list order.
		        Ditician_Bean diticianObj = mResponceArray.get(arg2);
		        
			  diticiaInfo[0] = diticianObj.getImage();
		        diticiaInfo[1] = diticianObj.getFirst_name();
			  diticiaInfo[2]= diticianObj.getLast_name();
			  diticiaInfo[3]= diticianObj.getTitle();
			  diticiaInfo[4]= diticianObj.getBusiness();
			  diticiaInfo[5]= diticianObj.getPhone_no();
			  diticiaInfo[6]= diticianObj.getAddress();
			  diticiaInfo[7]= diticianObj.getEmail();
			  diticiaInfo[8]= diticianObj.getAbout();
			  diticiaInfo[9]= diticianObj.getCity();
			  diticiaInfo[10]= diticianObj.getPin();
			  
	    		bundel.putStringArray("Ditician_Info",diticiaInfo);
	    		i.putExtras(bundel);
	    		startActivity(i);
		    }
		});
		new YourAsyncTaskSocialWorker().execute();
	}
	
	private class DiticianAdapter extends BaseAdapter	
	{
		private String[] nameList = null;
		private Context ctx;

		public DiticianAdapter(Context context, ArrayList<Ditician_Bean> responceArray) 
		{
			ctx = context;
			// Writing the outer field here makes the list the click handler reads the same one the
			// rows show.
			mResponceArray = responceArray;
			// Names are copied once at construction; with three beans nameList has length 3 and
			// rows 0 to 2 show them.
			nameList = new String[mResponceArray.size()];
			
			for (int i = 0; i < mResponceArray.size(); i++) 
			{
				Ditician_Bean diticianObj = mResponceArray.get(i);
				nameList[i] = diticianObj.getFirst_name();
			}
			
		}

		@Override
		public int getCount() {

			return mResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than a bean; code wanting the bean must index
			// mResponceArray.
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Passing parent with attachToRoot false lets the row's layout params resolve while
			// the ListView does the attaching.
			View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);
			
			row_text_recipes.setText(nameList[position]);
			
			return rowView;
		}
	}
	private class YourAsyncTaskSocialWorker extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		private String mMenuID = "26";
		private String mResponceForParse = "";
		/**
		 * Starts as an empty list, so when posting or parsing throws in doInBackground the
		 * exception is swallowed and onPostExecute finds size 0 and installs no adapter.
		 */
		private ArrayList<Ditician_Bean> mResponceArray = new ArrayList<Ditician_Bean>();
		protected void onPreExecute() 
		{
			mProgressDialog =ProgressDialog.show(SocialWorkerListActivity.this, "", "Loading", true);
		}
		
		protected Void doInBackground(Void... params) 
		{
			try
			{
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new BariAppParser();
				
				mResponceForParse = commonPost.socialWorker("52", mMenuID);
				mResponceArray = commonMethodPars.getSocialWorkerModelParse(mResponceForParse);
				Log.d("GetResponceForParse", mResponceForParse);
			}
			catch (Exception e)
			{
			}
		    return null;
		}

		protected void onPostExecute(Void result) 
		{
			try
			{
				// The null check covers a parser that returns null; an empty list leaves the
				// ListView with no adapter.
				if (mResponceArray!=null && mResponceArray.size() != 0) 
				{
					mList.setAdapter(new DiticianAdapter(SocialWorkerListActivity.this, mResponceArray));
				}
			}
			catch(Exception e)
			{
			}
			// Called outside the try so the progress dialog closes even when building the adapter
			// throws.
			mProgressDialog.dismiss();
		}
	}

}
