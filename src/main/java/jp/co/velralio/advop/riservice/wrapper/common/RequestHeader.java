/*
 * Exposes its own map, so callers add headers by putting them into getHeaders, and ApiClient sends
 * each entry.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP headers of a request, by name.
 */
public class RequestHeader {

	private final Map<String, String> headers = new HashMap<String, String>();

	public Map<String, String> getHeaders() {
		return headers;
	}
}
