/*
 * Runs the update screen against a local HTTP server process that the JVM reaches as its proxy. It
 * checks the fetched image, the empty view on a 404, and the screen's two buttons. startStub and
 * stopStub swap the JVM's proxy settings around each test and restore them, imageAfterHalfASecond
 * ties the looper's clock to the background fetch, and clickInSearchDialog drives the Search
 * dialog.
 */
package com.QuavoTia.ICSupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mobi.QuavoTia.ICS.launcher.Launcher;
import mobi.QuavoTia.ICSv2.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
	@Rule
	public TemporaryFolder empty = new TemporaryFolder();
	private Process stub;
	/**
	 * Captured when the test instance is constructed, before any test changes the default, so
	 * stopStub can put it back.
	 */
	private final ProxySelector jvmProxies = ProxySelector.getDefault();
	/** The thread that asked for the proxy, which is the one that fetches the image. */
	private volatile Thread fetcher;

	/** Starts stubs/UpdateServer.java in the given folder and points the JVM's HTTP proxy at it. */
	private void startStub(File folder) throws Exception {
		int port;
		// Binding port 0 lets the OS pick a free port, which is released at once and handed to the
		// server process.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Runs the server's source file directly with this JVM's java, with folder as its working
		// directory. It serves files under stubs/updates relative to that directory, so an empty
		// folder gives a 404 for every path.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				new File("stubs/UpdateServer.java").getAbsolutePath(), String.valueOf(port))
				.directory(folder).redirectErrorStream(true).start();
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine(); // it has started
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// The wrapper only notes which thread asks for a proxy, then defers to the saved default
		// selector.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				fetcher = Thread.currentThread();
				return jvmProxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				jvmProxies.connectFailed(uri, address, e);
			}
		});
	}

	@After
	public void stopStub() {
		if (stub != null) {
			stub.destroy();
		}
		// Clearing the properties and restoring the selector keeps one test's proxy from reaching
		// the next test's requests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		ProxySelector.setDefault(jvmProxies);
	}

	/** Android refuses network calls on the main thread, so the fetch must run on another one. */
	private Drawable imageAfterHalfASecond(Update_App screen) throws InterruptedException {
		// Runs the tasks the screen scheduled within its first 500 ms. The loop below then waits
		// until some thread asks for a proxy, which marks the fetch as begun.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		while (fetcher == null) {
			Thread.sleep(10);
		}
		assertNotSame("fetched on the main thread", Thread.currentThread(), fetcher);
		// Once the fetch thread ends, idle() runs the tasks left on the main looper, such as any
		// the fetch posted, before the view is read.
		fetcher.join();
		shadowOf(Looper.getMainLooper()).idle();
		return ((ImageView) screen.findViewById(R.id.ImageView01)).getDrawable();
	}

	@Test
	public void showsTheImageThatTheUpdateServerServes() throws Exception {
		startStub(new File("."));
		Update_App screen = Robolectric.buildActivity(Update_App.class).setup().get();

		Drawable image = imageAfterHalfASecond(screen);
		// The test runs from the project's root, so this is the same file the server sends for
		// that request path.
		BufferedImage served = ImageIO.read(new File("stubs/updates/V1.1.0.0/ics_launcher_update_check.png"));
		assertEquals(served.getWidth(), image.getIntrinsicWidth());
		assertEquals(served.getHeight(), image.getIntrinsicHeight());
	}

	@Test
	public void showsNothingWhenTheServerLacksTheImage() throws Exception {
		startStub(empty.getRoot());
		Update_App screen = Robolectric.buildActivity(Update_App.class).setup().get();

		// With every path a 404, the view keeps no drawable and the screen stays open.
		assertNull(imageAfterHalfASecond(screen));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void nextOpensTheReleasesPage() {
		Update_App screen = Robolectric.buildActivity(Update_App.class).setup().get();
		screen.findViewById(R.id.next).performClick();

		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://vendor.example/main/ICS_Releases.html", opened.getDataString());
	}

	/** Clicks the layout's Search button, checks the dialog that it opens and clicks one of its buttons. */
	private Update_App clickInSearchDialog(int button) {
		Update_App screen = Robolectric.buildActivity(Update_App.class).setup().get();
		ArrayList<View> found = new ArrayList<>();
		// The button is found by its text, not by an id; get(0) throws if no view shows Search.
		screen.getWindow().getDecorView().findViewsWithText(found, "Search", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ICS Launcher  -  App Update", shadowOf(dialog).getTitle());
		assertEquals("IMPORTANT - On some devices you may have to uninstall your current version of ICS before you update! "
				+ "Otherwise, changes in the update are not likely to apply!    --    For more information please contact us at "
				+ "support@vendor.example", shadowOf(dialog).getMessage());
		Drawable icon = ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable();
		// The dialog's icon must have been loaded from the toast_icon drawable resource.
		assertEquals(R.drawable.toast_icon, shadowOf(icon).getCreatedFromResId());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button clicks
		return screen;
	}

	@Test
	public void searchOpensTheStorePage() {
		Update_App screen = clickInSearchDialog(AlertDialog.BUTTON_POSITIVE);

		assertEquals("Connecting...", ShadowToast.getTextOfLatestToast());
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://market.android.com/details?id=mobi.QuavoTia.ICS", opened.getDataString());
	}

	@Test
	public void cancelUpdateReturnsToTheLauncher() {
		Update_App screen = clickInSearchDialog(AlertDialog.BUTTON_NEGATIVE);

		assertEquals("Canceling Update...", ShadowToast.getTextOfLatestToast());
		assertEquals(Launcher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
