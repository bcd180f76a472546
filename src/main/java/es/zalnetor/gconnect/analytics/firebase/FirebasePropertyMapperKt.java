package es.zalnetor.gconnect.analytics.firebase;

import c.d.b.u;
import c.i_2;
import c.m;

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.ImReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.MasterDeviceAttribute;
import es.zalnetor.gconnect.analytics.attributes.MessagesSentAttribute;
import es.zalnetor.gconnect.analytics.attributes.OverlayRoamingIncomingAttribute;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.SmsReceivedAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;

/**
 * Converts user attributes into key/value pairs of strings under fixed keys. Non-string values are
 * sent as their String.valueOf text.
 */
public final class FirebasePropertyMapperKt {
   private static String regularUserType = "regular";
   private static String liteUserType = "lite";

   public static final i_2<String, String> toPair(AppVersionAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("app_version", $receiver.getAppVersion());
   }

   public static final i_2<String, String> toPair(UserIdAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_id", $receiver.getUserId());
   }

   public static final i_2<String, String> toPair(DefaultSmsEnabledAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_default_sms_enabled", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(VoicemailEnabledAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_is_voicemail_enabled", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(SecurityAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_security", $receiver.getSecurity());
   }

   public static final i_2<String, String> toPair(UserTypeAttribute $receiver) {
      u.f($receiver, "$receiver");
      // True means "lite" and false means "regular", so a user type always yields one of those two
      // strings.
      return m.a("user_type", $receiver.getValue()?liteUserType:regularUserType);
   }

   public static final i_2<String, String> toPair(MasterDeviceAttribute $receiver) {
      u.f($receiver, "$receiver");
      // The value is sent as text, so the receiver gets a string rather than a typed value.
      return m.a("device_is_master", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(SmsReceivedAttribute $receiver) {
      u.f($receiver, "$receiver");
      // The three seven-day counters below share this text form and differ only in their keys.
      return m.a("user_sms_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(MessagesSentAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_messages_7days_sent", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(ImReceivedAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_im_7days_received", String.valueOf($receiver.getValue()));
   }

   public static final i_2<String, String> toPair(OverlayRoamingIncomingAttribute $receiver) {
      u.f($receiver, "$receiver");
      return m.a("user_show_overlay_roaming_incoming", String.valueOf($receiver.getValue()));
   }
}
