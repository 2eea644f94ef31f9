/*
 * Reads the shared day offset and shows that day's exercise totals and water count from
 * DatabaseHandler, using the same date key the diary and water screens store under.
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

/** The day's totals: calories burned, minutes of exercise, glasses of water. */
public class SummaryModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_summary, container, false);
		String[] date = BariAppUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		DatabaseHandler dataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		// Totals are sums of the logged text values. Math.round turns 155.5 calories into 156, and
		// a day with no entries shows 0.
		double[] totals = dataHandler.getExerciseTotals(date[1]);
		((TextView) rootView.findViewById(R.id.nut_date)).setText(date[0]);
		((TextView) rootView.findViewById(R.id.nut_summary_calories)).setText(Math.round(totals[0]) + " calories burned");
		((TextView) rootView.findViewById(R.id.nut_summary_minutes)).setText(Math.round(totals[1]) + " minutes");
		((TextView) rootView.findViewById(R.id.nut_summary_water)).setText(dataHandler.getWaterGlasses(date[1]) + " glasses of water");
		return rootView;
	}
}
