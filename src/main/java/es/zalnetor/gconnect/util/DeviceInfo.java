/*
 * Collects device and app facts from Build, system services and resources, and getDeviceProfile
 * packs them into one DeviceProfile. The singleton reads the code name once at construction; the
 * other getters query the platform on each call.
 */
package es.zalnetor.gconnect.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.model.DeviceProfile;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DeviceInfo {

  private Context context;
  private String codeName;

  @Inject
  public DeviceInfo(Context context) {
    this.context = context;
    this.codeName = context.getString(R.string.code_name);
  }

  /**
   * Derives a name-based UUID from ANDROID_ID, so one device gives the same id on every call. If
   * ANDROID_ID is null, getBytes throws a NullPointerException, which is swallowed, and the fixed
   * fallback is returned.
   */
  public String getDeviceId() {
    String id = "00000000-54b3-e7c7-0000-000046bffd97";
    try {
      String androidId = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      id = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    } catch(NullPointerException npe) {

    }
    return id;
  }

  public String getDeviceDescription() {
    return  getManufacturer()+" "+getModel();
  }

  public String getModel() {
    return Build.MODEL;

  }

  public String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getAppSoName() {
    if (DeviceUtils.isAmazonDevice()) {
      return context.getString(R.string.kindle_so_name);
    } else {
      return context.getString(R.string.so_name);
    }
  }

  public String getOsVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public String getPhoneTypeSuffix() {
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Returns an empty string for a device without a phone radio and "P" otherwise;
    // getDeviceProfile puts it in front of the device type code.
    return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? "" : "P";
  }

  public DeviceType getDeviceType() {
    return DeviceUtils.isTablet(context) ? DeviceType.TABLET : DeviceType.MOBILE;
  }

  public String getAppVersion() {
    return "3.3.1";
  }

  public DeviceProfile getDeviceProfile() {
    // Type example: a tablet with a phone radio gives "PT", and a non-tablet without one gives
    // "M".
    return new DeviceProfile(getPhoneTypeSuffix()+ getDeviceType().getCode(),
            getManufacturer(), getModel(), getAppSoName(),
            getOsVersion(), codeName, getAppVersion(), getDeviceId());
  }

  public int getBatteryLevel() {
    // Passing a null receiver reads the last sticky battery broadcast without registering
    // anything.
    Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

    // Falls back to 50 when the level or scale is missing
    if (level < 0 || scale < 0) {
      return 50;
    }
    // Gives a whole percent, truncated: level 45 on scale 200 gives 22.
    return (level * 100) / scale;
  }

}
