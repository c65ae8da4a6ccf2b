/*
 * Holds the status and body bytes from ApiClient.execute, keeping the array as given.
 */
package jp.co.velralio.advop.riservice.wrapper.client;

import java.io.UnsupportedEncodingException;

/**
 * The status and the raw body of an answer, error statuses included.
 */
public class RestResponse {

	private final int statusCode;
	private final byte[] content;

	public RestResponse(final int statusCode, final byte[] content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * The caller names the charset, and an unknown name throws UnsupportedEncodingException.
	 */
	public String makeContentString(final String charset) throws UnsupportedEncodingException {
		return new String(content, charset);
	}
}
