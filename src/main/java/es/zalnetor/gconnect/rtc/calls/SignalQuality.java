/*
 * Declared from worst to best, so compareTo treats lower as worse.
 */
package es.zalnetor.gconnect.rtc.calls;

public enum SignalQuality {
	BAD, POOR, FAIR, GOOD, EXCELLENT
}
