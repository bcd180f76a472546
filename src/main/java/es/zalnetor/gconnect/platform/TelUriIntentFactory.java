/*
 * Turns a tel-scheme URI in an activity's start intent into an intent for the in-call screen, or
 * returns null when the start intent carries no such URI.
 */
package es.zalnetor.gconnect.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.builders.InCallIntentBuilder;
import es.zalnetor.gconnect.reports.VideoCallReports;

import javax.inject.Inject;

/**
 * Builder for intents related with incoming dial actions
 */
public final class TelUriIntentFactory {

    private final VideoCallReports reporter;

    @Inject
    public TelUriIntentFactory(VideoCallReports reporter) {
        this.reporter = reporter;
    }

    public final Intent createDialIntent(Activity activity) {
        Intent dialIntent = null;
        Intent startIntent = activity.getIntent();

        Uri data = startIntent.getData() != null ? startIntent.getData() : Uri.EMPTY;
        // Missing data becomes Uri.EMPTY, whose null scheme fails the check; for a match the
        // number is the text after the colon, passed on without normalization.
        String tel = activity.getString(R.string.tel_scheme).equals(data.getScheme()) ? data.getSchemeSpecificPart() : null;
        if (tel != null) {
            reporter.reportContactCall();
            String callNumber = tel;
            // The call is marked as user input from an external source before the options are
            // built, then the activity class and extras are copied into a plain Intent.
            ActivityOptions callOptions = (ActivityOptions) new InCallIntentBuilder()
                    .setCallNumber(callNumber)
                    .setFromUserInput(true)
                    .setSource(InCallDestination.CallSource.EXTERNAL)
                    .getOptions();
            dialIntent = new Intent(activity, callOptions.getActivityClass());
            dialIntent.putExtras(callOptions.getExtras());
        }
        return dialIntent;
    }
}
