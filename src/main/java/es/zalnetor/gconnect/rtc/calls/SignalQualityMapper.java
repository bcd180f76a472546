package es.zalnetor.gconnect.rtc.calls;

/**
 * A mapper is able to transform the <em>Mean Opinion Score</em> provided by the media application
 * to a {@link SignalQuality} enum, for the current call.
 */
public interface SignalQualityMapper {

	/**
	 * The MoS value is translated to a {@link SignalQuality} level depending on
	 * the policy currently in place for the user.
	 * @param mosValue the SDK current signal quality value
	 * @return a quality level meaningful to the user
	 */
	public SignalQuality toSignalQuality(float mosValue);
}
