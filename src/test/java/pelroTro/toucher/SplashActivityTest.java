/*
 * Starts the app from its launcher entry and checks three things: the first launch starts
 * MsgScreen for promo_dg, a launch after that message has been shown starts nothing, and the
 * Profile button opens ProfileScreen.
 */
package pelroTro.toucher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher entry, resolved as the host does it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null if no launcher activity exists, which makes the next line throw.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
	}
	
	@Test
	public void startShowsPromoOnceAndOpensProfile() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		assertEquals("Toucher", ((TextView) splash.findViewById(R.id.splash_title)).getText().toString());
		Intent promo = shadowOf(splash).getNextStartedActivity();
		assertEquals(MsgScreen.class.getName(), promo.getComponent().getClassName());
		assertEquals("promo_dg", promo.getStringExtra("strID"));
		
		// Running MsgScreen with this intent clears show_promo_dg.
		Robolectric.buildActivity(MsgScreen.class, promo).setup();
		splash = launch();
		assertNull(shadowOf(splash).getNextStartedActivity());
		
		splash.findViewById(R.id.btnProfile).performClick();
		assertEquals(ProfileScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
