/*
 * Builds Google_Apps under Robolectric and checks that its setup alone, with the looper's clock
 * never advanced, starts the launcher and shows one fixed toast text.
 */
package com.QuavoTia.ICS.ExtraApps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import mobi.QuavoTia.ICS.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleAppsTest {
	@Test
	public void forwardsToTheLauncherWithItsToast() {
		// setup() runs create, start, resume and makes the window visible, so both checked effects
		// must come from those lifecycle calls.
		Google_Apps screen = Robolectric.buildActivity(Google_Apps.class).setup().get();

		assertEquals(Launcher.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Not available yet. You are running ICS V1.1.0.0-ICS UNOFFICIAL_UNSIGNED",
				ShadowToast.getTextOfLatestToast());
	}
}
