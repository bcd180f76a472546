/*
 * InputFieldActions that never reports a mode; start and stop do nothing.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

public final class NoOpInputFieldActions implements InputFieldActions {

    @Override
    public void start(ConnectionStateListener listener) {

    }

    @Override
    public void stop() {

    }
}
