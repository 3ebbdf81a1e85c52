package pelroTro.toucher;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

/**
 * Worker-thread service that posts a fixed daily-reward notification each time it is started.
 */
public class NotificationServiceDailyReward extends IntentService 
{
	public static final String PREFS_NAME = "MyPrefsFile";
	
	public NotificationServiceDailyReward() {
		super("NotificationServiceDailyReward");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		// Below Jelly Bean the intent is handled without posting anything.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			NotifyForDailyStuff();
		}
	} 
	
	public void NotifyForDailyStuff()
	{
		int val = randInt(1, 5);
		String desc_str = randModified(val, "desc");
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.tiny_icon)
		        .setContentTitle("Blood & Snow")
		        .setContentText(desc_str);
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(this, SplashActivity.class);
		// Gives the intent the same action and category as the launcher entry for SplashActivity.
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The stack builder object will contain an artificial back stack for the
		// started Activity.
		// This ensures that navigating backward from the Activity leads out of
		// your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts and
		// replaces its contents each time.
		PendingIntent resultPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );
		mBuilder.setContentIntent(resultPendingIntent);
		// The fixed id 1 makes each post replace the previous notification instead of stacking.
		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(1, mBuilder.build());
	}
	
	/**
	 * Posts under the same id 1 with no content intent, so tapping it opens nothing.
	 */
	public void NotifyForDailyStuffOld()
	{
		int val = randInt(1, 5);
		String desc_str = randModified(val, "desc");
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.tiny_icon)
		        .setContentTitle("Sample Studio")
		        .setContentText(desc_str);
		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(1, mBuilder.build());
	}
	
	/**
	 * Both ends are inclusive: randInt(1, 5) gives nextInt(5), which is 0..4, plus 1, which is
	 * 1..5. max must be at least min, or nextInt throws IllegalArgumentException.
	 */
	public static int randInt(int min, int max) 
	{

	    // Usually this can be a field rather than a method variable
	    Random rand = new Random();

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}
	
	/**
	 * Returns the same text whatever rand and type are.
	 */
	public String randModified(int rand, String type)//type is title or desc
	{
		return "You can watch 2 reward videos per day!";
	}

}
