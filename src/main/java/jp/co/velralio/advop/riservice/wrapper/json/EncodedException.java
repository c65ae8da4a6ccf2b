/*
 * Wraps the cause of a failed JSON encoding so that callers handle a single checked exception.
 */
package jp.co.velralio.advop.riservice.wrapper.json;

/**
 * A value could not be encoded as JSON.
 */
public class EncodedException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncodedException(final Throwable cause) {
		super(cause);
	}
}
