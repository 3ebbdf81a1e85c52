package pelroTro.toucher;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen. It schedules the daily-reward service, shows the promo_dg message while
 * show_promo_dg is true (MsgScreen clears it) and opens ProfileScreen from its Profile button.
 */
public class SplashActivity extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash_screen);
        
        // Repeats daily from one day after the start; the same PendingIntent replaces the alarm.
        PendingIntent daily_reward = PendingIntent.getService(this, 0, new Intent(this, NotificationServiceDailyReward.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily_reward);
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (settings.getBoolean("show_promo_dg", true))
        {
        	Intent msg_screen = new Intent(this, MsgScreen.class);
        	msg_screen.putExtra("strID", "promo_dg");
        	this.startActivity(msg_screen);
        }
	}
	
	public void openProfile(View view) {
		this.startActivity(new Intent(this, ProfileScreen.class));
    }
}
