/*
 * Shows the profile of one entry from ContactSurgenActivity.GetResponceArray, chosen by
 * ContactSurgenActivity.view_profile_position. onCreate adds the profile layout to the base
 * layout, fills in the name, title, business and a rounded photo, and opens on the About panel.
 * setTabs then lets the About and Location views switch between the about HTML and the address
 * text. Tapping the mail view opens a confirmation dialog. Its Yes button picks invokeCall or
 * invokeEmail by mode, and each of those looks up the selected entry again when it runs.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.ImageLoader;

import java.util.List;

public class SurgeonViewProfile extends BaseActivity{
	static String id="0";
	private LinearLayout llViewBase;
	private TextView txtViewName;
	private TextView txtViewDesignation;
	private TextView txtViewClinicname;
	private ImageView imgViewSurgeon;
	private ImageLoader mImageloader;
	private LinearLayout llView_AllImgBg;
	private LinearLayout llView_Mail;
	private LinearLayout llView_Address;
	private LinearLayout llView_About;
    private LinearLayout ll_base_bg;
	private WebView webViewAbout;
	private TextView txtViewAddress;
	/**
	 * Mode codes passed to showAlertDialog; its Yes button compares against MODE_CALL and
	 * MODE_EMAIL, so any other value just closes the dialog.
	 */
	private final int MODE_CALL = 1;
    private final int MODE_EMAIL = 2;
    private final int  MODE_CONTACT=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No content view is set in this method, so baseLinearLayout must already be in the view
		// tree once super.onCreate returns.
		super.onCreate(savedInstanceState);
		
			LayoutInflater listInflater ;
			listInflater = getLayoutInflater();
			llViewBase = (LinearLayout) findViewById(R.id.baseLinearLayout);
			// Inflated without a parent and then added, so layout_ attributes on the root of
			// our_surgeon_profile are not applied; the base layout's default params are used
			// instead.
			RelativeLayout llViewSurgenBase = (RelativeLayout) listInflater.inflate(R.layout.our_surgeon_profile, null);
			llViewBase.addView(llViewSurgenBase);
			// These lookups work only after addView, because the profile views become part of the
			// activity's tree at that point.
			txtViewName=(TextView)findViewById(R.id.contact_doctor_layout_doctorname);
			txtViewDesignation=(TextView)findViewById(R.id.contact_doctor_layout_doctordesignation);
			txtViewClinicname=(TextView)findViewById(R.id.contact_doctor_layout_doctorclinicname);
			imgViewSurgeon=(ImageView)findViewById(R.id.contact_doctor_layout_1mageView);
			
			llView_AllImgBg=(LinearLayout)findViewById(R.id.contact_doctor_layout_user_allImageBase);
			llView_Mail=(LinearLayout)findViewById(R.id.contact_doctor_layout_mailImageView);
			llView_Address=(LinearLayout)findViewById(R.id.contact_doctor_layout_addressImageView);
			llView_About=(LinearLayout)findViewById(R.id.contact_doctor_layout_userImageView);
			webViewAbout=(WebView)findViewById(R.id.contact_doc_AboutUsView);
			AppUtility.setWebUtils(webViewAbout);
			txtViewAddress=(TextView)findViewById(R.id.contact_doc_locationView);
			
			// Hiding the address text at the start makes the About panel the one shown first.
			txtViewAddress.setVisibility(View.GONE);
			
			mImageloader = new ImageLoader(getApplicationContext());
			// The listeners capture the bean fetched here, so later taps show this entry even if
			// view_profile_position changes afterwards.
			setTabs(this, ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position));
			// The email address is shown in the question, and the Yes button is routed to
			// invokeEmail through MODE_EMAIL.
			llView_Mail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertDialog("Email "+ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getEmail()+"?", SurgeonViewProfile.this, MODE_EMAIL);
				}
			});
			// The tag holds exactly the URL loaded on the next line: the entry's image file name
			// appended to the profile uploads path.
			imgViewSurgeon.setTag("http://www.appvendor.example/apps/uploads/profile/"+ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getImage());
			mImageloader.displayImageRounded("http://www.appvendor.example/apps/uploads/profile/"+ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getImage(), SurgeonViewProfile.this, imgViewSurgeon);
			txtViewAddress.setVisibility(View.GONE);
			webViewAbout.setVisibility(View.VISIBLE);
			// With a null base URL, relative links and resources inside the about HTML have no
			// page to resolve against.
			webViewAbout.loadDataWithBaseURL(null, ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getAbout(), "text/html", "utf-8", null);
		
			// Uses the same drawable that the About listener in setTabs sets, so the highlighted
			// state matches the panel shown first.
			llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down_1);
			txtViewName.setText(ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getName());
			txtViewDesignation.setText(ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getTitle());
			txtViewClinicname.setText(ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getBusiness());
	}

	/**
	 * Wires the profile's About tab (the about text) and Location tab (address, city and pin);
	 * AskDiticianActivity shows the same layout.
	 */
	static void setTabs(Activity screen, final Ditician_Bean bean) {
		// Views are looked up through the given screen, not this class, so any activity holding
		// this layout can be wired. They are final so the anonymous listeners can capture them.
		final LinearLayout llView_AllImgBg = (LinearLayout) screen.findViewById(R.id.contact_doctor_layout_user_allImageBase);
		final WebView webViewAbout = (WebView) screen.findViewById(R.id.contact_doc_AboutUsView);
		final TextView txtViewAddress = (TextView) screen.findViewById(R.id.contact_doc_locationView);
		screen.findViewById(R.id.contact_doctor_layout_userImageView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only one panel is visible at a time: each listener hides the other panel before
				// it shows its own.
				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				webViewAbout.loadDataWithBaseURL(null, bean.getAbout(), "text/html", "utf-8", null);
				llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down_1);
			}
		});
		
		screen.findViewById(R.id.contact_doctor_layout_addressImageView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {					
				webViewAbout.setVisibility(View.GONE);
				txtViewAddress.setVisibility(View.VISIBLE);
				// Fields are joined as HTML, for example address "12 Main St", city "Springfield"
				// and pin "12345" give "12 Main St" on one line and "Springfield 12345" on the
				// next. Any markup inside the fields is interpreted as well.
				txtViewAddress.setText(Html.fromHtml(bean.getAddress()+"<br>"+bean.getCity()+" "+bean.getPin()));
				llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down_1);
			}
		});
	}

	
	/**
	 * Returns a new ARGB_8888 bitmap of the same size with corners rounded at a 20-pixel radius.
	 * The rounded rectangle is drawn as an opaque mask, then the source is drawn with SRC_IN, so
	 * only the mask's alpha matters, not its gray color.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20; 
		paint.setAntiAlias(true);
		// Clearing to fully transparent keeps pixels outside the rounded rectangle at alpha 0 once
		// SRC_IN is applied.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect is used as source and destination, so the image is copied 1:1 without
		// scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;

		}

    /**
     * ACTION_CALL dials at once, with no dialer screen in between, and needs the CALL_PHONE
     * permission. The number is the selected entry's phone with a "tel:" prefix.
     */
    protected void invokeCall() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
         callIntent.setData(Uri.parse("tel:" + ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getPhone_no()));
        startActivity(callIntent);
    }
    /**
     * Builds a plain-text send intent. It is addressed to the entry's email, with the subject "Ask
     * <name> A Question." and a placeholder body.
     */
    protected void invokeEmail() {
        final String subject ="Ask " + ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getName()+" A Question.";
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] {ContactSurgenActivity.GetResponceArray.get(ContactSurgenActivity.view_profile_position).getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT,"Enter Your Question Here.");
        
        // Prefer a mail app among the activities that can handle the intent; without one the
        // user chooses
        final List<ResolveInfo> matches = this.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;            
        // The loop keeps overwriting, so if several activity class names contain "mail" (ignoring
        // case), the last one in query order wins.
        for(final ResolveInfo info : matches)
	            if (info.activityInfo.name.toLowerCase().contains("mail"))
	                best = info;
        if (best != null){
        	// Setting the class name sends the intent straight to that activity, so no chooser
        	// appears.
        	emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(emailIntent);
        } else {
            startActivity(Intent.createChooser(emailIntent, "Email"));
        }
    }
	/**
	 * The dialog cannot be cancelled with back or an outside tap, so only Yes or Cancel closes it.
	 * currentActivity is only the dialog's context, and the actions always start from this
	 * activity.
	 */
	public void showAlertDialog(String str, final Activity currentActivity, final int mode) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
	 
		// set title
		alertDialogBuilder.setTitle("Covenant");
	 
		// set dialog message
		alertDialogBuilder
			.setMessage(str)
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// The dialog is closed before the call or email activity is started.
					dialog.cancel();
                    if (mode == MODE_CALL)
					    invokeCall();
                    else if(mode == MODE_EMAIL)
                        invokeEmail();
                   }
			  })
			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
	 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
	 
			// show it
			alertDialog.show();
	}
    /**
     * Shows a message that can only be closed with its single Ok button.
     */
    public void showAlertDialog2(String str, final Activity currentActivity, final int mode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

        // set title
        alertDialogBuilder.setTitle("Covenant");

        // set dialog message
        alertDialogBuilder
                .setMessage(str)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
