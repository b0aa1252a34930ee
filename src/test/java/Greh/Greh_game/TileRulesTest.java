package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TileRulesTest {

	private PhaseOneScreen phase;
	private FadingSprite[] tiles;

	private void shoot(int x, int y) throws Exception {
		shootAt(phase, x, y);
		assertEquals(Boolean.TRUE, field(phase, "ballInFlight"));
		waitForShotEnd(phase);
	}

	/** Where the last shot ended: on the screen unless it flew off. */
	private int shotEndY() throws Exception {
		return ((Ball)field(phase, "ballShooter")).getSprite().getY();
	}

	/** Presses 1 until the shooter holds the colour: 1 red, 2 green, 3 white. */
	private void pick(int colour) throws Exception {
		while (((Ball)field(phase, "ballShooter")).getTag() != colour) {
			key(Canvas.KEY_NUM1);
		}
	}

	@Test
	public void eachTileLayerReactsToAHitByItsRule() throws Exception {
		start();
		startLevel();
		phase = phase2("/test/phase2_rules.pdv", 3, 3, 10);
		Vector list = (Vector)field(phase, "tiles");
		tiles = new FadingSprite[list.size()];
		list.copyInto(tiles);

		// hit points (202): a white ball takes one and is spent, a green one breaks the tile
		shoot(16, 44);
		assertTrue(tiles[0].isEnabled());
		assertEquals(1, tiles[0].getRemaining());
		assertEquals(44, shotEndY(), 16);
		assertEquals(9, phase.whiteBallCount);
		Object pulse = field(phase, "pulse");
		assertEquals(16, ((Integer)field(pulse, "centerX")).intValue(), 10);
		pick(2);
		shoot(16, 44);
		assertFalse(tiles[0].isEnabled());
		assertEquals(2, phase.greenBallCount);

		// extra balls (304): two more white balls, and the ball flies on through the tile
		pick(3);
		shoot(48, 44);
		assertFalse(tiles[1].isEnabled());
		assertEquals(9 + 2 - 1, phase.whiteBallCount);
		assertTrue(((Vector)field(field(phase, "messageQueue"), "messages")).size() > 0);

		// exploding (302): breaks itself and three of the four walls (200) around it
		shoot(88, 44);
		assertFalse(tiles[6].isEnabled());
		assertFalse(tiles[2].isEnabled());
		assertFalse(tiles[3].isEnabled());
		assertFalse(tiles[4].isEnabled());
		assertTrue(tiles[5].isEnabled());

		// pairs (310 and 311): hitting the first breaks both
		shoot(138, 44);
		assertFalse(tiles[7].isEnabled());
		assertFalse(tiles[8].isEnabled());

		// stopper (303): the shot ends at once and the tile stays
		int white = phase.whiteBallCount;
		shoot(158, 104);
		assertTrue(tiles[9].isEnabled());
		assertEquals(104, shotEndY(), 16);
		assertEquals(white - 1, phase.whiteBallCount);
		assertEquals(3 + 2 + white - 1, phase.totalBallCount);
	}
}
