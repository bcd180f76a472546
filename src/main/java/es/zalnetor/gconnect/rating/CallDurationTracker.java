package es.zalnetor.gconnect.rating;

import android.content.Context;

/**
 * Records the duration of every completed call.
 */
public interface CallDurationTracker {

    public void register(Context context);

    public long getCallDuration();

    /**
     * Clears the stored duration so an earlier call is not counted again.
     */
    public void reset();
}
