/*
 * Shows a list of exercises from the local database in three tabs: frequent, the user's own, and
 * all exercises. getExerciseRecords loads the chosen tab into mDataListRecords, which both the
 * adapter and the item click handler read, so a tapped position indexes the same list that drew
 * the row. A tap puts that bean in the shared static NT_Constants.msAllExercisenBean and asks the
 * host through SlideMenuDelegate to open the detail screen. The create button sets it to null
 * first, so that screen opens empty. Search only narrows the all exercises tab.
 */
package com.jalvorio.solution.activity.modules;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.main.R;
import com.Valdarel.objModel.AllExerciseBean;
import com.Valdarel.util.BariAppUtils;
import com.Valdarel.util.flurry.FlurryEvent;
import com.bariapp.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

import java.util.ArrayList;

public class ExerciseFragment extends Fragment {

    private EditText edtViewSearch;

    private TextView txtViewScreenTitle, txtViewHeaderTitle;

    private Button btnViewFrequent, btnViewMyExercise, btnViewAllExercise, btnViewCreateNewEx;

    private ListView listViewData;

    /**
     * Rows currently shown. Each load or successful search replaces this list rather than
     * refilling it, and the adapter reads it through this field on every call.
     */
    private ArrayList<AllExerciseBean> mDataListRecords;

    private SlideMenuDelegate mSlideMenuDelegate;

    private DatabaseHandler mDataHandler;

    /**
     * Public and static, so the date text stays readable from other classes after this fragment is
     * gone. It is reset on each view build from index 1 of getCurrentDate's result for counter 0.
     */
    public static String mCurrentDate = "";

    /**
     * Tab codes passed to getExerciseRecords. selectionType keeps the last one, so filterList
     * knows which tab is active.
     */
    private final int EX_FREQUENT = 1;
    private final int EX_MYEXERCISE = 2;
    private final int EX_ALL_EXERCISE = 3;

    int selectionType;

    private int currentDateCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.exercise_layout, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity has to implement SlideMenuDelegate. Every tap handler below calls
        // mSlideMenuDelegate.
        mSlideMenuDelegate = (SlideMenuDelegate) getActivity();

    }

    private void initializeGUI(View rootView) {
        FlurryAgent.logEvent(FlurryEvent.exercise_page);
        mCurrentDate = BariAppUtils.getCurrentDate(currentDateCounter)[1];
        mDataListRecords = new ArrayList<AllExerciseBean>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        txtViewScreenTitle = (TextView) rootView.findViewById(R.id.exercise_header_title);
        edtViewSearch = (EditText) rootView.findViewById(R.id.exercise_editText_search);
        btnViewFrequent = (Button) rootView.findViewById(R.id.exercise_btn_frequent);
        btnViewMyExercise = (Button) rootView.findViewById(R.id.exercise_btn_my_exercises);
        btnViewAllExercise = (Button) rootView.findViewById(R.id.exercise_btn_all_exercises);
        btnViewCreateNewEx = (Button) rootView.findViewById(R.id.exercise_create_new_btn);
        txtViewHeaderTitle = (TextView) rootView.findViewById(R.id.exercise_header_text);
        listViewData = (ListView) rootView.findViewById(R.id.exercise_listView);

        txtViewScreenTitle.setText("Aerobic");

        // The starting highlight matches the all exercises tab loaded at the end of this method:
        // the active tab is white and the others light gray.
        btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
        btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
        btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));

        edtViewSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only non-empty text triggers a search. When the box is cleared, the list keeps
                // its last filtered rows.
                int textlength = cs.length();
                if (textlength > 0) {
                    filterList(cs.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listViewData.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NT_Constants.msAllExercisenBean = mDataListRecords.get(position);
                mSlideMenuDelegate.moveToFragment("EXERCISE_DETAIL_MODULE", false);
            }
        });

        btnViewFrequent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getExerciseRecords(EX_FREQUENT);

                btnViewFrequent.setBackgroundColor(Color.parseColor("#ffffff"));
                btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
                btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));

            }
        });

        btnViewMyExercise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getExerciseRecords(EX_MYEXERCISE);

                btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
                btnViewAllExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
                btnViewMyExercise.setBackgroundColor(Color.parseColor("#ffffff"));

            }
        });

        btnViewAllExercise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getExerciseRecords(EX_ALL_EXERCISE);

                btnViewFrequent.setBackgroundColor(Color.parseColor("#f5f6f3"));
                btnViewAllExercise.setBackgroundColor(Color.parseColor("#ffffff"));
                btnViewMyExercise.setBackgroundColor(Color.parseColor("#f5f6f3"));
            }
        });

        btnViewCreateNewEx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(FlurryEvent.make_entry_exercise_page);
                // Null makes the detail screen run in create mode.
                NT_Constants.msAllExercisenBean = null;
                mSlideMenuDelegate.moveToFragment("EXERCISE_DETAIL_MODULE", false);
            }
        });

        getExerciseRecords(EX_ALL_EXERCISE);
    }

    private void getExerciseRecords(int currentType) {
        // The old list is cleared before the field is pointed at the newly returned one. Setting a
        // new adapter below makes the ListView redraw from the new list. An unknown type leaves
        // the header unchanged and shows the cleared, empty list.
        mDataListRecords.clear();
        selectionType = currentType;
        if (currentType == EX_FREQUENT) {
            txtViewHeaderTitle.setText("Frequent");
            mDataListRecords = mDataHandler.getFrequentExerciseList();

        } else if (currentType == EX_MYEXERCISE) {
            txtViewHeaderTitle.setText("My Exercises");
            mDataListRecords = mDataHandler.getMyExerciseList();
        } else if (currentType == EX_ALL_EXERCISE) {
            txtViewHeaderTitle.setText("All Exercises");
            mDataListRecords = mDataHandler.getAllExerciseList();
        }
        listViewData.setAdapter(new AllExerciseAdapter());
    }

    private void filterList(String description) {

        // Searches the database by description text rather than filtering the list in memory. On
        // the frequent or my exercises tabs, typing does nothing.
        if (selectionType == EX_ALL_EXERCISE) {
            ArrayList<AllExerciseBean> found = mDataHandler.getAllExerciseList(description);
            // A new list and adapter are taken only when the search returned at least one row.
            if (found.size() > 0) {
                mDataListRecords = found;
                listViewData.setAdapter(new AllExerciseAdapter());
            }
        }

    }

    /**
     * Holds no copy of its own and reads the outer mDataListRecords on each call, so it always
     * reflects whatever list the field points at.
     */
    private class AllExerciseAdapter extends BaseAdapter {

        public AllExerciseAdapter() {
        }

        @Override
        public int getCount() {
            return mDataListRecords.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean. The click handler reads the bean from
            // mDataListRecords instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AllExerciseBean allexBean = mDataListRecords.get(position);
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and convertView is ignored.
            View rowView = inflater.inflate(R.layout.exercise_row, parent, false);
            TextView row_text_1 = (TextView) rowView.findViewById(R.id.exercise_row_text1);
            row_text_1.setText(allexBean.getKEY_DESCRIPTION());

            TextView row_text_2 = (TextView) rowView.findViewById(R.id.exercise_row_text2);
            // A row with an empty minutes value hides its second line. A value of "30" is shown as
            // "30 minutes".
            if (allexBean.getKEY_MINUTES().equalsIgnoreCase("")) {
                row_text_2.setVisibility(View.GONE);
            } else {
                String minutesStr = allexBean.getKEY_MINUTES() + " minutes";
                row_text_2.setText(minutesStr);
            }

            return rowView;
        }

    }
}
