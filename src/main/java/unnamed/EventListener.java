package unnamed;

/**
 * Told by an IntervalTimer, by name, each time its interval passes.
 */
public interface EventListener {
	void onEvent(String name);
}
