/*
 * Adds setters and removers over the same map that Element reads, so writes show in later reads
 * and in whatever encodes the map.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.util.Map;

/**
 * An Element whose values can be set and removed, for request bodies.
 */
public class WritableElement extends Element {

	public WritableElement(final Map<String, Object> values) {
		super(values);
	}

	protected void setStringValue(final String key, final String value) {
		values.put(key, value);
	}

	protected String removeStringValue(final String key) {
		// Returns the removed value, or null when the key was absent. A non-string value throws
		// ClassCastException.
		return (String) values.remove(key);
	}

	protected void setObjectValue(final String key, final Map<String, Object> value) {
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	protected Map<String, Object> removeObjectValue(final String key) {
		return (Map<String, Object>) values.remove(key);
	}
}
