/*
 * Turns the intent that started an activity into an intent for a conversation screen with a phone
 * number. The number comes either from a URI in one of four messaging schemes or, when the intent
 * type is the send-message contact type, from the first row of the contact URI. Without a number
 * the method returns null.
 */
package es.zalnetor.gconnect.platform;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.reports.VideoCallReports;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public final class MessageUriIntentFactory {

    private final VideoCallReports reporter;

    private final PhoneNormalizer normalizer;

    @Inject
    public MessageUriIntentFactory(VideoCallReports reporter, PhoneNormalizer normalizer) {
        this.reporter = reporter;
        this.normalizer = normalizer;
    }

    public final Intent createMessageIntent(Activity activity) {
        Intent messageIntant = null;
        // The four accepted schemes are read from string resources on each call.
        ArrayList<String> messageSchemas = new ArrayList<String>() {
            {
                add(activity.getString(R.string.smsto_scheme));
                add(activity.getString(R.string.sms_scheme));
                add(activity.getString(R.string.mmsto_scheme));
                add(activity.getString(R.string.mms_scheme));
            }
        };
        Intent startIntent = activity.getIntent();

        // Missing data becomes Uri.EMPTY so getScheme never runs on null; Uri.EMPTY has no scheme,
        // so it cannot match the scheme list.
        Uri data = startIntent.getData() != null ? startIntent.getData() : Uri.EMPTY;
        String number;
        if (messageSchemas.contains(data.getScheme())) {
            // The number is the scheme-specific part: for scheme:123 it is 123.
            number = data.getSchemeSpecificPart();
        } else if (activity.getString(R.string.contact_provider_android_send_message).equals(startIntent.getType())) {
            // the start was using the send SMS action
            Cursor cursor = activity.getContentResolver().query(data, null, null, null, null);
            // A null cursor or an empty result leaves number null; only the first row is read.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    number = DeviceUtils.getStringColumn(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER);
                } else {
                    number = null;
                }
                cursor.close();
            } else {
                number = null;
            }
        } else {
            number = null;
        }
        // Only a found number is reported and normalized; otherwise null is returned.
        if (number != null) {
            reporter.reportContactMessages();
            number = normalizer.normalize(number);

            // The builder result is cast to ActivityOptions to read the target activity class and
            // its extras.
            ActivityOptions chatOptions = (ActivityOptions) new ConversationMaterialNavigationBuilder()
                    .withPhoneNumber(number).build();
            messageIntant = new Intent(activity, chatOptions.getActivityClass());
            messageIntant.putExtras(chatOptions.getExtras());

        }
        return messageIntant;
    }
}
