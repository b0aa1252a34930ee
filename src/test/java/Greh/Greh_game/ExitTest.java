/*
 * Drives the running MIDlet through the main menu's two exits: touching item 15 while the overlay
 * shows must hide it and keep the canvas current and loaded, and UP then FIRE must unload the game
 * loop and end the MIDlet.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitByTouchReturnsFromTheAdAndExitByKeysEndsTheGame() throws Exception {
		start();
		final CatchNSnatch midlet = (CatchNSnatch)manager.engine;
		manager.overlay.visible = true;
		touch(menuItem(15));
		assertFalse(manager.overlay.visible);
		assertFalse(midlet.m_ad_at_exit_active);
		assertSame(manager.canvas, Display.getDisplay(midlet).getCurrent());
		assertTrue(manager.canvas.gameLoop.loaded);
		// the ad's return shows the canvas again, and the host hides it once more, which opens the menu
		waitFor(ON_THE_MENU, 3000);

		key(action(Canvas.UP));
		press(action(Canvas.FIRE));
		assertFalse(manager.canvas.gameLoop.loaded);
		// Ending is polled for up to 3 s until the canvas thread field is null and the MIDlet
		// context is gone.
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return field(manager.canvas, "thread") == null && MIDletBridge.getMIDletContext(midlet) == null;
			}
		}, 3000);
		assertEquals(false, field(manager.canvas, "running"));
	}
}
