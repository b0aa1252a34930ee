package unnamed;

/**
 * The player's sound switches.
 */
public final class AudioSettings {
	public static boolean musicEnabled = true;
	public static boolean effectsEnabled = true;
}
