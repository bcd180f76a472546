/*
 * Implicit Intent options plus a request code. Because this class directly declares
 * RequestIntentOptions, NavigationManager routes it to ActivityResultHandler instead of
 * IntentActivityHandler.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.net.Uri;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.RequestIntentOptions;

public class RequestCodeIntentOptionsImpl extends IntentOptionsImpl implements RequestIntentOptions {
    /**
     * Passed to startActivityForResult and returned with the result, so callers can tell their
     * requests apart.
     */
    private int requestCode;

    public RequestCodeIntentOptionsImpl(String action, String type, Bundle extras, int requestCode) {
        super(action, type, extras);
        this.requestCode = requestCode;
    }

    public RequestCodeIntentOptionsImpl(String action, Uri data, Bundle extras, int requestCode) {
        super(action, data, extras);
        this.requestCode = requestCode;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }
}
