/*
 * Loads a level and advances it one frame per call. loadLevel initializes the current scene and
 * builds a Stage from a fixed resource path. updateLevel then works on that Stage's groups: it
 * refreshes the scene's frame time, and while active it moves hero cells through the scene, steps
 * effect particles, runs collision checks between groups and finally updates the shared timers.
 * level starts as null, so updateLevel relies on loadLevel having run first; otherwise the
 * exception is printed by the outer catch and the frame ends early.
 */
package Greh;

import unnamed.Cluster;
import unnamed.Emitter;
import unnamed.Particle;

public final class GameLevelController {
	public boolean loaded = true;
	public boolean active = true;
	public Stage level = null;

	/**
	 * The scene is initialized before the Stage is created. level is assigned before load runs, so
	 * a failed load leaves level pointing at a partly loaded Stage; the exception is printed and
	 * then rethrown to the caller. The method returns true only when no exception occurs.
	 */
	public final boolean loadLevel() {
		try {
        GameManager.instance.currentScene.initialize();
		level = new Stage();
		level.load("/padav/padav_1.pdv");
		return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Frame time advances even when active is false. An exception in either inner block is printed
	 * there, rethrown, printed again by the outer catch and then swallowed, so the caller's loop
	 * keeps running but that frame skips its remaining steps and the timers.
	 */
	public final void updateLevel() {
		try {
        GameManager.instance.currentScene.updateFrameTime();
if (active) {
		int i,j, k;
		Actor actor;
		Emitter effect;
		Cluster particleCluster;
		Particle particle;
		SpawnEntry tile;
		Sprite image;
		TileLayer hero;
		TileLayer villain;
		Waypoint cell;
	
		try {
		for (i = 0; i < level.actors.size(); i += 1) {
			
			actor = (Actor)level.actors.elementAt(i);
			if (actor.kind != 0) {
			for (j = 0; j < actor.waypoints.size(); j += 1) {

				actor.waypoints.elementAt(j);

			}
			}
		}
		
		for (i = 0; i < level.images.size(); i += 1) {
			
			tile = (SpawnEntry)level.images.elementAt(i);
			if (tile.kind != 0) {
			for (j = 0; j < tile.cells.size(); j += 1) {
				
				tile.cells.elementAt(j);
			}
			}
		}
		
		for (i = 0; i < level.players.size(); i += 1) {
			
			villain = (TileLayer)level.players.elementAt(i);
			for (j = 0; j < villain.cells.size(); j += 1) {

				villain.cells.elementAt(j);
			}
		}
		
		// Every waypoint of every hero layer is passed to moveHeroCell, one at a time, in group
		// order.
		for (i = 0; i < level.heroes.size(); i += 1) {
			
			hero = (TileLayer)level.heroes.elementAt(i);
			for (j = 0; j < hero.cells.size(); j += 1) {

				cell = (Waypoint)hero.cells.elementAt(j);
                GameManager.instance.currentScene.moveHeroCell(cell);
			}
		}
		
		// For each effect, only slots below locationCount whose cluster index is non-negative are
		// visited, and in each of them only the first particleCount particles.
		for (i = 0; i < level.effects.size(); i += 1) {
			
			effect = (Emitter)level.effects.elementAt(i);
			particleCluster = null;
			cell = null;
			for (j = 0; j < effect.locationCount; j += 1) {
				particleCluster = (Cluster)effect.slots.elementAt (j);
				if (particleCluster.index >= 0) {
				for (k = 0; k < effect.particleCount; k += 1) {
				particle = (Particle)particleCluster.particles.elementAt(k);
				// A particle with a negative index is left untouched.
				if (!(particle.index < 0)) {
				// Type 1 moves the particle and then falls through to the lifespan check. Types 2,
				// 3 and 4 continue to the next particle and skip that check; 3 and 4 reset slot j
				// again for every particle visited, and 3 also clears the cluster's active flag.
				// Any other type skips the movement but still reaches the lifespan check.
				switch (effect.type) {

					case 1:
						// A particle moves by its velocity and its progress grows by delay. For
						// example, progress 8 plus delay 3 gives 11, which meets a lifespan of 10 and
						// retires it this frame.
						particle.offsetX += particle.xSpeed;
						particle.offsetY += particle.ySpeed;
						particle.progress += particle.delay;
						break;
					case 2:
						continue;
					case 3:
						effect.resetSlot(j);
						particleCluster.active = 0;
						continue;
					case 4:
						effect.resetSlot(j);
						continue;
				}
			
				if (particle.progress >= particle.lifespan) {
					// Slot k now holds a copy of effect.defaults, whose negative index leaves it
					// untouched. The retired particle gets index k + 1 and active 0.
					particleCluster.particles.setElementAt(new Particle(effect.defaults), k);
					particle.index = k + 1; 
					particle.active = 0; 
				}
				}
				}}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		/*
		 * Collision checks between the level's groups.
		 */
		
		Waypoint waypoint0, waypoint1, waypoint2;
	
		try {
		/*
		 * Heroes against tiles.
		 */
		for (i = 0; i < level.heroes.size(); i += 1) {
		hero = (TileLayer)level.heroes.elementAt(i);
		
		for (j = 0; j < level.images.size(); j += 1) {
			tile = (SpawnEntry)level.images.elementAt(j);
		
			for (k = 0; k < tile.cells.size(); k += 1) {
				image = tile.getSprite((short) k);
				if (!(image == null)) {
					waypoint1 = (Waypoint)tile.cells.elementAt(k);
					hero.checkCollisions(image, waypoint1, false);
				}
			}
		}
		}
	
		// Players get the same test against tiles as heroes do.
		for (i = 0; i < level.players.size(); i += 1) {
			villain = (TileLayer)level.players.elementAt(i);
		
			for (j = 0; j < level.images.size(); j += 1) {
				tile = (SpawnEntry)level.images.elementAt(j);
		
				for (k = 0; k < tile.cells.size(); k += 1) {
					image = tile.getSprite((short) k);
					if (!(image == null)) {
						waypoint1 = (Waypoint)tile.cells.elementAt(k);
						villain.checkCollisions(image, waypoint1, false);
					}
				}
			}
		}
	
		/*
		 * Players against each other.
		 */
	
		for (i = 0; i < level.players.size(); i += 1) {
			villain = (TileLayer)level.players.elementAt(i);
			// j starts at i + 1, so each unordered pair is tested once and never against itself.
			// With three players the pairs are (0,1), (0,2) and (1,2), and in each pair the later
			// layer's sprites are checked by the earlier layer.
			for (j = i + 1; j < level.players.size(); j += 1) {
				hero = (TileLayer)level.players.elementAt(j);
		
				for (k = 0; k < hero.cells.size(); k += 1) {
					image = hero.getSprite((short) k);
					if (!(image == null)) {
						waypoint1 = (Waypoint)hero.cells.elementAt(k);
						villain.checkCollisions(image, waypoint1, false);
					}
				}
			}
		}
	
		/*
		 * Heroes against each other.
		 */
	
		for (i = 0; i < level.heroes.size(); i += 1) {
			villain = (TileLayer)level.heroes.elementAt(i);
			for (j = i + 1; j < level.heroes.size(); j += 1) {
				hero = (TileLayer)level.heroes.elementAt(j);
		
				for (k = 0; k < hero.cells.size(); k += 1) {
					image = hero.getSprite((short) k);
					if (!(image == null)) {
						waypoint1 = (Waypoint)hero.cells.elementAt(k);
						villain.checkCollisions(image, waypoint1, false);
					}
				}
			}
		}
		// Heroes and players are separate groups, so every hero is tested against the sprites of
		// every player without skipping pairs.
		for (i = 0; i < level.heroes.size(); i += 1) {
			hero = (TileLayer)level.heroes.elementAt(i);
		
			for (j = 0; j < level.players.size(); j += 1) {
				villain = (TileLayer)level.players.elementAt(j);
		
				for (k = 0; k < villain.cells.size(); k += 1) {
					image = villain.getSprite((short) k);
					if (!(image == null)) {
						waypoint1 = (Waypoint)villain.cells.elementAt(k);
						hero.checkCollisions(image, waypoint1, false);
					}
				}
			}
		}
	
		/*
		 * Effects against heroes and players.
		 */

		for (i = 0; i < level.effects.size(); i += 1) {
			

			// Each effect is tested against every hero sprite, and then in the next loop against
			// every player sprite.
			for (j = 0; j < level.heroes.size(); j += 1) {
				hero = (TileLayer)level.heroes.elementAt(j);
		
				for (k = 0; k < hero.cells.size(); k += 1) {
					image = hero.getSprite((short) k);
					if (!(image == null)) {
						waypoint0 = (Waypoint)hero.cells.elementAt(k);
						effect = (Emitter)level.effects.elementAt(i);
						effect.checkCollisions(image, waypoint0, false);
					}
				}
			}
		}
		for (i = 0; i < level.effects.size(); i += 1) {
		
			for (j = 0; j < level.players.size(); j += 1) {
				villain = (TileLayer)level.players.elementAt(j);
		
				for (k = 0; k < villain.cells.size(); k += 1) {
					image = villain.getSprite((short) k);
					if (!(image == null)) {
						waypoint2 = (Waypoint)villain.cells.elementAt(k);
						effect = (Emitter)level.effects.elementAt(i);
						effect.checkCollisions(image, waypoint2, false);
					}
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	
		// Timers update only while active and only after a frame that finished without an
		// exception.
		GameManager.instance.timers.updateTimers();
}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
