/*
 * Declares the start and stop contract through which a connection source reports an int mode to a
 * listener, plus the three mode codes. start hands over the listener that later onStateChanged
 * calls reach.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

public interface InputFieldActions {

    void start(ConnectionStateListener listener);

    void stop();

    interface ConnectionStateListener {

        void onStateChanged(int mode);

        ConnectionStateListener NO_OP = NoOpConnectionStateListener.getInstance();
    }

    final class ConnectionMode {

        public static final int DEFAULT = 1;
        public static final int GSM_SMS = 2;
        public static final int ROAMING_SMS = 3;

        private static final int[] VALUES = {DEFAULT, GSM_SMS, ROAMING_SMS};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected ConnectionMode() {
        }
    }
}
