/*
 * Declares the Java side of a two-way native bridge. The static native methods carry calls into
 * the native core, passing native objects as long addresses, and the static SwigDirector_ methods
 * are the return path on which native code hands events to a TuCallback object. Configuration is
 * built as a set of native structs (base, experiments, HTTP, log, media, network, user and a
 * callback table), created with the new_ functions and filled through paired _set/_get accessors.
 * These structs are attached to a tu_config that tu_start receives. The class has no fields, so
 * all state sits behind the native addresses, and any address passed back in must still be live.
 * Calls that report several results return them through int or byte arrays, and the argument-free
 * _get methods at the end read named values from native code, so none of those numbers is written
 * in Java.
 */
package es.zalnetor.tu.coresdk;

public class tuJNI {
  // Native module setup, including the director hookup for TuCallback.
  static {
    // Because this sits in the static initializer, the JVM runs it once, when tuJNI is first
    // initialized and before any other member of the class can be reached. The native library
    // behind these methods must already be loaded at that point; otherwise this first native call
    // throws UnsatisfiedLinkError, initialization fails, and later uses of the class fail as well.
    swig_module_init();
  }

  /**
   * Private, so the static block above is the only caller of module setup in this class.
   */
  private final static native void swig_module_init();
  /**
   * Hands the native object at cptr from one side to the other, with take_or_release choosing the
   * direction. The caller's own record of which side frees that object has to change in step with
   * this call; otherwise the object is freed twice or never.
   */
  public final static native void TuCallback_change_ownership(TuCallback obj, long cptr, boolean take_or_release);
  /**
   * Binds the Java obj to the native object at cptr so that native events come back through the
   * SwigDirector_ methods below with obj as self. mem_own says whether Java owns the native
   * memory. weak_global picks the kind of JNI global reference the native side keeps: a weak one
   * lets obj be collected while still connected, and a strong one keeps it reachable.
   */
  public final static native void TuCallback_director_connect(TuCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * The SwigExplicitTuCallback variants, from here through on_signalling_connection_status, run
   * the native class's own handler for an event without virtual dispatch. This lets an object
   * connected as above fall back to base behaviour without the call turning straight back into
   * Java. Their argument lists match the plain variants of the same name one for one.
   */
  public final static native void TuCallback_on_registration_changedSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void TuCallback_on_call_state_changedSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, int jarg6, String jarg7, int jarg8);
  /**
   * After the object, 31 values travel purely by position, so their order must match the
   * forwarding call in SwigDirector_TuCallback_on_call_media_statistics. For example, jarg6 to
   * jarg12 are the seven floats from rx_jitter to far_end_mos, jarg13 is codec_name, jarg16 to
   * jarg18 are codec, local_ip and remote_ip, and jarg32 is the final float, audio_level.
   */
  public final static native void TuCallback_on_call_media_statisticsSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, float jarg6, float jarg7, float jarg8, float jarg9, float jarg10, float jarg11, float jarg12, String jarg13, int jarg14, int jarg15, String jarg16, String jarg17, String jarg18, int jarg19, int jarg20, int jarg21, int jarg22, float jarg23, float jarg24, float jarg25, float jarg26, int jarg27, int jarg28, int jarg29, int jarg30, int jarg31, float jarg32);
  public final static native void TuCallback_on_pre_call_qualitySwigExplicitTuCallback(long jarg1, TuCallback jarg1_, float jarg2, int jarg3);
  public final static native void TuCallback_on_pre_incoming_callSwigExplicitTuCallback(long jarg1, TuCallback jarg1_);
  /**
   * The first four values are all Strings (session_id, remote_contact, remote_uri, display_name in
   * the director order), so swapping two of them still compiles and only shows up as wrong data.
   */
  public final static native void TuCallback_on_incoming_callSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, String jarg7);
  public final static native void TuCallback_on_contact_presenceSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, int jarg3);
  /**
   * The seven incoming message methods share one signature. The last three Strings mean different
   * things by kind: for text they are timestamp, group_id and remote_uri, while for image,
   * location, contact, audio, video and deep link they are file_name, extra_params and group_id.
   * As a result, group_id is jarg8 for text but jarg9 for every other kind.
   */
  public final static native void TuCallback_on_incoming_text_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_image_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_location_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_contact_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_audio_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_video_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_deep_link_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  /**
   * Two Strings and then an int, matching remote_contact, group_id and typing_indication in the
   * director method.
   */
  public final static native void TuCallback_on_incoming_typing_messageSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4);
  /**
   * Unlike most events, the int status comes first, before message_id, remote_contact, an int
   * reason and a details String.
   */
  public final static native void TuCallback_on_send_message_statusSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, int jarg2, String jarg3, String jarg4, int jarg5, String jarg6);
  /**
   * The log text crosses as a byte array, not a String, so JNI applies no charset conversion and
   * whoever reads it has to choose the decoding.
   */
  public final static native void TuCallback_on_log_msgSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void TuCallback_on_sdk_infoSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2);
  public final static native void TuCallback_on_signalling_connection_statusSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, int jarg2);
  /**
   * Returns the address of a newly made native TuCallback. That long is the only handle to it, and
   * delete_TuCallback takes the same value to release it, after which the address must not reach
   * any method here.
   */
  public final static native long new_TuCallback();
  public final static native void delete_TuCallback(long jarg1);
  /**
   * Throughout this class, a long first argument is a native address and the typed argument after
   * it is the Java object wrapping that address. The object is passed as well as the raw number so
   * it stays reachable, and its native memory is not released by collection, while the native call
   * is running.
   */
  public final static native void TuCallback_on_registration_changed(long jarg1, TuCallback jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void TuCallback_on_call_state_changed(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, int jarg6, String jarg7, int jarg8);
  /**
   * Same 31-value positional layout as the explicit variant above, and the same matching rule
   * applies.
   */
  public final static native void TuCallback_on_call_media_statistics(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, float jarg6, float jarg7, float jarg8, float jarg9, float jarg10, float jarg11, float jarg12, String jarg13, int jarg14, int jarg15, String jarg16, String jarg17, String jarg18, int jarg19, int jarg20, int jarg21, int jarg22, float jarg23, float jarg24, float jarg25, float jarg26, int jarg27, int jarg28, int jarg29, int jarg30, int jarg31, float jarg32);
  public final static native void TuCallback_on_pre_call_quality(long jarg1, TuCallback jarg1_, float jarg2, int jarg3);
  public final static native void TuCallback_on_pre_incoming_call(long jarg1, TuCallback jarg1_);
  public final static native void TuCallback_on_incoming_call(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, String jarg7);
  public final static native void TuCallback_on_contact_presence(long jarg1, TuCallback jarg1_, String jarg2, int jarg3);
  public final static native void TuCallback_on_incoming_text_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_image_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_location_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_contact_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_audio_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_video_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_deep_link_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, byte[] jarg4, String jarg5, int jarg6, String jarg7, String jarg8, String jarg9);
  public final static native void TuCallback_on_incoming_typing_message(long jarg1, TuCallback jarg1_, String jarg2, String jarg3, int jarg4);
  public final static native void TuCallback_on_send_message_status(long jarg1, TuCallback jarg1_, int jarg2, String jarg3, String jarg4, int jarg5, String jarg6);
  public final static native void TuCallback_on_log_msg(long jarg1, TuCallback jarg1_, int jarg2, byte[] jarg3);
  public final static native void TuCallback_on_sdk_info(long jarg1, TuCallback jarg1_, String jarg2);
  public final static native void TuCallback_on_signalling_connection_status(long jarg1, TuCallback jarg1_, int jarg2);
  /**
   * A second block of explicit variants, for the later events (audio device, group status,
   * unparsed group status, CLI event and nine-digit migration). The rules are the same as the
   * first block, and the plain versions follow from on_audio_dev.
   */
  public final static native void TuCallback_on_audio_devSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, int jarg3, int jarg4, int jarg5);
  /**
   * Three longs appear here with different meanings: jarg2 and jarg4 carry native addresses, which
   * the director method wraps as messaging_service and group_uri, while jarg8 is an ordinary
   * number, version. Mixing them up compiles but passes a count as an address, or an address as a
   * count.
   */
  public final static native void TuCallback_on_group_status_updatedSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, long jarg2, int jarg3, long jarg4, int jarg5, int jarg6, String jarg7, long jarg8, String jarg9);
  public final static native void TuCallback_on_group_participant_status_updatedSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, long jarg2, int jarg3, long jarg4, int jarg5, int jarg6, String jarg7, long jarg8, String jarg9);
  /**
   * The notification arrives as raw bytes, together with group_id and status_str as Strings.
   */
  public final static native void TuCallback_on_group_status_unparsedSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, byte[] jarg2, String jarg3, String jarg4);
  public final static native void TuCallback_on_cli_eventSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, int jarg2, String jarg3);
  /**
   * Two Strings in the order msisdn_9digits, msisdn_11digits; both are plain Strings, so reversing
   * them is not caught.
   */
  public final static native void TuCallback_on_nine_digits_migration_logoutSwigExplicitTuCallback(long jarg1, TuCallback jarg1_, String jarg2, String jarg3);
  public final static native void TuCallback_on_audio_dev(long jarg1, TuCallback jarg1_, String jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void TuCallback_on_group_status_updated(long jarg1, TuCallback jarg1_, long jarg2, int jarg3, long jarg4, int jarg5, int jarg6, String jarg7, long jarg8, String jarg9);
  public final static native void TuCallback_on_group_participant_status_updated(long jarg1, TuCallback jarg1_, long jarg2, int jarg3, long jarg4, int jarg5, int jarg6, String jarg7, long jarg8, String jarg9);
  public final static native void TuCallback_on_group_status_unparsed(long jarg1, TuCallback jarg1_, byte[] jarg2, String jarg3, String jarg4);
  public final static native void TuCallback_on_cli_event(long jarg1, TuCallback jarg1_, int jarg2, String jarg3);
  public final static native void TuCallback_on_nine_digits_migration_logout(long jarg1, TuCallback jarg1_, String jarg2, String jarg3);

  // Called from native code; forwards each event to the Java callback object.
  public static void SwigDirector_TuCallback_on_registration_changed(TuCallback self, int registration_state, int sip_status, int reason, int retry_in) {
    // Each director method is a bare pass-through. It does no null check on self and catches
    // nothing, so a null self becomes a NullPointerException and any exception thrown by the
    // callback is left pending for the native caller. The callback runs on whichever thread native
    // code calls in from.
    self.on_registration_changed(registration_state, sip_status, reason, retry_in);
  }
  public static void SwigDirector_TuCallback_on_call_state_changed(TuCallback self, String call_id, String remote_contact, int service, int call_state, int reason, String sip_code, int direction) {
    // sip_code arrives as a String here, while the registration event above carries sip_status as
    // an int, so code that handles both cannot share one type for the SIP value.
    self.on_call_state_changed(call_id, remote_contact, service, call_state, reason, sip_code, direction);
  }
  public static void SwigDirector_TuCallback_on_call_media_statistics(TuCallback self, String call_id, String remote_contact, int service, int direction, float rx_jitter, float tx_jitter, float rx_loss, float tx_loss, float rtt, float near_end_mos, float far_end_mos, String codec_name, int rx_packets, int tx_packets, String codec, String local_ip, String remote_ip, int rx_payload, int tx_payload, int sample_rate, int ptime, float echo_return_loss, float echo_delay, float codec_rate, float delay_estimate, int lost_packets, int discarded_packets, int duration_rx, int duration_tx, int call_status, float audio_level) {
    // Forwards all 31 values in the order they arrive. There are two codec Strings, codec_name
    // (12th) and codec (15th), and the last float, audio_level, comes after the five int counters
    // from lost_packets to call_status.
    self.on_call_media_statistics(call_id, remote_contact, service, direction, rx_jitter, tx_jitter, rx_loss, tx_loss, rtt, near_end_mos, far_end_mos, codec_name, rx_packets, tx_packets, codec, local_ip, remote_ip, rx_payload, tx_payload, sample_rate, ptime, echo_return_loss, echo_delay, codec_rate, delay_estimate, lost_packets, discarded_packets, duration_rx, duration_tx, call_status, audio_level);
  }
  public static void SwigDirector_TuCallback_on_pre_call_quality(TuCallback self, float mos, int qual) {
    // Carries one float, mos, and one int, qual, without interpretation.
    self.on_pre_call_quality(mos, qual);
  }
  public static void SwigDirector_TuCallback_on_pre_incoming_call(TuCallback self) {
    // The only event with no payload; it signals that the event happened and nothing more.
    self.on_pre_incoming_call();
  }
  public static void SwigDirector_TuCallback_on_incoming_call(TuCallback self, String session_id, String remote_contact, String remote_uri, String display_name, int service, String call_type) {
    // Four Strings, then service as an int, then call_type as a String, passed in exactly the
    // native order.
    self.on_incoming_call(session_id, remote_contact, remote_uri, display_name, service, call_type);
  }
  public static void SwigDirector_TuCallback_on_contact_presence(TuCallback self, String remote_contact, int presence) {
    self.on_contact_presence(remote_contact, presence);
  }
  public static void SwigDirector_TuCallback_on_incoming_text_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String timestamp, String group_id, String remote_uri) {
    // For text, the last three values are timestamp, group_id and remote_uri. This differs from
    // the other message kinds below, which pass file_name, extra_params and group_id in those
    // slots.
    self.on_incoming_text_message(message_id, remote_contact, content, content_type, service, timestamp, group_id, remote_uri);
  }
  public static void SwigDirector_TuCallback_on_incoming_image_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    // Image, location, contact, audio, video and deep link messages share this layout, with
    // group_id last. The content bytes are handed over as received, with no decoding on the Java
    // side.
    self.on_incoming_image_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_location_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    self.on_incoming_location_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_contact_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    self.on_incoming_contact_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_audio_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    self.on_incoming_audio_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_video_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    self.on_incoming_video_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_deep_link_message(TuCallback self, String message_id, String remote_contact, byte[] content, String content_type, int service, String file_name, String extra_params, String group_id) {
    self.on_incoming_deep_link_message(message_id, remote_contact, content, content_type, service, file_name, extra_params, group_id);
  }
  public static void SwigDirector_TuCallback_on_incoming_typing_message(TuCallback self, String remote_contact, String group_id, int typing_indication) {
    // group_id sits between remote_contact and the int typing_indication, so it appears here even
    // for one-to-one typing events.
    self.on_incoming_typing_message(remote_contact, group_id, typing_indication);
  }
  public static void SwigDirector_TuCallback_on_send_message_status(TuCallback self, int send_status, String message_id, String remote_contact, int reason, String details) {
    // send_status leads and reason is the second int, with details as a free-form String at the
    // end.
    self.on_send_message_status(send_status, message_id, remote_contact, reason, details);
  }
  public static void SwigDirector_TuCallback_on_log_msg(TuCallback self, int log_level, byte[] msg) {
    // msg stays as bytes, so the TuCallback implementation decides how, or whether, to turn it
    // into text.
    self.on_log_msg(log_level, msg);
  }
  public static void SwigDirector_TuCallback_on_sdk_info(TuCallback self, String info) {
    // A single info String, forwarded unchanged.
    self.on_sdk_info(info);
  }
  public static void SwigDirector_TuCallback_on_signalling_connection_status(TuCallback self, int status) {
    // A single int status, forwarded unchanged with no mapping in Java.
    self.on_signalling_connection_status(status);
  }
  public static void SwigDirector_TuCallback_on_audio_dev(TuCallback self, String device_name, int dev_event, int direction, int state) {
    // device_name, followed by three ints for dev_event, direction and state, in that order.
    self.on_audio_dev(device_name, dev_event, direction, state);
  }
  public static void SwigDirector_TuCallback_on_group_status_updated(TuCallback self, long messaging_service, int status, long group_uri, int group_reason, int error_code, String group_id, long version, String status_str) {
    // Each native address becomes a wrapper only when it is nonzero. For example,
    // messaging_service 0 is passed on as null, while any nonzero value gets a new SWIGTYPE_p_void
    // built with false, the usual form for a pointer whose memory the wrapper does not own.
    // Because a new wrapper is made on every call, two events carrying the same address yield
    // different objects, and == between them is false. version is not an address and passes
    // through as a plain long.
    self.on_group_status_updated((messaging_service == 0) ? null : new SWIGTYPE_p_void(messaging_service, false), status, (group_uri == 0) ? null : new SWIGTYPE_p_void(group_uri, false), group_reason, error_code, group_id, version, status_str);
  }
  public static void SwigDirector_TuCallback_on_group_participant_status_updated(TuCallback self, long messaging_service, int status, long group_uri, int group_reason, int error_code, String group_id, long version, String status_str) {
    // Uses the same zero-to-null and fresh-wrapper conversion as the group status event above, for
    // the same two address arguments.
    self.on_group_participant_status_updated((messaging_service == 0) ? null : new SWIGTYPE_p_void(messaging_service, false), status, (group_uri == 0) ? null : new SWIGTYPE_p_void(group_uri, false), group_reason, error_code, group_id, version, status_str);
  }
  public static void SwigDirector_TuCallback_on_group_status_unparsed(TuCallback self, byte[] notification, String group_id, String status_str) {
    // The notification bytes are passed untouched, along with group_id and status_str.
    self.on_group_status_unparsed(notification, group_id, status_str);
  }
  public static void SwigDirector_TuCallback_on_cli_event(TuCallback self, int type, String msg) {
    // An int type and a String msg, forwarded as is.
    self.on_cli_event(type, msg);
  }
  public static void SwigDirector_TuCallback_on_nine_digits_migration_logout(TuCallback self, String msisdn_9digits, String msisdn_11digits) {
    // Keeps the nine-digit number first and the eleven-digit number second.
    self.on_nine_digits_migration_logout(msisdn_9digits, msisdn_11digits);
  }

  public final static native String tu_json_get_event();
  /**
   * The int result is the only report of how initialization went; tu_cli_dispose is its
   * counterpart.
   */
  public final static native int tu_cli_init();
  public final static native void tu_cli_dispose();
  /**
   * The deactivate and activate calls form a pair with no arguments and no result, so nothing
   * returned here confirms the change.
   */
  public final static native void tu_deactivate_default_snd_dev();
  public final static native void tu_activate_default_snd_dev();
  /**
   * Each config field is exposed as a _set/_get pair taking the struct address and its Java owner.
   * Fields that act as switches, such as allow_on_net, travel as int rather than boolean, so any
   * value, including values other than 0 and 1, is passed through without being normalised in
   * Java.
   */
  public final static native void tu_base_config_allow_on_net_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_allow_on_net_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_allow_non_wifi_registration_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_allow_non_wifi_registration_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_comm_meta_params_set(long jarg1, tu_base_config jarg1_, String jarg2);
  public final static native String tu_base_config_comm_meta_params_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_contact_params_set(long jarg1, tu_base_config jarg1_, String jarg2);
  public final static native String tu_base_config_contact_params_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_user_agent_set(long jarg1, tu_base_config jarg1_, String jarg2);
  public final static native String tu_base_config_user_agent_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_device_id_set(long jarg1, tu_base_config jarg1_, String jarg2);
  public final static native String tu_base_config_device_id_get(long jarg1, tu_base_config jarg1_);
  /**
   * os_version is a float, so a version with more than one dot cannot be stored whole. Float
   * rounding also applies: 10.1 is held as about 10.1000004, so exact equality checks on the value
   * read back are unreliable.
   */
  public final static native void tu_base_config_os_version_set(long jarg1, tu_base_config jarg1_, float jarg2);
  public final static native float tu_base_config_os_version_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_device_has_cs_capabilities_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_device_has_cs_capabilities_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_dtmf_mode_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_dtmf_mode_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_is_lite_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_is_lite_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_is_master_device_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_is_master_device_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_emergency_numbers_set(long jarg1, tu_base_config jarg1_, String jarg2);
  public final static native String tu_base_config_emergency_numbers_get(long jarg1, tu_base_config jarg1_);
  public final static native void tu_base_config_cellular_data_calling_mode_set(long jarg1, tu_base_config jarg1_, int jarg2);
  public final static native int tu_base_config_cellular_data_calling_mode_get(long jarg1, tu_base_config jarg1_);
  /**
   * Each struct type ends with a delete_/new_ pair. new_ returns the address of a fresh native
   * struct, and delete_ releases it; once deleted, the address must not be passed to any accessor
   * again.
   */
  public final static native void delete_tu_base_config(long jarg1);
  public final static native long new_tu_base_config();
  /**
   * Two int fields, each with its own setter and getter, following the same struct accessor
   * pattern.
   */
  public final static native void tu_experiments_config_sip_unregister_set(long jarg1, tu_experiments_config jarg1_, int jarg2);
  public final static native int tu_experiments_config_sip_unregister_get(long jarg1, tu_experiments_config jarg1_);
  public final static native void tu_experiments_config_keep_alive_timeout_set(long jarg1, tu_experiments_config jarg1_, int jarg2);
  public final static native int tu_experiments_config_keep_alive_timeout_get(long jarg1, tu_experiments_config jarg1_);
  public final static native void delete_tu_experiments_config(long jarg1);
  public final static native long new_tu_experiments_config();
  /**
   * The root URIs and certificate path are Strings, and log_flags is an int passed through
   * unchanged.
   */
  public final static native void tu_http_api_config_api_root_uri_set(long jarg1, tu_http_api_config jarg1_, String jarg2);
  public final static native String tu_http_api_config_api_root_uri_get(long jarg1, tu_http_api_config jarg1_);
  public final static native void tu_http_api_config_evs_root_uri_set(long jarg1, tu_http_api_config jarg1_, String jarg2);
  public final static native String tu_http_api_config_evs_root_uri_get(long jarg1, tu_http_api_config jarg1_);
  public final static native void tu_http_api_config_certificate_path_set(long jarg1, tu_http_api_config jarg1_, String jarg2);
  public final static native String tu_http_api_config_certificate_path_get(long jarg1, tu_http_api_config jarg1_);
  public final static native void tu_http_api_config_log_flags_set(long jarg1, tu_http_api_config jarg1_, int jarg2);
  public final static native int tu_http_api_config_log_flags_get(long jarg1, tu_http_api_config jarg1_);
  public final static native void delete_tu_http_api_config(long jarg1);
  public final static native long new_tu_http_api_config();
  /**
   * log_level and log_flags are ints and log_file is a String, using the same address-plus-owner
   * accessor pattern.
   */
  public final static native void tu_log_config_log_level_set(long jarg1, tu_log_config jarg1_, int jarg2);
  public final static native int tu_log_config_log_level_get(long jarg1, tu_log_config jarg1_);
  public final static native void tu_log_config_log_flags_set(long jarg1, tu_log_config jarg1_, int jarg2);
  public final static native int tu_log_config_log_flags_get(long jarg1, tu_log_config jarg1_);
  public final static native void tu_log_config_log_file_set(long jarg1, tu_log_config jarg1_, String jarg2);
  public final static native String tu_log_config_log_file_get(long jarg1, tu_log_config jarg1_);
  public final static native void delete_tu_log_config(long jarg1);
  public final static native long new_tu_log_config();
  /**
   * mic_gain and min_hd_mos are floats, while every other media field is an int, so each setter's
   * parameter type has to match its field.
   */
  public final static native void tu_media_config_mic_gain_set(long jarg1, tu_media_config jarg1_, float jarg2);
  public final static native float tu_media_config_mic_gain_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_echo_canceler_tail_length_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_echo_canceler_tail_length_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_rtp_ptime_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_rtp_ptime_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_media_stats_interval_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_media_stats_interval_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_opus_complexity_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_opus_complexity_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_opus_maxaveragebitrate_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_opus_maxaveragebitrate_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_use_voice_detection_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_use_voice_detection_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_audio_device_clockrate_set(long jarg1, tu_media_config jarg1_, int jarg2);
  public final static native int tu_media_config_audio_device_clockrate_get(long jarg1, tu_media_config jarg1_);
  public final static native void tu_media_config_min_hd_mos_set(long jarg1, tu_media_config jarg1_, float jarg2);
  public final static native float tu_media_config_min_hd_mos_get(long jarg1, tu_media_config jarg1_);
  public final static native void delete_tu_media_config(long jarg1);
  public final static native long new_tu_media_config();
  /**
   * Most network fields are Strings (proxy and domain names, certificate file, preferred hotspots,
   * loopback address). keep_alive_interval, use_srtp, verify_server,
   * loopback_server_configuration, nat_64_bitmap and the two ka_max_response_time fields are ints.
   */
  public final static native void tu_network_config_outbound_proxy_address_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_outbound_proxy_address_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_lite_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_lite_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_on_net_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_on_net_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_group_messaging_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_group_messaging_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_group_calling_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_group_calling_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_pstn_out_domain_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_pstn_out_domain_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_keep_alive_interval_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_keep_alive_interval_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_use_srtp_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_use_srtp_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_certificate_file_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_certificate_file_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_verify_server_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_verify_server_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_preferred_hotspots_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_preferred_hotspots_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_loopback_server_address_set(long jarg1, tu_network_config jarg1_, String jarg2);
  public final static native String tu_network_config_loopback_server_address_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_loopback_server_configuration_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_loopback_server_configuration_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_nat_64_bitmap_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_nat_64_bitmap_get(long jarg1, tu_network_config jarg1_);
  /**
   * There are two separate response-time settings, one for 2g_3g and one for wifi_4g, each with
   * its own setter and getter, so changing one leaves the other as it was.
   */
  public final static native void tu_network_config_ka_max_response_time_2g_3g_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_ka_max_response_time_2g_3g_get(long jarg1, tu_network_config jarg1_);
  public final static native void tu_network_config_ka_max_response_time_wifi_4g_set(long jarg1, tu_network_config jarg1_, int jarg2);
  public final static native int tu_network_config_ka_max_response_time_wifi_4g_get(long jarg1, tu_network_config jarg1_);
  public final static native void delete_tu_network_config(long jarg1);
  public final static native long new_tu_network_config();
  /**
   * This returns void, so the four int arrays are the only way results come back; the byte array
   * is the input. The caller allocates the arrays and must read them after the call.
   */
  public final static native void tu_sms_get_info(byte[] jarg1, int[] jarg2, int[] jarg3, int[] jarg4, int[] jarg5);
  /**
   * Takes a String and reports its result through the int array, since the method itself returns
   * nothing.
   */
  public final static native void tu_sms_get_supported_encoder_mapping(String jarg1, int[] jarg2);
  public final static native void tu_sms_set_supported_encoders(int jarg1, int jarg2);
  /**
   * A value with the same name is also a base config field. This setter and getter work without
   * any config struct address.
   */
  public final static native void tu_set_cellular_data_calling_mode(int jarg1);
  public final static native int tu_get_cellular_data_calling_mode();
  /**
   * User fields are Strings except cfb_mode and is_prepaid_user, which are ints.
   */
  public final static native void tu_user_config_user_name_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_user_name_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_display_name_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_display_name_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_country_code_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_country_code_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_password_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_password_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_user_id_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_user_id_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_user_version_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_user_version_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_user_language_set(long jarg1, tu_user_config jarg1_, String jarg2);
  public final static native String tu_user_config_user_language_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_cfb_mode_set(long jarg1, tu_user_config jarg1_, int jarg2);
  public final static native int tu_user_config_cfb_mode_get(long jarg1, tu_user_config jarg1_);
  public final static native void tu_user_config_is_prepaid_user_set(long jarg1, tu_user_config jarg1_, int jarg2);
  public final static native int tu_user_config_is_prepaid_user_get(long jarg1, tu_user_config jarg1_);
  public final static native void delete_tu_user_config(long jarg1);
  public final static native long new_tu_user_config();
  /**
   * tu_callbacks holds one native function address for each event, 25 slots named exactly like the
   * TuCallback events. The value is a bare long, and unlike the other struct setters, no Java
   * owner object is passed with it.
   */
  public final static native void tu_callbacks_on_registration_changed_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_registration_changed_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_call_state_changed_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_call_state_changed_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_call_media_statistics_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_call_media_statistics_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_pre_call_quality_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_pre_call_quality_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_pre_incoming_call_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_pre_incoming_call_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_call_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_call_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_contact_presence_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_contact_presence_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_text_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_text_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_image_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_image_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_location_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_location_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_contact_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_contact_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_audio_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_audio_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_video_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_video_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_deep_link_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_deep_link_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_incoming_typing_message_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_incoming_typing_message_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_send_message_status_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_send_message_status_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_log_msg_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_log_msg_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_sdk_info_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_sdk_info_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_signalling_connection_status_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_signalling_connection_status_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_audio_dev_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_audio_dev_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_group_status_updated_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_group_status_updated_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_group_participant_status_updated_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_group_participant_status_updated_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_group_status_unparsed_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_group_status_unparsed_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_cli_event_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_cli_event_get(long jarg1, tu_callbacks jarg1_);
  public final static native void tu_callbacks_on_nine_digits_migration_logout_set(long jarg1, tu_callbacks jarg1_, long jarg2);
  public final static native long tu_callbacks_on_nine_digits_migration_logout_get(long jarg1, tu_callbacks jarg1_);
  public final static native void delete_tu_callbacks(long jarg1);
  public final static native long new_tu_callbacks();
  /**
   * The tu_config setters take a sub-struct's address together with its Java owner, while each
   * getter returns only a long address with no owner object.
   */
  public final static native void tu_config_base_cfg_set(long jarg1, tu_config jarg1_, long jarg2, tu_base_config jarg2_);
  public final static native long tu_config_base_cfg_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_experiments_config_set(long jarg1, tu_config jarg1_, long jarg2, tu_experiments_config jarg2_);
  public final static native long tu_config_experiments_config_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_log_cfg_set(long jarg1, tu_config jarg1_, long jarg2, tu_log_config jarg2_);
  public final static native long tu_config_log_cfg_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_nw_cfg_set(long jarg1, tu_config jarg1_, long jarg2, tu_network_config jarg2_);
  public final static native long tu_config_nw_cfg_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_user_cfg_set(long jarg1, tu_config jarg1_, long jarg2, tu_user_config jarg2_);
  public final static native long tu_config_user_cfg_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_media_cfg_set(long jarg1, tu_config jarg1_, long jarg2, tu_media_config jarg2_);
  public final static native long tu_config_media_cfg_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_callbacks_set(long jarg1, tu_config jarg1_, long jarg2, tu_callbacks jarg2_);
  public final static native long tu_config_callbacks_get(long jarg1, tu_config jarg1_);
  public final static native void tu_config_http_config_set(long jarg1, tu_config jarg1_, long jarg2, tu_http_api_config jarg2_);
  public final static native long tu_config_http_config_get(long jarg1, tu_config jarg1_);
  /**
   * setCb is the one tu_config member that takes a TuCallback instead of one of the config
   * structs.
   */
  public final static native void tu_config_setCb(long jarg1, tu_config jarg1_, long jarg2, TuCallback jarg2_);
  /**
   * tu_config_update, tu_config_default and tu_config_assign_json each return an int result.
   * assign_json takes the JSON text and an extra int along with the config address.
   */
  public final static native int tu_config_update(long jarg1, tu_config jarg1_);
  public final static native int tu_config_default(long jarg1, tu_config jarg1_);
  public final static native int tu_config_assign_json(long jarg1, tu_config jarg1_, String jarg2, int jarg3);
  public final static native void delete_tu_config(long jarg1);
  public final static native long new_tu_config();
  /**
   * Takes the tu_config address and its owner, so the config has to be filled before this call,
   * plus two ints and two Strings. The int result is the only report of whether startup succeeded.
   */
  public final static native int tu_start(long jarg1, tu_config jarg1_, int jarg2, int jarg3, String jarg4, String jarg5);
  /**
   * Presence refresh, stop and unregister take no arguments and report through their int results
   * only.
   */
  public final static native int tu_presence_refresh();
  public final static native int tu_stop();
  public final static native int tu_unregister();
  /**
   * Results come back in two places: the returned String and the int array jarg6. A caller that
   * reads only one of them loses part of the outcome.
   */
  public final static native String tu_call_make_call(String jarg1, String jarg2, int jarg3, String jarg4, int jarg5, int[] jarg6);
  public final static native int tu_call_playback_file(String jarg1, int jarg2, int jarg3);
  /**
   * Answer, reject, DTMF and hangup take the call identifier String first. Reject also takes an
   * int, and DTMF takes the digits as a String.
   */
  public final static native int tu_call_answer_call(String jarg1);
  public final static native int tu_call_reject_call(String jarg1, int jarg2);
  public final static native int tu_call_send_dtmf(String jarg1, String jarg2);
  public final static native int tu_call_hangup_call(String jarg1);
  /**
   * Unlike the single-call hangup, this takes only an int and returns nothing, so it reports no
   * per-call result.
   */
  public final static native void tu_call_hangup_all(int jarg1);
  /**
   * Each level getter returns its int status and writes the level into the caller's int array.
   * set_input_level takes an int level, while adjust_mic_gain takes a float.
   */
  public final static native int tu_call_set_input_level(int jarg1);
  public final static native int tu_call_adjust_mic_gain(float jarg1);
  public final static native int tu_call_get_input_level(int[] jarg1);
  public final static native int tu_call_set_output_level(int jarg1);
  public final static native int tu_call_get_output_level(int[] jarg1);
  public final static native int tu_call_increase_volume();
  public final static native int tu_call_decrease_volume();
  /**
   * The mute setter, getter and toggle all key on the call String. The getter reports the state
   * through an int array, and the toggle gives only an int result.
   */
  public final static native int tu_call_set_mute_status_for_call(String jarg1, int jarg2);
  public final static native int tu_call_get_mute_status_for_call(String jarg1, int[] jarg2);
  public final static native int tu_call_toggle_mute_status_for_call(String jarg1);
  public final static native String tu_call_get_comm_id(String jarg1);
  public final static native String tu_call_get_remote_contact(String jarg1);
  /**
   * Results come back through the five int arrays. jarg4 and jarg5 are longs passed by value, so
   * unlike the arrays they cannot carry anything back to Java.
   */
  public final static native int tu_call_get_call_info(String jarg1, int[] jarg2, int[] jarg3, long jarg4, long jarg5, int[] jarg6, int[] jarg7, int[] jarg8);
  /**
   * The active call count comes through the int array. The UUID getter below returns its String
   * and also writes an int through its array.
   */
  public final static native int tu_call_get_active_call_count(int[] jarg1);
  public final static native String tu_call_get_active_call_uuid(int[] jarg1);
  /**
   * The priority setter takes a codec name and an int, and the available codecs come back as one
   * String that the caller has to split.
   */
  public final static native int tu_call_set_audio_codec_priority(String jarg1, int jarg2);
  public final static native String tu_call_get_audio_codecs();
  /**
   * The message content travels as a byte array, and results come back both as the returned String
   * and through the int array jarg8.
   */
  public final static native String tu_message_send_text(String jarg1, String jarg2, byte[] jarg3, String jarg4, int jarg5, int jarg6, String jarg7, int[] jarg8);
  /**
   * Unlike send_text, every payload argument is a String and no byte array is involved. Results
   * again come back through the returned String and the int array.
   */
  public final static native String tu_message_send_image(String jarg1, String jarg2, String jarg3, int jarg4, int jarg5, String jarg6, String jarg7, String jarg8, int[] jarg9);
  public final static native int tu_message_send_typing_indication(String jarg1, int jarg2, int jarg3);
  public final static native void tu_write_to_log(String jarg1);
  /**
   * The TU_CS_CALL_STATE_ getters near the end share this method's cs_call_state prefix.
   */
  public final static native void tu_cs_call_state_changed(int jarg1);
  public final static native int tu_push_process_incoming_call_pn(String jarg1);
  /**
   * Three Strings and a byte array go in, with an int result coming out.
   */
  public final static native int tu_utils_get_correlation_id(String jarg1, String jarg2, String jarg3, byte[] jarg4);
  /**
   * Returns a long computed on the native side from the String argument.
   */
  public final static native long tu_utils_get_msisdn_hash(String jarg1);
  public final static native int tu_audio_interrupt(int jarg1);
  public final static native int tu_check_signalling_connection(int jarg1);
  public final static native int tu_check_media_connection(int jarg1);
  public final static native void tu_set_loopback_mode(int jarg1);
  public final static native int tu_enum_audio_devices();
  /**
   * set_snd_dev takes two ints and set_audio_route one. The TU_AUDIO_ROUTE_ getters near the end
   * share the audio_route prefix.
   */
  public final static native int tu_set_snd_dev(int jarg1, int jarg2);
  public final static native int tu_set_audio_route(int jarg1);
  public final static native int tu_get_available_services();
  public final static native int tu_xml_parser(String jarg1, int jarg2);
  /**
   * Signal strength takes three ints. The connection-type setter takes one, and the change notice
   * takes an int plus two Strings and returns an int result.
   */
  public final static native void tu_set_current_signal_strength(int jarg1, int jarg2, int jarg3);
  public final static native void tu_set_current_connection_type(int jarg1);
  public final static native int tu_connection_type_changed(int jarg1, String jarg2, String jarg3);
  public final static native int tu_reset_signalling_connection();
  public final static native int tu_uuid_get_uuid(byte[] jarg1);
  /**
   * This updates hotspots through a direct call taking a String; the network config also has a
   * preferred_hotspots field set through its own accessor.
   */
  public final static native int tu_update_preferred_hotspots(String jarg1);
  public final static native int tu_set_dnd_mode(int jarg1);
  public final static native int tu_get_dnd_mode();
  /**
   * Every _get from here to the end takes no arguments and reads a named value from native code,
   * so Java holds no literal for any of them. Each read is a native call, and calling any of them
   * triggers the same class initialization as any other member.
   */
  public final static native int kSuccess_get();
  public final static native int kFailure_get();
  public final static native int kDeregistered_get();
  public final static native int kCalling_get();
  public final static native int kPending_get();
  public final static native int kLoggingOff_get();
  public final static native int kOffline_get();
  public final static native int kSignallingConnectionUp_get();
  public final static native int kSignallingConnectionDown_get();
  public final static native int kFailureNoConnection_get();
  public final static native int kNotAllowedOnCurrentConnectionType_get();
  public final static native int kEmergencyCallMustBePlacedOnCS_get();
  public final static native int kStoreFailure_get();
  public final static native int kUnknown_get();
  public final static native int kMuteOff_get();
  /**
   * The TU_SERVICE_ values are read one call at a time; nothing in Java relates them to each other
   * or to the service ints passed in events.
   */
  public final static native int TU_SERVICE_NO_SERVICE_get();
  public final static native int TU_SERVICE_ON_NET_CALL_get();
  public final static native int TU_SERVICE_ON_NET_MESSAGE_get();
  public final static native int TU_SERVICE_PSTN_CALL_get();
  public final static native int TU_SERVICE_PSTN_MESSAGE_get();
  public final static native int TU_SERVICE_LITE_CALL_get();
  public final static native int TU_SERVICE_LITE_MESSAGING_get();
  public final static native int TU_SERVICE_GROUP_MESSAGING_get();
  public final static native int TU_SERVICE_UNKNOWN_get();
  /**
   * The TU_MSG_STORE_ and TU_MSG_FORWARD_ values are listed separately, and Java gives no ordering
   * or grouping beyond their names.
   */
  public final static native int TU_MSG_STORE_OK_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_CANCELED_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_SERVER_ERROR_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR_get();
  public final static native int TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED_get();
  public final static native int TU_MSG_FORWARD_FAILED_REASON_BARRED_get();
  public final static native int TU_MSG_FORWARD_FAILED_REASON_SUSPENDED_get();
  public final static native int TU_MSG_FORWARD_FAILED_REASON_ABANDON_get();
  public final static native int TU_MSG_FORWARD_FAILED_REASON_FAILED_get();
  public final static native int TU_CS_CALL_STATE_CONNECTED_get();
  public final static native int TU_CS_CALL_STATE_DISCONNECTED_get();
  public final static native int TU_CS_CALL_STATE_DIALING_get();
  public final static native int TU_CS_CALL_STATE_RINGING_get();
  /**
   * The TU_CALL_TERMINATED_REASON_ family is the largest set of values read here, each obtained
   * through its own native call.
   */
  public final static native int TU_CALL_TERMINATED_REASON_FAIR_USAGE_LIMIT_EXCEEDED_get();
  public final static native int TU_CALL_TERMINATED_REASON_TERMINATED_BY_OB_get();
  public final static native int TU_CALL_TERMINATED_REASON_NUMBER_BLOCKED_get();
  public final static native int TU_CALL_TERMINATED_REASON_NO_MIC_PERMISSION_get();
  public final static native int TU_CALL_TERMINATED_REASON_NORMAL_HANGUP_get();
  public final static native int TU_CALL_TERMINATED_REASON_NO_RTP_get();
  public final static native int TU_CALL_TERMINATED_REASON_INTERNAL_ERROR_get();
  public final static native int TU_CALL_TERMINATED_REASON_NO_RTP_IN_INTERVAL_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCELED_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCEL_CS_ESTABLISHED_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCEL_CS_REJECTED_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCEL_PS_ESTABLISHED_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCEL_PS_REJECTED_get();
  public final static native int TU_CALL_TERMINATED_REASON_CANCEL_CALLER_ABANDONED_get();
  public final static native int TU_CALL_TERMINATED_REASON_HUNG_BY_USER_BEFORE_REGISTERED_get();
  public final static native int TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXCEEDED_get();
  public final static native int TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXPIRED_get();
  public final static native int TU_CALL_TERMINATED_REASON_GENERIC_ERROR_get();
  public final static native int TU_CALL_TERMINATED_REASON_DECLINED_get();
  public final static native int TU_CALL_TERMINATED_REASON_FORBIDDEN_get();
  public final static native int TU_CALL_TERMINATED_REASON_NOT_FOUND_get();
  public final static native int TU_CALL_TERMINATED_REASON_BUSY_EVERYWHERE_get();
  public final static native int TU_CALL_TERMINATED_REASON_BUSY_HERE_get();
  public final static native int TU_CALL_TERMINATED_REASON_CS_ACTIVITY_get();
  public final static native int TU_CALL_TERMINATED_REASON_UNREACHABLE_get();
  public final static native int TU_CALL_TERMINATED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED_get();
  public final static native int TU_CALL_TERMINATED_REASON_ON_NET_USER_NOT_ELIGIBLE_get();
  public final static native int TU_CALL_TERMINATED_REASON_CONNECTION_LOST_get();
  public final static native int TU_DTMF_RFC_2833_BASIC_get();
  public final static native int TU_DTMF_RFC_2833_MULTI_FREQ_get();
  public final static native int TU_DTMF_SIP_INFO_get();
  public final static native int TU_DTMF_INBAND_get();
  public final static native int TU_LOOPBACK_SERVER_OFF_get();
  public final static native int TU_LOOPBACK_SERVER_ON_INCOMING_get();
  public final static native int TU_LOOPBACK_SERVER_ON_OUTGOING_get();
  public final static native int TU_NAT64_REWRITE_INCOMING_SDP_get();
  public final static native int TU_NAT64_REWRITE_OUTGOING_SDP_get();
  public final static native int TU_NAT64_REWRITE_REMOTE_DLG_get();
  public final static native int TU_CDC_NOT_ALLOWED_get();
  public final static native int TU_CDC_ALLOWED_ON_3G_OR_BETTER_get();
  public final static native int TU_CDC_ALLOWED_ON_LTE_OR_BETTER_get();
  public final static native int TU_HTTP_LOG_API_get();
  public final static native int TU_HTTP_LOG_DATA_get();
  public final static native int TU_HTTP_LOG_HEADERS_get();
  public final static native int TU_HTTP_LOG_INFO_get();
  public final static native int TU_LOG_APPEND_get();
  public final static native int TU_LOG_SIGNALLING_get();
  /**
   * The TU_ENC_ values share a prefix with no other method here; their numbers live only in native
   * code.
   */
  public final static native int TU_ENC_ASCII_get();
  public final static native int TU_ENC_LATIN1_get();
  public final static native int TU_ENC_UCS2_get();
  public final static native int TU_ENC_GSM7ES_get();
  public final static native int TU_ENC_HP_ROMAN8_get();
  public final static native int TU_ENC_GSM7_get();
  /**
   * An int length limit read from native code, not a constant fixed in Java.
   */
  public final static native int TU_MAX_COMM_CORRELATION_ID_LEN_get();
  public final static native int TU_SIGNAL_STRENGTH_INVALID_get();
  public final static native int TU_CONNECTION_TYPE_NO_CONNECTION_get();
  public final static native int TU_CONNECTION_TYPE_UNKNOWN_get();
  public final static native int TU_CONNECTION_TYPE_WIFI_get();
  public final static native int TU_CONNECTION_TYPE_GPRS_get();
  public final static native int TU_CONNECTION_TYPE_3G_get();
  public final static native int TU_CONNECTION_TYPE_LTE_get();
  public final static native int TU_AUDIO_ROUTE_EARPIECE_get();
  public final static native int TU_AUDIO_ROUTE_LOUDSPEAKER_get();
  public final static native int TU_AUDIO_ROUTE_BLUETOOTH_get();
  public final static native int TU_AUDIO_ROUTE_DEFAULT_get();
  /**
   * These two getters are the only ones in the class that return a String rather than an int.
   */
  public final static native String TU_PREFERRED_HOTSPOTS_KEY_get();
  public final static native String TU_EMERGENCY_NUMBERS_KEY_get();
}
