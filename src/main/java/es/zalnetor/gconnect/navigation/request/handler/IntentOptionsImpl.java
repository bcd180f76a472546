package es.zalnetor.gconnect.navigation.request.handler;

import android.net.Uri;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.IntentOptions;

public class IntentOptionsImpl implements IntentOptions {

    private String execute;
    private String type;
    private Bundle extras;
    private Uri data;

    /**
     * Type-only form: data stays null, so the handlers skip setData.
     */
    public IntentOptionsImpl(String execute, String type, Bundle extras) {
        this.execute = execute;
        this.type = type;
        this.extras = extras;
    }

    /**
     * Data-only form: type stays null, so the handlers skip setType.
     */
    public IntentOptionsImpl(String execute, Uri data, Bundle extras) {
        this.execute = execute;
        this.extras = extras;
        this.data = data;
    }

    @Override
    public String execute() {
        return execute;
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
