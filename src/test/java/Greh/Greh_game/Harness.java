package Greh.Greh_game;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import Greh.GameManager;
import unnamed.Control;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host, which paints the game on its own, and
 * sends keys and touches through the emulator's display, as a player's would.
 */
final class Harness {

	static GameManager manager;
	static GameScene scene;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** The main menu is shown and takes input. */
	static final Condition ON_THE_MENU = new Condition() {
		public boolean holds() {
			return scene.screenState == 2 && scene.mainMenu.isStarted();
		}
	};

	/** Starts the MIDlet once for the test JVM and waits for the main menu. */
	static void start() throws Exception {
		if (manager != null) {
			return;
		}
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Greh.Greh_game.CatchNSnatch" });
		manager = GameManager.instance;
		scene = manager.currentScene;
		waitFor(new Condition() {
			public boolean holds() {
				return manager.canvasReady && scene.mainMenu.isStarted();
			}
		}, 5000);
	}

	static void waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!onEventThread(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Lets the game paint a few frames. */
	static void frames() throws Exception {
		Thread.sleep(200);
		sync();
	}

	/** Checks the condition on the emulator's event thread, between two paints. */
	static boolean onEventThread(final Condition condition) throws Exception {
		final Object[] result = new Object[1];
		try {
			Display.getDisplay(manager.engine).callSerially(new Runnable() {
				public void run() {
					try {
						result[0] = Boolean.valueOf(condition.holds());
					} catch (Throwable e) {
						result[0] = e;
					}
					synchronized (result) {
						result.notifyAll();
					}
				}
			});
		} catch (NullPointerException e) {
			// the MIDlet ended during the call
			if (!ended()) {
				throw e;
			}
		}
		synchronized (result) {
			if (result[0] == null && !ended()) {
				result.wait(3000);
			}
		}
		if (result[0] == null && ended()) {
			return condition.holds(); // the MIDlet ended before the call ran
		}
		if (result[0] instanceof Error) {
			throw (Error)result[0];
		}
		if (result[0] instanceof Exception) {
			throw (Exception)result[0];
		}
		assertTrue("event thread stuck", result[0] != null);
		return ((Boolean)result[0]).booleanValue();
	}

	/** The MIDlet has ended: its context is gone. */
	private static boolean ended() {
		return MIDletBridge.getMIDletContext(manager.engine) == null;
	}

	/** Waits until the events sent so far are handled. */
	static void sync() throws Exception {
		onEventThread(new Condition() {
			public boolean holds() {
				return true;
			}
		});
	}

	/** The colour of a pixel of the screen as the emulator last painted it. */
	static int rgb(int x, int y) {
		int[] pixel = new int[1];
		((J2SEDeviceDisplay)DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xffffff;
	}

	private static DisplayAccess device() {
		return MIDletBridge.getMIDletAccess(manager.engine).getDisplayAccess();
	}

	static int action(int gameAction) {
		return manager.canvas.getKeyCode(gameAction);
	}

	static void press(int keyCode) throws Exception {
		device().keyPressed(keyCode);
		sync();
	}

	static void release(int keyCode) throws Exception {
		device().keyReleased(keyCode);
		sync();
	}

	static void key(int keyCode) throws Exception {
		press(keyCode);
		release(keyCode);
	}

	static void touch(int x, int y) throws Exception {
		device().pointerPressed(x, y);
		device().pointerReleased(x, y);
		sync();
	}

	static void touch(Control control) throws Exception {
		touch(control.getBounds().left + control.getBounds().width() / 2,
				control.getBounds().top + control.getBounds().height() / 2);
	}

	static void swipe(int x, int y, int toX, int toY) throws Exception {
		device().pointerPressed(x, y);
		device().pointerDragged(toX, toY);
		device().pointerReleased(toX, toY);
		sync();
	}

	static Control menuItem(int id) {
		return scene.mainMenu.menu.getControl((short)id);
	}

	/** Opens the level select from the main menu and loads level 1's phase 1. */
	static void startLevel() throws Exception {
		touch(menuItem(11));
		frames();
		key(Canvas.KEY_NUM5);
		waitFor(new Condition() {
			public boolean holds() {
				return scene.screenState == 3 && scene.phase1 != null && scene.phase1.isStarted();
			}
		}, 3000);
	}

	/** Ends level 1's phase 1 with these catches, as its last ball does, and waits for the shooting. */
	static PhaseOneScreen phase2(final String file, final int red, final int green, final int white) throws Exception {
		onEventThread(new Condition() {
			public boolean holds() {
				scene.phase1.redCaught = red;
				scene.phase1.greenCaught = green;
				scene.phase1.whiteCaught = white;
				scene.startPhase2(file);
				return true;
			}
		});
		final PhaseOneScreen phase = scene.phase2;
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return field(phase, "state").equals(Character.valueOf((char)2));
			}
		}, 3000);
		return phase;
	}

	/** Aims at the point with a touch and shoots with 5. */
	static void shootAt(final PhaseOneScreen phase, int x, int y) throws Exception {
		touch(x, y);
		frames();
		key(Canvas.KEY_NUM5);
	}

	static void waitForShotEnd(final PhaseOneScreen phase) throws Exception {
		waitFor(new Condition() {
			public boolean holds() throws Exception {
				return field(phase, "ballInFlight").equals(Boolean.FALSE);
			}
		}, 3000);
	}

	static Object field(Object owner, String name) throws Exception {
		return declared(owner, name).get(owner);
	}

	private static Field declared(Object owner, String name) throws Exception {
		for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
