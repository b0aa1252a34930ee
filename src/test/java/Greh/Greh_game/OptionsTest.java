/*
 * Opens the options screen from menu item 13. It checks that keys 1 and 2, and touches on controls
 * 10 and 11 of its ControlPanel, each flip the music or the effects flag in AudioSettings. It then
 * checks that both control 13 and key 5 lead back to the menu.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.AudioSettings;
import unnamed.ControlPanel;

public class OptionsTest {

	@Test
	public void keysAndControlsFlipTheSoundSwitchesAndGoBack() throws Exception {
		start();
		touch(menuItem(13));
		OptionsScreen options = (OptionsScreen)scene.activeScreen;
		frames();
		// The panel is reached through the screen's "menu" field, so that its controls can be
		// touched by their short ids.
		ControlPanel panel = (ControlPanel)field(options, "menu");
		assertTrue(AudioSettings.musicEnabled && AudioSettings.effectsEnabled);

		key(Canvas.KEY_NUM1);
		assertFalse(AudioSettings.musicEnabled);
		key(Canvas.KEY_NUM2);
		assertFalse(AudioSettings.effectsEnabled);
		// Touches flip the same flags as the keys: once keys 1 and 2 have turned both off,
		// controls 10 and 11 turn them back on.
		touch(panel.getControl((short)10));
		assertTrue(AudioSettings.musicEnabled);
		touch(panel.getControl((short)11));
		assertTrue(AudioSettings.effectsEnabled);
		key(Canvas.KEY_NUM1);
		assertFalse(AudioSettings.musicEnabled);

		// the screen size and memory are written in white blocks below the Back line
		assertEquals(0xffffff, rgb(3, manager.canvas.getHeight() / 8 + 3));

		// Control 13 here, and key 5 later, each return to the menu, and each return is given up
		// to 3000 ms to show.
		touch(panel.getControl((short)13));
		waitFor(ON_THE_MENU, 3000);

		touch(menuItem(13));
		frames();
		key(Canvas.KEY_NUM5);
		waitFor(ON_THE_MENU, 3000);
	}
}
