package es.zalnetor.gconnect.settings.toggles;

import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.error.SdkException;

import javax.inject.Inject;

public final class DeviceToggle {
    private final CallMiddleware controller;

    @Inject
    public DeviceToggle(CallMiddleware controller) {
        this.controller = controller;
    }

    public final boolean isAvailable() {
        // Always true. No runtime check is made.
        return true;
    }

    /**
     * Unboxing selected throws NullPointerException on null. SdkException is printed and
     * swallowed, so the caller gets no signal of failure.
     */
    public final void applyToggle(Boolean selected) {
        try {
            if (selected) {
                controller.startTelnet();
            } else {
                controller.stopTelnet();
            }
        } catch(SdkException e) {
            e.printStackTrace();
        }
    }
}
