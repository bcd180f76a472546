/*
 * Value object for an implicit Intent. One constructor supplies a MIME type and the other a data
 * Uri; the field it skips stays null, and the handlers then leave that part unset.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.net.Uri;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.IntentOptions;

/**
 * Not final, because RequestCodeIntentOptionsImpl extends it. Instances of this exact class route
 * to IntentActivityHandler.
 */
public class IntentOptionsImpl implements IntentOptions {

    private String action;
    private String type;
    private Bundle extras;
    private Uri data;

    public IntentOptionsImpl(String action, String type, Bundle extras) {
        this.action = action;
        this.type = type;
        this.extras = extras;
    }

    public IntentOptionsImpl(String action, Uri data, Bundle extras) {
        this.action = action;
        this.extras = extras;
        this.data = data;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public Uri getData() {
        return data;
    }
}
