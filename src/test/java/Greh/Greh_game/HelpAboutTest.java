/*
 * Checks the menu's help and about screens in the running MIDlet: each must paint text in the top
 * left corner and go back to the menu on 5 or a swipe.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class HelpAboutTest {

	private static final Condition TEXT_AT_TOP_LEFT = new Condition() {
		public boolean holds() {
			// A white pixel at (3, 3) is taken as the screen's text being drawn.
			return rgb(3, 3) == 0xffffff;
		}
	};

	@Before
	public void onTheMenu() throws Exception {
		start();
		waitFor(ON_THE_MENU, 3000);
	}

	private static void assertBackOnTheMenu() throws Exception {
		waitFor(ON_THE_MENU, 3000);
		// Items 10 and 11 must again sit edge to edge.
		assertEquals(0, menuItem(10).getBounds().right - menuItem(11).getBounds().left);
	}

	@Test
	public void helpShowsTheInfoTextScrollsAndGoesBackWith5() throws Exception {
		key(action(Canvas.DOWN));
		key(action(Canvas.FIRE));
		final CreditsScreen help = (CreditsScreen)scene.activeScreen;
		waitFor(TEXT_AT_TOP_LEFT, 3000);

		press(action(Canvas.DOWN));
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return ((Integer)field(help, "scrollY")).intValue() <= -10;
			}
		}, 3000);
		// Scrolling must stop once DOWN is released, so scrollY keeps its value over later frames.
		release(action(Canvas.DOWN));
		int scrolled = ((Integer)field(help, "scrollY")).intValue();
		frames();
		assertEquals(scrolled, field(help, "scrollY"));
		press(action(Canvas.UP));
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return ((Integer)field(help, "scrollY")).intValue() == 0;
			}
		}, 3000);
		// Held UP must stay at 0 rather than scroll past the top.
		frames();
		release(action(Canvas.UP));
		assertEquals(0, field(help, "scrollY"));
		assertTrue(TEXT_AT_TOP_LEFT.holds());

		key(Canvas.KEY_NUM5);
		assertBackOnTheMenu();
	}

	@Test
	public void aboutShowsItsTextAndASwipeGoesBack() throws Exception {
		touch(menuItem(14));
		assertTrue(scene.activeScreen instanceof CreditsScreen);
		waitFor(TEXT_AT_TOP_LEFT, 4000);
		// A 50-pixel downward drag counts as the swipe.
		swipe(50, 50, 50, 100);
		assertBackOnTheMenu();
	}
}
