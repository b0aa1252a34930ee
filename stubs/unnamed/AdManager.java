// Stand-in for the ad service: it shows no ad, prints what it was asked and hands control back.
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import Greh.Greh_game.CatchNSnatch;

public final class AdManager {

	public AdManager(MIDlet midlet, Hashtable config) {
		for (Enumeration keys = config.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			System.out.println("AdManager stand-in: " + key + " = " + config.get(key));
		}
		// The service hands control back to the MIDlet once its ad is closed.
		((CatchNSnatch)midlet).resumeMainApp();
	}
}
