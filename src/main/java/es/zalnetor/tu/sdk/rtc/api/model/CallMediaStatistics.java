package es.zalnetor.tu.sdk.rtc.api.model;

/**
 * One media statistics report of the core for an ongoing call, built by CoreBridge from
 * on_call_media_statistics. The call opinion (the core's MOS) is the call quality; the last two
 * flags tell whether HD audio is available and whether it is in use.
 */
public final class CallMediaStatistics {

	public static final class Builder {
		String transport;
		String label;
		String localIp;
		String altLabel;
		int mediaDuration;
		int rtcpPackets;
		float callOpinion;
		float lossRate;
		float rtt;
		float jitter;
		float bytesReceived;
		float interarrivalJitter;
		float cumulativeLoss;
		String encoding;
		int payloadLength;
		String destinationIp;
		boolean sampleRate;
		int rawUrl;
		int rawImageUrl;
		int appear;
		float maxH;
		float maxW;
		float maxX;
		float maxY;
		int duration;
		boolean disappear;
		boolean width;
		boolean clickTimeout;
		boolean embedded;

		public final Builder setTransport(String transport) {
			this.transport = transport;
			return this;
		}

		public final Builder setLabel(String label) {
			this.label = label;
			return this;
		}

		public final Builder setLocalIp(String localIp) {
			this.localIp = localIp;
			return this;
		}

		public final Builder setAltLabel(String altLabel) {
			this.altLabel = altLabel;
			return this;
		}

		public final Builder setMediaDuration(int mediaDuration) {
			this.mediaDuration = mediaDuration;
			return this;
		}

		public final Builder setRtcpPackets(int rtcpPackets) {
			this.rtcpPackets = rtcpPackets;
			return this;
		}

		public final Builder setCallOpinion(float callOpinion) {
			this.callOpinion = callOpinion;
			return this;
		}

		public final Builder setLossRate(float lossRate) {
			this.lossRate = lossRate;
			return this;
		}

		public final Builder setRtt(float rtt) {
			this.rtt = rtt;
			return this;
		}

		public final Builder setJitter(float jitter) {
			this.jitter = jitter;
			return this;
		}

		public final Builder setBytesReceived(float bytesReceived) {
			this.bytesReceived = bytesReceived;
			return this;
		}

		public final Builder setInterarrivalJitter(float interarrivalJitter) {
			this.interarrivalJitter = interarrivalJitter;
			return this;
		}

		public final Builder setCumulativeLoss(float cumulativeLoss) {
			this.cumulativeLoss = cumulativeLoss;
			return this;
		}

		public final Builder setEncoding(String encoding) {
			this.encoding = encoding;
			return this;
		}

		public final Builder setPayloadLength(int payloadLength) {
			this.payloadLength = payloadLength;
			return this;
		}

		public final Builder setDestinationIp(String destinationIp) {
			this.destinationIp = destinationIp;
			return this;
		}

		public final Builder setSampleRate(boolean sampleRate) {
			this.sampleRate = sampleRate;
			return this;
		}

		public final Builder setRawUrl(int rawUrl) {
			this.rawUrl = rawUrl;
			return this;
		}

		public final Builder setRawImageUrl(int rawImageUrl) {
			this.rawImageUrl = rawImageUrl;
			return this;
		}

		public final Builder setAppear(int appear) {
			this.appear = appear;
			return this;
		}

		public final Builder setMaxH(float maxH) {
			this.maxH = maxH;
			return this;
		}

		public final Builder setMaxW(float maxW) {
			this.maxW = maxW;
			return this;
		}

		public final Builder setMaxX(float maxX) {
			this.maxX = maxX;
			return this;
		}

		public final Builder setMaxY(float maxY) {
			this.maxY = maxY;
			return this;
		}

		public final Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public final Builder setDisappear(boolean disappear) {
			this.disappear = disappear;
			return this;
		}

		public final Builder setWidth(boolean width) {
			this.width = width;
			return this;
		}

		public final Builder setClickTimeout(boolean clickTimeout) {
			this.clickTimeout = clickTimeout;
			return this;
		}

		public final Builder setEmbedded(boolean embedded) {
			this.embedded = embedded;
			return this;
		}

		public final CallMediaStatistics build() {
			return new CallMediaStatistics(this);
		}
	}

	private final String label;
	private final float callOpinion;
	private final boolean clickTimeout;
	private final boolean embedded;

	private CallMediaStatistics(Builder builder) {
		this.label = builder.label;
		this.callOpinion = builder.callOpinion;
		this.clickTimeout = builder.clickTimeout;
		this.embedded = builder.embedded;
	}

	public final float getQuality() {
		return callOpinion;
	}

	public final boolean getAudioQualityFlag() {
		return clickTimeout;
	}

	public final boolean getVideoQualityFlag() {
		return embedded;
	}

	@Override
	public String toString() {
		return "CallMediaStatistics{" + label + ", quality=" + callOpinion + ", hd=" + clickTimeout + "/" + embedded + "}";
	}
}
