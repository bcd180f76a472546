/*
 * Adds no members; implementors get their shown and hidden callbacks from ScreenStateListener.
 */
package es.zalnetor.gconnect.networking.switcher;

import es.zalnetor.gconnect.platform.ui.ScreenStateListener;

public interface SwitcherView extends ScreenStateListener {
}
