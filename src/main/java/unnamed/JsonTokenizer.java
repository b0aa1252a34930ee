package unnamed;

/**
 * Reads a JSON text one value at a time, for JsonArray.
 */
public final class JsonTokenizer {

	/** What a JSON null reads as; get() tells it apart from an empty element. */
	private static final Object NULL = new Object() {
		public String toString() {
			return "null";
		}
	};

	private String text;
	private int index = 0;

	public JsonTokenizer(String text) {
		this.text = text;
	}

	/** @return the next char that isn't blank, or 0 at the end */
	public final char nextClean() {
		while (index < text.length()) {
			char c = text.charAt(index++);
			if (c > ' ') {
				return c;
			}
		}
		// The end counts as one char, so that next() can step back over it.
		index = text.length() + 1;
		return 0;
	}

	/** Steps back one char, so that it is read again. */
	public final void next() {
		if (index > 0) {
			index--;
		}
	}

	/**
	 * @return a String, a nested JsonArray, Boolean, Integer, Long, Double or the JSON null
	 */
	public final Object nextValue() throws JsonException {
		char c = nextClean();
		if (c == '"' || c == '\'') {
			StringBuffer sb = new StringBuffer();
			while (true) {
				if (index >= text.length()) {
					throw syntaxError("Unterminated string");
				}
				char ch = text.charAt(index++);
				if (ch == c) {
					return sb.toString();
				}
				if (ch == '\\' && index < text.length()) {
					ch = text.charAt(index++);
					switch (ch) {
						case 'n': ch = '\n'; break;
						case 't': ch = '\t'; break;
						case 'r': ch = '\r'; break;
					}
				}
				sb.append(ch);
			}
		}
		if (c == '[') {
			next();
			return new JsonArray(this);
		}
		next();
		int start = index;
		while (index < text.length() && text.charAt(index) > ' ' && ",:]}[{;\"".indexOf(text.charAt(index)) < 0) {
			index++;
		}
		String literal = text.substring(start, index);
		if (literal.length() == 0) {
			throw syntaxError("Missing value");
		}
		if (literal.equals("true")) {
			return Boolean.TRUE;
		}
		if (literal.equals("false")) {
			return Boolean.FALSE;
		}
		if (literal.equals("null")) {
			return NULL;
		}
		try {
			if (literal.indexOf('.') < 0 && literal.indexOf('e') < 0 && literal.indexOf('E') < 0) {
				long value = Long.parseLong(literal);
				if (value == (int)value) {
					return new Integer((int)value);
				}
				return new Long(value);
			}
			return Double.valueOf(literal);
		} catch (NumberFormatException e) {
			throw syntaxError("Bad value " + literal);
		}
	}

	public final JsonException syntaxError(String message) {
		return new JsonException(message + " at character " + index);
	}
}
