/*
 * Publishes a link to Facebook through the SDK's feed web dialog, but first makes sure an open
 * Session holds the "publish_actions" permission. shareLink saves the params and takes one of
 * three routes: an open session that already has the permission shows the dialog at once; an open
 * session without it asks for new publish permissions and answers in PublishCallback; a session
 * that is not open is opened for publishing and answers in OpenSessionCallback. Both callbacks
 * lead to publishFeedDialog, which reads the saved params, so shareLink must run before either
 * callback fires. The lifecycle overrides attach openCallback between onStart and onStop, pass
 * activity results to the session and save it into instance state.
 */
package es.zalnetor.gconnect.settings.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class FacebookPublishFragment extends SocialFeatureBase {
  private static final String       logTag            = FacebookPublishFragment.class.getName();
  @Inject
  private Activity                  activity;
  private Session.StatusCallback    publishCallback   = new PublishCallback();
  private Session.StatusCallback    openCallback      = new OpenSessionCallback();
  /**
   * Set by shareLink and read later by publishFeedDialog, often from a callback; null until the
   * first shareLink call.
   */
  private Bundle                    feedParams;
  /**
   * Checked against the open session's permissions and requested when any entry is missing.
   */
  private static final List<String> publishPermissions = Arrays.asList("publish_actions");

  @Override
  public void onStart() {
    final Session session = Session.getActiveSession();

    if (session != null) {
      // openCallback is attached only while the fragment is started; a session created later in
      // shareLink gets the callback through its open request instead.
      session.addCallback(openCallback);
    }
  }

  @Override
  public void onStop() {
    final Session session = Session.getActiveSession();

    if (session != null) {
      session.removeCallback(openCallback);
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    final Session session = Session.getActiveSession();

    if (session != null) {
      // Lets the session finish a login or permission request that it started through the
      // activity, which is what fires the callbacks above.
      session.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    Session.saveSession(Session.getActiveSession(), outState);
  }

  @Override
  public void shareLink(final Bundle params) {

    // Stored before any branch, because every route shows the dialog from these params, possibly
    // long after this method returns.
    feedParams = params;

    // Ensures an active session exists before its open state is checked.
    if (Session.getActiveSession() == null) {
      Session.setActiveSession(new Session(activity));
    }

    Session session = Session.getActiveSession();
    if (session == null) {
      session = new Session(activity);
      Session.setActiveSession(session);
    }

    if (session.isOpened()) {
      session = Session.getActiveSession();
      if (session != null && session.isOpened()) {
        final Collection<String> permissions = session.getPermissions();
        // With granted permissions ["email"], "publish_actions" is missing, so the flag turns
        // false and the loop stops at the first gap.
        boolean foundPermission = true;
        for (final String requiredPermission : publishPermissions) {
          if (!permissions.contains(requiredPermission)) {
            foundPermission = false;
            break;
          }
        }
        if (!foundPermission) {
          final Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, publishPermissions)
              .setCallback(publishCallback);
          session.requestNewPublishPermissions(newPermissionsRequest);
          // The dialog is shown later by PublishCallback, not here.
          return;
        }
        // Permission already granted: show the feed dialog straight away.
        publishFeedDialog();
      }
    } else {
      session = Session.getActiveSession();
      // A session that is neither open nor closed, such as the new one made above, can be opened
      // for publishing directly; otherwise openActiveSession is used, with true allowing the login
      // UI to appear.
      if ((session != null) && !session.isOpened() && !session.isClosed()) {
        session.openForPublish(new Session.OpenRequest(activity).setCallback(openCallback).setPermissions(publishPermissions));
      } else {
        Session.openActiveSession(activity, true, openCallback);
      }
    }
  }

  private void publishFeedDialog() {
    try {
      // Showing a dialog on a finishing activity would fail, so it is skipped and only logged.
      if (activity.isFinishing()) {
        AppLog.logDebug(logTag, "activity is closing, avoiding feed dialog");
      } else {
        final WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), feedParams)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

          @Override
          public final void onComplete(final Bundle values, final FacebookException error) {
            // The success toast needs both no error and a "post_id" in the result values.
            if (error == null && values.getString("post_id") != null) {
              Toast.makeText(activity, activity.getString(R.string.facebook_success), Toast.LENGTH_LONG).show();
            }
          }
        }).build();
        feedDialog.show();
      }
    } catch (FacebookException e) {
      AppLog.logException(logTag, "Permissions error while publishing", e);
    } catch (WindowManager.BadTokenException e) {
      AppLog.logException(logTag, "Error registered while publishing, the activity was probably closed", e);
    }
  }

  private final class PublishCallback implements Session.StatusCallback {
    @Override
    public final void call(final Session session, final SessionState state, final Exception e) {
      // Shows the dialog whatever state or exception the permission request reports.
      publishFeedDialog();
    }
  }

  private final class OpenSessionCallback implements Session.StatusCallback {
    @Override
    public final void call(final Session session, final SessionState state, final Exception e) {
      // Only an opened or token-updated state on a session that reports itself open leads to the
      // dialog.
      if ((session != null && (state.equals(SessionState.OPENED) || state.equals(SessionState.OPENED_TOKEN_UPDATED))) && session.isOpened()) {
        publishFeedDialog();
      } else if (state.equals(SessionState.CLOSED_LOGIN_FAILED)) {
        if (session != null) {
          AppLog.logInfo(logTag, "closeAndClearTokenInformation");
          session.closeAndClearTokenInformation();
        }
        AppLog.logInfo(logTag, "Facebook login error");
        Toast.makeText(activity, activity.getString(R.string.facebook_error), Toast.LENGTH_LONG).show();
      }
    }
  }
}
