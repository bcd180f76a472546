/*
 * Wraps two SharedPreferences files and names the keys that other classes in this package read and
 * write.
 */
package es.zalnetor.gconnect.ani;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;

import java.util.Date;

import javax.inject.Inject;

public final class AniPreferences {

  private static final String ANI_CONNECT_DEFAULT_TIMESTAMP = "ani.connect.default.timestamp";
  private static final String ANI_DEFAULT_SMS_SPLIT = "default_sms_split";
  public static final String ANI_MASTER_DEVICE_MESSAGE = "master_device_message";

  /**
   * Package-private so that DefaultSmsPromotion and SimChangeHandler can read and edit it
   * directly. It holds the default-SMS timestamp and last-check flag, plus one entry per SIM
   * ICCID.
   */
  final SharedPreferences persistedPrefs;
  /**
   * Holds the promotion-shown flag, the split flag and the master device message.
   */
  final SharedPreferences prefs;

  @Inject public AniPreferences(@PersistedPreferences SharedPreferences persistedPrefs,
      SharedPreferences prefs) {
    this.persistedPrefs = persistedPrefs;
    this.prefs = prefs;
  }

  final void saveTimestamp(Date date) {
    persistedPrefs.edit().putLong(ANI_CONNECT_DEFAULT_TIMESTAMP, date.getTime()).apply();
  }

  /**
   * An absent key gives an empty string, which callers treat as no stored value.
   */
  final String getStoredString(String key) {
    return persistedPrefs.getString(key, "");
  }

  final void setMasterDeviceMessage(String message) {
    prefs.edit().putString(ANI_MASTER_DEVICE_MESSAGE, message).apply();
  }

  final void setDefaultSmsSplit(boolean split) {
    prefs.edit().putBoolean(ANI_DEFAULT_SMS_SPLIT, split).apply();
  }
}
