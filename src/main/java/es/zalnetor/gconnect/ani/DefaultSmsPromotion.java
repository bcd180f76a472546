/*
 * Decides whether to show the promotion that asks the user to make this app the default SMS app,
 * and tracks changes in default-SMS state. State lives in the two SharedPreferences owned by
 * AniPreferences. persistedPrefs keeps the last seen default flag, the timestamp and a suspension
 * flag, while prefs keeps the promotion-shown and split flags. checkDefaultSms both reads and
 * writes this state, so shouldShowPromotion and isDefaultSmsOnNonMd change it whenever they call
 * it.
 */
package es.zalnetor.gconnect.ani;

import static es.zalnetor.gconnect.util.AppLog.logVerbose;

import es.zalnetor.gconnect.FeatureFlags;
import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.Date;

import javax.inject.Inject;

public class DefaultSmsPromotion {

  private static final String TAG = DefaultSmsPromotion.class.getSimpleName();
  private final AniPreferences preferences;
  private final PreferenceStore settings;
  private final UserProfileStore userPrefs;
  private final ReportsFacade reporter;
  private final SimChangeHandler simChangeHandler;
  private final SimInfoReader networkInfo;
  private final DefaultSmsInfo telephony;
  private final RtcServiceManager rtcManager;

  @Inject
  public DefaultSmsPromotion(AniPreferences preferences, PreferenceStore settings,
      UserProfileStore userPrefs, ReportsFacade reporter, SimChangeHandler simChangeHandler,
      SimInfoReader networkInfo, DefaultSmsInfo telephony, RtcServiceManager rtcManager) {
    this.preferences = preferences;
    this.settings = settings;
    this.userPrefs = userPrefs;
    this.reporter = reporter;
    this.simChangeHandler = simChangeHandler;
    this.networkInfo = networkInfo;
    this.telephony = telephony;
    this.rtcManager = rtcManager;
  }

  /**
   * Compares the current default-SMS state with the value saved by the previous call, then saves
   * the new one. On a change it reports and refreshes the RTC config. Becoming default records the
   * timestamp. Losing it restores the SMS notification setting from its backup and clears the
   * promotion-shown flag so the promotion can appear again.
   */
  public boolean checkDefaultSms() {
    boolean isCurrentlyDefaultSmsApp = telephony.isDefaultSmsApp();
    // Before the first call the stored flag reads as false, so a first call while already default
    // counts as a change and triggers the report and the config update.
    boolean changed = isCurrentlyDefaultSmsApp
        != preferences.persistedPrefs.getBoolean("ani.connect.default.last_check", false);
    preferences.persistedPrefs.edit()
        .putBoolean("ani.connect.default.last_check", isCurrentlyDefaultSmsApp).apply();
    if (changed) {
      reporter.setDefaultSms(isCurrentlyDefaultSmsApp);
      rtcManager.updateConfig();
    }
    if (changed && isCurrentlyDefaultSmsApp) {
      preferences.saveTimestamp(new Date());
    }
    if (changed && !isCurrentlyDefaultSmsApp) {
      settings.setSmsNotificationEnabled(settings.isSmsNotificationBackupEnabled());
      preferences.prefs.edit().remove("default_sms_promotion_shown").apply();
    }
    // This runs on every call while the app is not default, not only on a change, so the split
    // flag is cleared each time.
    if (!isCurrentlyDefaultSmsApp) {
      setDefaultSmsSplit(false);
    }
    return isCurrentlyDefaultSmsApp;
  }

  public Date getLastCheckTimestamp() {
    // With no stored timestamp this falls back to the current time.
    Long timestampMillis =
        preferences.persistedPrefs.getLong("ani.connect.default.timestamp", new Date().getTime());
    return new Date(timestampMillis);
  }

  public void setLastCheckTimestamp(Date date) {
    preferences.saveTimestamp(date);
  }

  /**
   * Checks run in order, and the first one that fails returns false. checkDefaultSms is reached
   * only after the flag and capability checks pass, and it also updates the stored default state.
   */
  public boolean shouldShowPromotion() {
    if (!FeatureFlags.DEFAULT_SMS_PROMOTION_ENABLED) {
      logVerbose(TAG, "ani banner promotion is disabled");
      return false;
    }
    if (!networkInfo.isGsm()) {
      logVerbose(TAG, "ani banner promotion skipped due to missing telephony capabilities");
      return false;
    }
    if (!telephony.isSupported()) {
      logVerbose(TAG, "default sms not available");
      return false;
    }
    if (preferences.prefs.getBoolean("default_sms_promotion_shown", false)) {
      logVerbose(TAG, "ani banner promotion shown");
      return false;
    }
    // A true result here means the app is already default, so there is nothing to promote.
    if (checkDefaultSms()) {
      logVerbose(TAG, "app is default sms");
      return false;
    }
    if (userPrefs.isLite()) {
      logVerbose(TAG, "user is lite");
      return false;
    }
    // The device counts as master only when the value stored under the SIM's ICCID equals the
    // current username, as SimChangeHandler.isStoredSimNumberSame checks.
    if (!simChangeHandler.isStoredSimNumberSame()) {
      logVerbose(TAG, "device is not MD");
      return false;
    }
    return true;
  }

  public void markPromotionShown() {
    preferences.prefs.edit().putBoolean("default_sms_promotion_shown", true).apply();
  }

  /**
   * @return true when the app is the default SMS app and this device is not the master device.
   */
  public boolean isDefaultSmsOnNonMd() {
    // Going through checkDefaultSms also records any change in default state and may report it.
    return checkDefaultSms() && !simChangeHandler.isStoredSimNumberSame();
  }

  public void setUserSuspended(boolean suspended) {
    // This flag is stored in persistedPrefs, unlike the split and promotion flags, which live in
    // prefs.
    preferences.persistedPrefs.edit().putBoolean("user_suspended", suspended).apply();
  }

  public boolean isUserSuspended() {
    return preferences.persistedPrefs.getBoolean("user_suspended", false);
  }

  public boolean isDefaultSmsSplit() {
    return preferences.prefs.getBoolean("default_sms_split", false);
  }

  public void setDefaultSmsSplit(boolean isDefaultSmsSplit) {
    preferences.setDefaultSmsSplit(isDefaultSmsSplit);
  }
}
