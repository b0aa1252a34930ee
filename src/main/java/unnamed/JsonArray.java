/*
 * Holds the values of a JSON array in a Vector, filled either empty or by parsing from a
 * JsonTokenizer. The parser requires '[', accepts ',' or ';' between values and stops at ']'. A
 * position with no value is stored as null, and get reports such null slots and out-of-range
 * indexes with the same JsonException.
 */
package unnamed;

import java.util.Vector;

/**
 * JSON数组类
 * 用于表示和操作JSON格式的数组
 * 数组中的元素可以是不同类型的JSON值（对象、数组、字符串、数字、布尔值等）
 */
public final class JsonArray {

	/** 存储JSON数组中的值的向量 */
	private Vector values;

	/**
	 * 构造一个空的JSONArray
	 */
	public JsonArray() {
		values = new Vector();
	}

	/**
	 * 从JSONTokener构造一个JSONArray
	 * 会解析JSON数组文本并填充数组
	 * @param tokenizer JSON解析器
	 * @throws JsonException 如果JSON语法错误
	 */
	public JsonArray(JsonTokenizer tokenizer) throws JsonException {
		this();
		if (tokenizer.nextClean() != '[') {
			throw tokenizer.syntaxError("A JSONArray text must start with '['");
		}
		// The text "[]" ends here with no values.
		if (tokenizer.nextClean() != ']') { 
			tokenizer.next();
			while (true) {
				// A ',' where a value should begin stores null for that position.
				if (tokenizer.nextClean() == ',') {
					tokenizer.next();
					values.addElement(null);
				} else {
					tokenizer.next();
					values.addElement(tokenizer.nextValue());
				}
				switch (tokenizer.nextClean()) {
				case ',':
				case ';':
					// A separator followed by ']' also ends the array, so a trailing ',' is
					// accepted.
					if (tokenizer.nextClean() == ']') {
						return;
					}
					tokenizer.next();
					break;
				case ']':
					return;
				default:
					throw tokenizer.syntaxError("Expected a ',' or ']'");
				}
			}
		}
	}

	/**
	 * 获取指定索引处的值
	 * @param index 要获取值的索引位置（从0开始）
	 * @return 指定索引处的值
	 * @throws JsonException 如果索引超出范围
	 */
	public final Object get(int index) throws JsonException {
		if (index >= 0 && index < values.size()) {
			Object value = values.elementAt(index);
			// Stored nulls count as not found, the same as an index outside 0..length()-1.
			if (value == null) {
				throw new JsonException("JSONArray[" + index + "] not found.");
			}
			return value;
		} else {
			throw new JsonException("JSONArray[" + index + "] not found.");
		}
	}

	/**
	 * 获取数组的长度
	 * @return 数组中的元素个数
	 */
	public final int length() {
		return values.size();
	}
}
