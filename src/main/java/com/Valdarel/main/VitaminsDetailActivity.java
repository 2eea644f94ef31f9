/*
 * Shows one item chosen on the vitamin list screen. The heading comes from
 * AppConstants.CURRENT_TITLE. The subtitle, HTML content and an optional thumbnail come from the
 * intent extras "title1", "content1" and "image", which VitaminsListActivity fills in.
 */
package com.Valdarel.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;
import com.Valdarel.util.ImageLoader;

public class VitaminsDetailActivity extends BaseActivity{

	private LinearLayout ll_Base;
	private LinearLayout ll_Work;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with these extras. The list screen always sets all three,
        // using empty strings when an item's JSON could not be read.
        Bundle bundle = getIntent().getExtras();

        String imageUrl = bundle.getString("image");
        String contentStr = bundle.getString("content1");
        String subtitleStr = bundle.getString("title1");

        ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ll_Work = new LinearLayout(this);
        ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.vitamins_detail_layout, null);
        ll_Base.addView(ll_Work);
        TextView txtViewTitle = (TextView) ll_Base.findViewById(R.id.vitamin_detail_txtTitle);
        TextView txtViewsubTitle = (TextView) ll_Base.findViewById(R.id.vitamin_detail_subTitle);
        ImageView imgVeiwMidBg = (ImageView) ll_Base.findViewById(R.id.vitamin_detail_imageView);
        txtViewTitle.setText(AppConstants.CURRENT_TITLE);
        txtViewsubTitle.setText(subtitleStr);
        WebView webViewDesc = (WebView) ll_Base.findViewById(R.id.vitamin_detail_surgeryContent);
        // The content is loaded as HTML with no base URL, so only self-contained markup renders
        // fully.
        webViewDesc.loadData(contentStr, "text/html", "UTF-8");
        // A transparent background lets the layout's own background show behind the text.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);

        // An empty image name, as the list sends when parsing failed, hides the image view instead
        // of loading anything.
        if (imageUrl.equals("")) {
            imgVeiwMidBg.setVisibility(View.GONE);
        } else {
            try {
                ImageLoader imageloader = new ImageLoader(
                        getApplicationContext());
                imgVeiwMidBg.setTag("http://www.appvendor.example/apps/uploads/recipe/thumb/"
                        + imageUrl);

                imageloader.displayImage(
                        "http://www.appvendor.example/apps/uploads/recipe/thumb/"
                                + imageUrl, VitaminsDetailActivity.this,
                        imgVeiwMidBg);
            } catch (Exception ex) {
            }
        }
	}
}
