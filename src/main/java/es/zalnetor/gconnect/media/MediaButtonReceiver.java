/*
 * Forwards media button key codes to MediaButtonController, acting only on the key-down event, so
 * a press is handled once rather than on both down and up.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import es.zalnetor.gconnect.platform.bluetooth.MediaButtonController;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Handles media button key events.
 */
public class MediaButtonReceiver extends RoboBroadcastReceiver {

    @Inject
    private MediaButtonController mediaButtonHandler;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        // Called when the media button is pressed
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            mediaButtonHandler.handleKeyCode(keyEvent.getKeyCode());
        }
    }
}
