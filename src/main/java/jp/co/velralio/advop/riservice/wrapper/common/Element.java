/*
 * Wraps a decoded JSON map and reads its values by key, casting each to the expected type. The map
 * is held, not copied, so writes made by subclasses show here too.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.util.List;
import java.util.Map;

/**
 * A view over one decoded JSON object. Numbers arrive as Double, arrays as List and objects as
 * Map.
 */
public class Element {

	protected final Map<String, Object> values;

	public Element(final Map<String, Object> values) {
		this.values = values;
	}

	protected String getStringValue(final String key) {
		return (String) values.get(key);
	}

	protected int getNumberValue(final String key) {
		// Truncates toward zero, so 3.9 gives 3, and a missing key throws NullPointerException.
		return ((Number) values.get(key)).intValue();
	}

	protected List<?> getArrayValue(final String key) {
		return (List<?>) values.get(key);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> getObjectValue(final String key) {
		return (Map<String, Object>) values.get(key);
	}
}
