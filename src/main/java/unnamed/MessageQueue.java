package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Short messages drawn at a place on the screen until their time is up.
 */
public final class MessageQueue {

	private static final class Message {
		String text;
		int x;
		int y;
		BitmapFont font;
		long until;
	}

	private int capacity;
	private Vector messages = new Vector();

	public MessageQueue(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * Shows text at (x, y) in the font for duration ms; the oldest message makes room when the
	 * queue is full. kind, visible, delay and owner are not used.
	 */
	public final void post(int kind, String text, int x, int y, boolean visible, BitmapFont font,
			int delay, int duration, Object owner) {
		if (messages.size() >= capacity) {
			messages.removeElementAt(0);
		}
		Message message = new Message();
		message.text = text;
		message.x = x;
		message.y = y;
		message.font = font;
		message.until = System.currentTimeMillis() + duration;
		messages.addElement(message);
	}

	public final void paint(Graphics g) {
		long now = System.currentTimeMillis();
		for (int i = 0; i < messages.size(); i++) {
			Message message = (Message)messages.elementAt(i);
			if (now >= message.until) {
				messages.removeElementAt(i--);
			} else {
				message.font.drawString(message.text, message.x, message.y, g);
			}
		}
	}
}
