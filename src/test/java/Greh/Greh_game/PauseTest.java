/*
 * Pauses a running level and checks the menu that comes up. Key 0, or a touch near the top-left
 * corner, pauses the level's timer and shows the menu with item 16 visible. From there, UP then
 * FIRE starts a new Phase1Screen for the same level file. A touch on item 11 instead resumes the
 * same screen with its timer running. A pause in phase 2 likewise plays the level again from phase
 * 1, using the phase 2 screen's retry file.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {

	/**
	 * Holds once the menu is shown in state 2, has started, and item 16 is visible.
	 */
	private static final Condition MENU_WITH_CONTINUE = new Condition() {
		public boolean holds() {
			return scene.screenState == 2 && scene.mainMenu.isStarted() && menuItem(16).visible;
		}
	};

	/**
	 * State 3 with no menu object means play has resumed.
	 */
	private static final Condition PLAYING = new Condition() {
		public boolean holds() {
			return scene.screenState == 3 && scene.mainMenu.menu == null;
		}
	};

	private static void continueFromTheMenu() throws Exception {
		key(action(Canvas.UP));
		key(action(Canvas.FIRE));
		waitFor(PLAYING, 3000);
	}

	@Test
	public void pauseOpensTheMenuContinueReplaysThePhase1AndStartResumes() throws Exception {
		start();
		startLevel();
		Phase1Screen level = scene.phase1;
		key(Canvas.KEY_NUM0);
		waitFor(MENU_WITH_CONTINUE, 3000);
		assertEquals(true, field(field(level, "timer"), "paused"));

		continueFromTheMenu();
		// Continue builds a new screen instead of reusing the paused one, but it loads the same
		// level file.
		assertNotSame(level, scene.phase1);
		assertEquals(level.levelFile, scene.phase1.levelFile);

		level = scene.phase1;
		frames();
		// A touch at (10, 6) pauses in the same way as key 0.
		touch(10, 6);
		waitFor(MENU_WITH_CONTINUE, 3000);
		touch(menuItem(11));
		waitFor(PLAYING, 3000);
		// Item 11 resumes play: the same screen object is kept, and its timer is no longer paused.
		assertSame(level, scene.phase1);
		assertEquals(false, field(field(level, "timer"), "paused"));

		// paused in phase 2, Continue plays the level again from its phase 1
		PhaseOneScreen shooting = phase2("/test/phase2_win.pdv", 1, 1, 1);
		key(Canvas.KEY_NUM0);
		waitFor(MENU_WITH_CONTINUE, 3000);
		assertEquals(true, field(field(shooting, "phaseTimer"), "paused"));
		continueFromTheMenu();
		assertTrue(scene.phase2 == null);
		assertEquals(shooting.retryLevelFile, scene.phase1.levelFile);
	}
}
