/*
 * Holds one Encoder for all callers. The Encoder turns any value into JSON text with Gson and
 * reports Gson's I/O failures as EncodedException.
 */
package jp.co.velralio.advop.riservice.wrapper.json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

/**
 * Access to the JSON encoder of the request bodies.
 */
public final class JsonUtils {

	private static final Encoder ENCODER = new Encoder();

	private JsonUtils() {
	}

	public static Encoder getEncoder() {
		return ENCODER;
	}

	/**
	 * Encodes maps, lists and plain values as JSON text.
	 */
	public static class Encoder {

		private final Gson gson = new Gson();

		public String encode(final Object value) throws EncodedException {
			try {
				return gson.toJson(value);
			} catch (final JsonIOException e) {
				throw new EncodedException(e);
			}
		}
	}
}
