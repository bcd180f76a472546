/*
 * Builds the text and the single action for a CDC notification. The constructor resolves the mode
 * label and formats both strings once. build wraps a settings intent, which toggles CDC and opens
 * its settings, into a NotificationAction. Because the strings are fixed at construction, a later
 * mode change needs a new instance.
 */
package es.zalnetor.gconnect.notifications.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;
import es.zalnetor.gconnect.navigation.builders.SettingsDestinationImpl;
import es.zalnetor.gconnect.networking.cdc.CdcModeResolver;

import javax.inject.Inject;

import roboguice.RoboGuice;

public final class CdcNotification {

    @Inject
    private Context context;
    @Inject
    private CdcModeResolver cdcModeResolver;

    private String contentText;
    private String actionText;

    /**
     * cdcModeResolver can only be used after injection. The content text is always the enabled
     * variant, while the action label embeds the resolved mode's label.
     */
    public CdcNotification(Context context) {
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        String modeLabel = cdcModeResolver.resolveMode(true).getLabel();
        this.contentText = context.getString(R.string.cdc_notification_content_text_enabled);
        this.actionText = context.getString(R.string.disable_cdc_action, modeLabel);
    }

    public final NotificationAction build() {
        String text = this.actionText;
        Context context = this.context;
        ActivityOptions options = (ActivityOptions) new SettingsDestinationImpl().toggleCdc().goToCdcSettings().getOptions();
        Class activityClass = options.getActivityClass();
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(options.getExtras());
        // Request code 101 keeps this PendingIntent apart from the others in this package.
        PendingIntent activity = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationAction(R.drawable.ic_cdc_connect, text, activity);
    }

    public final String getContentText() {
        return this.contentText;
    }
}
