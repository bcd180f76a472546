package es.zalnetor.gconnect.settings.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Hands the e-mail to the user's mail app through a mailto: intent.
 */
public class IntentEmailSharer implements EmailSharer {
    @Inject
    private Activity activity;

    @Override
    public void share(final String subject, final String text) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }
}
