/*
 * Draws in-game controls loaded from a configuration file. The constructor registers the panel as
 * an input listener under a key built from its own string form and loads the ControlPanel; start
 * loads it again only if needed and marks the panel started. Every input callback ignores its
 * event, and only the fire action reports as enabled.
 */
package Greh.Greh_game;

import Greh.GameManager;

import javax.microedition.lcdui.Graphics;

import unnamed.ControlPanel;
import unnamed.Drawable;
import unnamed.InputListener;

/**
 * Draws the in-game GUI controls loaded from their configuration file.
 */
public final class GuiControlsPanel extends Drawable implements InputListener {
	public ControlPanel controls = null;

	String controlsKey = this + "gui controls";
	private boolean activated = false;
	private boolean paused = false;
	private boolean dirty = false;
	private boolean initialized = false;

	public GuiControlsPanel(final GameScene screen) {
		GameManager.instance.input.addListener(controlsKey, this);
		initControls();
	}

	/**
	 * The initialized guard lets both the constructor and start call this while reading the file
	 * only once.
	 */
	private void initControls() {
		if (initialized) { return; }

		controls = new ControlPanel();
		controls.load("/gui/phase_gui_controls/phase_gui_controls.conf");

		initialized = true;
		dirty = false;
	}

	public final boolean isStarted() { return activated; }
	public final boolean isPaused() { return false; }
	public final boolean isLeftEnabled() { return false; }
	public final boolean isRightEnabled() { return false; }
	public final boolean isFireEnabled() { return true; }
	public final boolean isBackEnabled() { return false; }
	public final boolean isSelectEnabled() { return false; }

	protected final boolean start() {
		initControls();
		activated = true;
		return true;
	}

	/**
	 * The panel always returns false, so it never signals that it has finished; controls are drawn
	 * only once loaded.
	 */
	protected final boolean paint(final Graphics canvas) {
		if (initialized) { controls.paint(canvas); }
		return false;
	}

	public final void onPointerPressed(int x, int y) {
	}
	public final void onPointerDragged(int x, int y) { return; }
	public final void onPointerReleased(int x, int y) { return; }
	public final void onKeyPressed(int keyCode)   { return; }
	public final void onKeyReleased(int keyCode)  { return; }
}
