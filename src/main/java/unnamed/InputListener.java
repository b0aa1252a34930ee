package unnamed;

/**
 * Receives the canvas's pointer and key events from the InputHandler while it is started.
 */
public interface InputListener {
	void onPointerPressed(int x, int y);
	void onPointerDragged(int x, int y);
	void onPointerReleased(int x, int y);
	void onKeyPressed(int keyCode);
	void onKeyReleased(int keyCode);
	boolean isStarted();
}
