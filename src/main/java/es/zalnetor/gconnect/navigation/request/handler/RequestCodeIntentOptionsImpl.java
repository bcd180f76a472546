package es.zalnetor.gconnect.navigation.request.handler;

import android.net.Uri;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.RequestIntentOptions;

/**
 * Declares RequestIntentOptions itself so NavigationManager routes it to ActivityResultHandler,
 * since interfaces of the superclass are not seen there.
 */
public class RequestCodeIntentOptionsImpl extends IntentOptionsImpl implements RequestIntentOptions {
    private int requestCode;

    public RequestCodeIntentOptionsImpl(String execute, String type, Bundle extras, int requestCode) {
        super(execute, type, extras);
        this.requestCode = requestCode;
    }

    public RequestCodeIntentOptionsImpl(String execute, Uri data, Bundle extras, int requestCode) {
        super(execute, data, extras);
        this.requestCode = requestCode;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }
}
