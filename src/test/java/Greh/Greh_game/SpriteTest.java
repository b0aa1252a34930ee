/*
 * Loads a tiled sprite from a test file and draws it into a 176 × 220 off-screen image twice: with
 * draw at its position (10, 10), and with drawAt at (100, 100). It then samples one pixel in each
 * of the four tiles of both copies.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import Greh.Sprite;

public class SpriteTest {

	/**
	 * Masks off the alpha byte so that pixels compare as 0xRRGGBB.
	 */
	private static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xffffff;
	}

	@Test
	public void aTiledSpriteDrawsItsTilesByTheMap() throws Exception {
		start();
		final Image image = Image.createImage(176, 220);
		onEventThread(new Condition() {
			public boolean holds() throws Exception {
				Sprite sprite = new Sprite("/test/tiled.chitra");
				sprite.setPosition(10, 10);
				sprite.draw(image.getGraphics());
				sprite.drawAt(image.getGraphics(), 100, 100);
				return true;
			}
		});
		// tiles of 17 px: the wall top left and bottom right, the red one bottom left, none top right
		for (int at = 10; at <= 100; at += 90) {
			assertEquals(0x787878, rgb(image, at + 5, at + 5));
			assertEquals(0xffffff, rgb(image, at + 22, at + 5));
			assertEquals(0xe61e1e, rgb(image, at + 5, at + 22));
			assertEquals(0x787878, rgb(image, at + 22, at + 22));
		}
	}
}
