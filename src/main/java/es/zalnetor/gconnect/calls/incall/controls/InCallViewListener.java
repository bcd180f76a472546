/*
 * Null-object callback: onView and onProgress both have empty bodies, so every view and progress
 * value passed to it is discarded.
 */
package es.zalnetor.gconnect.calls.incall.controls;

import android.view.View;

import es.zalnetor.gconnect.calls.incall.CallViewCallback;

/**
 * Callback that ignores all events.
 */
public final class InCallViewListener implements CallViewCallback {
    @Override
    public void onView(final View view) {

    }

    @Override
    public void onProgress(final float progress) {

    }
}
