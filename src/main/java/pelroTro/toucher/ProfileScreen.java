/*
 * Fills the profile screen with the player's stored points, coins and luck totals and with a card
 * for each id in a fixed list of rewards. The rewards.xml asset is parsed once; for each id,
 * RewardLookup finds matching elements and ParseRewardsXML copies their child values into the
 * shared rew_* fields, which onCreate then writes into views whose resource names derive from the
 * id. Each card's image shows the reward art when the preference named by the id is true, and a
 * crossed-out image otherwise.
 */
package pelroTro.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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

public class ProfileScreen extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	
	
	/**
	 * Written to onResumeResponse as soon as the screen opens, so leaving by any route leaves
	 * "cancel" stored.
	 */
	String result = "cancel";
	
	Document rewards_doc;
	String REWARDS_XML_FILE_NAME = "rewards.xml";
			
	/**
	 * Shared across all rewards and never reset, so a reward lacking a child element shows the
	 * value left by the previous reward.
	 */
	String rew_title = "";
    String rew_desc = "";
    String rew_points = "";
    String rew_coins = "";
    String rew_luck = "";
    String rew_art = "";
    
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.profile_screen);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        // Missing totals read as 0 and show as " 0".
        int total_points = settings.getInt("points", 0);
        TextView tv_pts_total = (TextView) findViewById(R.id.txtTotalProfileScore);
        tv_pts_total.setText(" " + total_points);
        
        int total_coins = settings.getInt("coins", 0);
        TextView tv_coin_total = (TextView) findViewById(R.id.txtTotalProfileCoins);
        tv_coin_total.setText(" " + total_coins);
        
        int total_luck = settings.getInt("luck", 0);
        TextView tv_luck_total = (TextView) findViewById(R.id.txtTotalProfileLuck);
        tv_luck_total.setText(" " + total_luck);
		
		settings.edit().putString("onResumeResponse", result).apply();
        
		
		// Each id serves as an XML tag, the earned-preference key and the prefix of its view ids;
		// "first_death" occurs twice, so its views are filled twice with the same values.
		String[] rewardList = new String[] {"first_death", 
				"breaking_bad",
				"strange_choice",
				"lmao",
				"you_cad",
				"adventurer",
				"first_death",
				"moving_on_up",
				"untouchable",
				"crushed_it",
				"nine_lives",
				"deaths_door",
				"awkward",
				"team_tommy",
				"team_sven",
				"got_medieval",
				"clever",
				"manners",
				"suicidal_tendencies",
				"honest_to_a_fault",
				"crushingmove",
				"sneaky",
				"cowardly_retreat",
				"seducer",
				"bff",
				"butt_kisser",
				"groin_pains",
				"agitator",
				"diplomat",
				"should_have_worked",
				"super_crushing_move",
				"actor",
				"revenge",
				"suave",
				"nice_deduction",
				"wise_retreat",
				"terrible_friend",
				"become_zombie",
				"strategist",
				"whiner",
				"quick_study",
				"crowd_pleaser",
				"sucker",
				"flirt",
				"clumsy_lover",
				"cult_leader",
				"zhv1_done",
				"zhv1_highest_rank",
				"zhv2_done",
				"zhv2_highest_rank",
				"zhv3_done",
				"zhv3_highest_rank",
				"zhv4_done",
				"zhv4_highest_rank",
				"zhv5_done",
				"zhv5_highest_rank",
				"zhv6_done",
				"zhv6_highest_rank",
				"zhv7_done",
				"zhv7_highest_rank",
				"zhv8_done",
				"zhv8_highest_rank",
				"zhv9_done",
				"zhv9_highest_rank",
				"zhv10_done",
				"zhv10_highest_rank"};
		
		// Must run before the loop, because RewardLookup reads rewards_doc.
		openXMLRewards();
		
		for (int r=0; r<rewardList.length; r++)
		{
			RewardLookup(rewardList[r]);
			
			//set title
			TextView tv_reward_label = (TextView) findViewById(getResources().getIdentifier(rewardList[r] + "_title", "id", getPackageName()));
			// For id "lmao" the views are lmao_title, lmao_desc, lmao_points and lmao.
			tv_reward_label.setText(rew_title);
			
			//set description
			TextView tv_reward_desc = (TextView) findViewById(getResources().getIdentifier(rewardList[r] + "_desc", "id", getPackageName()));
			tv_reward_desc.setText(rew_desc);
			
			//set rewards
			TextView tv_reward_rewards = (TextView) findViewById(getResources().getIdentifier(rewardList[r] + "_points", "id", getPackageName()));
			// With points "10", coins "5" and luck "1" this shows "10 Points, 5 Coins, 1 Luck."
			tv_reward_rewards.setText(rew_points + " Points, "
					+ rew_coins + " Coins, "
					+ rew_luck + " Luck.");
			
			//now lets get the image for the given reward (earned or not)/////////////////////////////
			
			ImageView iv_reward_img = (ImageView) findViewById(getResources().getIdentifier(rewardList[r], "id", getPackageName()));
			
			// The reward id itself is the preference key; an unset key counts as not earned.
			boolean reward_earned = settings.getBoolean(rewardList[r], false);
			if (reward_earned == true)
			{
				// Earned art uses the XML art name with an "a_" prefix, so art "bff" loads
				// drawable "a_bff".
				iv_reward_img.setImageResource(getResources().getIdentifier("a_" + rew_art, "drawable", getPackageName()));
			}
			else
			{
				//set to crossed out image
				iv_reward_img.setImageResource(getResources().getIdentifier("crossed_out", "drawable", getPackageName()));
			}
		}
		
	}
	
	//show a simple alert dialog with an OK button
	public void SimpleAlertNotification(String title, String msg)
	{
		// The dialog cannot be dismissed by back or outside touch; the OK button only closes it.
		new AlertDialog.Builder(ProfileScreen.this)
	    .setTitle(title)
	    .setMessage(msg)
	    .setIcon(R.drawable.tiny_icon)
	    .setCancelable(false)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int whichButton) {

	        }})
	     .show();
	}
		     
	/**
	 * Needs no write here, since onCreate already stored "cancel".
	 */
	public void endActivity(View view) {
		this.finish();
    }
	
	/**
	 * Matches the tag name exactly as given in rewardList.
	 */
	public void RewardLookup(String val_id)
	{
		NodeList id_nodes = rewards_doc.getElementsByTagName(val_id);
		ParseRewardsXML(id_nodes);
	}
	
	/**
	 * Depth-first over the matched elements and all descendants, copying each recognised child's
	 * text; later matches overwrite earlier ones.
	 */
	public void ParseRewardsXML(NodeList nodeList)
	{
        if (nodeList != null)
        {
        
            for (int i = 0; i < nodeList.getLength(); i++) {

            	//start loop through rewards

                //get the current node from the nodelist
                Node node = nodeList.item(i);

            	if (node.getNodeType() == Node.ELEMENT_NODE) {
                	
                    //check for title
                    if (node.getNodeName().equalsIgnoreCase("title"))
                    {
                        rew_title = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("desc"))
                    {
                    	rew_desc = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("points"))
                    {
                        rew_points = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("coins"))
                    {
                        rew_coins = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("luck"))
                    {
                        rew_luck = node.getTextContent();
                    }
                    else if (node.getNodeName().equalsIgnoreCase("art"))
                    {
                        rew_art = node.getTextContent();
                    }
                    
                }
                // Recursion reaches values nested at any depth below the reward element.
                if (node.hasChildNodes()) {
                     ParseRewardsXML(node.getChildNodes());
                }

                //end loop
            }

        }
	}
	
	/**
	 * Non-validating parse of the asset; errors are only printed, and the stream is closed in the
	 * finally block either way.
	 */
	private void openXMLRewards()
    {
        try 
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);

            DocumentBuilder builder = factory.newDocumentBuilder();
            AssetManager am_xml = getApplicationContext().getAssets();
            InputStream is_xml = am_xml.open(REWARDS_XML_FILE_NAME);
            try {
                rewards_doc = builder.parse(new InputSource(is_xml));
            } finally {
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
}
