/*
 * start picks an activity, builds it, then loops. Each pass prints what changed, new toasts and
 * started intents, then advances the clock and waits out worker threads. The shown map and the
 * toasts counter carry over between passes, so each pass prints only what is new since the last
 * one.
 */
package mobi.QuavoTia.ICSv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the host that stands in for a device: the manifest's first
 * MAIN/LAUNCHER activity, or the one that -Dactivity names, created as Android would. It lets the
 * main looper run through the screen's timers in half-second steps, each step ending when the
 * threads that it started end, and prints what each ImageView shows, each toast and each activity
 * or URL that is started. Its name keeps it out of a plain "mvn test": run it with
 * "mvn -q test -Dtest=StartApp".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Holds the last description printed per view; a view's first sighting always prints, because
	 * put returns null for it.
	 */
	private final Map<View, String> shown = new HashMap<>();
	private int toasts;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String name = System.getProperty("activity");
		// Activities are scanned in the manifest's declaration order, and the first one that also
		// answers the MAIN/LAUNCHER query wins.
		if (name == null) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> entries = pm.queryIntentActivities(main, 0);
			for (ActivityInfo activity : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
				if (entries.stream().anyMatch(e -> e.activityInfo.name.equals(activity.name))) {
					name = activity.name;
					break;
				}
			}
		}
		System.out.println("start " + name);
		// Counts the threads alive before the screen exists; any beyond this count after a step
		// are taken as the screen's.
		int threads = Thread.activeCount();
		Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		for (long ms = 0; ; ms += 500) {
			// For example, ms = 1500 prints as 1.5s.
			String time = ms / 1000.0 + "s";
			report(time, screen.getWindow().getDecorView());
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println(time + " toast: " + ShadowToast.getTextOfLatestToast());
			}
			// Drains the application's queue of started intents; one with no component, such as a
			// URL view, prints its action and data.
			for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
				System.out.println(time + " starts: " + (started.getComponent() != null
						? started.getComponent().getClassName() : started.getAction() + " " + started.getData()));
			}
			// A zero next-task time means nothing is scheduled on the main looper, so the run ends
			// after the screen's last timer.
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
				break;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			while (Thread.activeCount() > threads) { // the screen's own threads, such as a fetch
				Thread.sleep(10);
			}
			// Runs what those threads posted back before the next report.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void report(String time, View view) {
		// Children are reported before their parent, depth first.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				report(time, ((ViewGroup) view).getChildAt(i));
			}
		}
		// Views that are neither an ImageView nor a TextView give null and are never printed.
		String now = view instanceof ImageView ? describe(((ImageView) view).getDrawable(), view.getBackground())
				: view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : null;
		if (now != null && !now.equals(shown.put(view, now))) {
			// A view without a positive id is named by its class, such as TextView.
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
			System.out.println(time + " " + id + ": " + now);
		}
	}

	private static String describe(Drawable image, Drawable background) {
		Drawable drawable = image != null ? image : background;
		if (drawable == null) {
			return "nothing";
		}
		int res = shadowOf(drawable).getCreatedFromResId();
		// A drawable with no resource, such as one decoded from fetched bytes, prints its size
		// instead, for example image 320x480.
		return res > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res)
				: "image " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}
}
