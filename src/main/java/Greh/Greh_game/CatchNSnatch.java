/*
 * Application entry point built on the engine. init_application shows the game screen, starts its
 * thread, opens the scene menu and requests an ad. show_ads reads ad settings from /ads.conf and
 * passes them to AdManager in a Hashtable. show_ads_and_exit sets a flag so that the next
 * resumeMainApp, besides restoring the remembered screen, also hides the game overlay.
 */
package Greh.Greh_game;

import Greh.ConfigReader;
import Greh.GameManager;
import Greh.J2ME_GrehGameEngine;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.AdManager;

public class CatchNSnatch extends J2ME_GrehGameEngine
{
   /**
    * Screen restored by resumeMainApp; it stays null until init_application or show_ads_and_exit
    * sets it.
    */
   private Displayable returnDisplayable;
   public boolean m_ad_at_exit_active;

    public CatchNSnatch()
    {
            super();
	    returnDisplayable = null;
	    m_ad_at_exit_active = false;
	    System.out.println("CTOR CatchNSnatch");
    }	

    public void init_application()
    {
		// Show the game screen, start it and then show an ad.
		display.setCurrent(gameScreen);
		returnDisplayable=gameScreen;
		gameScreen.startThread();
		Greh.GameManager.instance.currentScene.openMenu();
	    show_ads();

    }
    public void exit_application()
    {
    }
    /**
     * Only the first value of each configured key is used, and quotes are stripped from the fetch
     * message. The ad is set to show mid-game with viewing not mandatory.
     */
    public void show_ads()
    {
            	ConfigReader cr = new ConfigReader();
		cr.read("/ads.conf");
		Vector zoneIdVector = cr.getValues("zid");
		Vector cidVector = cr.getValues("cid");
		String fdm = (String)cr.getValues("fetchDataMessage").elementAt(0);

		System.out.println("zoneID = " + zoneIdVector.elementAt(0));
		System.out.println("catagoryID = " + cidVector.elementAt(0));
		System.out.println("fetchDataMessage = " + fdm);

		Hashtable config = new Hashtable();
		config.put("showAt", "mid");
		config.put("viewMandatory", "false");
		config.put("fetchDataMessage", GameManager.stripQuotes(fdm));
		config.put("appId", zoneIdVector.elementAt(0));
		config.put("categoryId", cidVector.elementAt(0));

		new AdManager(this, config);
    }
    public void show_ads_and_exit()
    {
    	m_ad_at_exit_active=true;
    	returnDisplayable=gameScreen;
		show_ads();
		
    }
	public void constructorMainApp() 
	{
	
	}
	public void startMainApp() 
	{
	
	}
	/**
	 * The flag is cleared after the overlay is hidden, so a later resume does not hide it again.
	 */
	public void resumeMainApp() 
	{ 
		Display.getDisplay(this).setCurrent(returnDisplayable);
		System.out.println("resumeMainApp");
		if(m_ad_at_exit_active==true)
		{
			m_ad_at_exit_active=false;
			Greh.GameManager.instance.overlay.visible=false;
		}
		

	}
} //end class
