/*
 * Shows an SMS notice in a way chosen by its message class. Class 1 notices go to the split-mode
 * SMS notification when the role checker reports a default SMS app on a non-MD device. Otherwise
 * they go to the RTC callbacks, but only when credentials are stored and SMS notifications are
 * enabled. Class 0 notices appear as a long toast of the subtitle, and any other class is only
 * logged.
 */
package es.zalnetor.gconnect.ani.notice;

import android.content.Context;
import android.widget.Toast;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.rtc.RtcCallbacks;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class SmsNoticeRenderer {

    @Inject
    public SmsNoticeRenderer(Context context, RtcCallbacks rtcNotifier,
                             PreferenceStore preferences,
                             DefaultSmsPromotion roleChecker,
                             EventNotifier notifier) {
        this.context = context;
        this.rtcNotifier = rtcNotifier;
        this.preferences = preferences;
        this.roleChecker = roleChecker;
        this.notifier = notifier;
    }

    public void render(SmsNotice notice) {
        switch(notice.getKind()) {
            case CLASS_1:
                // In split mode the stored-credentials and notification preferences are not
                // consulted.
                if (roleChecker.isDefaultSmsOnNonMd()) {
                    notifier.showSplitModeSmsMessage(notice.getTitle(), notice.getSubtitle());
                } else {
                    // If either check fails, the class 1 notice is dropped with no log entry.
                    boolean notificationAllowed = preferences.hasStoredCredentials() && preferences.isSmsNotificationEnabled();
                    if (notificationAllowed) {
                        switch(notice.getEventType()) {
                            case IMAGE:
                                // Image notices pass only the text field, while text notices pass
                                // the title and subtitle.
                                rtcNotifier.onIncomingMediaMessage(notice.getText());
                                break;
                            case TEXT:
                                rtcNotifier.onIncomingMessage(notice.getTitle(), notice.getSubtitle(), true);
                                break;
                            default:
                                AppLog.logWarning(TAG, "cannot notify - unexpected event type " + notice.getEventType().name());
                        }
                    }
                }
            // Ends the CLASS_1 case on every inner path, so it never falls into the CLASS_0 toast.
            break;
            case CLASS_0:
                // A duration of 1 equals Toast.LENGTH_LONG. Class 0 shows only the subtitle,
                // whatever the preferences or split mode.
                Toast.makeText(context, notice.getSubtitle(), 1).show();
                break;
            default:
                AppLog.logWarning(TAG, "cannot render sms - unexpected sms type " + notice.getKind().name());
        }
    }

    private static final String TAG = SmsNoticeRenderer.class.getSimpleName();

    private final Context context;
    private final RtcCallbacks rtcNotifier;
    private final PreferenceStore preferences;
    private final DefaultSmsPromotion roleChecker;
    private final EventNotifier notifier;
}
