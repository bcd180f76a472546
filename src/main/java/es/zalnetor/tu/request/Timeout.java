/*
 * Holds a timeout in seconds, readable in seconds or milliseconds. Zero or negative input,
 * including the no-argument form, becomes 180 seconds (180000 ms).
 */
package es.zalnetor.tu.request;

import java.util.concurrent.TimeUnit;

public final class Timeout {

	//DEFAULT: 3 minutes
	private static final long DEFAULT_TIMEOUT_SECONDS = TimeUnit.SECONDS.toSeconds(180);

	private long timeoutSeconds;

	public Timeout(int seconds) {
		this.timeoutSeconds = seconds > 0 ? seconds : DEFAULT_TIMEOUT_SECONDS;
	}

	public Timeout(){
		this(0);
	}

	public final long getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public final long getTimeoutMillis() {
		return TimeUnit.SECONDS.toMillis(timeoutSeconds);
	}
}
