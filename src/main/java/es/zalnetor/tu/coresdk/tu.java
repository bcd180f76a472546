/*
 * Static entry points to the tu core. Each public method passes its arguments unchanged to the
 * tuJNI method of the same name and returns that method's result, and the class holds no state of
 * its own. Methods that take a tu_config unwrap it to its raw pointer with tu_config.getCPtr and
 * pass the wrapper object alongside it. Results other than the return value come back through
 * arrays the caller supplies, such as int[] error or byte[] buffers, which are handed on as they
 * are. Implementing tuConstants lets callers reach those keys and limits through this class.
 */
package es.zalnetor.tu.coresdk;

public class tu implements tuConstants {
  public static int tu_config_default(tu_config c) {
    // tu_config_update and tu_config_assign_json below use the same pointer-plus-object pair, so
    // all three act on the one structure that c wraps.
    return tuJNI.tu_config_default(tu_config.getCPtr(c), c);
  }

  public static int tu_config_update(tu_config c) {
    return tuJNI.tu_config_update(tu_config.getCPtr(c), c);
  }

  /**
   * json_len is passed separately from json and is not derived from it here, so the caller must
   * keep the two consistent.
   */
  public static int tu_config_assign_json(tu_config c, String json, int json_len) {
    return tuJNI.tu_config_assign_json(tu_config.getCPtr(c), c, json, json_len);
  }

  public static int tu_xml_parser(String xml, int xml_len) {
    return tuJNI.tu_xml_parser(xml, xml_len);
  }

  public static int tu_set_audio_route(int route) {
    return tuJNI.tu_set_audio_route(route);
  }

  /**
   * config_len travels beside config and is not checked against it. is_registered, push_token and
   * msisdn are passed through untouched.
   */
  public static int tu_start(tu_config config, int config_len, int is_registered, String push_token, String msisdn) {
    return tuJNI.tu_start(tu_config.getCPtr(config), config, config_len, is_registered, push_token, msisdn);
  }

  public static int tu_stop() {
    return tuJNI.tu_stop();
  }

  public static int tu_unregister() {
    return tuJNI.tu_unregister();
  }

  public static int tu_check_signalling_connection(int timeout_sec) {
    return tuJNI.tu_check_signalling_connection(timeout_sec);
  }

  public static int tu_reset_signalling_connection() {
    return tuJNI.tu_reset_signalling_connection();
  }

  public static int tu_check_media_connection(int timeout_sec) {
    return tuJNI.tu_check_media_connection(timeout_sec);
  }

  public static int tu_set_dnd_mode(int dnd_mode) {
    return tuJNI.tu_set_dnd_mode(dnd_mode);
  }

  public static int tu_get_dnd_mode() {
    return tuJNI.tu_get_dnd_mode();
  }

  /**
   * This and the next setter return void, so the caller gets no status back from them.
   */
  public static void tu_set_current_connection_type(int connection_type) {
    tuJNI.tu_set_current_connection_type(connection_type);
  }

  public static void tu_set_current_signal_strength(int connection_type, int strength, int connection_quality) {
    tuJNI.tu_set_current_signal_strength(connection_type, strength, connection_quality);
  }

  public static int tu_enum_audio_devices() {
    return tuJNI.tu_enum_audio_devices();
  }

  public static int tu_set_snd_dev(int in_idx, int out_idx) {
    return tuJNI.tu_set_snd_dev(in_idx, out_idx);
  }

  public static void tu_activate_default_snd_dev() {
    tuJNI.tu_activate_default_snd_dev();
  }

  public static void tu_deactivate_default_snd_dev() {
    tuJNI.tu_deactivate_default_snd_dev();
  }

  public static int tu_update_preferred_hotspots(String hotspots) {
    return tuJNI.tu_update_preferred_hotspots(hotspots);
  }

  public static void tu_set_cellular_data_calling_mode(int value) {
    tuJNI.tu_set_cellular_data_calling_mode(value);
  }

  public static int tu_get_cellular_data_calling_mode() {
    return tuJNI.tu_get_cellular_data_calling_mode();
  }

