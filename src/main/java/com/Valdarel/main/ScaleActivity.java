/*
 * Lets the user connect or disconnect one of two scale accounts, Aria and Withings, and shows
 * which one is connected. The connected state lives in PreferenceUtils and is read again on each
 * click, so this screen only launches other activities and reacts to their results. Request code 2
 * is the Aria login, 3 the Aria disconnect, 4 the Withings login and 5 the Withings disconnect.
 * Only one account is let through to a login at a time. Tapping one while the other is connected
 * offers to disconnect the other first, and the two flags chain the requested login after that
 * disconnect.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.PreferenceUtils;

public class ScaleActivity extends BaseActivity {

	LinearLayout baseLayout;
	RelativeLayout DeviceLayout, arialoginbtnLayout, withngs_layout_btn;
	private TextView connectdAriaTxtview, connectdWithngsTxtview;
	/**
	 * flag_withings makes the Aria login follow a Withings disconnect, and flag_aria makes the
	 * Withings login follow an Aria disconnect. Each is cleared when its login is opened, so a later
	 * plain disconnect opens nothing.
	 */
	private Boolean flag_withings = false, flag_aria = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		DeviceLayout = new RelativeLayout(this);
		DeviceLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.scalelayout, null);
		baseLayout.addView(DeviceLayout);

		arialoginbtnLayout = (RelativeLayout) baseLayout
				.findViewById(R.id.sec_Ll0);
		withngs_layout_btn = (RelativeLayout) baseLayout
				.findViewById(R.id.sec_Ll1);

		connectdAriaTxtview = (TextView) baseLayout
				.findViewById(R.id.connectedtextview);
		connectdWithngsTxtview = (TextView) baseLayout
				.findViewById(R.id.connectedtextview_withngs);

		// A label turns to a green Connected only here and after a successful login result;
		// otherwise it keeps the text from the layout.
		if (PreferenceUtils.getAria_status(this)) {
			connectdAriaTxtview.setText("Connected");
			connectdAriaTxtview.setTextColor(Color.GREEN);
		}
		if (PreferenceUtils.getwithings_status(this)) {
			connectdWithngsTxtview.setText("Connected");
			connectdWithngsTxtview.setTextColor(Color.GREEN);
		}

		arialoginbtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a connected Aria asks whether to disconnect; otherwise a login needs
				// both a network connection and Withings not being connected.
				if (PreferenceUtils.getAria_status(ScaleActivity.this)) {
					showpopup(ScaleActivity.this,
							"Do you want to disconnect your device?");

				} else {
					if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {

						if (!PreferenceUtils
								.getwithings_status(ScaleActivity.this)) {
							Intent intent = new Intent(ScaleActivity.this,
									AriaScaleLogin.class);
							// onActivityResult marks Aria connected only if this login returns
							// RESULT_OK and the stored Aria status is now true.
							startActivityForResult(intent, 2);
						} else {
							showpopup_withings_first(
									ScaleActivity.this,
									"You need to disconnect from Withings to connect with Aria scale");

						}
					} else {
						AppUtility
								.showDoalogPopUp(
										ScaleActivity.this,
										"The application requires working internet connection.");
					}

				}
			}
		});

		withngs_layout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the Aria button with the roles swapped: disconnect through code 5, login
				// through code 4, or the Aria-first dialog while Aria holds the connection.
				if (PreferenceUtils.getwithings_status(ScaleActivity.this)) {
					showpopup_withings(ScaleActivity.this,
							"Do you want to disconnect your device?");

				} else {
					if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {
						if (!PreferenceUtils
								.getAria_status(ScaleActivity.this)) {
							Intent intent = new Intent(ScaleActivity.this,
									WithingsLogin.class);
							startActivityForResult(intent, 4);
						} else {
							showpopup_aria_first(
									ScaleActivity.this,
									"You need to disconnect from Aria scale to connect with Withings");
						}
					} else {
						AppUtility
								.showDoalogPopUp(
										ScaleActivity.this,
										"The application requires working internet connection.");
					}

				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Each branch checks both the result code and the stored status, so a screen that returns
		// RESULT_OK without changing the preference leaves the labels and dialogs untouched.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (PreferenceUtils.getAria_status(this)) {

				AppUtility.showDoalogPopUp(this,
						"Your device is connected successfully.");
				connectdAriaTxtview.setText("Connected");
				connectdAriaTxtview.setTextColor(Color.GREEN);

			}

		}
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			if (!PreferenceUtils.getAria_status(this)) {
				connectdAriaTxtview.setText("");
				// This dialog is where a pending flag_aria turns into the Withings login, so the
				// chain goes on only after the user presses Ok.
				showDiscnctAriapopup(this,
						"You have disconnected your device from Aria scale.");

			}

		}

		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			if (PreferenceUtils.getwithings_status(this)) {

				AppUtility.showDoalogPopUp(this,
						"Your device is connected successfully.");
				connectdWithngsTxtview.setText("Connected");
				connectdWithngsTxtview.setTextColor(Color.GREEN);
			}

		}
		// Example: with Withings connected, an Aria tap sets flag_withings and disconnects through
		// code 5. When the status reads false here, Ok in the next dialog opens the Aria login
		// with code 2.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if (!PreferenceUtils.getwithings_status(this)) {

				connectdWithngsTxtview.setText("");
				showDiscnctWithingspopup(this,
						"You have disconnected your device from Withings.");
			}
		}

	}

	/**
	 * Used for a plain Aria disconnect: unlike showpopup_aria_first it sets no flag, so no login
	 * follows the disconnect.
	 */
	private void showpopup(Context mcontext, String string) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Covenant");

		alertDialog.setMessage(string);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {
							Intent i = new Intent(ScaleActivity.this,
									DisconnectAriaScale.class);
							startActivityForResult(i, 3);
						} else {
							AppUtility
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// NO only dismisses the dialog and changes no state.
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	private void showpopup_aria_first(Context mcontext, String string) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Covenant");

		alertDialog.setMessage(string);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {
							// Set before the disconnect screen launches, so the code 3 result can
							// find it when the follow-up dialog's Ok is pressed.
							flag_aria = true;
							Intent i = new Intent(ScaleActivity.this,
									DisconnectAriaScale.class);
							startActivityForResult(i, 3);
						} else {
							AppUtility
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	/**
	 * Reached from the Withings button with no network check, so connectivity is checked only when
	 * YES is pressed.
	 */
	private void showpopup_withings(Context mcontext, String string) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Covenant");

		alertDialog.setMessage(string);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {
							Intent i = new Intent(ScaleActivity.this,
									DisconnectWithingsScale.class);
							startActivityForResult(i, 5);
						} else {
							AppUtility
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Writes true, the value the Withings status already holds, because this
						// dialog opens only while Withings is connected.
						PreferenceUtils.setwithings_status(ScaleActivity.this,
								true);

						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	private void showpopup_withings_first(Context mcontext, String string) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Covenant");

		alertDialog.setMessage(string);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (AppUtility.isConnectivityAvailable(ScaleActivity.this)) {
							Intent i = new Intent(ScaleActivity.this,
									DisconnectWithingsScale.class);

							startActivityForResult(i, 5);

							// Setting the flag after startActivityForResult still comes before the
							// result, which arrives later through onActivityResult on the UI
							// thread.
							flag_withings = true;
						} else {
							AppUtility
									.showDoalogPopUp(
											ScaleActivity.this,
											"The application requires working internet connection.");
						}

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Here too the Withings status is already true, because this dialog opens
						// only when the Aria button finds Withings connected.
						PreferenceUtils.setwithings_status(ScaleActivity.this,
								true);

						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	private void showDiscnctWithingspopup(Context mcontext, String string) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
		alertDialogBuilder.setTitle("Covenant");
		// Not cancelable, so Back cannot dismiss it and the flagged login can only start from Ok.
		alertDialogBuilder
				.setMessage(string)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (flag_withings) {
									// Cleared before the login opens, so one flagged disconnect
									// leads to one login.
									flag_withings = false;
									Intent intent = new Intent(
											ScaleActivity.this, AriaScaleLogin.class);
									startActivityForResult(intent, 2);

								}

								dialog.cancel();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	private void showDiscnctAriapopup(Context mcontext, String string) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mcontext);
		alertDialogBuilder.setTitle("Covenant");
		alertDialogBuilder
				.setMessage(string)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Set only by showpopup_aria_first; after a plain disconnect the
								// flag is false and Ok just closes the dialog.
								if (flag_aria) {
									flag_aria = false;
									Intent intent = new Intent(ScaleActivity.this,
											WithingsLogin.class);
									startActivityForResult(intent, 4);

								}

								dialog.cancel();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

}
