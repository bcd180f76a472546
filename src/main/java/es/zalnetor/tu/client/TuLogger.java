package es.zalnetor.tu.client;

import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.events.impl.NullEventSink;

/**
 * Utility used to wrap all messages to be forwarded to the client.
 */
public final class TuLogger {

	/** Logger used to wrap all messages. */
	private static StatusCallback logger = new NullEventSink();

	/**
	 * A null logger is ignored and the previous one stays. info maps to onSuccess, error to
	 * onFailure.
	 */
	public static void setLogger(final StatusCallback newLogger) {
		if (newLogger != null) {
			logger = newLogger;
		}
	}

	public static void info(String className, String message) {
		logger.onSuccess(className, message);
	}

	public static void error(String className, String message) {
		logger.onFailure(className, message);
	}
}
