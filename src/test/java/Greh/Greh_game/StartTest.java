/*
 * Checks the first menu after start. The screen is in state 2 with a menu, and item 11 is laid out
 * in percentages of the screen with the cursor beside it. The bottom-left pixel must have the
 * stage colour, the top-left pixel must be 0x002850, and the reached level must be 1.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import Greh.Rect;

public class StartTest {

	@Test
	public void startShowsTheMainMenuOverTheStageColour() throws Exception {
		start();
		frames();
		assertEquals(2, scene.screenState);
		assertNotNull(scene.mainMenu.menu);
		Rect cursor = menuItem(10).getBounds();
		Rect item = menuItem(11).getBounds();
		// children are laid out in % of the master (the whole screen): Start is 30 20 40 10
		assertEquals(52, item.left);
		assertEquals(44, item.top);
		assertEquals(70, item.width());
		assertEquals(22, item.height());
		assertEquals(item.left, cursor.right);
		assertEquals(item.top + item.height() / 2, cursor.top + cursor.height() / 2, 1);
		int[] stage = manager.canvas.gameLoop.level.rgba;
		// rgba holds the stage colour channels separately, and they are packed here into 0xRRGGBB
		// for the comparison.
		assertEquals((stage[0] << 16) | (stage[1] << 8) | stage[2], rgb(2, manager.canvas.getHeight() - 2));
		assertEquals(0x002850, rgb(2, 2));
		assertEquals(1, scene.levelReached);
	}
}
