/*
 * Maps each user or device attribute to one key/value pair of strings, the same Pair<String,
 * String> shape the vararg toBundle accepts. String getters pass through unchanged, and other
 * values go through String.valueOf. The user type is a boolean shown as "lite" or "regular". Each
 * overload throws on a null receiver and keeps no state.
 */
package es.zalnetor.gconnect.analytics.firebase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute;
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysSentAttribute;
import es.zalnetor.gconnect.analytics.attributes.ShowOverlayRoamingIncomingAttribute;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.Sms7DaysReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;

public final class FirebasePropertyMapperKt {
   /**
    * Labels for UserTypeAttribute: regularUserType when its value is false, liteUserType when it
    * is true.
    */
   private static String regularUserType = "regular";
   private static String liteUserType = "lite";

   public static final Pair<String, String> toPair(AppVersionAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Reads getAppVersion, while AnalyticsEventHandler stores getShortAppVersion from the same
      // attribute type.
      return TuplesKt.to("app_version", $receiver.getAppVersion());
   }

   public static final Pair<String, String> toPair(UserIdAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_id", $receiver.getUserId());
   }

   public static final Pair<String, String> toPair(DefaultSmsEnabledAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // String.valueOf yields "true" or "false" for a boolean and the digits for a number.
      return TuplesKt.to("user_default_sms_enabled", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(VoicemailEnabledAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_is_voicemail_enabled", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(SecurityAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_security", $receiver.getSecurity());
   }

   public static final Pair<String, String> toPair(UserTypeAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // For example, a value of true gives ("user_type", "lite").
      return TuplesKt.to("user_type", $receiver.getValue()?liteUserType:regularUserType);
   }

   public static final Pair<String, String> toPair(DeviceMasterAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("device_is_master", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(Sms7DaysReceivedAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Count attributes are turned into text, so 12 becomes "12".
      return TuplesKt.to("user_sms_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(Messages7DaysSentAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_messages_7days_sent", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(Messages7DaysReceivedAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // This attribute is reported under "user_im_7days_received", not under a key containing
      // "messages".
      return TuplesKt.to("user_im_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(ShowOverlayRoamingIncomingAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_show_overlay_roaming_incoming", String.valueOf($receiver.getValue()));
   }
}
