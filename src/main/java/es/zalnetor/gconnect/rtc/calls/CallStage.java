package es.zalnetor.gconnect.rtc.calls;

public enum CallStage {
	/**
	 * The call request has been sent to the middleware.
	 */
	DIALLING,

	/**
	 * Waiting for network switcher to enable data.
	 */
	ENABLING,

	ESTABLISHING,

	/**
	 * The call could not be placed.
	 */
	CANCELLING
}
