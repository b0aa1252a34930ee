package unnamed;

import javax.microedition.lcdui.Graphics;

import Greh.GameManager;

/**
 * A flat colour over the whole screen, drawn while visible.
 */
public final class Overlay {

	public boolean visible = false;
	private int colour;

	public Overlay(int colour) {
		this.colour = colour;
	}

	public final void draw(Graphics g) {
		if (visible) {
			g.setColor(colour);
			g.fillRect(0, 0, GameManager.instance.worldBounds.width(), GameManager.instance.worldBounds.height());
		}
	}
}
