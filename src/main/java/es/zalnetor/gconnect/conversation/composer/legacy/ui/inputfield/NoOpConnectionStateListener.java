/*
 * Shared listener that ignores every mode change; ConnectionStateListener.NO_OP refers to its
 * single instance.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

final class NoOpConnectionStateListener implements InputFieldActions.ConnectionStateListener {

    static InputFieldActions.ConnectionStateListener getInstance() {
        return INSTANCE;
    }

    private static final NoOpConnectionStateListener INSTANCE = new NoOpConnectionStateListener();

    private NoOpConnectionStateListener() {
    }

    @Override
    public void onStateChanged(int state) {

    }
}
