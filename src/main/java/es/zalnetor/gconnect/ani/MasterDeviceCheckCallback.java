/*
 * Receives the result of the master device check request and stores the returned message in prefs.
 * SimChangeHandler.onVerificationMessageReceived later compares incoming text against it. On
 * failure it only logs, leaving any previously stored message in place.
 */
package es.zalnetor.gconnect.ani;

import static es.zalnetor.gconnect.util.AppLog.logDebug;
import static es.zalnetor.gconnect.util.AppLog.logException;

import es.zalnetor.gconnect.executors.ResultListener;

import javax.inject.Inject;

public class MasterDeviceCheckCallback implements ResultListener<String> {
  private static final String TAG = MasterDeviceCheckCallback.class.getSimpleName();
  private final AniPreferences preferences;

  @Inject public MasterDeviceCheckCallback(AniPreferences preferences) {
    this.preferences = preferences;
  }

  @Override public void onSuccess(String message) {
    logDebug(TAG, "persisting message received for master detection");
    preferences.setMasterDeviceMessage(message);
  }

  @Override public void onException(Exception e) {
    logException(TAG, "Exception thrown while invoking master device check API", e);
  }
}
