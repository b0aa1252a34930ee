package unnamed;

/**
 * Paces the game loop: isReady is true once per frame period.
 */
public final class FrameTimer {

	private static final long FRAME_PERIOD = 50;
	private long nextFrame = 0;

	public final boolean isReady() {
		long now = System.currentTimeMillis();
		if (now >= nextFrame) {
			nextFrame = now + FRAME_PERIOD;
			return true;
		}
		try {
			Thread.sleep(nextFrame - now);
		} catch (InterruptedException e) {
		}
		return false;
	}
}
