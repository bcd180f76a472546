/*
 * Pairs a Java object with a native callback object through the JNI bridge, so native events can
 * reach Java code and Java code can reach the native handlers. The constructor first creates the
 * native object and then connects this Java instance to it, so a subclass that overrides an event
 * method receives those events. Each event method forwards its arguments and the stored native
 * address to tuJNI, and picks one of two entry points depending on whether the object is exactly
 * TuCallback or a subclass. swigCMemOwn and swigCPtr together decide whether delete, finalize or
 * the ownership methods free the native object or only drop the reference to it.
 */
package es.zalnetor.tu.coresdk;

public class TuCallback {
  /**
   * True while this Java object is responsible for freeing the native object; delete frees native
   * memory only when this is set.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the paired object; 0 once delete has run, after which every event method
   * passes 0 to the native side.
   */
  private long swigCPtr;

  protected TuCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers unwrap this object for native calls, with null mapped to address 0.
   */
  protected static long getCPtr(TuCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the object is garbage collected, so an owned native object is freed even if
   * delete was never called; after an explicit delete the pointer is already 0 and this does
   * nothing.
   */
  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call releases the native object if owned, and any later
   * call finds swigCPtr at 0 and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete so a repeated call cannot free the same
        // native object twice.
        swigCMemOwn = false;
        tuJNI.delete_TuCallback(swigCPtr);
      }
      // The address is zeroed even when not owned, so this wrapper stops referring to native
      // memory it does not control.
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership before delete means only the Java pointer is zeroed; the native object
   * itself is left alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, delete and finalize will not free the native object, and the native side is told
   * through change_ownership with false.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    tuJNI.TuCallback_change_ownership(this, swigCPtr, false);
  }

  /**
   * Makes delete and finalize responsible for freeing the native object again, and tells the
   * native side through change_ownership with true.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    tuJNI.TuCallback_change_ownership(this, swigCPtr, true);
  }

  public void on_registration_changed(int handle, int status, int code, int contact_updated) {
    // When the object is exactly TuCallback, the normal native entry point is used; for a subclass
    // the explicit variant runs the base native handler. For example, a subclass that overrides
    // on_registration_changed and calls super gets the native base behaviour instead of being
    // dispatched back into its own override.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_registration_changed(swigCPtr, this, handle, status, code, contact_updated); else tuJNI.TuCallback_on_registration_changedSwigExplicitTuCallback(swigCPtr, this, handle, status, code, contact_updated);
  }

  public void on_call_state_changed(String id, String remote_uri, int remote_active, int locked, int duration, String callback_header, int privacy) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_call_state_changed(swigCPtr, this, id, remote_uri, remote_active, locked, duration, callback_header, privacy); else tuJNI.TuCallback_on_call_state_changedSwigExplicitTuCallback(swigCPtr, this, id, remote_uri, remote_active, locked, duration, callback_header, privacy);
  }

  /**
   * All 31 values are passed by position, so the order here must match the native parameter order
   * exactly; swapping two of the float rates would still compile but deliver mismatched
   * statistics.
   */
  public void on_call_media_statistics(String callid, String remote_number, int payload_id, int mtu, float jitter, float rx_loss_rate, float tx_loss_rate, float rx_discard_rate, float tx_discard_rate, float rtt, float mos, String currentCodec, int rx_bitrate, int tx_bitrate, String ssrc, String local_address, String remote_address, int rx_packets, int tx_packets, int rx_bytes, int tx_bytes, float spk_level, float mic_level, float avg_delay, float max_delay, int network_type, int signal_level, int call_duration, int reordered, int reserved, float quality) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_call_media_statistics(swigCPtr, this, callid, remote_number, payload_id, mtu, jitter, rx_loss_rate, tx_loss_rate, rx_discard_rate, tx_discard_rate, rtt, mos, currentCodec, rx_bitrate, tx_bitrate, ssrc, local_address, remote_address, rx_packets, tx_packets, rx_bytes, tx_bytes, spk_level, mic_level, avg_delay, max_delay, network_type, signal_level, call_duration, reordered, reserved, quality); else tuJNI.TuCallback_on_call_media_statisticsSwigExplicitTuCallback(swigCPtr, this, callid, remote_number, payload_id, mtu, jitter, rx_loss_rate, tx_loss_rate, rx_discard_rate, tx_discard_rate, rtt, mos, currentCodec, rx_bitrate, tx_bitrate, ssrc, local_address, remote_address, rx_packets, tx_packets, rx_bytes, tx_bytes, spk_level, mic_level, avg_delay, max_delay, network_type, signal_level, call_duration, reordered, reserved, quality);
  }

  public void on_pre_call_quality(float mos, int reliability) {
    // Follows the same exact-class test, so a subclass calling super reaches the base native
    // handler.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_pre_call_quality(swigCPtr, this, mos, reliability); else tuJNI.TuCallback_on_pre_call_qualitySwigExplicitTuCallback(swigCPtr, this, mos, reliability);
  }

  public void on_pre_incoming_call() {
    // Carries no event data; only the native address and this object cross the bridge.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_pre_incoming_call(swigCPtr, this); else tuJNI.TuCallback_on_pre_incoming_callSwigExplicitTuCallback(swigCPtr, this);
  }

  public void on_incoming_call(String caller, String called, String caller_number, String caller_uri, int multipart_message, String header) {
    // Strings are handed to tuJNI as they are, with the same two-branch dispatch used by every
    // event method.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_call(swigCPtr, this, caller, called, caller_number, caller_uri, multipart_message, header); else tuJNI.TuCallback_on_incoming_callSwigExplicitTuCallback(swigCPtr, this, caller, called, caller_number, caller_uri, multipart_message, header);
  }

  public void on_contact_presence(String contact_id, int presence) {
    // Same forwarding as the other events, with the contact id and integer presence passed
    // unchanged.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_contact_presence(swigCPtr, this, contact_id, presence); else tuJNI.TuCallback_on_contact_presenceSwigExplicitTuCallback(swigCPtr, this, contact_id, presence);
  }

  public void on_incoming_text_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    // The payload is a byte array, not a String, so the Java side does no character decoding
    // before passing it on; the image, location, contact, audio, video and deep link variants
    // below share this signature.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_text_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_text_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_image_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_image_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_image_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_location_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_location_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_location_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_contact_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_contact_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_contact_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_audio_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    // Like the other message events, the raw payload bytes go to the native handler unchanged, and
    // only the tuJNI entry point differs.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_audio_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_audio_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_video_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_video_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_video_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_deep_link_message(String caller_uri, String called_uri, byte[] payload, String content_type_and_subtype, int encoding_type, String date, String caller_number, String sibling_uri) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_deep_link_message(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri); else tuJNI.TuCallback_on_incoming_deep_link_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, payload, content_type_and_subtype, encoding_type, date, caller_number, sibling_uri);
  }

  public void on_incoming_typing_message(String caller_uri, String called_uri, int typing_mode) {
    // Unlike the other message events there is no payload, only the two URIs and an integer mode.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_incoming_typing_message(swigCPtr, this, caller_uri, called_uri, typing_mode); else tuJNI.TuCallback_on_incoming_typing_messageSwigExplicitTuCallback(swigCPtr, this, caller_uri, called_uri, typing_mode);
  }

  public void on_send_message_status(int sending_status, String content_type_and_subtype, String call_handle, int cpim_flag, String extra_caller_number) {
    // Forwards the sending result with its content type and handle strings, using the exact-class
    // test to choose the entry point.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_send_message_status(swigCPtr, this, sending_status, content_type_and_subtype, call_handle, cpim_flag, extra_caller_number); else tuJNI.TuCallback_on_send_message_statusSwigExplicitTuCallback(swigCPtr, this, sending_status, content_type_and_subtype, call_handle, cpim_flag, extra_caller_number);
  }

  public void on_log_msg(int level, byte[] msg) {
    // The log text arrives as raw bytes rather than a String, so Java performs no decoding here.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_log_msg(swigCPtr, this, level, msg); else tuJNI.TuCallback_on_log_msgSwigExplicitTuCallback(swigCPtr, this, level, msg);
  }

  public void on_sdk_info(String info) {
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_sdk_info(swigCPtr, this, info); else tuJNI.TuCallback_on_sdk_infoSwigExplicitTuCallback(swigCPtr, this, info);
  }

  public void on_signalling_connection_status(int status) {
    // A single integer status is forwarded, using the same dispatch rule as every other event.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_signalling_connection_status(swigCPtr, this, status); else tuJNI.TuCallback_on_signalling_connection_statusSwigExplicitTuCallback(swigCPtr, this, status);
  }

  public void on_audio_dev(String name, int type, int aec, int noise_reduction) {
    // Device name and the three integer settings are passed straight through.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_audio_dev(swigCPtr, this, name, type, aec, noise_reduction); else tuJNI.TuCallback_on_audio_devSwigExplicitTuCallback(swigCPtr, this, name, type, aec, noise_reduction);
  }

  public void on_group_status_updated(SWIGTYPE_p_void tu_sdk_group, int group_status, SWIGTYPE_p_void last_admin, int flags, int reserved, String last_admin_number, long last_status_change_timestamp, String groupUri) {
    // The opaque group and admin handles are unwrapped with getCPtr, so a null argument reaches
    // the native side as address 0; the long timestamp is passed unchanged.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_group_status_updated(swigCPtr, this, SWIGTYPE_p_void.getCPtr(tu_sdk_group), group_status, SWIGTYPE_p_void.getCPtr(last_admin), flags, reserved, last_admin_number, last_status_change_timestamp, groupUri); else tuJNI.TuCallback_on_group_status_updatedSwigExplicitTuCallback(swigCPtr, this, SWIGTYPE_p_void.getCPtr(tu_sdk_group), group_status, SWIGTYPE_p_void.getCPtr(last_admin), flags, reserved, last_admin_number, last_status_change_timestamp, groupUri);
  }

  public void on_group_participant_status_updated(SWIGTYPE_p_void participant, int participant_status, SWIGTYPE_p_void reason, int flags, int reserved, String last_status_change_reason_number, long last_status_change_timestamp, String groupUri) {
    // The participant and reason handles are unwrapped the same way, with null becoming 0.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_group_participant_status_updated(swigCPtr, this, SWIGTYPE_p_void.getCPtr(participant), participant_status, SWIGTYPE_p_void.getCPtr(reason), flags, reserved, last_status_change_reason_number, last_status_change_timestamp, groupUri); else tuJNI.TuCallback_on_group_participant_status_updatedSwigExplicitTuCallback(swigCPtr, this, SWIGTYPE_p_void.getCPtr(participant), participant_status, SWIGTYPE_p_void.getCPtr(reason), flags, reserved, last_status_change_reason_number, last_status_change_timestamp, groupUri);
  }

  public void on_group_status_unparsed(byte[] group_status, String last_change_number, String groupUri) {
    // Group status arrives as raw bytes, unparsed, alongside the two strings.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_group_status_unparsed(swigCPtr, this, group_status, last_change_number, groupUri); else tuJNI.TuCallback_on_group_status_unparsedSwigExplicitTuCallback(swigCPtr, this, group_status, last_change_number, groupUri);
  }

  public void on_cli_event(int event_type, String event_message) {
    // Event type and message are forwarded unchanged.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_cli_event(swigCPtr, this, event_type, event_message); else tuJNI.TuCallback_on_cli_eventSwigExplicitTuCallback(swigCPtr, this, event_type, event_message);
  }

  public void on_nine_digits_migration_logout(String msisdn, String migration_uri) {
    // The last event method, forwarding both strings with the same two-branch dispatch.
    if (getClass() == TuCallback.class) tuJNI.TuCallback_on_nine_digits_migration_logout(swigCPtr, this, msisdn, migration_uri); else tuJNI.TuCallback_on_nine_digits_migration_logoutSwigExplicitTuCallback(swigCPtr, this, msisdn, migration_uri);
  }

  public TuCallback() {
    // The new native object is owned by this wrapper (true), so delete or finalize will free it.
    this(tuJNI.new_TuCallback(), true);
    // Connecting must come after swigCPtr is set, because it links this Java instance to that
    // native address so native events reach the Java overrides.
    tuJNI.TuCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
