package es.zalnetor.gconnect.rtc.calls;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Maintains the current signal quality of a call, based on its recent history.
 * 
 * Each MoS value is mapped to a quality level: below 1 is BAD, below 2 is POOR,
 * below the configured minimum acceptable value is FAIR, from halfway between that
 * minimum and 4 upwards is EXCELLENT, and GOOD otherwise.
 * 
 * The last 4 levels are kept and the worst of them is reported, so a drop in quality
 * is shown immediately while a recovery is only shown once it has lasted.
 */
public class SignalQualityTracker implements SignalQualityMapper {

	private final Deque<SignalQuality> recentQualities;
	private final PreferenceStore preferences;

	@Inject
	public SignalQualityTracker(PreferenceStore preferences) {
		recentQualities = new ArrayDeque<SignalQuality>(4);
		fillHistory(SignalQuality.EXCELLENT);
		this.preferences = preferences;
	}

	@Override
	public SignalQuality toSignalQuality(float mosValue) {
		float minAcceptable = preferences.getMosThreshold();
        float mosDifference = 4.0F - minAcceptable;
		float excellent = minAcceptable + mosDifference / 2.0F;

		SignalQuality now = mosValue < 1.0F
				? SignalQuality.BAD : mosValue < 2.0F ? SignalQuality.POOR
				: mosValue < preferences.getMosThreshold()
						? SignalQuality.FAIR : mosValue < excellent ? SignalQuality.GOOD
								: SignalQuality.EXCELLENT;

		// shift history, dropping the oldest level
		recentQualities.removeLast();
		recentQualities.addFirst(now);

		SignalQuality estimated = SignalQuality.EXCELLENT;
		// the worst recent quality drives the current one
		for (SignalQuality recent : recentQualities) {
			estimated = recent.compareTo(estimated) < 0 ? recent : estimated;
		}

		return estimated;
	}


	private void fillHistory(SignalQuality item) {
          recentQualities.clear();
          for (int i = 0; i < 4; i++) {
              recentQualities.add(item);
          }
    }
}
