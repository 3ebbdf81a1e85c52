package pelroTro.toucher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen. It shows the promo_dg message while
 * show_promo_dg is true (MsgScreen clears it) and opens ProfileScreen from its Profile button.
 */
public class SplashActivity extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash_screen);
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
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
