/*
 * One touchable picture: setup sets the bounds from a position and size and loads the image scaled
 * to fit, contains tests a point against them, and paint draws the image at their top left.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Greh.GameManager;
import Greh.Point;
import Greh.Rect;

/**
 * One control of a ControlPanel: an image resource scaled to the control's size.
 */
public final class Control extends Panel {

	private Image image = null;
	private Rect bounds = new Rect();

	public Control(short id) {
		this.id = id;
	}

	/**
	 * @param name the image resource
	 */
	public final void setup(String name, int x, int y, int width, int height) {
		// Right and bottom are exclusive, so a 40-wide control at x 10 takes x 10 to 49.
		bounds.set(x, y, x + width, y + height);
		try {
			// On IOException the image stays null, and paint then draws nothing.
			image = GameManager.scaleImage(Image.createImage(name), width, height);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final Point getPosition() {
		return new Point(bounds.left, bounds.top);
	}

	public final void setPosition(int x, int y) {
		bounds.set(x, y, x + bounds.width(), y + bounds.height());
	}

	public final Rect getBounds() {
		return bounds;
	}

	public final boolean contains(int x, int y) {
		return x >= bounds.left && x < bounds.right && y >= bounds.top && y < bounds.bottom;
	}

	public final void paint(Graphics g) {
		if (visible && image != null) {
			g.drawImage(image, bounds.left, bounds.top, Graphics.TOP | Graphics.LEFT);
		}
	}
}
