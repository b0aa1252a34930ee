/*
 * Checks that showing another screen over the canvas takes the scene to the main menu with its
 * states saved and its frame clock paused, and that showing the canvas again brings back the same
 * level select screen and unpauses the clock.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class HideShowTest {

	@Test
	public void hidingTheCanvasSuspendsTheSceneAndShowingItRestoresIt() throws Exception {
		start();
		touch(menuItem(11));
		frames();
		final Object levelSelect = scene.activeScreen;
		Display display = Display.getDisplay(manager.engine);
		final Object clock = field(scene, "frameClock");

		display.setCurrent(new Form("call"));
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return scene.screenState == 2;
			}
		}, 3000);
		// The level select ran as state 1 with 2 to follow, and those are the values saved.
		assertEquals(1, scene.savedScreenState);
		assertEquals(2, scene.savedNextState);
		assertEquals(true, field(clock, "paused"));
		assertNotNull(scene.mainMenu.menu);

		display.setCurrent(manager.canvas);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return scene.screenState == 1;
			}
		}, 3000);
		assertEquals(2, scene.nextState);
		assertSame(levelSelect, scene.activeScreen);
		assertEquals(false, field(clock, "paused"));
	}
}