  public static int tu_get_available_services() {
    return tuJNI.tu_get_available_services();
  }

  public static int tu_message_send_typing_indication(String receiver, int is_typing, int flags) {
    return tuJNI.tu_message_send_typing_indication(receiver, is_typing, flags);
  }

  /**
   * url is a byte array rather than a String. Both url and error are handed on by reference, so
   * anything tuJNI stores in them is visible to the caller after return. The returned String is a
   * separate result.
   */
  public static String tu_message_send_text(String receiver, String text, byte[] url, String conversation_id, int capabilities, int flag_report, String context_id, int[] error) {
    return tuJNI.tu_message_send_text(receiver, text, url, conversation_id, capabilities, flag_report, context_id, error);
  }

  public static String tu_message_send_image(String receiver, String text, String img_url, int capabilities, int flag_report, String conversation_id, String context_id, String file_name, int[] error) {
    return tuJNI.tu_message_send_image(receiver, text, img_url, capabilities, flag_report, conversation_id, context_id, file_name, error);
  }

  /**
   * Like the message senders, this returns a String and has an error array as its other channel.
   */
  public static String tu_call_make_call(String callee, String subject, int type, String peer_ip, int domain, int[] error) {
    return tuJNI.tu_call_make_call(callee, subject, type, peer_ip, domain, error);
  }

  public static int tu_call_hangup_call(String callId) {
    return tuJNI.tu_call_hangup_call(callId);
  }

  /**
   * The call to exclude is given as an int here, while every other call method takes a String
   * callId.
   */
  public static void tu_call_hangup_all(int exclude_callId) {
    tuJNI.tu_call_hangup_all(exclude_callId);
  }

  public static int tu_call_answer_call(String callId) {
    return tuJNI.tu_call_answer_call(callId);
  }

  public static int tu_call_reject_call(String callId, int reason) {
    return tuJNI.tu_call_reject_call(callId, reason);
  }

  /**
   * The count is delivered through call_count rather than the int result, so the caller must pass
   * an array to receive it.
   */
  public static int tu_call_get_active_call_count(int[] call_count) {
    return tuJNI.tu_call_get_active_call_count(call_count);
  }

  public static String tu_call_get_active_call_uuid(int[] error) {
    return tuJNI.tu_call_get_active_call_uuid(error);
  }

  public static int tu_call_toggle_mute_status_for_call(String callId) {
    return tuJNI.tu_call_toggle_mute_status_for_call(callId);
  }

  /**
   * The mute state comes back in mute_status. The int result is a separate value.
   */
  public static int tu_call_get_mute_status_for_call(String callId, int[] mute_status) {
    return tuJNI.tu_call_get_mute_status_for_call(callId, mute_status);
  }

  public static int tu_call_set_mute_status_for_call(String callId, int mute_status) {
    return tuJNI.tu_call_set_mute_status_for_call(callId, mute_status);
  }

  public static int tu_call_set_output_level(int output_level) {
    return tuJNI.tu_call_set_output_level(output_level);
  }

  /**
   * Getters in this group return the level through the array. Their setters take the plain int
   * instead.
   */
  public static int tu_call_get_output_level(int[] output_level) {
    return tuJNI.tu_call_get_output_level(output_level);
  }

  public static int tu_call_set_input_level(int input_level) {
    return tuJNI.tu_call_set_input_level(input_level);
  }

  public static int tu_call_get_input_level(int[] input_level) {
    return tuJNI.tu_call_get_input_level(input_level);
  }

  public static int tu_call_increase_volume() {
    return tuJNI.tu_call_increase_volume();
  }

  public static int tu_call_decrease_volume() {
    return tuJNI.tu_call_decrease_volume();
  }

  public static int tu_call_adjust_mic_gain(float gain_delta) {
    return tuJNI.tu_call_adjust_mic_gain(gain_delta);
  }

  public static int tu_call_send_dtmf(String callId, String digits) {
    return tuJNI.tu_call_send_dtmf(callId, digits);
  }

