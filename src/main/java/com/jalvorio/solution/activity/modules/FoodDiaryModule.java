/*
 * Shows the exercise entries logged for the diary's current day and lets the user move to the
 * exercise list. The date comes from the shared day offset in NT_Constants. Its display form is
 * shown in the header, and its other form selects the DatabaseHandler rows. The add button asks
 * the hosting activity, through SlideMenuDelegate, to switch to the exercise module.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.main.R;
import com.Valdarel.util.BariAppUtils;
import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

/** The day's exercise log (time, description, minutes, calories) and a button to the exercise list. */
public class FoodDiaryModule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.nut_food_diary, container, false);
		// date[0] is shown in the header, and date[1] is the value matched against the log's date
		// column.
		String[] date = BariAppUtils.getCurrentDate(NT_Constants.S_F_F_currentDateCounter);
		((TextView) rootView.findViewById(R.id.nut_date)).setText(date[0]);
		ListView listView = (ListView) rootView.findViewById(R.id.nut_diary_listView);
		// The log is read once when the view is created, so entries added later appear only after
		// the view is built again.
		listView.setAdapter(new ArrayAdapter<String[]>(getActivity(), R.layout.exercise_row, R.id.exercise_row_text1,
				DatabaseHandler.getDataBaseHandler(getActivity()).getExerciseLog(date[1])) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates exercise_row and fills text1 with the array's toString.
				// Both text views are overwritten next from the entry {time, description, minutes,
				// calories}, for example "9:10 AM   30 minutes   250 calories".
				View row = super.getView(position, convertView, parent);
				String[] entry = getItem(position);
				((TextView) row.findViewById(R.id.exercise_row_text1)).setText(entry[1]);
				((TextView) row.findViewById(R.id.exercise_row_text2))
						.setText(entry[0] + "   " + entry[2] + " minutes   " + entry[3] + " calories");
				return row;
			}
		});
		// The cast requires the hosting activity to implement SlideMenuDelegate, otherwise the tap
		// throws ClassCastException. Passing false leaves the sliding menu as it is.
		rootView.findViewById(R.id.nut_diary_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlideMenuDelegate) getActivity()).moveToFragment(NT_Constants.EXERCISE_MODULE, false);
			}
		});
		return rootView;
	}
}
