package unnamed;

/**
 * A JSON text that can't be read, or an element that isn't there.
 */
public final class JsonException extends Exception {
	public JsonException(String message) {
		super(message);
	}
}
