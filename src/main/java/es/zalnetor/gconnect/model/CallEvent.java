/*
 * Models one call in the history on top of Event, with a status code, the times it was established
 * and ended, and a quality string. The nested status enum maps integer codes to values and sorts
 * them into cancelled, error and active sets. The missed, read and duration checks combine that
 * status with the direction and the two timestamps.
 */
package es.zalnetor.gconnect.model;

import android.util.SparseArray;

import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.Date;

public class CallEvent extends Event {
	private Date established;
	private Date end;
	private String quality;
	private CallStatus callStatus;
	private String callUuid;
	
	/**
	 * A new call starts as MISSED with empty quality and no timestamps, so isRead defers to the
	 * base read flag until another status is set.
	 */
	public CallEvent () {
		super();
		setEventType(EventType.CALL);
		callStatus=CallStatus.MISSED;
		quality="";
		end = null;
	}
	
	public Date getEstablished() {
		return established;
	}

	public void setEstablished(Date established) {
		this.established = established;
	}
	
	public Date getEnd() {
		return end;
	}
	
	public void setEnd(Date end) {
		this.end = end;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	/**
	 * True for an anonymous caller whose status is MISSED, or for an incoming call still MISSED,
	 * RECEIVED or ESTABLISHING; an outgoing call to a normal number is never missed.
	 */
	public boolean isMissed() {
		return (DeviceUtils.isAnonymousNumber(getWith()) && this.callStatus == CallStatus.MISSED) ||
				(this.getDirection() == Direction.INCOMING && (this.callStatus == CallStatus.MISSED ||
		this.callStatus == CallStatus.RECEIVED || this.callStatus == CallStatus.ESTABLISHING));
	}

	public CallStatus getCallStatus() {
		return callStatus;
	}

	public void setCallStatus(CallStatus callStatus) {
		this.callStatus = callStatus;
	}

	public String getCallUuid() {
		return callUuid;
	}

	public void setCallUuid(String callUuid) {
		this.callUuid = callUuid;
	}

	@Override
	public String toString() {
		return "Call";
	}

	public boolean isActive() {
		return callStatus.isActive();
	}
	
	/**
	 * Counts from establishment to now and ignores end; 0 when never established.
	 */
	public long getInCallDuration() {
		return established == null ? 0 : System.currentTimeMillis() - established.getTime();
	}
	
	public enum CallStatus {
		NOT_CONNECTED(-1),
		OK(200),
		RECEIVED(2),
		ESTABLISHING(3),
		ESTABLISHED (4),
		CLEARED(5),
		REJECTED(6),
		CANCELLED(7),
		CALLING(8),
		MISSED(12),
		CLEARING(20),
		NOT_FOUND(404),
		TEMPORARY_UNAVAILABLE(480),
		BUSY(486),
		TERMINATED(487),
		GENERIC_ERROR(500),
		DECLINE(603),
		DECLINE_CS_CALL(16),
		NO_RTP(13),
		NO_CONNECTION(17),
		NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE(18),
		EMERGENCY_CALL_MUST_BE_PLACED_ON_CS(19),
		FAIR_USAGE_LIMIT_EXCEEDED(20),
		ON_NET_FACILITY_NOT_SUBSCRIBED(21),
		ON_NET_USER_NOT_ELIGIBLE(22),
		PLAN_EXCEEDED(23),
		PLAN_EXPIRED(24);

		private static final SparseArray<CallStatus> INT_TO_TYPE_MAP = new SparseArray<CallStatus>();

		static {
			for (CallStatus callStatus : values()) {
				INT_TO_TYPE_MAP.put(callStatus.value, callStatus);
			}
		}

		private int value;

		private CallStatus(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}

		/**
		 * Unknown codes fall back to MISSED, e.g. fromInt(999) returns MISSED rather than null.
		 */
		public static CallStatus fromInt(int val) {
			CallStatus type = INT_TO_TYPE_MAP.get(val);
			if (type == null) {
				type = MISSED;
			}

			return type;
		}

		/**
		 * Every error status also counts as cancelled through the default branch.
		 */
		public final boolean isCancelled() {
			switch (this) {
				case CLEARED:
				case REJECTED:
				case CANCELLED:
				case MISSED:
				case CLEARING:
				case TERMINATED:
				case DECLINE_CS_CALL:
				case EMERGENCY_CALL_MUST_BE_PLACED_ON_CS:
					return true;
				default:
					return isError();

			}
		}

		public final boolean isError() {
			switch (this) {
				case NOT_FOUND:
				case NOT_CONNECTED:
				case BUSY:
				case GENERIC_ERROR:
				case TEMPORARY_UNAVAILABLE:
				case FAIR_USAGE_LIMIT_EXCEEDED:
				case NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE:
				case NO_CONNECTION:
				case NO_RTP:
				case DECLINE:
				case ON_NET_FACILITY_NOT_SUBSCRIBED:
				case ON_NET_USER_NOT_ELIGIBLE:
				case PLAN_EXCEEDED:
				case PLAN_EXPIRED:
					return true;
				default:
					return false;
			}
		}

		/**
		 * Only OK, RECEIVED, ESTABLISHING, ESTABLISHED and CALLING are neither cancelled nor
		 * errors, so only they are active.
		 */
		public final boolean isActive() {
			return !isCancelled();
		}
	}

	/**
	 * Returns -1 if never established; otherwise end, or now while end is null, minus established,
	 * e.g. established at 10:00:00 and ended at 10:01:30 gives 90000 ms.
	 */
	public long getDuration() {
		return established == null ? -1 : ((end != null ? end.getTime() : System.currentTimeMillis()) - established.getTime());
	}

	/**
	 * Integer division truncates, so 90500 ms gives 90 and the -1 of an unestablished call gives
	 * 0.
	 */
	public long getDurationSeconds() {
		return getDuration() / 1000;
	}

	@Override
	public boolean isRead() {
		// Any status other than MISSED counts as read; a MISSED call is read only if it is
		// outgoing or flagged read in the base class.
		return (this.callStatus != CallStatus.MISSED) || super.isRead();
	}

	@Override
	public void parseContent(String content) throws EventParseException {
		// Calls cannot be built from content, so this always throws.
		throw new EventParseException();
	}

}
