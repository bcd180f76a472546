package es.zalnetor.gconnect.conversation;

/**
 * Shows or hides the soft keyboard; it is bound to SoftInputController.
 */
public interface KeyboardVisibility {
    /**
     * Enables/disables keyboard.
     *
     * @param visible {@code true} to enable keyboard, {@code false} to disable it.
     */
    void setVisible(Boolean visible);
}
