/*
 * Sprite with hit points that fades out when killed. hit subtracts damage and kills once remaining
 * drops below 1; kill zeroes remaining, disables the sprite and starts the fade. paintFade draws
 * the sprite normally until then, and afterwards draws it tinted with a falling alpha.
 */
package Greh.Greh_game;

import Greh.Sprite;

import javax.microedition.lcdui.Graphics;

public final class FadingSprite extends Sprite {
	private boolean fading = false;
	private char alpha = 0xFE;
	private int remaining = 1;
	private int lives = 1;

	public final void setRemaining(final int n) { remaining = n; }
	public final int getRemaining() { return remaining; }
	public final void setLives(final int n) { lives = n; }
	public final int getLives() { return lives; }
	public final void hit(final int damage) { remaining -= damage;
		if (remaining < 1) { this.kill(); }
	}
	public final void kill() {
		remaining = 0;
		this.disable(false);
		fading = true;
	}

	public final boolean paintFade(final Graphics canvas) {
		if (fading) {
			super.drawTinted(canvas, alpha, x, y);
			// alpha starts at 254 and drops by 10 per frame. After 25 fading frames it reaches 4,
			// is set to 0, and paintFade returns true.
			alpha -= 10;
			if (alpha < 10) {
				alpha = 0;
				return true;
			}
		} else {
			super.draw(canvas);
		}
		return false;
	}
}
