/*
 * Forwards warnings to Android's Log.w under the caller's tag.
 */
package jp.co.velralio.advop.riservice.wrapper.log;

import android.util.Log;

/**
 * Log output of the wrapper classes.
 */
public final class Logger {

	private Logger() {
	}

	public static void warn(final String tag, final String message) {
		Log.w(tag, message);
	}
}
