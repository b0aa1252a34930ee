package unnamed;

/**
 * A named stopwatch: elapsed() gives the milliseconds since it was started or reset, without the
 * time spent paused.
 */
public class NamedItem {

	protected String name = null;
	protected long startTime = System.currentTimeMillis();
	protected boolean paused = false;
	private long pausedAt = 0;

	public NamedItem() {
	}

	public NamedItem(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setPaused(boolean pause) {
		long now = System.currentTimeMillis();
		if (pause && !paused) {
			pausedAt = now;
		} else if (!pause && paused) {
			startTime += now - pausedAt;
		}
		paused = pause;
	}

	public final long elapsed() {
		return (paused ? pausedAt : System.currentTimeMillis()) - startTime;
	}

	public void reset() {
		onArm();
	}

	/** Starts a new cycle from now. */
	protected void onArm() {
		startTime = System.currentTimeMillis();
		pausedAt = startTime;
	}
}
