/*
 * Keeps one SQLite database with four tables and reaches it through a single handler per
 * application context. onCreate builds the tables and fills the exercise list from the asset file
 * when the database file is first created. Reads go through getReadableDatabase and writes through
 * getWritableDatabase, called on each use. Exercise rows become AllExerciseBean objects. The log
 * and water tables are keyed by a date string that callers supply, and the screens read them back
 * with the same string.
 */
package com.bariapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Valdarel.objModel.AllExerciseBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The nutrition tracker's local store: the exercise list (seeded from assets/exercises.txt, lines
 * "code|description|METs"), the user's own exercises, the exercise log and the glasses of water.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "nutrition_tracker.db";
	private static final String SEED_FILE = "exercises.txt";
	private static final String TABLE_ALL_EXERCISE = "all_exercise", TABLE_MY_EXERCISE = "my_exercise",
			TABLE_EXERCISE_LOG = "exercise_log", TABLE_WATER = "water";
	private static final String KEY_CODES = "codes", KEY_DESCRIPTION = "description", KEY_MINUTES = "minutes",
			KEY_CALORIES_BURNED = "calories_burned", KEY_FREQUENCY = "frequency", KEY_METS = "mets",
			KEY_DATE = "date", KEY_TIME = "time", KEY_GLASSES = "glasses";
	/**
	 * Shared column list for all_exercise and my_exercise. codes is the primary key, so a second
	 * insert with an existing code fails and insert returns -1 without throwing. minutes,
	 * calories_burned and frequency start empty, and getFrequentExerciseList treats an empty
	 * frequency as never used.
	 */
	private static final String EXERCISE_COLUMNS = "(" + KEY_CODES + " TEXT PRIMARY KEY, " + KEY_DESCRIPTION
			+ " TEXT, " + KEY_MINUTES + " TEXT DEFAULT '', " + KEY_CALORIES_BURNED + " TEXT DEFAULT '', "
			+ KEY_FREQUENCY + " TEXT DEFAULT '', " + KEY_METS + " TEXT)";

	/**
	 * Replaced whenever a different application context asks, see getDataBaseHandler.
	 */
	private static DatabaseHandler sDataBaseHandler;
	private final Context mContext;

	private DatabaseHandler(Context context) {
		// Version 1 with an empty onUpgrade: raising the version number would run onUpgrade and
		// leave every table unchanged.
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	/** One handler per application (a new application, as in each test, gets its own). */
	public static synchronized DatabaseHandler getDataBaseHandler(Context context) {
		Context appContext = context.getApplicationContext();
		// The contexts are compared by reference, so only the same application object reuses the
		// cached handler.
		if (sDataBaseHandler == null || sDataBaseHandler.mContext != appContext)
			sDataBaseHandler = new DatabaseHandler(appContext);
		return sDataBaseHandler;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_ALL_EXERCISE + EXERCISE_COLUMNS);
		db.execSQL("CREATE TABLE " + TABLE_MY_EXERCISE + EXERCISE_COLUMNS);
		db.execSQL("CREATE TABLE " + TABLE_EXERCISE_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_CODES
				+ " TEXT, " + KEY_CALORIES_BURNED + " TEXT, " + KEY_MINUTES + " TEXT, " + KEY_DATE + " TEXT, "
				+ KEY_DESCRIPTION + " TEXT, " + KEY_TIME + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_WATER + " (" + KEY_DATE + " TEXT PRIMARY KEY, " + KEY_GLASSES + " INTEGER)");
		// The seed is read only here, so edits to the asset reach only databases created
		// afterwards.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(SEED_FILE), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// split takes a regex, hence the escaped pipe. A line with fewer than three fields
				// throws ArrayIndexOutOfBoundsException and aborts onCreate. A repeated code keeps
				// its first row, because the second insert fails on the primary key.
				String[] fields = line.split("\\|");
				ContentValues values = new ContentValues();
				values.put(KEY_CODES, fields[0]);
				values.put(KEY_DESCRIPTION, fields[1]);
				values.put(KEY_METS, fields[2]);
				db.insert(TABLE_ALL_EXERCISE, null, values);
			}
		} catch (IOException e) {
			// The failure is rethrown unchecked, so it propagates out of the first
			// getReadableDatabase or getWritableDatabase call.
			throw new IllegalStateException("Cannot read " + SEED_FILE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<AllExerciseBean> getAllExerciseList() {
		return getExercises(TABLE_ALL_EXERCISE, null, null, KEY_DESCRIPTION);
	}

	/** The exercises whose description contains the search text. */
	public ArrayList<AllExerciseBean> getAllExerciseList(String search) {
		// The search text is bound as an argument inside % wildcards. Any % or _ in the text also
		// acts as a wildcard.
		return getExercises(TABLE_ALL_EXERCISE, KEY_DESCRIPTION + " LIKE ?", new String[] { "%" + search + "%" },
				KEY_DESCRIPTION);
	}

	/** The exercises used at least once, most used first. */
	public ArrayList<AllExerciseBean> getFrequentExerciseList() {
		// frequency is stored as text, so it is cast to sort numerically: "10" comes before "9",
		// which plain text order would reverse.
		return getExercises(TABLE_ALL_EXERCISE, KEY_FREQUENCY + " != ''", null,
				"CAST(" + KEY_FREQUENCY + " AS INTEGER) DESC");
	}

	public ArrayList<AllExerciseBean> getMyExerciseList() {
		return getExercises(TABLE_MY_EXERCISE, null, null, KEY_DESCRIPTION);
	}

	private ArrayList<AllExerciseBean> getExercises(String table, String selection, String[] args, String orderBy) {
		ArrayList<AllExerciseBean> list = new ArrayList<AllExerciseBean>();
		// A null column list returns every column. Values are then looked up by column name, so
		// column order does not matter.
		Cursor cursor = getReadableDatabase().query(table, null, selection, args, null, null, orderBy);
		while (cursor.moveToNext()) {
			AllExerciseBean bean = new AllExerciseBean();
			bean.setKEY_CODES(cursor.getString(cursor.getColumnIndex(KEY_CODES)));
			bean.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
			bean.setKEY_MINUTES(cursor.getString(cursor.getColumnIndex(KEY_MINUTES)));
			bean.setKEY_CALORIES_BURNED(cursor.getString(cursor.getColumnIndex(KEY_CALORIES_BURNED)));
			bean.setKEY_FREQUENCY(cursor.getString(cursor.getColumnIndex(KEY_FREQUENCY)));
			bean.setKEY_METS(cursor.getString(cursor.getColumnIndex(KEY_METS)));
			list.add(bean);
		}
		cursor.close();
		return list;
	}

	/** values: code, calories, minutes, log date, description (a sixth value, the "My_Ex" tag, is not kept). */
	public void addExerciseLog(String[] values) {
		ContentValues row = exerciseValues(values);
		row.put(KEY_DATE, values[3]);
		// The time of day comes from the device clock at insert, for example "3:05 PM". Locale.US
		// keeps the AM/PM marker in English.
		row.put(KEY_TIME, new SimpleDateFormat("h:mm a", Locale.US).format(new Date()));
		getWritableDatabase().insert(TABLE_EXERCISE_LOG, null, row);
	}

	/** Keeps a custom exercise (values as for addExerciseLog) under My Exercises. */
	public void insertMyExerciseTableList(String[] values) {
		getWritableDatabase().insert(TABLE_MY_EXERCISE, null, exerciseValues(values));
	}

	/**
	 * Reads indexes 0, 1, 2 and 4, so the array needs at least five entries. Index 3 is left for
	 * addExerciseLog to store as the date.
	 */
	private ContentValues exerciseValues(String[] values) {
		ContentValues row = new ContentValues();
		row.put(KEY_CODES, values[0]);
		row.put(KEY_CALORIES_BURNED, values[1]);
		row.put(KEY_MINUTES, values[2]);
		row.put(KEY_DESCRIPTION, values[4]);
		return row;
	}

	/** records: calories, minutes, frequency of the exercise with the given code. */
	public void updateAllExerciseTableList(String[] records, String code) {
		ContentValues row = new ContentValues();
		row.put(KEY_CALORIES_BURNED, records[0]);
		row.put(KEY_MINUTES, records[1]);
		row.put(KEY_FREQUENCY, records[2]);
		// A code that matches no row changes nothing and raises no error.
		getWritableDatabase().update(TABLE_ALL_EXERCISE, row, KEY_CODES + " = ?", new String[] { code });
	}

	/** The log entries of a date, in the order logged: each {time, description, minutes, calories}. */
	public ArrayList<String[]> getExerciseLog(String date) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Ordering by the autoincrement _id returns entries in insertion order.
		Cursor cursor = getReadableDatabase().query(TABLE_EXERCISE_LOG,
				new String[] { KEY_TIME, KEY_DESCRIPTION, KEY_MINUTES, KEY_CALORIES_BURNED }, KEY_DATE + " = ?",
				new String[] { date }, null, null, "_id");
		while (cursor.moveToNext())
			list.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3) });
		cursor.close();
		return list;
	}

	/** The date's total {calories, minutes} of exercise. */
	public double[] getExerciseTotals(String date) {
		// TOTAL returns 0.0 when no rows match, so the query always yields one row. The cast turns
		// non-numeric text into 0. For example, calories "120" and "35.5" give 155.5.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT TOTAL(CAST(" + KEY_CALORIES_BURNED + " AS REAL)), TOTAL(CAST("
				+ KEY_MINUTES + " AS REAL)) FROM " + TABLE_EXERCISE_LOG + " WHERE " + KEY_DATE + " = ?", new String[] { date });
		cursor.moveToFirst();
		double[] totals = { cursor.getDouble(0), cursor.getDouble(1) };
		cursor.close();
		return totals;
	}

	public int getWaterGlasses(String date) {
		Cursor cursor = getReadableDatabase().query(TABLE_WATER, new String[] { KEY_GLASSES }, KEY_DATE + " = ?",
				new String[] { date }, null, null, null);
		// A date with no row counts as zero glasses.
		int glasses = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return glasses;
	}

	/** Adds one glass to the date's count and returns the new count. */
	public int addWaterGlass(String date) {
		// The stored count is read, incremented, and the whole row is replaced through
		// CONFLICT_REPLACE on the date key. For example 3 becomes 4, and the first glass of a date
		// inserts a row holding 1.
		int glasses = getWaterGlasses(date) + 1;
		ContentValues row = new ContentValues();
		row.put(KEY_DATE, date);
		row.put(KEY_GLASSES, glasses);
		getWritableDatabase().insertWithOnConflict(TABLE_WATER, null, row, SQLiteDatabase.CONFLICT_REPLACE);
		return glasses;
	}
}
