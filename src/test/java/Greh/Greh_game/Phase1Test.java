/*
 * Plays phase 1 of a level from the test thread. The intro is dismissed with key 7 and the catcher
 * is nudged right and then left. A loop then runs a check on the event thread between paints, and
 * holds or releases LEFT or RIGHT to keep the catcher under the lowest falling ball. The check
 * records which balls have stopped, verifies that the catch counts grow only by balls that
 * stopped, and enforces the minimum time between throws. Once phase 2 appears, its ball counts are
 * compared with phase 1's, and then a ball's bounce off a tile's underside is checked.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Greh.Point;
import Greh.Sprite;

public class Phase1Test {

	/**
	 * State shared by the loop and frameChecked. stopped[i] marks ball i as already seen stopped.
	 * counted holds the last caught() values. thrown is the ball count when a throw was last seen.
	 * steer is the game action the loop should hold.
	 */
	private Phase1Screen phase;
	private Vector balls;
	private Point catcher;
	private int thrown = 0;
	private long lastThrow;
	private long lastThrowAfter;
	private long previousCheck;
	private boolean[] stopped = new boolean[64];
	private int[] counted = new int[4];
	private int steer = 0;

	/**
	 * Indexed by ball tag: index 0 is unused, and 1 to 3 hold red, green and white.
	 */
	private int[] caught() {
		return new int[] { 0, phase.redCaught, phase.greenCaught, phase.whiteCaught };
	}

	/** Runs between two paints: checks what the last frames did and picks the way to steer. */
	private final Condition frameChecked = new Condition() {
		public boolean holds() {
			long checked = System.currentTimeMillis();
			int[] newlyStopped = new int[4];
			Ball lowest = null;
			for (int i = 0; i < balls.size(); i++) {
				Ball ball = (Ball)balls.elementAt(i);
				// A ball is counted only on the first check that finds it stopped. stopped has
				// room for 64 balls, and the level throws 10.
				if (ball.isStopped() && !stopped[i]) {
					stopped[i] = true;
					newlyStopped[ball.getTag()]++;
				}
				// Only moving balls below y 110 are chased, and of those the lowest one is chosen.
				if (!ball.isStopped() && ball.getSprite().getY() > 110
						&& (lowest == null || ball.getSprite().getY() > lowest.getSprite().getY())) {
					lowest = ball;
				}
			}
			int[] now = caught();
			for (int tag = 1; tag <= 3; tag++) {
				// a catch counts for the colour of a ball that stopped in these frames
				assertTrue(now[tag] - counted[tag] <= newlyStopped[tag]);
			}
			counted = now;
			int size = balls.size();
			// Several throws can happen between two checks, so the bound is measured from the
			// check before the last throw was seen. For example, with 3 balls seen before and 5
			// now, at least 2 × 690 = 1380 ms must have passed since lastThrowAfter.
			if (size > thrown) {
				long time = System.currentTimeMillis();
				if (thrown > 0) {
					// the last throw came after lastThrowAfter and these by now, each 690 ms or more after the one before
					assertTrue(time - lastThrowAfter >= 690L * (size - thrown));
				}
				thrown = size;
				lastThrow = time;
				lastThrowAfter = previousCheck;
			}
			previousCheck = checked;
			steer = 0;
			if (lowest != null) {
				// The ball's x plus 4 is compared with the catcher's x plus 17, and the catcher is
				// steered only when they differ by more than 4. For example, ball x 60 and catcher
				// x 30 give 64 − 47 = 17, which is more than 4, so the catcher steers RIGHT.
				int gap = lowest.getSprite().getX() + 4 - (catcher.x + 17);
				steer = gap > 4 ? Canvas.RIGHT : gap < -4 ? Canvas.LEFT : 0;
			}
			// Returning true ends the test loop once phase 2 has been created.
			return scene.phase2 != null;
		}
	};

	/**
	 * Holds the direction until the catcher's x changes, then releases it and checks that the
	 * catcher moved that way by a multiple of 8 pixels.
	 */
	private void moveCatcher(int gameAction) throws Exception {
		final int x = catcher.x;
		press(action(gameAction));
		waitFor(new Condition() {
			public boolean holds() {
				return catcher.x != x;
			}
		}, 2000);
		release(action(gameAction));
		int moved = catcher.x - x;
		assertEquals(gameAction == Canvas.RIGHT, moved > 0);
		assertEquals(0, moved % 8);
	}

	@Test
	public void ballsAreThrownCaughtByColourAndPhase2StartsWithTheCounts() throws Exception {
		start();
		startLevel();
		phase = scene.phase1;
		balls = (Vector)field(phase, "balls");
		catcher = (Point)field(phase, "catcherPos");
		// After 1.5 s the intro is still showing and no ball has been thrown.
		Thread.sleep(1500);
		assertEquals(Boolean.TRUE, field(phase, "introShowing"));
		assertEquals(0, balls.size());

		previousCheck = System.currentTimeMillis();
		key(Canvas.KEY_NUM7);
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return field(phase, "introShowing").equals(Boolean.FALSE);
			}
		}, 2000);
		moveCatcher(Canvas.RIGHT);
		moveCatcher(Canvas.LEFT);

		lastThrow = System.currentTimeMillis();
		int held = 0;
		// The held key changes only when steer differs from it, and the key is released when steer
		// drops to 0.
		while (!onEventThread(frameChecked)) {
			if (steer != held) {
				if (steer == 0) {
					release(action(held));
				} else {
					press(action(steer));
				}
				held = steer;
			}
			// Fails if 6 s pass without a new throw being seen.
			assertTrue(System.currentTimeMillis() - lastThrow < 6000);
			Thread.sleep(30);
		}
		// All 10 balls must have been thrown and at least one caught, and phase 2 must take over
		// with phase 1's counts and their sum.
		assertEquals(10, thrown);
		assertTrue(counted[1] + counted[2] + counted[3] > 0);
		assertEquals(null, scene.phase1);
		assertEquals(phase.redCaught, scene.phase2.redBallCount);
		assertEquals(phase.greenCaught, scene.phase2.greenBallCount);
		assertEquals(phase.whiteCaught, scene.phase2.whiteBallCount);
		assertEquals(phase.redCaught + phase.greenCaught + phase.whiteCaught, scene.phase2.totalBallCount);

		// a ball rising into a tile's bottom side turns down just below it
		FadingSprite tile = (FadingSprite)((Vector)field(phase, "tiles")).elementAt(0);
		// A ball 2 pixels above the tile's bottom edge and moving up by 4 is pushed out to bottom
		// + 1 when it reflects.
		int bottom = tile.getY() + tile.getFrameHeight();
		Ball ball = new Ball((Sprite)field(phase, "whiteBall"), (char)3);
		ball.setPosition(tile.getX() + 2, bottom - 2);
		ball.setVelocity(0, -4);
		assertTrue(ball.reflectOff(tile));
		assertEquals(bottom + 1, ball.getSprite().getY());
	}
}
