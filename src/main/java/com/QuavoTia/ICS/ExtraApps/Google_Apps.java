/*
 * Acts only as a redirect: as soon as it is created, it starts the Launcher activity and then
 * shows a long toast telling the user this screen is not available yet.
 */
package com.QuavoTia.ICS.ExtraApps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import mobi.QuavoTia.ICS.launcher.Launcher;

//Not implemented yet
public class Google_Apps extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(Google_Apps.this,Launcher.class);
		startActivity(intent);
		
		
		Context context = getApplicationContext();
		CharSequence text = "Not available yet. You are running ICS V1.1.0.0-ICS UNOFFICIAL_UNSIGNED";
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();

	}
}
