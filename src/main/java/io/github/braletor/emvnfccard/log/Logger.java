package io.github.braletor.emvnfccard.log;

import android.util.Log;

/**
 * Logger facade over android.util.Log
 */
public final class Logger {

	private final String tag;

	Logger(final String tag) {
		this.tag = tag;
	}

	public boolean isDebugEnabled() {
		return Log.isLoggable(tag, Log.DEBUG);
	}

	public void debug(final String msg) {
		Log.d(tag, msg);
	}
}
