/*
 * Shows the update screen. Half a second after creation it downloads a status image on a
 * background thread and puts it into ImageView01. The next button opens a release page through
 * whatever app handles ACTION_VIEW. onButtonSearch pops up a cancelable dialog whose Search button
 * opens the app's store page and whose Cancel Update button starts Launcher.
 */
package com.QuavoTia.ICSupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import mobi.QuavoTia.ICS.launcher.Launcher;
import mobi.QuavoTia.ICSv2.R;

public class Update_App extends Activity {
	private final int CONNECTION_ERROR = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_app);

		try {
			// The try only guards the postDelayed call itself; the delayed task and its thread run
			// later, outside it, so exceptions there never reach these catch blocks.
			new Handler().postDelayed(new Runnable() {
				public void run() {

					final ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
					// Android refuses network calls on this thread, so the image is fetched on another
					// one and set back on this one.
					new Thread(new Runnable() {
						public void run() {
							final Drawable drawable = LoadImageFromWebOperations("http://updates.example/V1.1.0.0/ics_launcher_update_check.png");
							// Views may only be changed on the thread that created them, so the
							// result is handed back with runOnUiThread.
							runOnUiThread(new Runnable() {
								public void run() {
									// drawable is null when the download failed, and
									// setImageDrawable(null) leaves the view with no image.
									imgView.setImageDrawable(drawable);
								}
							});
						}
					}).start();

				}
			}, 1 * 500);
		} catch (final ActivityNotFoundException e) {
			makeToast(CONNECTION_ERROR);
		} catch (final SecurityException e) {
			makeToast(CONNECTION_ERROR);

		}


		Button nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent releasesIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://vendor.example/main/ICS_Releases.html"));
				startActivity(releasesIntent);
			}
		});
		
	}

	/**
	 * Blocks until the URL content is read and decoded, which is why it is called only from the
	 * worker thread above; any exception is printed and turned into a null result.
	 */
	private Drawable LoadImageFromWebOperations(String url) {
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}

	/**
	 * The dialog is cancelable, so Back dismisses it without running either button, and nothing is
	 * started.
	 */
	public void onButtonSearch(View view) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage("IMPORTANT - On some devices you may have to uninstall your current version of ICS before you update! Otherwise, changes in the update are not likely to apply!    --    For more information please contact us at support@vendor.example");
		dlgAlert.setTitle("ICS Launcher  -  App Update");
		dlgAlert.setIcon(R.drawable.toast_icon);

		dlgAlert.setCancelable(true);
		dlgAlert.setPositiveButton("Search",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Context context = getApplicationContext();
						CharSequence text = "Connecting...";
						int duration = Toast.LENGTH_SHORT;

						Toast toast = Toast.makeText(context, text, duration);
						toast.show();

						Intent searchIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://market.android.com/details?id=mobi.QuavoTia.ICS"));
						startActivity(searchIntent);
					}
				});

		dlgAlert.setNegativeButton("Cancel Update",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Context context = getApplicationContext();
						CharSequence text = "Canceling Update...";
						int duration = Toast.LENGTH_SHORT;

						Toast toast = Toast.makeText(context, text, duration);
						toast.show();

						// Launcher is started on top of this activity; nothing here finishes it,
						// so it stays beneath.
						Intent intent = new Intent(Update_App.this,
								Launcher.class);
						startActivity(intent);
					}
				});
		dlgAlert.create().show();
	}

	
	/**
	 * Only CONNECTION_ERROR has a case; any other errorType matches nothing and shows no toast.
	 */
	private void makeToast(int errorType) {
		switch (errorType) {

		case (CONNECTION_ERROR):
			Toast toast = Toast.makeText(this, "Connection Error",
					Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
	}

}
