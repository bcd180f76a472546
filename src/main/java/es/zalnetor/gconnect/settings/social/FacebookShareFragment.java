/*
 * Shares a link through the Facebook SDK's native share dialog, with a UiLifecycleHelper that
 * every lifecycle method uses, so onCreate must run first. shareLink builds the dialog from the
 * params' "link", "caption" and "description" entries, presents it and tracks the pending call.
 * The result comes back through onActivityResult, which hands it to the helper together with a
 * callback that logs errors and shows a success toast unless the user cancelled.
 */
package es.zalnetor.gconnect.settings.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class FacebookShareFragment extends SocialFeatureBase {
    private static final String logTag = FacebookShareFragment.class.getName();
    @Inject
    private Activity activity;

    private UiLifecycleHelper lifecycleHelper;

    @Override
    public void onCreate(final Bundle bundle) {
        // A null status callback means session state changes are not reported to this fragment.
        lifecycleHelper = new UiLifecycleHelper(activity, null);
        lifecycleHelper.onCreate(bundle);
    }

    @Override
    public void onPause() {
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, new com.facebook.widget.FacebookDialog.Callback() {

            @Override
            public final void onError(final FacebookDialog.PendingCall pendingCall, final Exception exception, final Bundle bundle) {
                AppLog.logError(logTag, String.format("Error: %s", exception.toString()));
            }

            @Override
            public final void onComplete(final FacebookDialog.PendingCall pendingCall, final Bundle bundle) {
                final String gesture = FacebookDialog.getNativeDialogCompletionGesture(bundle);
                // A null or "cancel" gesture shows nothing; any other gesture counts as a
                // completed share and shows the toast.
                if (gesture != null && !"cancel".equals(gesture)) {
                    Toast.makeText(activity, activity.getString(R.string.facebook_success), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        lifecycleHelper.onSaveInstanceState(bundle);
        // Saves the active session next to the helper's own state.
        Session.saveSession(Session.getActiveSession(), bundle);
    }

    @Override
    public void shareLink(final Bundle params) {
        final FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
                .setLink(params.getString("link"))
                .setCaption(params.getString("caption"))
                .setDescription(params.getString("description"))
                .build();
        // Tracking the pending call lets the helper match the later activity result to this
        // dialog.
        lifecycleHelper.trackPendingDialogCall(shareDialog.present());
    }
}
