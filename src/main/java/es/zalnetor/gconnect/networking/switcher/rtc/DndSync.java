package es.zalnetor.gconnect.networking.switcher.rtc;

import es.zalnetor.gconnect.networking.switcher.DndNotifier;
import es.zalnetor.gconnect.networking.switcher.SwitcherView;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.error.SdkException;

import javax.inject.Inject;

/**
 * Synchronization Subscriber, to set the dnd in the backend when the switcher changes its value.
 */
public class DndSync implements SwitcherView {

    private static final String TAG = SwitcherView.class.getSimpleName();
    @Inject private DndNotifier switcherNotifier;
    @Inject private CallMiddleware dndClient;


    /**
     * Adds the listener that communicates the DND mode to the server.
     */
    @Override
    public void onShown() {
        // Calls must pair with onHidden. Both use the same dndListener instance, so it can be
        // found again for removal.
        this.switcherNotifier.addDndListener(this.dndListener);
    }

    /**
     * Removes the listener from the changes in Switcher (DND).
     */
    @Override
    public void onHidden() {
        this.switcherNotifier.removeDndListener(this.dndListener);
    }

    private DndNotifier.DndListener dndListener = new DndNotifier.DndListener() {
        @Override
        public void onDndChanged(boolean enabled) {
            AppLog.logInfo(TAG, "Switcher toogled(" + (enabled ? "ON" : "OFF") + ")");
            try {
                // The mapping is inverted: enabled true sets DND_OFF, and false sets DND_ON.
                if (enabled) {
                    dndClient.setDndMode(CoreCodes.DndMode.DND_OFF);
                } else {
                    dndClient.setDndMode(CoreCodes.DndMode.DND_ON);
                }
            } catch (SdkException e) {
                // An SdkException is only printed; there is no retry and the switcher status is
                // not touched.
                e.printStackTrace();

            }
        }
    };
}
