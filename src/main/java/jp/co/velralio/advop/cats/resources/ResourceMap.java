/*
 * Keeps the caller's parsed map itself in data, not a copy, for subclasses to read and change.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.HashMap;

/**
 * A resource whose values are kept as a map, as parsed.
 */
public abstract class ResourceMap extends Resource {

	private static final long serialVersionUID = 1L;

	protected HashMap<String, Object> data;

	public ResourceMap(HashMap<String, Object> data) {
		this.data = data;
	}
}
