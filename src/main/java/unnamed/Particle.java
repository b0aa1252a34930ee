package unnamed;

/**
 * One particle of an emitter slot: its offset from the slot's origin, its speed and its age.
 */
public final class Particle {
	public int index = -1;
	public char active = 1;
	public int offsetX = 0;
	public int offsetY = 0;
	public int xSpeed = 0;
	public int ySpeed = 0;
	public int lifespan = 0;
	public int delay = 0;
	public int progress = 0;
}
