/*
 * Runs MsgScreen under Robolectric with string extras and checks the title, description, art,
 * button labels, SharedPreferences writes and started intents that result. The helpers all read
 * the "MyPrefsFile" store, the name SplashActivity.PREFS_NAME gives, and response() reads the
 * onResumeResponse key that MsgScreen writes when it opens for some message ids and when some of
 * its buttons are clicked. open() builds each screen fully before a test clicks anything. The test
 * of direct mode needs each test to start with an empty store, which Robolectric's fresh
 * application per test gives. The last test covers PromoScreen, which MsgScreen's promo button
 * starts.
 */
package pelroTro.toucher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MsgScreenTest {
	
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Activity.MODE_PRIVATE);
	}
	
	static String response() {
		// Null means no token has been stored in this test.
		return prefs().getString("onResumeResponse", null);
	}
	
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	
	static int art(Activity a, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the result
		// can be compared with an R.drawable id.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
	
	/**
	 * Extras come as name, value pairs: open("strID", "promo_zh") adds one extra. An odd count
	 * makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	static MsgScreen open(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2)
		{
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// Gives every media source a 100 ms duration and no preparation delay, so the shadow
		// player can prepare and start rather than fail on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup() runs the lifecycle through resume, so any preference writes made while opening
		// are done before the test reads them.
		return Robolectric.buildActivity(MsgScreen.class, intent).setup().get();
	}
	
	@Test
	public void directModeShowsExtrasAndWritesNothing() {
		MsgScreen msg = open("strTitle", "Hi", "strArt", "msg_stats", "strDesc", "Text");
		assertEquals("Hi", text(msg, R.id.msg_title));
		assertEquals("Text", text(msg, R.id.msg_desc));
		assertEquals(R.drawable.msg_stats, art(msg, R.id.msg_image));
		// Passing title, art and description directly leaves the store untouched.
		assertTrue(prefs().getAll().isEmpty());
	}
	
	@Test
	public void messageByIdComesFromMsgsXml() {
		MsgScreen msg = open("strID", "promo_zh");
		assertEquals("Zombie hunt", text(msg, R.id.msg_title));
		assertEquals("The zombie hunt series is in the library.", text(msg, R.id.msg_desc));
		assertEquals(R.drawable.msg_promo, art(msg, R.id.msg_image));
		// Showing a message by id clears its show_ flag, the flag SplashActivity checks for
		// promo_dg.
		assertFalse(prefs().getBoolean("show_promo_zh", true));
		
		msg = open("strID", "no_such_msg");
		// An unknown id gives empty texts rather than an exception.
		assertEquals("", text(msg, R.id.msg_title) + text(msg, R.id.msg_desc));
	}
	
	@Test
	public void promoOffersTheLibrary() {
		MsgScreen msg = open("strID", "promo_dg");
		assertEquals("Later", text(msg, R.id.btnClose));
		// performClick returns true only when a click listener is attached.
		assertTrue(msg.findViewById(R.id.button_get_library).performClick());
		Intent market = shadowOf(msg).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.samplestudio.library", market.getDataString());
	}
	
	@Test
	public void unlockMessagesSetPurchasedAndStoreTheirToken() {
		MsgScreen msg = open("strID", "ways_for_coins_ranger_unlock");
		// The purchase flag is set when the message opens, before any click.
		assertTrue(prefs().getBoolean("bPurchased_racv1", false));
		assertEquals("Unlock Ranger's Choice 1 NOW!", text(msg, R.id.button_play_unlock));
		assertTrue(msg.findViewById(R.id.button_play_unlock).performClick());
		// The click stores the unlock token and finishes the screen.
		assertEquals("unlock_and_start_rac1", response());
		assertTrue(msg.isFinishing());
		
		msg = open("strID", "ways_for_coins_rogue_unlock");
		assertTrue(prefs().getBoolean("bPurchased_rcv1", false));
		assertEquals("Unlock Rogue's Choice 1 NOW!", text(msg, R.id.button_play_unlock_rogue));
		assertTrue(msg.findViewById(R.id.button_play_unlock_rogue).performClick());
		assertEquals("unlock_and_start_rcv1", response());
	}
	
	@Test
	public void peopleStatsIsTheResponseAlsoAfterClose() {
		MsgScreen msg = open("strID", "people_stats");
		// This id stores its token on open, and closing leaves it unchanged.
		assertEquals("people_stats", response());
		msg.findViewById(R.id.btnClose).performClick();
		assertEquals("people_stats", response());
	}
	
	@Test
	public void closeAndSeriesStoreTokenFinishAndClick() {
		MsgScreen msg = open("strID", "promo_dc");
		msg.findViewById(R.id.btnClose).performClick();
		assertEquals("info", response());
		assertTrue(msg.isFinishing());
		// With bVolumeOn unset, closing starts the click sound.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(msg.mp_sound_effect).getState());
		
		prefs().edit().putBoolean("bVolumeOn", false).apply();
		msg = open("strID", "promo_dc");
		msg.findViewById(R.id.btnSeries).performClick();
		assertEquals("go_to_wc_series", response());
		assertTrue(msg.isFinishing());
		// With the volume off, no player is created at all.
		assertNull(msg.mp_sound_effect);
	}
	
	@Test
	public void promoButtonOpensPromoScreenWithoutSale() {
		MsgScreen msg = open("strID", "promo_dc");
		msg.findViewById(R.id.btnPromo).performClick();
		Intent intent = shadowOf(msg).getNextStartedActivity();
		assertEquals(PromoScreen.class.getName(), intent.getComponent().getClassName());
		// The default is true, so reading false shows the extra was put as false.
		assertFalse(intent.getBooleanExtra("bSaleAllowed", true));
		assertTrue(msg.isFinishing());
	}
	
	@Test
	public void promoScreenShowsSaleOnlyWhenAllowedAndCloses() {
		PromoScreen promo = Robolectric.buildActivity(PromoScreen.class, new Intent().putExtra("bSaleAllowed", false)).setup().get();
		// Without the flag, promo_sale stays GONE.
		assertEquals(View.GONE, promo.findViewById(R.id.promo_sale).getVisibility());
		promo.findViewById(R.id.btnClose).performClick();
		assertTrue(promo.isFinishing());
		
		promo = Robolectric.buildActivity(PromoScreen.class, new Intent().putExtra("bSaleAllowed", true)).setup().get();
		assertEquals(View.VISIBLE, promo.findViewById(R.id.promo_sale).getVisibility());
	}
}
