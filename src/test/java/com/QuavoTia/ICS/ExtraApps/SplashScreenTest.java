/*
 * Plays the splash screen's timeline in 500 ms steps up to 13.5 s. At every step, each of the
 * seven letter views and seven check views must show exactly the drawable the timeline predicts.
 * Only after the last step may the welcome toast appear and the launcher start.
 */
package com.QuavoTia.ICS.ExtraApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.time.Duration;

import mobi.QuavoTia.ICS.launcher.Launcher;
import mobi.QuavoTia.ICSv2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private static final int[] LETTER_VIEWS = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6, R.id.imageView7 };
	private static final int[] CHECK_VIEWS = { R.id.imageView21, R.id.imageView22, R.id.imageView23,
			R.id.imageView24, R.id.imageView25, R.id.imageView26, R.id.imageView27 };
	private static final String LETTERS = "loading";
	/** Half-second steps at which check 1 to 7 appears: 0.5, 1, 2.5, 5.5, 8.5, 11.5 and 13 s. */
	private static final int[] CHECK_STEPS = { 1, 2, 5, 11, 17, 23, 26 };

	/** The drawable an ImageView's background was made from, by resource name; null when none. */
	private static String shown(Activity activity, int viewId) {
		// getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from;
		// an id with no view here throws rather than giving null.
		Drawable background = activity.findViewById(viewId).getBackground();
		return background == null ? null
				: activity.getResources().getResourceEntryName(shadowOf(background).getCreatedFromResId());
	}

	@Test
	public void launcherEntryPlaysTheTimelineThenOpensTheLauncher() {
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("mobi.QuavoTia.ICSv2");
		// The screen must be declared as a MAIN/LAUNCHER activity of the package, and it is built
		// from that same intent.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(start, 0).stream()
				.anyMatch(entry -> entry.activityInfo.name.equals(Splash_Screen.class.getName())));
		Activity splash = Robolectric.buildActivity(Splash_Screen.class, start).setup().get();

		for (int step = 0; step <= 27; step++) {
			if (step > 0) {
				// Step 0 checks the state right after setup; each later step adds 500 ms, so step
				// 27 is 13.5 s.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
			for (int i = 0; i < 7; i++) {
				// Letter i fills at step i, blanks 7 steps later, fills again at 14 + i, blanks at 21 + i.
				int since = step - i;
				// Worked example: letter 3 (i = 2) at step 10 has since = 8, and 8 / 7 = 1 is odd,
				// so it shows splash_blank; at step 17, since = 15 and 15 / 7 = 2, so it shows
				// splash_a again.
				String letter = since < 0 ? null
						: (since / 7) % 2 == 0 ? "splash_" + LETTERS.charAt(i) : "splash_blank";
				assertEquals("letter " + (i + 1) + " at step " + step, letter, shown(splash, LETTER_VIEWS[i]));
				String check = step >= CHECK_STEPS[i] ? "splash_check" + (i + 1) : null;
				assertEquals("check " + (i + 1) + " at step " + step, check, shown(splash, CHECK_VIEWS[i]));
			}
			// The last step is left out, so the toast and the launcher start must come after 13 s
			// and no later than 13.5 s.
			if (step < 27) {
				assertNull(ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(splash).peekNextStartedActivity());
			}
		}
		assertEquals("Welcome to Ice Cream Sandwich Launcher - By Sample Studio", ShadowToast.getTextOfLatestToast());
		assertEquals(Launcher.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
