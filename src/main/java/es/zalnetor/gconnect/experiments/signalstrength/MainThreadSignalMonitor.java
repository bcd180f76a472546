/*
 * SignalMonitor that moves register and unregister onto the main looper before delegating to
 * SignalStrengthMonitor. Both calls return at once and the work runs later; because both post to
 * the same looper, an unregister issued after a register runs after it.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.os.Handler;
import android.os.Looper;

import es.zalnetor.tu.sdk.core.api.TuEventListener;

import javax.inject.Inject;

public class MainThreadSignalMonitor implements SignalMonitor {

    private final SignalStrengthMonitor monitor;

    @Inject
    public MainThreadSignalMonitor(SignalStrengthMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void register(final TuEventListener.SignalListener callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                monitor.register(callback);
            }
        });
    }

    @Override
    public void unregister() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                monitor.unregister();
            }
        });
    }
}
