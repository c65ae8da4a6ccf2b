/*
 * Reads the "errors" array of a decoded error answer into an ErrorsArray. Each entry is wrapped as
 * Errors, which exposes messageId and message as strings. Every getErrors call builds a new
 * ErrorsArray from the current map.
 */
package jp.co.velralio.advop.riservice.wrapper.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The body of an error answer: {"errors":[{"messageId":…,"message":…}, …]}.
 */
public class ErrorResponseBody extends Element implements ResponseBody {

	private static final String KEY_ERRORS = "errors";

	public ErrorResponseBody(final Map<String, Object> values) {
		super(values);
	}

	public ErrorsArray getErrors() {
		// The "errors" key must hold an array of objects.
		return new ErrorsArray(super.getArrayValue(KEY_ERRORS));
	}

	/**
	 * The entries of "errors", in the order received.
	 */
	public static class ErrorsArray implements Iterable<Errors> {

		private final List<Errors> errors = new ArrayList<Errors>();

		@SuppressWarnings("unchecked")
		public ErrorsArray(final List<?> values) {
			for (final Object value : values) {
				// Each entry must be a JSON object; any other value throws ClassCastException
				// here.
				errors.add(new Errors((Map<String, Object>) value));
			}
		}

		public boolean isEmpty() {
			return errors.isEmpty();
		}

		public Errors get(final int index) {
			// Throws IndexOutOfBoundsException when index is past the entries, for example get(0)
			// on an empty array.
			return errors.get(index);
		}

		@Override
		public Iterator<Errors> iterator() {
			return errors.iterator();
		}
	}

	/**
	 * One error entry.
	 */
	public static class Errors extends Element {

		private static final String KEY_MESSAGE_ID = "messageId";
		private static final String KEY_MESSAGE = "message";

		public Errors(final Map<String, Object> values) {
			super(values);
		}

		/**
		 * Returns null when the entry has no messageId, and throws ClassCastException when the
		 * value is not a string.
		 */
		public String getMessageId() {
			return super.getStringValue(KEY_MESSAGE_ID);
		}

		public String getMessage() {
			return super.getStringValue(KEY_MESSAGE);
		}
	}
}
