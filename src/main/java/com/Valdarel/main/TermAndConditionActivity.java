/*
 * Shows the terms page, bundled as an app asset, in a WebView placed inside the base layout. A
 * loading dialog is shown at the same time and closed after a fixed three seconds by a background
 * thread, not when the page finishes loading. onDestroy closes the dialog if the activity ends
 * first.
 */
package com.Valdarel.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.IOException;

public class TermAndConditionActivity  extends BaseActivity{
	LinearLayout 	TermAndConditionllContent, TermAndConditionlldesign, base_LY_top;
	ProgressDialog lodingProgressDialog;
	WebView termsWebView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 TermAndConditionllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);	 
		 TermAndConditionlldesign  =  new LinearLayout(this);
		 TermAndConditionlldesign  = (LinearLayout)getLayoutInflater().inflate(R.layout.term_and_condition, null);
		 TermAndConditionllContent.addView(TermAndConditionlldesign);
		
		lodingProgressDialog = ProgressDialog.show(this, "","Loading",true);
		termsWebView = (WebView)TermAndConditionllContent.findViewById(R.id.term_codition_txt);
		 Thread dismissThread=new Thread()
		    {
		      public void run()
		      {
		        try
		        {
		          // Waits 3000 ms off the UI thread, then closes the dialog through runOnUiThread,
		          // because dialogs must be touched on the UI thread.
		          sleep(3000);
		          runOnUiThread(new Runnable(){
		            @Override
		            public void run()
		            {
		            	 if (lodingProgressDialog.isShowing()) {
		            		 lodingProgressDialog.dismiss();
		            	 }
		            }
		          });
		        }
		        catch(InterruptedException e)
		        {
		          e.printStackTrace();
		        }
		      }
		    };
		    dismissThread.start();
		termsWebView.setScrollbarFadingEnabled(true);
		// Any exception from setting up or loading the page is ignored, which leaves the WebView
		// blank.
		try{
			loadTermsPage();
		}catch(Exception e){
		}
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void loadTermsPage()throws IOException 
	      {
	    	  termsWebView.setWebChromeClient(new WebChromeClient());
	    	  // With a WebViewClient set, links on the page open inside this WebView rather than
	    	  // in a browser.
	    	  termsWebView.setWebViewClient(new WebViewClient());
	    	  termsWebView.setHorizontalScrollBarEnabled(true);
	    	  termsWebView.setVerticalScrollBarEnabled(true);
	    	  final WebSettings mWebSettings = termsWebView.getSettings();
	    	  mWebSettings.setJavaScriptEnabled(true);
	    	  termsWebView.setScrollbarFadingEnabled(true);
	    	  termsWebView.loadUrl("file:///android_asset/termscondition_covenant.html");
	      }

	@Override
	protected void onDestroy() {
		// Dismissed with its window, so the delayed dismiss finds it closed.
		lodingProgressDialog.dismiss();
		super.onDestroy();
	}
}
