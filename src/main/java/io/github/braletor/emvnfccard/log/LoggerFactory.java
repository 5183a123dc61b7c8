package io.github.braletor.emvnfccard.log;

/**
 * Logger factory
 */
public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static Logger getLogger(final Class<?> clazz) {
		// Log tags longer than 23 characters are rejected by Log.isLoggable on old releases
		String name = clazz.getSimpleName();
		return new Logger(name.length() > 23 ? name.substring(0, 23) : name);
	}
}
