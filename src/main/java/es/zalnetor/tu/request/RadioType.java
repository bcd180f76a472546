/*
 * Radio technologies of a cell, each with a fixed integer code; NONE uses -1.
 */
package es.zalnetor.tu.request;

public enum RadioType {
	NONE(-1),
	GSM(0),
	CDMA(1);

	private final int code;

	RadioType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
