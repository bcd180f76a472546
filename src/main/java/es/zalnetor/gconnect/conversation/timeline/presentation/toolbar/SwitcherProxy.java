/*
 * Wraps the injected Switcher and exposes only listener registration, listener removal and the
 * current status read. The toolbar classes therefore depend on this narrow surface instead of the
 * full switcher.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import es.zalnetor.gconnect.networking.switcher.Switcher;

import javax.inject.Inject;

public final class SwitcherProxy {

    private final Switcher switcher;

    @Inject
    public SwitcherProxy(Switcher switcher) {
        this.switcher = switcher;
    }

    public final void addListener(Switcher.Listener listener) {
        switcher.addListener(listener);
    }

    public final Switcher.Status getSwitcherState() {
        return switcher.getStatus();
    }

    public final void removeListener(Switcher.Listener listener) {
        switcher.removeListener(listener);
    }
}
