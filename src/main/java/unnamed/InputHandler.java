package unnamed;

import java.util.Vector;

/**
 * Hands each canvas event at once to the registered listeners, in the order they were added.
 * Event types: 1 press, 3 drag, 2 release, 4 key down, 5 key up.
 */
public final class InputHandler {

	private Vector keys = new Vector();
	private Vector listeners = new Vector();

	public final synchronized void addListener(String key, InputListener listener) {
		removeListener(key);
		keys.addElement(key);
		listeners.addElement(listener);
	}

	public final synchronized void removeListener(String key) {
		int i = keys.indexOf(key);
		if (i >= 0) {
			keys.removeElementAt(i);
			listeners.removeElementAt(i);
		}
	}

	public final void addEvent(int type, int keyCode, int x, int y) {
		InputListener[] current;
		// Handlers add and remove listeners, so the event goes to a copy of the list.
		synchronized (this) {
			current = new InputListener[listeners.size()];
			listeners.copyInto(current);
		}
		for (int i = 0; i < current.length; i++) {
			InputListener listener = current[i];
			if (!listener.isStarted()) {
				continue;
			}
			switch (type) {
				case 1: listener.onPointerPressed(x, y); break;
				case 2: listener.onPointerReleased(x, y); break;
				case 3: listener.onPointerDragged(x, y); break;
				case 4: listener.onKeyPressed(keyCode); break;
				case 5: listener.onKeyReleased(keyCode); break;
			}
		}
	}
}
