/*
 * Immutable value that pairs a call uuid with an end reason; any reason other than NONE counts as
 * failure. Equality and hashing use both fields, and a null uuid equals only another null uuid.
 */
package es.zalnetor.gconnect.rtc.calls;

public final class CallResult {

	private final String uuid;
	private final CallEndReason reason;

	public CallResult(String uuid, CallEndReason reason) {
		this.uuid = uuid;
		this.reason = reason;
	}

	public final String getUuid() {
		return uuid;
	}

	public final CallEndReason getReason() {
		return reason;
	}

	public final boolean isFailure() {
		return !CallEndReason.NONE.equals(reason);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final CallResult result = (CallResult) o;
		return (uuid != null ? uuid.equals(result.uuid) : result.uuid == null) && reason == result.reason;
	}

	@Override
	public final int hashCode() {
		int result = uuid != null ? uuid.hashCode() : 0;
		return 31 * result + (reason != null ? reason.hashCode() : 0);
	}
}
