/*
 * Seeds the store with points, coins, luck and two earned rewards, opens ProfileScreen and checks
 * the totals, each reward row's texts and art, and the token stored on open. The helpers come from
 * MsgScreenTest by static import. A second test checks the alert dialog the screen shows.
 */
package pelroTro.toucher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static pelroTro.toucher.MsgScreenTest.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
	
	@Test
	public void profileShowsTotalsAndEveryRewardRow() {
		prefs().edit().putInt("points", 120).putInt("coins", 30).putInt("luck", 4)
				.putBoolean("first_death", true).putBoolean("zhv10_highest_rank", true).apply();
		ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
		// Each total is shown after one leading space.
		assertEquals(" 120", text(profile, R.id.txtTotalProfileScore));
		assertEquals(" 30", text(profile, R.id.txtTotalProfileCoins));
		assertEquals(" 4", text(profile, R.id.txtTotalProfileLuck));
		
		assertEquals("First Death", text(profile, R.id.first_death_title));
		assertEquals("Die for the first time.", text(profile, R.id.first_death_desc));
		assertEquals("5 Points, 1 Coins, 2 Luck.", text(profile, R.id.first_death_points));
		// Earned rewards show their own art: first_death gets a_skull.
		assertEquals(R.drawable.a_skull, art(profile, R.id.first_death));
		assertEquals("Volume 10 Top Rank", text(profile, R.id.zhv10_highest_rank_title));
		assertEquals("50 Points, 10 Coins, 5 Luck.", text(profile, R.id.zhv10_highest_rank_points));
		assertEquals(R.drawable.a_crown, art(profile, R.id.zhv10_highest_rank));
		assertEquals("Pass unseen.", text(profile, R.id.sneaky_desc));
		// sneaky was not seeded, so it shows crossed_out while its text still appears.
		assertEquals(R.drawable.crossed_out, art(profile, R.id.sneaky));
		
		// Opening the profile stores "cancel" as the response.
		assertEquals("cancel", response());
		profile.findViewById(R.id.btnClose).performClick();
		assertTrue(profile.isFinishing());
	}
	
	@Test
	public void alertCannotBeCancelled() {
		ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
		profile.SimpleAlertNotification("Reward", "You earned it.");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Reward", shadowOf(dialog).getTitle());
		assertEquals("You earned it.", shadowOf(dialog).getMessage());
		// The dialog cannot be cancelled, so only OK dismisses it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
