/*
 * Compares a phone number with the value stored under the current SIM's ICCID, but only while this
 * app is the default SMS app.
 */
package es.zalnetor.gconnect.ani;

import android.text.TextUtils;

import es.zalnetor.gconnect.networking.sim.SimInfoReader;

import javax.inject.Inject;

public final class MasterDeviceChecker {
  private final DefaultSmsPromotion promotion;
  private final AniPreferences preferences;
  private final SimInfoReader networkInfo;

  @Inject
  public MasterDeviceChecker(DefaultSmsPromotion promotion, AniPreferences preferences,
                             SimInfoReader networkInfo) {
    this.promotion = promotion;
    this.preferences = preferences;
    this.networkInfo = networkInfo;
  }

  public final String getStoredNumber() {
    return preferences.getStoredString(
            networkInfo.getIccid());
  }

  /**
   * Returns false only when the app is default and a non-empty stored value differs from number.
   * For example, stored "600" against "601" gives false. An empty stored value or a non-default
   * app gives true. checkDefaultSms also updates the stored default-SMS state.
   */
  public final boolean matchesStoredNumber(String number) {
    boolean result = true;
    if (promotion.checkDefaultSms()) {
      String storedNumber = getStoredNumber();
      if (!TextUtils.isEmpty(storedNumber)) {
        result = TextUtils.equals(storedNumber, number);
      }
    }
    return result;
  }
}
