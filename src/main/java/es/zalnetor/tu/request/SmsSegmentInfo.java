package es.zalnetor.tu.request;

/**
 * What the core reports for one text: how many SMS segments it takes, the characters left in the
 * last one, the encoder chosen and whether segment headers (IEIs) are needed.
 */
public final class SmsSegmentInfo {

	private final int segmentCount;
	private final int remainingCharacters;
	private final int encoding;
	private final boolean ieis;

	public SmsSegmentInfo(int segmentCount, int remainingCharacters, int encoding, boolean ieis) {
		this.segmentCount = segmentCount;
		this.remainingCharacters = remainingCharacters;
		this.encoding = encoding;
		this.ieis = ieis;
	}

	public final int getSegmentCount() {
		return segmentCount;
	}

	public final int getRemainingCharacters() {
		return remainingCharacters;
	}

	public final int getEncoding() {
		return encoding;
	}

	public final boolean includesIeis() {
		return ieis;
	}
}
