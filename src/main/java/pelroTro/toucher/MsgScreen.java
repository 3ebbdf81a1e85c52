/*
 * Shows a single message screen, either from text passed directly in the launching Intent or from
 * an entry looked up by id in the bundled msgs.xml asset. In the id path, onCreate first writes
 * preference flags and reveals extra buttons for a few ids, then LookupMsgInfo parses the asset
 * and ParseMsgXML fills the msg_* fields, which onCreate copies into the views. The button
 * handlers record a choice under the shared onResumeResponse preference, play a click through
 * StartSoundEffect and finish the activity.
 */
package pelroTro.toucher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MsgScreen extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences settings;
	
	/**
	 * Written to onResumeResponse by endActivity; stays "info" unless the id is people_stats.
	 */
	String result = "info";
	
	/**
	 * onCreate declares its own local strID, so this field keeps "none".
	 */
	String strID = "none";
	
	/**
	 * Filled by ParseMsgXML; each stays "" when the id matches no element or lacks that child.
	 */
	String msg_title = "";
    String msg_desc = "";
    String msg_art = "";
	
    /**
     * Set by openXMLMsg; LookupMsgInfo reads it right after that call.
     */
    Document msgs_doc;
    final String MSGS_XML_FILE_NAME = "msgs.xml";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.msg_screen);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        ImageView iv_art = (ImageView) findViewById(R.id.msg_image);
    	TextView tv_title = (TextView) findViewById(R.id.msg_title);
        TextView tv_desc = (TextView) findViewById(R.id.msg_desc);
        
        // A non-null strTitle extra selects the direct-input path, which skips all preference
        // writes and the XML lookup.
        String strT = getIntent().getStringExtra("strTitle");
    	
    	if (strT != null)
    	{
    		//direct input
    		tv_title.setText(getIntent().getStringExtra("strTitle"));
    		// strArt is a drawable resource name, resolved to its id at runtime.
    		iv_art.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("strArt"), "drawable", getPackageName()));
            tv_desc.setText(getIntent().getStringExtra("strDesc"));
    	}
    	else
    	{
    		// Every message reached by id is marked as seen under "show_" plus the id, before any
    		// id-specific handling.
    		String strID = getIntent().getStringExtra("strID");
    		
	    	settings.edit().putBoolean("show_" + strID, false).apply();
	    	
	    	// Promo ids reveal the library button and relabel the close button "Later".
	    	if (strID.equalsIgnoreCase("promo_dg") || strID.equalsIgnoreCase("promo_zh") || strID.equalsIgnoreCase("promo_dc"))
	    	{
	    		TextView tv_dg = (TextView) findViewById(R.id.button_get_library);
	    		TextView close = (TextView) findViewById(R.id.btnClose);
	    		tv_dg.setVisibility(View.VISIBLE);
	    		close.setText("Later");
	    	}
	    	
	    	if (strID.equalsIgnoreCase("ways_for_coins_ranger_unlock"))
	    	{
	    		// The purchase flag is stored as soon as this message opens, before the player
	    		// presses the unlock button.
	    		settings.edit().putBoolean("bPurchased_racv1", true).apply();
	    		
	    		TextView btn_racv1_unlock = (TextView) findViewById(R.id.button_play_unlock);
	    		btn_racv1_unlock.setText("Unlock Ranger's Choice 1 NOW!");
	    		TextView close = (TextView) findViewById(R.id.btnClose);
	    		btn_racv1_unlock.setVisibility(View.VISIBLE);
	    		close.setText("Later");
	    	}
	    	
	    	if (strID.equalsIgnoreCase("ways_for_coins_rogue_unlock"))
	    	{
	    		settings.edit().putBoolean("bPurchased_rcv1", true).apply();
	    		
	    		TextView btn_rcv1_unlock = (TextView) findViewById(R.id.button_play_unlock_rogue);
	    		btn_rcv1_unlock.setText("Unlock Rogue's Choice 1 NOW!");
	    		TextView close = (TextView) findViewById(R.id.btnClose);
	    		btn_rcv1_unlock.setVisibility(View.VISIBLE);
	    		close.setText("Later");
	    	}
	    	
	    	// Written now and also kept in result, so endActivity writes the same value again.
	    	if (strID.equalsIgnoreCase("people_stats"))
	    	{
	    		settings.edit().putString("onResumeResponse", "people_stats").apply();
	    		result = "people_stats";
	    	}
	    	
	    	// Runs after the id-specific blocks, so every id path still takes its title,
	    	// description and art from the XML.
	    	LookupMsgInfo(strID);
	    	
	    	// msg_art holds a drawable name; with no art element it is "".
	    	iv_art.setImageResource(getResources().getIdentifier(msg_art, "drawable", getPackageName()));
	    	
	    	tv_title.setText(msg_title);
	        tv_desc.setText(msg_desc);
    	}
	}
	
	/**
	 * Re-parses the asset on each call; the tag-name match on val_id is case-sensitive, unlike the
	 * child names.
	 */
	public void LookupMsgInfo(String val_id)
	{
		openXMLMsg();
		
		NodeList id_nodes = msgs_doc.getElementsByTagName(val_id);
		ParseMsgXML(id_nodes);
	}
	
	public void btnOpenPromoScreen(View view)
	{	
		OpenPromoScreen(false);
		this.finish();
	}
	
	public void OpenPromoScreen(Boolean b_sale_allowed)
	{
		Intent promo_screen = new Intent(this, PromoScreen.class);
    	promo_screen.putExtra("bSaleAllowed", b_sale_allowed);
    	this.startActivity(promo_screen);
	}
	
	/**
	 * Walks every matched element and all its descendants depth-first; for
	 * <promo_dg><title>A</title><art>b</art></promo_dg> it sets msg_title "A" and msg_art "b", and
	 * a later match in document order overwrites an earlier one.
	 */
	public void ParseMsgXML(NodeList nodeList)
	{
        if (nodeList != null)
        {
        
            for (int i = 0; i < nodeList.getLength(); i++) {

                //get the current node from the nodelist
                Node node = nodeList.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {
                	
                    //check for title
                    if (node.getNodeName().equalsIgnoreCase("title"))
                    {
                        msg_title = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("desc"))
                    {
                    	msg_desc = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("art"))
                    {
                        msg_art = node.getTextContent();
                    }
                    
                }
                // Text nodes have no element children, so recursion stops one level below each
                // title, desc or art.
                if (node.hasChildNodes()) {
                     ParseMsgXML(node.getChildNodes());
                }

                //end loop
            }

        }
	}
	
	/**
	 * Parses without DTD validation; any failure is only printed, leaving msgs_doc at its previous
	 * value.
	 */
	private void openXMLMsg()
    {
        try 
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);

            DocumentBuilder builder = factory.newDocumentBuilder();
            AssetManager am_xml = getApplicationContext().getAssets();
            InputStream is_xml = am_xml.open(MSGS_XML_FILE_NAME);
            try {
                msgs_doc = builder.parse(new InputSource(is_xml));
            } finally {
                // The finally block closes the asset stream whether or not parsing succeeds.
                is_xml.close();
            }
        } 
        catch (SAXException e) 
        {
            // handle SAXException
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            // handle IOException
            e.printStackTrace();
        } 
        catch (ParserConfigurationException e) 
        {
            // handle ParserConfigurationException
            e.printStackTrace();
        }
        
    }
	
	/**
	 * Stores result ("info" or "people_stats") as the chosen response.
	 */
	public void endActivity(View view) {
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		settings.edit().putString("onResumeResponse", result).apply();
		this.finish();
    }
	
	/**
	 * Same pattern as endActivity, with a fixed response string.
	 */
	public void goToSeries(View view) {
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		settings.edit().putString("onResumeResponse", "go_to_wc_series").apply();
		this.finish();
    }
	
	/**
	 * Pairs with the ranger unlock button shown in onCreate.
	 */
	public void playUnlock(View view) {
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		settings.edit().putString("onResumeResponse", "unlock_and_start_rac1").apply();
		this.finish();
    }
	
	/**
	 * Pairs with the rogue unlock button shown in onCreate.
	 */
	public void playUnlockRogue(View view) {
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		settings.edit().putString("onResumeResponse", "unlock_and_start_rcv1").apply();
		this.finish();
    }
	
	public void openLibrary(View view) {
		String str_url = "market://details?id=com.samplestudio.library";
		
		openHyperlink(str_url);
	}
    
    /**
     * Hands the URI to whichever app handles ACTION_VIEW for it.
     */
    public void openHyperlink(String str_url)
    {
    	StartSoundEffect("button");
		
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
	    startActivity(i);
    }
		
	// media player for the current sound effect
	MediaPlayer mp_sound_effect;
	/**
	 * Plays one of the raw sounds by name, matched ignoring case; any unknown name falls back to
	 * the click sound.
	 */
	private void StartSoundEffect(String sound)
	{
		//check if settings on, if not just return
    	SharedPreferences prefs_settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean bVolumeOn = prefs_settings.getBoolean("bVolumeOn", true);
        // bVolumeOn defaults to true when unset, so sound plays unless it was turned off.
        if (bVolumeOn != true)
        {
        	return;
        }
		
		// Releases any earlier player before creating the next one, so only one is held at a time.
		if (mp_sound_effect != null)
		{
			mp_sound_effect.release();
			mp_sound_effect = null;
		}
		
		if (sound.equalsIgnoreCase("button"))
		{
			mp_sound_effect = MediaPlayer.create(MsgScreen.this, R.raw.click_sound);
		}
		else if (sound.equalsIgnoreCase("achievement_small"))
		{
			mp_sound_effect = MediaPlayer.create(MsgScreen.this, R.raw.achievement_small);
		}
		else if (sound.equalsIgnoreCase("achievement_large"))
		{
			mp_sound_effect = MediaPlayer.create(MsgScreen.this, R.raw.achievement_large);
		}
		else if (sound.equalsIgnoreCase("coins"))
		{
			mp_sound_effect = MediaPlayer.create(MsgScreen.this, R.raw.coins);
		}
		else
		{
			mp_sound_effect = MediaPlayer.create(MsgScreen.this, R.raw.click_sound);
		}
		
		mp_sound_effect.start();
		// Each player releases itself when playback completes.
		mp_sound_effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
	}
	
}
