package es.zalnetor.gconnect.conversation.groups;

/** Integer codes passed to the listener's error callback. */
public final class ConversationCodes {
    public static final int DEFAULT_CODE = 1;
    private static final int[] codes = new int[]{DEFAULT_CODE};

    public static int[] getCodes() {
        // Returns a copy so callers cannot change the shared array.
        return (int[]) codes.clone();
    }

    protected ConversationCodes() {
    }
}
