package Greh.Greh_game;

import Greh.GameManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.Drawable;
import unnamed.InputListener;
import unnamed.TextLayout;

/**
 * Shows the scrolling credits text and waits for the player to continue.
 */
public final class CreditsScreen extends Drawable implements InputListener {
	BitmapFont textBox = null;
	private String creditsText = new StringBuffer()
			.append("Catch n Snatch\n")
			.append("\nPowered by Greh Game Engine\n")
			.append("(C) Jordan Ellis 2011-12").append("\n\n")

			.toString();

	private int visibleChars = 7;
	private int charStep = 2;
	private boolean finished = false;
	private int blinkPeriod = 30;
	private int blinkTimer = 10;
	private String listenerKey = this + "event listener";
	private TextLayout creditsBox = new TextLayout();
	private int scrollY = 0;
	private int scrollSpeed = 0;
	private GameScene owner = null;
	private char pendingState = '\0';
	private char nextState = '\0';
	private String tempText = null;
	private int pointerX = 0;
	private int pointerY = 0;
	private boolean started = false;
	private boolean ended = false;
	private boolean keyRepeat = true;
	public final boolean isLeftEnabled() { return keyRepeat; }
	private boolean actionLeft = true;
	public final boolean isRightEnabled() { return actionLeft; }
	private boolean actionRight = true;
	public final boolean isFireEnabled() { return actionRight; }
	private boolean actionFire = true;
	public final boolean isBackEnabled() { return actionFire; }
	private boolean actionBack = true;
	public final boolean isSelectEnabled() { return actionBack; }

	CreditsScreen(final char state) {
		owner = GameManager.instance
				.currentScene;
		pendingState = '\u0002';
		creditsBox.layoutText(owner.spriteFont, creditsText, 10, 0, 0, 0, 0,
				GameManager.instance.worldBounds
						.width(),
				GameManager.instance.worldBounds
						.height());
		GameManager.instance.input.addListener(listenerKey, this);
	}

	/**
	 * Lays out the given text in the credits box.
	 * 
	 * @param text
	 *            The text string to be laid out.
	 * @param x
	 *            Passed on to the layout together with the text.
	 * @param y
	 *            Not used.
	 * @param width
	 *            Not used.
	 */
	public final void drawText(final String text, final int x, final int y,
			final int width) {
		creditsBox.layoutText(textBox, text, x, 0,
				0, 0, 0, GameManager.instance.worldBounds
						.width(),
				GameManager.instance.worldBounds
						.height());

	}

	public final boolean isStarted() { return started; }
	public final boolean isPaused() { return false; }

	public final void onPointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (y < GameManager.instance.worldBounds.height() / 2) {
			scrollSpeed = 5;
		} else {
			scrollSpeed = -5;
		}
	}

	public final void onPointerDragged(int x, int y) {
		int dx = Math.abs(pointerX - x);
		int dy = Math.abs(pointerY - y);
		if ((dx > 20) || (dy > 20)) {
			finished = true;
			endCredits();
		}
	}

	public final void onPointerReleased(int x, int y) {
		scrollSpeed = 0;
	}
	
	public final void onKeyPressed(int keyCode)	{
		if (keyCode==Canvas.KEY_NUM5){finished = true; endCredits();} 
		final int action = GameManager.instance.canvas.getGameAction(keyCode);
		switch (action) {
	    case Canvas.UP: scrollSpeed = 5; break;
	    case Canvas.DOWN: scrollSpeed = -5; break;
	    default: break;
		}
	}
	
	public final void onKeyReleased(int keyCode) {
		scrollSpeed = 0;
	}

	protected final boolean start() {
		started = true;

		return true;
	}

	protected final boolean paint(final Graphics canvas) {
		visibleChars += charStep;
		if (visibleChars >= creditsText.length()) {
			visibleChars = creditsText.length();
		}

		if (textBox != null) {
			if (scrollSpeed != 0) {
				scrollY += scrollSpeed;
				if (scrollY > 0) { scrollY = 0; }
				creditsBox.setOffset(0, scrollY);
			}

			creditsBox.render(canvas);
		}

		boolean drawPrompt = true;
		blinkTimer -= 1;
		if (blinkTimer < blinkPeriod / 2) {
			drawPrompt = false;
			if (blinkTimer < 1) {
				blinkTimer = blinkPeriod;
			}
		}
		if (drawPrompt) {
			int h = GameManager.instance.worldBounds.height();
			int x = GameManager.instance.worldBounds.width() / 4;
			int y = h - h / 10;
	    	if((GameManager.instance.hasPointerEvents))
	    	{
	        	textBox.drawString("Swipe to continue", x, y, canvas);
	    	}
	    	else
	    	{
	    		textBox.drawString("Press 5 to continue", x, y, canvas);
	    	}
		}
		return finished;
	}

	private void endCredits() {
		GameManager.instance.input.removeListener(listenerKey);
		owner.nextState = pendingState;
	}

}
