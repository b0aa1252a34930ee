/*
 * Checks the stage animation behind the menu. The stage stays still until menu item 11 is touched.
 * The first hero waypoint then steps 5 pixels diagonally up and left from (100, 100), turns its y
 * step at the top wall and its x step at the left wall. The first emitter's particles are checked
 * to move and retire each on its own, while the emitter's defaults keep their loaded value.
 */
package Greh.Greh_game;

import static Greh.Greh_game.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import Greh.Stage;
import Greh.TileLayer;
import Greh.Waypoint;
import unnamed.Cluster;
import unnamed.Emitter;
import unnamed.Particle;

public class StageLoopTest {

	@Test
	public void heroBouncesOffTheStageWallsAndParticlesRetire() throws Exception {
		start();
		// The first hero's first waypoint and the first emitter's first and fourth particles are
		// reached through the stage's public fields.
		Stage stage = manager.canvas.gameLoop.level;
		final Waypoint hero = (Waypoint)((TileLayer)stage.heroes.elementAt(0)).cells.elementAt(0);
		Emitter effect = (Emitter)stage.effects.elementAt(0);
		Vector particles = ((Cluster)effect.slots.elementAt(0)).particles;
		Particle particle = (Particle)particles.elementAt(0);
		Particle last = (Particle)particles.elementAt(3);
		Thread.sleep(200);
		// The loop stays inactive until the touch, so after 200 ms the waypoint is still at x 100
		// and the particle has not moved.
		assertFalse(manager.canvas.gameLoop.active);
		assertEquals(100, hero.x);
		assertEquals(0, particle.offsetX);

		touch(menuItem(11));
		assertTrue(manager.canvas.gameLoop.active);
		waitFor(new Condition() {
			public boolean holds() {
				return hero.x < 100;
			}
		}, 2000);
		assertEquals(-5, hero.startX);
		assertEquals(-5, hero.startY);
		// Steps are 5 on both axes, so the distance from 100 is a multiple of 5, and x and y stay
		// within 5 of each other.
		assertEquals(0, (100 - hero.x) % 5);
		assertEquals(hero.x - 100, hero.y - 100, 5);

		// the lying wall (id 101) along the top, 11 high, turns the y step
		waitFor(new Condition() {
			public boolean holds() {
				return hero.startY > 0;
			}
		}, 3000);
		// The y step turns no more than one step below the 11-pixel wall, while the x step is
		// still −5.
		assertTrue(hero.y <= 11 + 5);
		assertEquals(-5, hero.startX);
		// the upright wall (id 100) on the left, 8 wide, turns the x step
		waitFor(new Condition() {
			public boolean holds() {
				return hero.startX > 0;
			}
		}, 3000);
		// The x step turns within one step of the 8-pixel wall, and the y step stays at +5 from
		// the top bounce.
		assertTrue(hero.x <= 8 + 5);
		assertEquals(5, hero.startY);

		// By now the first particle has moved right and up, its progress has reached its lifespan,
		// and it is inactive.
		assertTrue(particle.offsetX > 0);
		assertTrue(particle.offsetY < 0);
		assertTrue(particle.progress >= particle.lifespan);
		assertEquals(0, particle.active);
		// each particle moves and retires on its own; the emitter's defaults stay as loaded
		assertNotSame(particle, last);
		assertEquals(particle.offsetX, last.offsetX);
		assertEquals(0, last.active);
		// The emitter's default offsetX stays 0 even though both particles have moved.
		assertEquals(0, effect.defaults.offsetX);
	}
}
