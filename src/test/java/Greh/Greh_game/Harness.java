package Greh.Greh_game;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import Greh.GameManager;
import unnamed.Control;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host, sends input the way the canvas does
 * and paints the canvas into an image.
 */
final class Harness {

	static GameManager manager;
	static GameScene scene;
	static Image screen;

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the MIDlet once for the test JVM. */
	static void start() throws Exception {
		if (manager != null) {
			return;
		}
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Greh.Greh_game.CatchNSnatch" });
		manager = GameManager.instance;
		scene = manager.currentScene;
		screen = Image.createImage(manager.canvas.getWidth(), manager.canvas.getHeight());
		waitFor(new Condition() {
			public boolean holds() {
				return manager.canvasReady;
			}
		}, 5000);
	}

	static void paint() {
		manager.canvas.paint(screen.getGraphics());
	}

	/** Paints a frame every 50 ms for the given time. */
	static void play(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			paint();
			Thread.sleep(50);
		}
	}

	/** Paints until the condition holds. */
	static void playUntil(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			paint();
			Thread.sleep(50);
		}
	}

	static void waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static int rgb(int x, int y) {
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xffffff;
	}

	static int action(int gameAction) {
		return manager.canvas.getKeyCode(gameAction);
	}

	static void press(int keyCode) {
		manager.input.addEvent(4, keyCode, 0, 0);
	}

	static void release(int keyCode) {
		manager.input.addEvent(5, keyCode, 0, 0);
	}

	static void key(int keyCode) {
		press(keyCode);
		release(keyCode);
	}

	static void touch(int x, int y) {
		manager.input.addEvent(1, 0, x, y);
		manager.input.addEvent(2, 0, x, y);
	}

	static void touch(Control control) {
		touch(control.getBounds().left + control.getBounds().width() / 2,
				control.getBounds().top + control.getBounds().height() / 2);
	}

	static void swipe(int x, int y, int toX, int toY) {
		manager.input.addEvent(1, 0, x, y);
		manager.input.addEvent(3, 0, toX, toY);
		manager.input.addEvent(2, 0, toX, toY);
	}

	static Control menuItem(int id) {
		return scene.phases.menu.getControl((short)id);
	}

	/** Opens the level select from the main menu and loads the selected level's phase 1. */
	static void startLevel() throws Exception {
		paint();
		touch(menuItem(11));
		paint();
		key(Canvas.KEY_NUM5);
		playUntil(new Condition() {
			public boolean holds() {
				return scene.screenState == 3 && scene.phase1 != null;
			}
		}, 3000);
	}

	static Object field(Object owner, String name) throws Exception {
		return declared(owner, name).get(owner);
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		declared(owner, name).set(owner, value);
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
