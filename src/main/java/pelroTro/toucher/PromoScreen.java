package pelroTro.toucher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the promo text; the sale line shows only when the caller passes bSaleAllowed true.
 */
public class PromoScreen extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.promo_screen);
        
        if (getIntent().getBooleanExtra("bSaleAllowed", false))
        {
        	findViewById(R.id.promo_sale).setVisibility(View.VISIBLE);
        }
	}
	
	public void endActivity(View view) {
		this.finish();
    }
}
