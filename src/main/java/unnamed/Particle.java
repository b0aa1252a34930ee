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

	public Particle() {
	}

	/** A particle with the values of the given one, which stays apart from it. */
	public Particle(Particle from) {
		index = from.index;
		active = from.active;
		offsetX = from.offsetX;
		offsetY = from.offsetY;
		xSpeed = from.xSpeed;
		ySpeed = from.ySpeed;
		lifespan = from.lifespan;
		delay = from.delay;
		progress = from.progress;
	}
}