  /**
   * Two out-parameter styles are mixed here. The int arrays go through by reference, while
   * timestamp and elapsed are SWIGTYPE_p_long handles unwrapped to raw pointers with
   * SWIGTYPE_p_long.getCPtr, so the caller must create those handles before calling.
   */
  public static int tu_call_get_call_info(String callId, int[] state, int[] logging, SWIGTYPE_p_long timestamp, SWIGTYPE_p_long elapsed, int[] disconnection_code, int[] domain, int[] error) {
    return tuJNI.tu_call_get_call_info(callId, state, logging, SWIGTYPE_p_long.getCPtr(timestamp), SWIGTYPE_p_long.getCPtr(elapsed), disconnection_code, domain, error);
  }

  public static String tu_call_get_audio_codecs() {
    return tuJNI.tu_call_get_audio_codecs();
  }

  public static int tu_call_set_audio_codec_priority(String codec_name, int priority) {
    return tuJNI.tu_call_set_audio_codec_priority(codec_name, priority);
  }

  public static void tu_set_loopback_mode(int mode) {
    tuJNI.tu_set_loopback_mode(mode);
  }

  public static String tu_call_get_remote_contact(String callId) {
    return tuJNI.tu_call_get_remote_contact(callId);
  }

  public static String tu_call_get_comm_id(String remote_contact) {
    return tuJNI.tu_call_get_comm_id(remote_contact);
  }

  public static int tu_call_playback_file(String filepath, int action, int domain) {
    return tuJNI.tu_call_playback_file(filepath, action, domain);
  }

  public static void tu_write_to_log(String buff) {
    tuJNI.tu_write_to_log(buff);
  }

  public static void tu_sms_set_supported_encoders(int encoders, int current_encoder) {
    tuJNI.tu_sms_set_supported_encoders(encoders, current_encoder);
  }

  /**
   * Returns void, so mapped_encoder is the only way a result reaches the caller.
   */
  public static void tu_sms_get_supported_encoder_mapping(String content_type, int[] mapped_encoder) {
    tuJNI.tu_sms_get_supported_encoder_mapping(content_type, mapped_encoder);
  }

  /**
   * Returns void, so any outcome reaches the caller only through the five arrays passed in.
   */
  public static void tu_sms_get_info(byte[] content_type, int[] flags, int[] encoding, int[] num_parts, int[] error) {
    tuJNI.tu_sms_get_info(content_type, flags, encoding, num_parts, error);
  }

  /**
   * The hash is returned as a Java long.
   */
  public static long tu_utils_get_msisdn_hash(String msisdn) {
    return tuJNI.tu_utils_get_msisdn_hash(msisdn);
  }

  /**
   * correlation_id is a caller-owned byte buffer handed on as is, and the int result is returned
   * separately.
   */
  public static int tu_utils_get_correlation_id(String remote_comm_id, String local_comm_id, String remote_comm_uuid, byte[] correlation_id) {
    return tuJNI.tu_utils_get_correlation_id(remote_comm_id, local_comm_id, remote_comm_uuid, correlation_id);
  }

  /**
   * uuid is a caller-owned byte buffer handed on as is.
   */
  public static int tu_uuid_get_uuid(byte[] uuid) {
    return tuJNI.tu_uuid_get_uuid(uuid);
  }

  public static String tu_json_get_event() {
    return tuJNI.tu_json_get_event();
  }

  public static int tu_cli_init() {
    return tuJNI.tu_cli_init();
  }

  public static void tu_cli_dispose() {
    tuJNI.tu_cli_dispose();
  }

  public static int tu_presence_refresh() {
    return tuJNI.tu_presence_refresh();
  }

  public static int tu_connection_type_changed(int connection_type, String mcc, String mnc) {
    return tuJNI.tu_connection_type_changed(connection_type, mcc, mnc);
  }

  public static void tu_cs_call_state_changed(int state) {
    tuJNI.tu_cs_call_state_changed(state);
  }

  public static int tu_audio_interrupt(int interrupted) {
    return tuJNI.tu_audio_interrupt(interrupted);
  }

  public static int tu_push_process_incoming_call_pn(String push_notification) {
    return tuJNI.tu_push_process_incoming_call_pn(push_notification);
  }

}
