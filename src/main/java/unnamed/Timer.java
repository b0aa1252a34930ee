package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The sound channels: 1 is music, 2 the effects.
 */
public final class Timer {

	private Player[] channels = new Player[3];

	/** Stops what plays on the channel. */
	public final void stop(char channel) {
		if (channels[channel] != null) {
			try {
				channels[channel].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
}
