/*
 * Drives the main menu through the harness. Game-action DOWN and UP move the cursor, which is item
 * 10, through items 11 to 15, and it wraps at both ends. FIRE opens the item beside the cursor,
 * and key 5 returns from the options screen. A touch on an item opens it directly. Screen states 1
 * and 2 are checked together with the class of the active screen.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Greh.Rect;

public class MainMenuTest {

	/**
	 * The cursor counts as beside an item when its right edge meets the item's left edge and their
	 * vertical centres differ by at most 1 pixel, which allows for height()/2 rounding down.
	 */
	private static void assertCursorAt(int id) {
		Rect cursor = menuItem(10).getBounds();
		Rect item = menuItem(id).getBounds();
		assertEquals(item.left, cursor.right);
		assertEquals(item.top + item.height() / 2, cursor.top + cursor.height() / 2, 1);
	}

	@Test
	public void keysMoveTheCursorAndFireOrATouchOpensTheItem() throws Exception {
		start();
		// From item 11, five DOWN presses visit 12 to 15 and then wrap to 11. One UP then wraps
		// back to 15, and two more land on 13.
		int[] downOrder = { 12, 13, 14, 15, 11 };
		for (int i = 0; i < downOrder.length; i++) {
			key(action(Canvas.DOWN));
			assertCursorAt(downOrder[i]);
		}
		key(action(Canvas.UP));
		assertCursorAt(15);
		key(action(Canvas.UP));
		key(action(Canvas.UP));
		assertCursorAt(13);

		// FIRE on item 13 gives state 1 with an OptionsScreen, and key 5 there brings back state 2
		// with the menu started.
		key(action(Canvas.FIRE));
		assertEquals(1, scene.screenState);
		assertTrue(scene.activeScreen instanceof OptionsScreen);
		frames();
		key(Canvas.KEY_NUM5);
		frames();
		assertEquals(2, scene.screenState);
		assertTrue(scene.mainMenu.isStarted());

		touch(menuItem(14));
		assertEquals(1, scene.screenState);
		assertTrue(scene.activeScreen instanceof CreditsScreen);
	}
}
