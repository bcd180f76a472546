package es.zalnetor.gconnect.ani;

import static es.zalnetor.gconnect.util.AppLog.logDebug;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.MasterDeviceCheckService;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.reports.MasterDeviceReports;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

/**
 * Decides whether this device is the master device (MD) for the inserted SIM. The marker is an
 * entry in persistedPrefs keyed by the SIM's ICCID whose value is the username setting (the user's number). The
 * device counts as MD while that value equals the current settings.getUsername().
 */
public class SimChangeHandler {
  private static final String TAG = SimChangeHandler.class.getSimpleName();

  private final PreferenceStore settings;
  private final SimInfoReader networkInfo;
  private final AniPreferences aniPreferences;
  private final UserProfileStore userPrefs;
  private final TaskRunner executor;
  private final MasterDeviceReports reporter;
  private final MasterDeviceCheckService masterCheckService;
  private final MasterDeviceCheckCallback masterCheckCallback;
  private final RequestQueue requestQueue;
  private final ConnectAuthService authService;
  private final DeviceInfo deviceIdProvider;
  private final StringHelper stringHelper;
  private final RtcServiceManager rtcManager;
  private final MasterDeviceNotifier masterDeviceNotifier;

  @Inject public SimChangeHandler(PreferenceStore settings, SimInfoReader networkInfo,
      AniPreferences aniPreferences, UserProfileStore userPrefs, TaskRunner executor,
      MasterDeviceReports reporter, MasterDeviceCheckService masterCheckService,
      MasterDeviceCheckCallback masterCheckCallback, RequestQueue requestQueue,
      ConnectAuthService authService, DeviceInfo deviceIdProvider, StringHelper stringHelper,
      RtcServiceManager rtcManager, MasterDeviceNotifier masterDeviceNotifier) {
    this.settings = settings;
    this.networkInfo = networkInfo;
    this.aniPreferences = aniPreferences;
    this.userPrefs = userPrefs;
    this.executor = executor;
    this.reporter = reporter;
    this.masterCheckService = masterCheckService;
    this.masterCheckCallback = masterCheckCallback;
    this.requestQueue = requestQueue;
    this.authService = authService;
    this.deviceIdProvider = deviceIdProvider;
    this.stringHelper = stringHelper;
    this.rtcManager = rtcManager;
    this.masterDeviceNotifier = masterDeviceNotifier;
  }

  /**
   * Outcomes: no GSM SIM means not MD, and a matching marker means MD. An ICCID with no stored
   * value, on the current operator and not isLite, starts a server check. An ICCID with a
   * different stored value means not MD.
   */
  public void onSimChanged() {
    // Check that we have sim and it is gsm
    boolean hasSim = networkInfo.isGsm() && networkInfo.hasSim();
    if (!hasSim) {
      logDebug(TAG, "SIM change detected. No SIM inserted");
      setMasterDeviceMode(false);
    } else if (isStoredSimNumberSame()) {
      logDebug(TAG, "SIM change detected. MD previously stored number.");
      setMasterDeviceMode(true);
    } else {
      // Get sim numbers
      String simNumber = networkInfo.getIccid();
      String previousSimNumber = aniPreferences.getStoredString(simNumber);
      if (TextUtils.isEmpty(previousSimNumber)) {
        if (networkInfo.isCurrentOperator() && !userPrefs.isLite()) {
          logDebug(TAG, "SIM change detected. Requesting master device message verification");
          // The mode is not changed here. The callback stores the expected message, and MD mode is
          // set only when an SMS with that text arrives.
          executor.execute(
              new UseCaseRequest(new MasterDeviceCheckUseCase(masterCheckService, requestQueue),
                  null), masterCheckCallback);
        } else {
          logDebug(TAG, "SIM change detected. Not MD SIM because not from same OB or lite user");
          setMasterDeviceMode(false);
        }
      } else {  // is not MD
        logDebug(TAG, "SIM change detected. Different previously stored number.");
        setMasterDeviceMode(false);
      }
    }
  }

  public void setMasterDeviceMode(final boolean isMasterDevice) {
    logDebug(TAG, "Set TU as Master Device mode: " + isMasterDevice);
    // Clears the pending verification message on every call, so a message from an earlier check
    // stops matching.
    aniPreferences.setMasterDeviceMessage("");
    rtcManager.updateConfig();
    if (isMasterDevice) {
      // Writing the username under the ICCID is what makes isStoredSimNumberSame true afterwards. Passing
      // false never removes an existing marker.
      aniPreferences.persistedPrefs.edit()
          .putString(networkInfo.getIccid(), settings.getUsername()).apply();
      aniPreferences.setDefaultSmsSplit(false);
    }
    // Send update to server through request queue or update
    DeviceUpdate device = new DeviceUpdate();
    device.setMasterDevice(isMasterDevice);
    // The server update runs on the executor. DeviceUpdateUseCase queues it if sending fails, and
    // EmptyCallback ignores the result.
    executor.execute(
        new UseCaseRequest(new DeviceUpdateUseCase(authService, deviceIdProvider, requestQueue),
            device), new EmptyCallback());
    reporter.reportMasterDevice(isMasterDevice);
  }

  public void onVerificationMessageReceived(String message) {
    String expectedMessage =
        aniPreferences.prefs.getString(AniPreferences.ANI_MASTER_DEVICE_MESSAGE, "");
    String withoutDiacriticsExpectedMessage = stringHelper.removeDiacritics(expectedMessage);
    String withoutDiacriticsReceivedMessage = stringHelper.removeDiacritics(message);
    // Diacritics are removed from both texts before comparing, so accented and plain forms of the
    // same text match.
    if (!TextUtils.isEmpty(expectedMessage)
        && withoutDiacriticsReceivedMessage.equals(withoutDiacriticsExpectedMessage)) {
      logDebug(TAG, "Master device verification message received");
      setMasterDeviceMode(true);
      masterDeviceNotifier.notifyListeners();
    }
  }

  /**
   * Checks whether the value stored for the current sim matches the one in the settings.
   */
  public boolean isStoredSimNumberSame() {
    String simNumber = networkInfo.getIccid();
    String previousSimNumber = aniPreferences.getStoredString(simNumber);
    // An empty stored value never counts as a match, even when the username setting is also
    // empty.
    return !TextUtils.isEmpty(previousSimNumber) &&
        TextUtils.equals(previousSimNumber, settings.getUsername());
  }
}
