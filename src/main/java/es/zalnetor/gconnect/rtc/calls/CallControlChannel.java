package es.zalnetor.gconnect.rtc.calls;

public interface CallControlChannel {
	
	/**
	 * Register to listening for call events
	 */
	public abstract void register();
	
	/**
	 * Unregister listening for call events
	 */
	public abstract void unregister();

	/**
	 * Send a session control request for the last received session id.
	 */
	public abstract void sendSessionControl();
}
