/*
 * Receives switcher statuses; animate is false for the initial push and true for live changes.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import es.zalnetor.gconnect.networking.switcher.Switcher;

public interface SwitcherStateListener {
    SwitcherStateListener noOp = NoOpStateListener.getInstance();

    void onStateChanged(Switcher.Status status, boolean animate);
}
