package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class HelpAboutTest {

	private static final int WHITE = 0xffffff;

	@Before
	public void onTheMenu() throws Exception {
		start();
		paint();
		assertEquals(2, scene.screenState);
	}

	private static void assertBackOnTheMenu() {
		paint();
		assertEquals(2, scene.screenState);
		paint();
		assertNotNull(scene.phases.menu);
		assertEquals(0, menuItem(10).getBounds().right - menuItem(11).getBounds().left);
	}

	@Test
	public void helpShowsTheInfoTextScrollsAndGoesBackWith5() throws Exception {
		key(action(Canvas.DOWN));
		key(action(Canvas.FIRE));
		CreditsScreen help = (CreditsScreen)scene.animatedSprite;
		for (int i = 0; i < 12; i++) {
			paint();
		}
		assertEquals(WHITE, rgb(3, 3));

		press(action(Canvas.DOWN));
		paint();
		paint();
		release(action(Canvas.DOWN));
		paint();
		assertEquals(-10, field(help, "scrollY"));
		assertEquals(0x002850, rgb(3, 3));
		press(action(Canvas.UP));
		paint();
		paint();
		paint();
		release(action(Canvas.UP));
		assertEquals(0, field(help, "scrollY"));

		key(Canvas.KEY_NUM5);
		assertBackOnTheMenu();
	}

	@Test
	public void aboutShowsItsTextAndASwipeGoesBack() throws Exception {
		touch(menuItem(14));
		assertTrue(scene.animatedSprite instanceof CreditsScreen);
		for (int i = 0; i < 27; i++) {
			paint();
		}
		assertEquals(WHITE, rgb(3, 3));
		swipe(50, 50, 50, 100);
		assertBackOnTheMenu();
	}
}
