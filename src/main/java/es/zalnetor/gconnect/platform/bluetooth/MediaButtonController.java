/*
 * Defines how headset media buttons reach the app: a primary play/pause listener, a fallback
 * action used when no primary is set, and a key-code entry point that reports whether it consumed
 * the key.
 */
package es.zalnetor.gconnect.platform.bluetooth;

public interface MediaButtonController {

    void registerPrimaryListener(PrimaryListener primaryListener);

    void registerFallbackListener(FallbackListener fallbackListener);

    void unregisterPrimaryListener(PrimaryListener primaryListener);

    void unregisterFallbackListener(FallbackListener fallbackListener);

    boolean handleKeyCode(int keyCode);

    interface PrimaryListener {
        void onPlayPause();
    }

    interface FallbackListener {
        void perform();
    }
}
