/*
 * Produces the launch intent for startup: a dial intent from TelUriIntentFactory when one is
 * available, otherwise a message intent from MessageUriIntentFactory.
 */
package es.zalnetor.gconnect.bootstrap;

import android.app.Activity;
import android.content.Intent;

import es.zalnetor.gconnect.platform.MessageUriIntentFactory;
import es.zalnetor.gconnect.platform.TelUriIntentFactory;

import javax.inject.Inject;

public final class StartupIntentFactory {

    private final TelUriIntentFactory appIntentProvider;
    private final MessageUriIntentFactory fallbackIntentProvider;

    @Inject
    public StartupIntentFactory(TelUriIntentFactory appIntentProvider, MessageUriIntentFactory fallbackIntentProvider) {
        this.appIntentProvider = appIntentProvider;
        this.fallbackIntentProvider = fallbackIntentProvider;
    }

    public final Intent getStartIntent(Activity activity) {
        Intent intent = appIntentProvider.createDialIntent(activity);

        // The fallback runs only when the dial factory returns null. The result is null when both
        // return null, and NextActivityIntentFactory treats that as no override.
        if (intent == null) {
            intent = fallbackIntentProvider.createMessageIntent(activity);
        }
        return intent;
    }
}
