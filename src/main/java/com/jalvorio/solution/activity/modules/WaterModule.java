/*
 * Shows the water count for the day picked by the shared day offset, and adds one glass per button
 * tap through DatabaseHandler.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Valdarel.main.R;
import com.Valdarel.util.BariAppUtils;
import com.bariapp.database.DatabaseHandler;

/** The day's glasses of water, with a button that adds one. */
public class WaterModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_water, container, false);
		// The date is fixed when the view is created, so taps keep adding to that day even if the
		// offset changes later.
		final String[] date = BariAppUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		final DatabaseHandler dataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		final TextView countView = (TextView) rootView.findViewById(R.id.nut_water_count);
		((TextView) rootView.findViewById(R.id.nut_date)).setText(date[0]);
		countView.setText(dataHandler.getWaterGlasses(date[1]) + " glasses");
		rootView.findViewById(R.id.nut_water_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// addWaterGlass returns the new stored count, so the label updates without another
				// query.
				countView.setText(dataHandler.addWaterGlass(date[1]) + " glasses");
			}
		});
		return rootView;
	}
}
