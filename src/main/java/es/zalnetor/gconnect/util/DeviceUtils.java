/*
 * Static helpers for formatting durations, reading Cursor columns by name, and querying Wi-Fi,
 * telephony, screen and display state through system services. They also classify a dialled string
 * as a phone number, a SIP address or an anonymous caller. Classification chains together:
 * isPhoneNumber calls isSipAddress, which URL-decodes the input before matching it against the
 * phone pattern and then excludes the anonymous values. Every helper is stateless apart from
 * logging.
 */
package es.zalnetor.gconnect.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v7.widget.TintContextWrapper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import es.zalnetor.gconnect.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getName();

    /**
     * Matches strings made only of digits, the symbols - # + * ( ) , ; . and Unicode separator or
     * category-C characters. At least one character is required, so an empty string does not
     * match.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^[\\d\\-#\\+\\*\\(\\),;\\.\\p{Z}\\p{C}]+$");
    /**
     * Requires seven or more characters, at least one ASCII letter and one digit, and no
     * whitespace anywhere. A leading space makes the negative lookahead fail.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^\\s*(?=^.{7,}$)(?=.*[a-zA-Z])(?=.*\\d)(?!.*\\s).*?\\s*$");

    private DeviceUtils() {

    }

    /**
     * Splits the seconds into hours, minutes and seconds, each zero-padded to two digits. For
     * example, 3725 gives h=1, m=2, s=5 and returns "01:02:05", while 125 gives "02:05". Hours
     * above 99 print with three or more digits.
     */
    public static String formatDuration(final int seconds) {
        int s = seconds;
        int h = 0;
        int m = 0;

        String text = "";

        if (s >= 3600) {
            h = s / 3600;
            s %= 3600;
        }

        if (s >= 60) {
            m = s / 60;
            s %= 60;
        }

        String h_str = (h < 10 ? "0" + h : text + h);
        String m_str = (m < 10 ? "0" + m : "" + m);
        String s_str = (s < 10 ? "0" + s : "" + s);

        String bigStr = h_str + ":" + m_str + ":" + s_str;
        String smallStr = m_str + ":" + s_str;

        // show smaller String only if duration less than 1 hour
        return h > 0 ? bigStr : smallStr;
    }

    public static int getIntColumn(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndex(column);
        return cursor.getInt(index);
    }

    public static long getLongColumn(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndex(column);
        return cursor.getLong(index);
    }

    public static String getStringColumn(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndex(column);
        return cursor.getString(index);
    }

    public static boolean isGsmPhone(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A null NetworkInfo counts as not connected.
        return wifiInfo != null && wifiInfo.isConnected();
    }

    public static String getWifiNetworkName(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);

        // Returns null as soon as Wi-Fi is disabled, without reading connection info.
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }

        // WifiManager.getConnectionInfo() can potentially return null.
        WifiInfo info = wifiManager.getConnectionInfo();

        return info == null ? null : info.getSSID();
    }

    public static boolean isAnonymousNumber(String phoneNumber) {
        return "anonymous".equalsIgnoreCase(phoneNumber) ||
                "99990000000".equals(phoneNumber);
    }

    public static String decodeUrl(String value) {
        String result = value;
        try {
            // URLDecoder turns '+' into a space, so "+123" becomes " 123", which still matches
            // because spaces are in \p{Z}. A malformed escape such as "%zz" throws
            // IllegalArgumentException, and the input is then returned unchanged.
            result = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            AppLog.logDebug(TAG, "cannot decode url " + value);

        }
        return result;
    }

    public static boolean isSipAddress(String phoneNumber) {
        // The pattern is checked on the decoded value and the anonymous test on the raw value.
        // "user@host" fails the pattern and so counts as a SIP address, and so does an empty
        // string.
        return !PHONE_NUMBER_PATTERN.matcher(decodeUrl(phoneNumber)).matches() &&
                !isAnonymousNumber(phoneNumber);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Reduces to "matches the phone pattern and is not anonymous"; an anonymous value returns
        // false here and from isSipAddress.
        return !isSipAddress(phoneNumber) && !isAnonymousNumber(phoneNumber);
    }

    public static boolean isValidPassword(String text) {
        return PASSWORD_PATTERN.matcher(text).matches();
    }

    public static String formatMinutesSeconds(long millis) {
        // Minutes are not wrapped at an hour, and the seconds are the remainder: 125000 ms gives
        // "02:05", and 3725000 ms gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public static boolean isAmazonDevice() {
        AppLog.logInfo(TAG, "VERSION " + Build.VERSION.SDK_INT);
        // The comparison is exact and case-sensitive, and each call also logs the SDK level.
        return (android.os.Build.MANUFACTURER.equals("Amazon"));
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static String getWifiSsid(Context context) {
        WifiManager w = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);
        WifiInfo info = w.getConnectionInfo();

        return info.getSSID();
    }

    public static String getWifiBssid(Context context) {
        WifiManager w = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);
        WifiInfo info = w.getConnectionInfo();

        return info.getBSSID();
    }

    public static boolean isLandscape(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Ignores the context and always returns landscape.
     */
    public static int getDefaultOrientation(Context context) {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOn(Context context) {
        // Above API 19 the screen counts as on if any display is in a state other than STATE_OFF,
        // so a dozing display also counts. Older versions ask PowerManager instead.
        if (Build.VERSION.SDK_INT > 19) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            return powerManager.isScreenOn();
        }
    }

    public static Activity getActivity(final View view) {
        Context context = view.getContext();
        // Unwraps one TintContextWrapper layer only. The cast throws ClassCastException if the
        // resulting context is not an Activity.
        return (Activity) (context instanceof TintContextWrapper ?
                ((TintContextWrapper) context).getBaseContext() : context);
    }

    public static boolean fileExists(String usedPath) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(usedPath)) {
            return false;
        } else {
            return new File(usedPath).exists();
        }
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
