/*
 * Starts level 26 directly on the event thread. It checks that the hint shows, with white at (3,
 * 11) while (3, 3) is still 0x002850, and that state 3 holds. Key 7 must then lead to the main
 * menu with nothing paused, no phase 2 and item 16 hidden.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SecretLevelTest {

	@Test
	public void level26ShowsTheHintThenTheMenuWithoutContinue() throws Exception {
		start();
		startLevel();
		// winning level 25 plays level 26 next
		onEventThread(new Condition() {
			public boolean holds() {
				scene.startPhase1("/padav/phase1/phase1_pdv26.pdv");
				return true;
			}
		});
		// the hint starts a line lower than a level's intro
		waitFor(new Condition() {
			public boolean holds() {
				return rgb(3, 11) == 0xffffff && rgb(3, 3) == 0x002850;
			}
		}, 3000);
		// After 1.5 s the hint screen is still in state 3.
		Thread.sleep(1500);
		assertEquals(3, scene.screenState);

		key(Canvas.KEY_NUM7);
		waitFor(new Condition() {
			public boolean holds() {
				return scene.screenState == 2 && scene.phase1 == null && scene.mainMenu.isStarted();
			}
		}, 3000);
		assertFalse(scene.paused);
		assertFalse(menuItem(16).visible);
		assertEquals(null, scene.phase2);
	}
}
