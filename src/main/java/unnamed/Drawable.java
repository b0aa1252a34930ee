package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something the scene paints each frame: started once before its first paint (and again after
 * detach), then painted until it reports that it has finished.
 */
public abstract class Drawable {

	private boolean started = false;

	protected abstract boolean start();

	/** @return true once finished */
	protected abstract boolean paint(Graphics g);

	/** @return 4 once paint reports that it has finished, 0 before */
	public final char render(Graphics g) {
		if (!started) {
			started = start();
		}
		return paint(g) ? '\u0004' : '\u0000';
	}

	/** The next render starts it again. */
	public final void detach() {
		started = false;
	}
}
