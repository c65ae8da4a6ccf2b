/*
 * Static helpers that wrap a failed answer in InvalidResponseException, make fresh maps for
 * element values and supply the log tag.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.riservice.wrapper.client.RestResponse;

/**
 * Helpers shared by the API clients and the bodies.
 */
public final class Utils {

	private static final String TAG_NAME = "RIS:Ins:Wrapper";

	private Utils() {
	}

	/**
	 * @param body the decoded answer, or null when it had no body
	 */
	public static InvalidResponseException createInvalidResponseException(final RestResponse response,
			final Map<String, Object> body) {
		// A null body gives an exception whose hasBody is false; otherwise the map is wrapped as
		// an ErrorResponseBody.
		return new InvalidResponseException(response.getStatusCode(), body == null ? null : new ErrorResponseBody(body));
	}

	public static Map<String, Object> createElementMap() {
		// Returns a new, empty, mutable map on each call, so elements never share one.
		return new HashMap<String, Object>();
	}

	public static String getTagName() {
		return TAG_NAME;
	}
}
