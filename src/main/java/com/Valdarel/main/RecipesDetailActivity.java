package com.Valdarel.main;

import android.os.Bundle;

/**
 * A recipe (extras name, recipe, picture, ingredient), shown by the vitamins detail screen: the
 * name as its subtitle, the picture as its image, the ingredients and recipe as its text.
 */
public class RecipesDetailActivity extends VitaminsDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		Bundle detail = new Bundle();
		detail.putString("title1", bundle.getString("name"));
		detail.putString("image", bundle.getString("picture"));
		detail.putString("content1", "<h3>Ingredients</h3>" + bundle.getString("ingredient")
				+ "<h3>Recipe</h3>" + bundle.getString("recipe"));
		getIntent().putExtras(detail);
		super.onCreate(savedInstanceState);
	}
}
