package es.zalnetor.gconnect.analytics.firebase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.BooleanAttribute3;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute1;
import es.zalnetor.gconnect.analytics.attributes.BooleanAttribute1;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute2;
import es.zalnetor.gconnect.analytics.attributes.BooleanAttribute2;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.IntAttribute3;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.analytics.attributes.BooleanAttribute7;
import es.zalnetor.gconnect.analytics.attributes.BooleanAttribute5;

/**
 * Converts user attributes into key/value pairs of strings under fixed keys. Non-string values are
 * sent as their String.valueOf text.
 */
public final class FirebasePropertyMapperKt {
   private static String regularUserType = "regular";
   private static String liteUserType = "lite";

   public static final Pair<String, String> toPair(AppVersionAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("app_version", $receiver.getAppVersion());
   }

   public static final Pair<String, String> toPair(UserIdAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_id", $receiver.getUserId());
   }

   public static final Pair<String, String> toPair(BooleanAttribute3 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_default_sms_enabled", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(BooleanAttribute5 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_is_voicemail_enabled", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(SecurityAttribute $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_security", $receiver.getSecurity());
   }

   public static final Pair<String, String> toPair(BooleanAttribute7 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // True means "lite" and false means "regular", so a user type always yields one of those two
      // strings.
      return TuplesKt.to("user_type", $receiver.getValue()?liteUserType:regularUserType);
   }

   public static final Pair<String, String> toPair(BooleanAttribute1 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // The value is sent as text, so the receiver gets a string rather than a typed value.
      return TuplesKt.to("device_is_master", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(IntAttribute3 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // The three seven-day counters below share this text form and differ only in their keys.
      return TuplesKt.to("user_sms_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(IntAttribute2 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_messages_7days_sent", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(IntAttribute1 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_im_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final Pair<String, String> toPair(BooleanAttribute2 $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return TuplesKt.to("user_show_overlay_roaming_incoming", String.valueOf($receiver.getValue()));
   }
}
