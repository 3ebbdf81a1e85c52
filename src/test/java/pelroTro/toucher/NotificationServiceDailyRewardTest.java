/*
 * Checks the daily-reward alarm that launching SplashActivity schedules, then runs the alarm's
 * service intent and inspects the notification posted under id 1. A second test calls the older
 * notify method directly.
 */
package pelroTro.toucher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceDailyRewardTest {
	
	static Notification posted() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}
	
	@Test
	public void startSchedulesDailyRewardThatOpensTheApp() throws Exception {
		long now = System.currentTimeMillis();
		// now is taken before the launch, so the trigger must fall at least one day after it.
		SplashActivityTest.launch();
		ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertTrue(alarm.getTriggerAtMs() >= now + AlarmManager.INTERVAL_DAY);
		
		// Replays the intent saved in the alarm's PendingIntent; handleIntent delivers it to the
		// service as the alarm would.
		Robolectric.buildIntentService(NotificationServiceDailyReward.class, shadowOf(alarm.operation).getSavedIntent()).create().handleIntent();
		Notification n = posted();
		assertEquals("Blood & Snow", shadowOf(n).getContentTitle());
		assertEquals("You can watch 2 reward videos per day!", shadowOf(n).getContentText());
		assertEquals(R.drawable.tiny_icon, n.getSmallIcon().getResId());
		// Tapping the notification opens SplashActivity.
		assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
	
	@Test
	public void oldDailyRewardHasNoContentIntent() {
		Robolectric.buildIntentService(NotificationServiceDailyReward.class).create().get().NotifyForDailyStuffOld();
		assertEquals("Sample Studio", shadowOf(posted()).getContentTitle());
		// The older notification has no content intent, so tapping it opens nothing.
		assertNull(posted().contentIntent);
	}
}
