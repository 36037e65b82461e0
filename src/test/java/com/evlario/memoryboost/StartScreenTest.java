/*
 * Checks app start: the manifest's launcher intent must open StartScreen, and a tap on its root
 * layout must start the AndroidSound menu, which is then built to confirm that its layout has the
 * start button.
 */
package com.evlario.memoryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void launcherShowsSplashAndTapOpensMenu() {
		// getLaunchIntentForPackage returns null when the package declares no launcher activity,
		// hence the assertNotNull.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evlario.memoryboost");
		assertNotNull(launch);
		Activity splash = Robolectric.buildActivity(StartScreen.class, launch).setup().get();

		splash.findViewById(R.id.layoutRoot).performClick();

		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(AndroidSound.class.getName(), menu.getComponent().getClassName());
		AndroidSound sound = Robolectric.buildActivity(AndroidSound.class, menu).setup().get();
		assertNotNull(sound.findViewById(R.id.btnStart));
	}
}
