/*
 * Keeps five analytics settings in the private SharedPreferences file "evs_preferences", each
 * through a read/write delegate from PreferenceDelegatesKt. Each getter and setter calls its
 * delegate with this store and the KProperty at a fixed index in the static properties array, so
 * each index must stay paired with its delegate. AnalyticsEventHandler writes these values, and
 * EventSynchroniser reads the country code and time delta.
 */
package es.zalnetor.gconnect.analytics.reporting;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import es.zalnetor.gconnect.analytics.preferences.PreferenceDelegatesKt;

public final class SettingsStore {
   /**
    * Index order: 0 countryCode, 1 serverTimestampDelta, 2 serverApiUrl, 3 appVersion, 4 msisdn;
    * each accessor passes the entry for its own field.
    */
   private static final KProperty[] properties;
   private final SharedPreferences preferences;
   private final ReadWriteProperty countryCode;
   private final ReadWriteProperty serverTimestampDelta;
   private final ReadWriteProperty serverApiUrl;
   private final ReadWriteProperty appVersion;
   private final ReadWriteProperty msisdn;

   public SettingsStore(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // MODE_PRIVATE limits the file to this app, and all five delegates below share this one
      // preferences instance.
      SharedPreferences sharedPreferences = context.getSharedPreferences("evs_preferences", Context.MODE_PRIVATE);
      Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026eferences\", MODE_PRIVATE)");
      this.preferences = sharedPreferences;
      // Each delegate is given an empty string as its default value, except the delta, whose
      // default 0L means no shift.
      this.countryCode = PreferenceDelegatesKt.preference(Delegates.INSTANCE, this.preferences, "");
      this.serverTimestampDelta = PreferenceDelegatesKt.preference(Delegates.INSTANCE, this.preferences, Long.valueOf(0L));
      this.serverApiUrl = PreferenceDelegatesKt.preference(Delegates.INSTANCE, this.preferences, "");
      this.appVersion = PreferenceDelegatesKt.preference(Delegates.INSTANCE, this.preferences, "");
      this.msisdn = PreferenceDelegatesKt.preference(Delegates.INSTANCE, this.preferences, "");
   }

   public final SharedPreferences getPreferences() {
      return this.preferences;
   }

   public final void setServerTimestampDelta(long delta) {
      // Takes a primitive long, so unlike the String setters it has no null check; the value is
      // boxed to Long for the delegate.
      this.serverTimestampDelta.setValue(this, properties[1], Long.valueOf(delta));
   }

   public final void setCountryCode(String value) {
      // Throws before the delegate is touched if value is null.
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.countryCode.setValue(this, properties[0], value);
   }

   public final String getCountryCode() {
      return (String)this.countryCode.getValue(this, properties[0]);
   }

   public final void setServerApiUrl(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.serverApiUrl.setValue(this, properties[2], value);
   }

   public final long getServerTimestampDelta() {
      // The delegate's value is cast to Number and unboxed to a long.
      return ((Number)this.serverTimestampDelta.getValue(this, properties[1])).longValue();
   }

   public final void setAppVersion(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.appVersion.setValue(this, properties[3], value);
   }

   public final String getServerApiUrl() {
      return (String)this.serverApiUrl.getValue(this, properties[2]);
   }

   public final void setMsisdn(String value) {
      Intrinsics.checkParameterIsNotNull(value, "<set-?>");
      this.msisdn.setValue(this, properties[4], value);
   }

   public final String getAppVersion() {
      return (String)this.appVersion.getValue(this, properties[3]);
   }

   public final String getMsisdn() {
      return (String)this.msisdn.getValue(this, properties[4]);
   }

   static {
      // Builds property references for the five fields in index order. The strings are JVM getter
      // signatures, where J marks the long getter.
      properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "countryCode", "getCountryCode()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "serverTimestampDelta", "getServerTimestampDelta()J")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "serverApiUrl", "getServerApiUrl()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "appVersion", "getAppVersion()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "msisdn", "getMsisdn()Ljava/lang/String;"))};
   }
}
