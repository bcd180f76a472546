/*
 * Request-code Intent options that also name a fragment. Because this class directly declares
 * FragmentIntentOptions, NavigationManager routes it to FragmentResultHandler, which launches from
 * that fragment.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.net.Uri;
import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.FragmentIntentOptions;

public final class FragmentIntentOptionsImpl extends RequestCodeIntentOptionsImpl implements FragmentIntentOptions {

    /**
     * Must equal the tag the target fragment was added with.
     */
    private String fragmentTag;

    public FragmentIntentOptionsImpl(String action, String type, Bundle extras, int requestCode, String fragmentTag) {
        super(action, type, extras, requestCode);
        this.fragmentTag = fragmentTag;
    }

    public FragmentIntentOptionsImpl(String action, Uri data, Bundle extras, int requestCode, String fragmentTag) {
        super(action, data, extras, requestCode);
        this.fragmentTag = fragmentTag;
    }


    @Override
    public final String getFragmentTag() {
        return fragmentTag;
    }
}
