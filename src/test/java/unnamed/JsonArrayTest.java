/*
 * Checks how JsonArray parses text read through a JsonTokenizer. Strings keep any commas inside
 * their quotes, whole numbers come back as Integer, decimals as Double, true as Boolean.TRUE, and
 * nested arrays as JsonArray. An empty slot between commas still counts in length() but throws
 * JsonException on get, as do indexes out of range. Malformed text throws JsonException from the
 * constructor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

	@Test
	public void parsesStringsNumbersAndNestedArrays() throws Exception {
		JsonArray array = new JsonArray(new JsonTokenizer(" [\"ball\", 42, [true, 2.5], \"a,b\"] "));
		assertEquals(4, array.length());
		assertEquals("ball", array.get(0));
		assertEquals(new Integer(42), array.get(1));
		JsonArray nested = (JsonArray)array.get(2);
		assertEquals(2, nested.length());
		assertSame(Boolean.TRUE, nested.get(0));
		assertEquals(new Double(2.5), nested.get(1));
		assertEquals("a,b", array.get(3));
	}

	@Test
	public void emptyOrMissingElementThrowsOnGet() throws Exception {
		// [1,,2] has length 3 with index 1 empty: get(1) throws, get(2) returns 2, and indexes 3
		// and −1 are out of range.
		JsonArray array = new JsonArray(new JsonTokenizer("[1,,2]"));
		assertEquals(3, array.length());
		assertEquals(new Integer(2), array.get(2));
		assertThrows(array, 1);
		assertThrows(array, 3);
		assertThrows(array, -1);
		assertEquals(0, new JsonArray(new JsonTokenizer("[]")).length());
	}

	@Test
	public void malformedTextIsASyntaxError() {
		// Each text breaks one rule: an object instead of an array, a missing comma, no closing
		// bracket, an unclosed string, and a broken literal.
		String[] texts = { "{1}", "[1 2]", "[1", "[\"open]", "[tru e]" };
		for (int i = 0; i < texts.length; i++) {
			try {
				new JsonArray(new JsonTokenizer(texts[i]));
				fail("parsed " + texts[i]);
			} catch (JsonException expected) {
			}
		}
	}

	/**
	 * Passes only when get throws JsonException; any other exception propagates and fails the
	 * test.
	 */
	private static void assertThrows(JsonArray array, int index) {
		try {
			array.get(index);
			fail("no element " + index);
		} catch (JsonException expected) {
		}
	}
}
