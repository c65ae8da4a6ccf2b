/*
 * Decodes JSON text with a shared Gson into an untyped map, the form that Element and its
 * subclasses read.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Decodes a JSON object into maps, lists, strings, Doubles and Booleans.
 */
public final class GenericJsonDecoder {

	private static final Gson GSON = new Gson();

	private GenericJsonDecoder() {
	}

	/**
	 * @return the decoded object, or null for an empty text
	 */
	public static Map<String, Object> decodeToMap(final String json) {
		// The anonymous TypeToken keeps the generic type. A number such as 7 comes back as 7.0.
		return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
	}
}
