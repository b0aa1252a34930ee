package Greh.Greh_game;

import Greh.GameManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BitmapFont;
import unnamed.ClickListener;
import unnamed.ControlPanel;
import unnamed.Drawable;
import unnamed.InputListener;
import unnamed.NamedItem;
import unnamed.Panel;

/**
 * Lets the player pick the level to load.
 */
public final class LevelSelectScreen extends Drawable implements InputListener,
ClickListener {
	BitmapFont levelLabel = null;
	private String levelPrefix = "Select Level: ";
	private char pendingAction = 0;
	private String levelPath = null;
	private boolean finished = false;
	private int blinkPeriod = 30;
	private int blinkTimer = 10;
	private String listenerKey = this + "padav chayan";
	private int selectedLevel = 1;
	private ControlPanel levelMenu = null;

	private boolean started = false;
	private boolean ended = false;
	public final boolean isPaused() { return false; }
	public final boolean isStarted() { return started; }
	private boolean actionLeft = true;
	public final boolean isLeftEnabled() { return actionLeft; }
	private boolean actionRight = true;
	public final boolean isRightEnabled() { return actionRight; }
	private boolean actionFire = true;
	public final boolean isFireEnabled() { return actionFire; }
	private boolean actionBack = true;
	public final boolean isBackEnabled() { return actionBack; }
	private boolean actionSelect = true;
	public final boolean isSelectEnabled() { return actionSelect; }
	private int pointerX = 0;
	private int pointerY = 0;

	private GameScene game = null;
	private char nextState = '\0';

	private NamedItem cheatTimer = new NamedItem();
	private boolean cheatArmed = false;
	private boolean cheatUnlocked = false;

	LevelSelectScreen(final char state) {
		levelMenu = new ControlPanel();
		levelMenu.load("/gui/pad/padavchayan.conf");

		game = GameManager.instance.currentScene;
		nextState = '\u0003';
		GameManager.instance.input.addListener(listenerKey, this);
	}

	public final void onPointerPressed(int x, int y) {
		startCheat();
		pointerX = x;
		pointerY = y;
		levelMenu.handleTouch(x, y, '\u0001', this);
	}

	public final void onPointerDragged(int x, int y) {
		int dx = Math.abs(pointerX - x);
		int dy = Math.abs(pointerY - y);
		if ((dx > 20) || (dy > 20)) {
			finished = true;
			loadSelectedLevel();
		}
	}
	public final void onPointerReleased(int x, int y) {
		verifyCheat();
	}

	public final void onKeyPressed(int keyCode) {
		boolean selectionDone = false;
		switch (GameManager.instance.canvas.getGameAction(keyCode)) {
		    case Canvas.UP: selectedLevel += 1; selectionDone = true; break;
		    case Canvas.DOWN: selectedLevel -= 1; selectionDone = true; break;
		    case Canvas.FIRE: finished = true; loadSelectedLevel(); return;
		}
		if (!selectionDone) {
			switch (keyCode) {
			    case Canvas.KEY_NUM5:
			    	finished = true;
			    	loadSelectedLevel();
			    	break;
			    case Canvas.KEY_NUM2: selectedLevel -= 1; break;
			    case Canvas.KEY_NUM1: selectedLevel += 1; break;
				case Canvas.KEY_NUM0: startCheat(); break;
			}
		}
		clampLevel();
	}

	public final void onKeyReleased(int keyCode) { if (keyCode == Canvas.KEY_NUM0) { verifyCheat(); } }

	public final void onClick(final Panel widget) {
		System.out.println(widget.getId());
		switch (widget.getId()) {
			case 10: selectedLevel += 1; break;
			case 11: selectedLevel -= 1; break;
		}
		clampLevel();
	}

	private void clampLevel() {
		if (selectedLevel < 1) { selectedLevel = 1;
		} else if (selectedLevel > game.levelReached) { selectedLevel = game.levelReached; }
	}

	protected final boolean start() {
		started = true;
		return true;
	}

	protected final boolean paint(final Graphics canvas) {
		int h = GameManager.instance.worldBounds.height();
		int x = GameManager.instance.worldBounds.width() / 4;
		int y = h - h / 10;
		boolean drawPrompt = true;
		blinkTimer -= 1;
		if (blinkTimer < blinkPeriod / 2) {
			drawPrompt = false;
			if (blinkTimer < 1) {
				blinkTimer = blinkPeriod;
			}
		}

		if (levelLabel != null) {
			levelLabel.drawString((levelPrefix + selectedLevel),GameManager.instance.worldBounds.width()/3,y/2,canvas);

			if (drawPrompt) {
		    	if((GameManager.instance.hasPointerEvents))
		    	{
		        	levelLabel.drawString("Swipe to load level", x, y, canvas);
		    	}
		    	else
		    	{
		    		levelLabel.drawString("Press 5 to start selected level", GameManager.instance.worldBounds.width()/10, y, canvas);
		    	}
			    	if (cheatUnlocked) {
			    		levelLabel.drawString("Cheat successful! all levels unclocked!", 0, 0, canvas);	
			    	}
				}
		}

		levelMenu.paint(canvas);

		if (finished) {	return true;} 
		else {return false;}
	}

	public final void setLevelAction(char type, String path) {
		pendingAction = type;
		levelPath = path;
	}

	/**
	 * Stops listening for input, builds the path of the selected level and
	 * hands it to the game scene.
	 */
	private void loadSelectedLevel() {
		GameManager.instance.input.removeListener(listenerKey);
		levelPath = new StringBuffer().append("/padav/phase1/phase1_pdv")
		.append(selectedLevel).append(".pdv").toString();
		System.out.println(new StringBuffer().append("Loading ")
				.append(levelPath).toString());
		game.nextState = nextState;
		switch (pendingAction) {
			case '\u0001':
				if (levelPath != null) {
					game.startPhase1(levelPath);
					return;
				}
				break;
			case '\u0002':
				if (levelPath != null) {
					game.startPhase2(levelPath);
				}
				break;
		}
	}

	/**
	 * The <code>startCheat</code> method marks the cheat gesture as having
	 * begun for a user.
	 */
	private void startCheat() {
		cheatArmed = true;
		cheatTimer.reset();
		System.out.println("Cheat started");
	}

	/**
	 * The <code>verifyCheat</code> method unlocks all levels once the cheat
	 * gesture has lasted long enough.
	 */
	private void verifyCheat() {
		System.out.println("Cheat verify");
		if (!cheatArmed) { return; }
		if (!cheatUnlocked && (cheatTimer.elapsed() >= 10000L)) {
			game.saveScore(25);
			game.levelReached = 25;
			cheatUnlocked = true;
			System.out.println("Cheat success");
		}
		cheatArmed = false;
		cheatTimer.reset();
	}
}
