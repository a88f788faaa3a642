/*
 * Plays a timed splash animation and then opens the launcher. onCreate goes full screen, loads the
 * splash layout and posts every step at once as a delayed task on the main thread, so the delays
 * set the sequence and the order of posting does not. Every 500 ms one of seven image views gets
 * its splash drawable or is blanked, across two rounds of filling and clearing, while seven check
 * images appear one by one. The 13.5 s task is the latest one: it shows a welcome toast, starts
 * Launcher and finishes this activity.
 */
package com.QuavoTia.ICS.ExtraApps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import mobi.QuavoTia.ICS.launcher.Launcher;
import mobi.QuavoTia.ICSv2.R;

public class Splash_Screen extends Activity {

	private final int CONNECTION_ERROR = 0;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this comes first;
		// together with the fullscreen flag it lets the splash layout cover the whole screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_screen);

		
		// 0s
		new Handler().postDelayed(new Runnable() {
			// A zero delay still runs only after onCreate has returned, when the main looper
			// reaches it, and the layout is already set by then, so findViewById finds the view.
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView1);
				// The drawable goes in as the view background, so each later step on the same view
				// replaces whatever an earlier step put there.
				imgView.setBackgroundResource(R.drawable.splash_l);

			}
		}, 1 * 0);

		// 0.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView2);
				imgView.setBackgroundResource(R.drawable.splash_o);
				// Each check image is set once and never blanked, so by the end imageView21 to
				// imageView27 all show their check drawables, added at 0.5, 1, 2.5, 5.5, 8.5, 11.5
				// and 13 s.
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView21);
				imgView1.setBackgroundResource(R.drawable.splash_check1);

			}
		}, 1 * 500);

		// 1s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView3);
				imgView.setBackgroundResource(R.drawable.splash_a);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView22);
				imgView1.setBackgroundResource(R.drawable.splash_check2);
			}
		}, 1 * 1000);

		// 1.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView4);
				imgView.setBackgroundResource(R.drawable.splash_d);
			}
		}, 1 * 1500);

		// 2s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView5);
				imgView.setBackgroundResource(R.drawable.splash_i);

			}
		}, 1 * 2000);

		// 2.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView6);
				imgView.setBackgroundResource(R.drawable.splash_n);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView23);
				imgView1.setBackgroundResource(R.drawable.splash_check3);

			}
		}, 1 * 2500);

		// 3s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView7);
				imgView.setBackgroundResource(R.drawable.splash_g);

			}
		}, 1 * 3000);


		// 6.5s
		new Handler().postDelayed(new Runnable() {
			// The clearing tasks are written in reverse but run by delay: imageView1 is blanked at
			// 3.5 s, then one more view every 500 ms up to imageView7 here at 6.5 s, so the images
			// vanish in the same order they appeared.
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView7);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 6500);

		// 6s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView6);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 6000);

		// 5.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView5);
				imgView.setBackgroundResource(R.drawable.splash_blank);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView24);
				imgView1.setBackgroundResource(R.drawable.splash_check4);
			}
		}, 1 * 5500);

		// 5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView4);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 5000);

		// 4.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView3);
				imgView.setBackgroundResource(R.drawable.splash_blank);

			}
		}, 1 * 4500);

		// 4s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView2);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 4000);

		// 3.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView1);
				imgView.setBackgroundResource(R.drawable.splash_blank);

			}
		}, 1 * 3500);
		
		
		
		// 7s
		new Handler().postDelayed(new Runnable() {
			// Second round: from 7 s to 10 s the same seven drawables are put back on imageView1
			// to imageView7, one every 500 ms, repeating the first round.
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView1);
				imgView.setBackgroundResource(R.drawable.splash_l);

			}
		}, 1 * 7000);

		// 7.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView2);
				imgView.setBackgroundResource(R.drawable.splash_o);

			}
		}, 1 * 7500);

		// 8s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView3);
				imgView.setBackgroundResource(R.drawable.splash_a);
			}
		}, 1 * 8000);

		// 8.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView4);
				imgView.setBackgroundResource(R.drawable.splash_d);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView25);
				imgView1.setBackgroundResource(R.drawable.splash_check5);
			}
		}, 1 * 8500);

		// 9s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView5);
				imgView.setBackgroundResource(R.drawable.splash_i);

			}
		}, 1 * 9000);

		// 9.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView6);
				imgView.setBackgroundResource(R.drawable.splash_n);

			}
		}, 1 * 9500);

		// 10s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView7);
				imgView.setBackgroundResource(R.drawable.splash_g);

			}
		}, 1 * 10000);


		// Finally... 13.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Back during the splash finishes this screen, and the launcher then stays closed.
				if (isFinishing()) {
					return;
				}
				// Blanking imageView7 here completes the second clearing round, which started with
				// imageView1 at 10.5 s.
				ImageView imgView = (ImageView) findViewById(R.id.imageView7);
				imgView.setBackgroundResource(R.drawable.splash_blank);
				
				Context context = getApplicationContext();
				CharSequence text = "Welcome to Ice Cream Sandwich Launcher - By Sample Studio";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();

				Intent intent = new Intent(Splash_Screen.this, Launcher.class);
				startActivity(intent);
				// Back from the launcher then does not return to the finished splash.
				finish();
			}
		}, 1 * 13500);		
		
		
		
		// 13s
		new Handler().postDelayed(new Runnable() {
			// The second clearing round also runs by delay, imageView1 at 10.5 s through
			// imageView6 here at 13 s, and the last check image is added in the same step.
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView6);
				imgView.setBackgroundResource(R.drawable.splash_blank);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView27);
				imgView1.setBackgroundResource(R.drawable.splash_check7);
			}
		}, 1 * 13000);
		
		// 12.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView5);
				imgView.setBackgroundResource(R.drawable.splash_blank);

			}
		}, 1 * 12500);	

		// 12s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView4);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 12000);		
		
		// 11.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView3);
				imgView.setBackgroundResource(R.drawable.splash_blank);
				ImageView imgView1 = (ImageView) findViewById(R.id.imageView26);
				imgView1.setBackgroundResource(R.drawable.splash_check6);
			}
		}, 1 * 11500);				
		
		// 11s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView2);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 11000);			
		
		// 10.5s
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ImageView imgView = (ImageView) findViewById(R.id.imageView1);
				imgView.setBackgroundResource(R.drawable.splash_blank);
			}
		}, 1 * 10500);		
		
		
	}

	/**
	 * Reads the URL content synchronously, casts it to an InputStream and decodes it into a
	 * Drawable; any exception, including a network error or a failed cast, is printed and null is
	 * returned. It blocks its caller, so Android does not allow it on the main thread.
	 */
	private Drawable LoadImageFromWebOperations(String url) {
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			// The second argument only names the source of the drawable; the image data comes from
			// the stream alone.
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}

}
