/*
 * Contract for starting signal reporting to a callback and stopping it again.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import es.zalnetor.tu.sdk.core.api.TuEventListener;

public interface SignalMonitor {
    void unregister();

    void register(TuEventListener.SignalListener callback);
}
