/*
 * Carries the HTTP status of an unexpected answer and, when present, its decoded error body. The
 * message holds only the status, for example "status code 503".
 */
package jp.co.velralio.advop.riservice.wrapper.common;

/**
 * An answer with a status other than the one expected, with its error body if it had one.
 */
public class InvalidResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int statusCode;
	private final ErrorResponseBody body;

	public InvalidResponseException(final int statusCode, final ErrorResponseBody body) {
		super("status code " + statusCode);
		this.statusCode = statusCode;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean hasBody() {
		// False when the exception was built with a null body, as Utils does for an answer without
		// one.
		return body != null;
	}

	public ErrorResponseBody getBody() {
		return body;
	}
}
