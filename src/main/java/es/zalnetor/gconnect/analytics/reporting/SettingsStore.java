package es.zalnetor.gconnect.analytics.reporting;

import android.content.Context;
import android.content.SharedPreferences;

import c.d.b.ah;
import c.d.b.u;
import c.d.b.z;
import c.e.a_2;
import c.e.d_2;
import c.g.j;

import es.zalnetor.gconnect.analytics.preferences.PreferenceDelegatesKt;

/**
 * Stores the values that EventSynchroniser sends with every event. They live in the private
 * "evs_preferences" file, so they persist between runs.
 */
public final class SettingsStore {
   /**
    * The indexes used below must match the order of this array: 0 countryCode, 1
    * serverTimestampDelta, 2 serverApiUrl, 3 appVersion, 4 msisdn.
    */
   private static final j[] properties;
   private final SharedPreferences preferences;
   private final d_2 countryCode;
   private final d_2 serverTimestampDelta;
   private final d_2 serverApiUrl;
   private final d_2 appVersion;
   private final d_2 msisdn;

   public SettingsStore(Context context) {
      u.f(context, "context");
      // Mode 0 is Context.MODE_PRIVATE.
      SharedPreferences sharedPreferences = context.getSharedPreferences("evs_preferences", 0);
      u.b(sharedPreferences, "context.getSharedPrefere\u2026eferences\", MODE_PRIVATE)");
      this.preferences = sharedPreferences;
      // All fields share one preferences file. Each field's default is given here, and the delta
      // defaults to 0.
      this.countryCode = PreferenceDelegatesKt.preference(a_2.a, this.preferences, "");
      this.serverTimestampDelta = PreferenceDelegatesKt.preference(a_2.a, this.preferences, Long.valueOf(0L));
      this.serverApiUrl = PreferenceDelegatesKt.preference(a_2.a, this.preferences, "");
      this.appVersion = PreferenceDelegatesKt.preference(a_2.a, this.preferences, "");
      this.msisdn = PreferenceDelegatesKt.preference(a_2.a, this.preferences, "");
   }

   public final SharedPreferences getPreferences() {
      return this.preferences;
   }

   public final void setServerTimestampDelta(long delta) {
      // The delta is stored as given, whether positive, negative or zero.
      this.serverTimestampDelta.a(this, properties[1], Long.valueOf(delta));
   }

   public final void setCountryCode(String value) {
      u.f(value, "<set-?>");
      this.countryCode.a(this, properties[0], value);
   }

   public final String getCountryCode() {
      return (String)this.countryCode.a(this, properties[0]);
   }

   public final void setServerApiUrl(String value) {
      u.f(value, "<set-?>");
      this.serverApiUrl.a(this, properties[2], value);
   }

   public final long getServerTimestampDelta() {
      return ((Number)this.serverTimestampDelta.a(this, properties[1])).longValue();
   }

   public final void setAppVersion(String value) {
      u.f(value, "<set-?>");
      this.appVersion.a(this, properties[3], value);
   }

   public final String getServerApiUrl() {
      return (String)this.serverApiUrl.a(this, properties[2]);
   }

   public final void setMsisdn(String value) {
      u.f(value, "<set-?>");
      this.msisdn.a(this, properties[4], value);
   }

   public final String getAppVersion() {
      return (String)this.appVersion.a(this, properties[3]);
   }

   public final String getMsisdn() {
      return (String)this.msisdn.a(this, properties[4]);
   }

   static {
      properties = new j[]{(j)ah.a(new z(ah.b(SettingsStore.class), "countryCode", "getCountryCode()Ljava/lang/String;")), (j)ah.a(new z(ah.b(SettingsStore.class), "serverTimestampDelta", "getServerTimestampDelta()J")), (j)ah.a(new z(ah.b(SettingsStore.class), "serverApiUrl", "getServerApiUrl()Ljava/lang/String;")), (j)ah.a(new z(ah.b(SettingsStore.class), "appVersion", "getAppVersion()Ljava/lang/String;")), (j)ah.a(new z(ah.b(SettingsStore.class), "msisdn", "getMsisdn()Ljava/lang/String;"))};
   }
}
