/*
 * Wraps a native callbacks record, held by address in swigCPtr, and gives a set/get pair for each
 * handler slot; every pair forwards to static methods of tuJNI. The public constructor allocates
 * the record through tuJNI.new_tu_callbacks and owns it, while the protected constructor wraps an
 * existing address and lets the caller decide ownership. Each setter hands tuJNI the record
 * address, this, and the handler wrapper's address. Each getter turns the returned address back
 * into a non-owning wrapper, or into null. delete(), which finalize() also reaches, frees an owned
 * record at most once and zeroes the address, after which the accessors forward address 0.
 */
package es.zalnetor.tu.coresdk;

public class tu_callbacks {
  /**
   * Native address of the record, where 0 means none or already released by delete(). Every
   * accessor reads it, and so does getCPtr, so it must stay valid for as long as handlers are set
   * or read.
   */
  private long swigCPtr;
  /**
   * True when delete() must free the record through tuJNI; it is cleared before that native call.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an address without allocating. With cMemoryOwn false, delete() only forgets the address
   * and never calls tuJNI.delete_tu_callbacks, so whoever supplied the address keeps
   * responsibility for the record.
   */
  protected tu_callbacks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other classes in the package pass a wrapper to tuJNI as a raw address; a null wrapper
   * maps to 0 instead of throwing a NullPointerException.
   */
  protected static long getCPtr(tu_callbacks obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the collector reclaims the wrapper, so an owned record is freed even if delete() was
   * never called; after an explicit delete() this finds swigCPtr at 0 and does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete() and finalize() cannot both see a nonzero owned
   * address and free it twice. Trace: on an owned wrapper the first call frees the record and
   * zeroes the address; the second call finds swigCPtr at 0 and returns at once. A non-owned
   * wrapper only has its address zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native call, so if that call throws, swigCPtr stays
        // nonzero but a later delete() only zeroes it instead of freeing again.
        swigCMemOwn = false;
        tuJNI.delete_tu_callbacks(swigCPtr);
      }
      // The address is zeroed for owned and non-owned wrappers alike, and this is what turns later
      // delete() calls into no-ops.
      swigCPtr = 0;
    }
  }

  /**
   * Setters pass this next to swigCPtr; holding the reference as an argument keeps the wrapper
   * reachable for the whole native call, so finalize() cannot free the record partway through. The
   * handler's address comes from its own wrapper type's getCPtr.
   */
  public void setOn_registration_changed(SWIGTYPE_p_f_int_int_int_int__void value) {
    tuJNI.tu_callbacks_on_registration_changed_set(swigCPtr, this, SWIGTYPE_p_f_int_int_int_int__void.getCPtr(value));
  }

  /**
   * Getters read the stored handler address through tuJNI and map 0 to null, so an unset slot
   * reads back as null and not as a wrapper around address 0.
   */
  public SWIGTYPE_p_f_int_int_int_int__void getOn_registration_changed() {
    long cPtr = tuJNI.tu_callbacks_on_registration_changed_get(swigCPtr, this);
    // The result is built with ownership false because it only refers to the handler kept in the
    // record. Each call builds a fresh object, so two reads of the same slot give distinct Java
    // objects that share one address.
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_int_int_int_int__void(cPtr, false);
  }

  /**
   * Same forwarding pattern as the registration pair: record address, this, then handler address.
   */
  public void setOn_call_state_changed(SWIGTYPE_p_f_p_char_p_char_int_int_int_p_char_int__void value) {
    tuJNI.tu_callbacks_on_call_state_changed_set(swigCPtr, this, SWIGTYPE_p_f_p_char_p_char_int_int_int_p_char_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char_p_char_int_int_int_p_char_int__void getOn_call_state_changed() {
    // A 0 from tuJNI becomes null here too, so callers must check for null before using the
    // handler.
    long cPtr = tuJNI.tu_callbacks_on_call_state_changed_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char_p_char_int_int_int_p_char_int__void(cPtr, false);
  }

  /**
   * This slot has the widest handler type in the class; its setter and getter differ from the
   * other pairs only in that type and in the tuJNI methods they call.
   */
  public void setOn_call_media_statistics(SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void value) {
    tuJNI.tu_callbacks_on_call_media_statistics_set(swigCPtr, this, SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void getOn_call_media_statistics() {
    long cPtr = tuJNI.tu_callbacks_on_call_media_statistics_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void(cPtr, false);
  }

  /**
   * Like every setter here, this forwards swigCPtr as it stands, so calling it after delete()
   * passes 0 as the record address.
   */
  public void setOn_pre_call_quality(SWIGTYPE_p_f_float_int__void value) {
    tuJNI.tu_callbacks_on_pre_call_quality_set(swigCPtr, this, SWIGTYPE_p_f_float_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_float_int__void getOn_pre_call_quality() {
    long cPtr = tuJNI.tu_callbacks_on_pre_call_quality_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_float_int__void(cPtr, false);
  }

  /**
   * This slot and the incoming call slot below have their own tuJNI set/get methods and different
   * handler types, so each must be set separately.
   */
  public void setOn_pre_incoming_call(SWIGTYPE_p_f___void value) {
    tuJNI.tu_callbacks_on_pre_incoming_call_set(swigCPtr, this, SWIGTYPE_p_f___void.getCPtr(value));
  }

  public SWIGTYPE_p_f___void getOn_pre_incoming_call() {
    long cPtr = tuJNI.tu_callbacks_on_pre_incoming_call_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f___void(cPtr, false);
  }

  /**
   * The incoming call handler type differs from the message handler type used further down, so one
   * wrapper cannot be stored in both kinds of slot.
   */
  public void setOn_incoming_call(SWIGTYPE_p_f_p_char_p_char_p_q_const__char_p_q_const__char_int_p_q_const__char__void value) {
    tuJNI.tu_callbacks_on_incoming_call_set(swigCPtr, this, SWIGTYPE_p_f_p_char_p_char_p_q_const__char_p_q_const__char_int_p_q_const__char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char_p_char_p_q_const__char_p_q_const__char_int_p_q_const__char__void getOn_incoming_call() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_call_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char_p_char_p_q_const__char_p_q_const__char_int_p_q_const__char__void(cPtr, false);
  }

  /**
   * Contact presence has a handler type of its own, not shared with any other slot in this class.
   */
  public void setOn_contact_presence(SWIGTYPE_p_f_p_q_const__char_int__void value) {
    tuJNI.tu_callbacks_on_contact_presence_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_int__void getOn_contact_presence() {
    long cPtr = tuJNI.tu_callbacks_on_contact_presence_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_int__void(cPtr, false);
  }

  /**
   * The text, image, location, contact, audio, video and deep link message slots all take the same
   * handler type, so one handler wrapper may be stored in several of them; each slot still has its
   * own tuJNI set/get pair.
   */
  public void setOn_incoming_text_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_text_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_text_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_text_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_image_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_image_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  /**
   * Like the other message getters, this wraps the address without ownership, so dropping the
   * result never frees the handler.
   */
  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_image_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_image_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_location_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_location_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_location_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_location_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_contact_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_contact_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_contact_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_contact_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_audio_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_audio_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_audio_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_audio_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_video_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_video_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_video_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_video_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  public void setOn_incoming_deep_link_message(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void value) {
    tuJNI.tu_callbacks_on_incoming_deep_link_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void getOn_incoming_deep_link_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_deep_link_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(cPtr, false);
  }

  /**
   * Typing notifications take a different, shorter handler type than the seven message slots
   * above, so those handlers cannot be reused here.
   */
  public void setOn_incoming_typing_message(SWIGTYPE_p_f_p_q_const__char_p_char_int__void value) {
    tuJNI.tu_callbacks_on_incoming_typing_message_set(swigCPtr, this, SWIGTYPE_p_f_p_q_const__char_p_char_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_q_const__char_p_char_int__void getOn_incoming_typing_message() {
    long cPtr = tuJNI.tu_callbacks_on_incoming_typing_message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_q_const__char_p_char_int__void(cPtr, false);
  }

  /**
   * Send status has its own handler type and tuJNI pair, separate from the incoming message slots.
   */
  public void setOn_send_message_status(SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void value) {
    tuJNI.tu_callbacks_on_send_message_status_set(swigCPtr, this, SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void getOn_send_message_status() {
    long cPtr = tuJNI.tu_callbacks_on_send_message_status_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void(cPtr, false);
  }

  /**
   * The log slot follows the same set/get pattern; only its handler type differs.
   */
  public void setOn_log_msg(SWIGTYPE_p_f_int_p_void_int__void value) {
    tuJNI.tu_callbacks_on_log_msg_set(swigCPtr, this, SWIGTYPE_p_f_int_p_void_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_int_p_void_int__void getOn_log_msg() {
    long cPtr = tuJNI.tu_callbacks_on_log_msg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_int_p_void_int__void(cPtr, false);
  }

  /**
   * The SDK info slot uses a handler type that no other slot shares.
   */
  public void setOn_sdk_info(SWIGTYPE_p_f_p_char__void value) {
    tuJNI.tu_callbacks_on_sdk_info_set(swigCPtr, this, SWIGTYPE_p_f_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char__void getOn_sdk_info() {
    long cPtr = tuJNI.tu_callbacks_on_sdk_info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char__void(cPtr, false);
  }

  /**
   * The signalling connection status slot has its own handler type as well.
   */
  public void setOn_signalling_connection_status(SWIGTYPE_p_f_int__void value) {
    tuJNI.tu_callbacks_on_signalling_connection_status_set(swigCPtr, this, SWIGTYPE_p_f_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_int__void getOn_signalling_connection_status() {
    long cPtr = tuJNI.tu_callbacks_on_signalling_connection_status_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_int__void(cPtr, false);
  }

  /**
   * The audio device slot is forwarded to tuJNI in the same way as every other setter.
   */
  public void setOn_audio_dev(SWIGTYPE_p_f_p_char_int_int_int__void value) {
    tuJNI.tu_callbacks_on_audio_dev_set(swigCPtr, this, SWIGTYPE_p_f_p_char_int_int_int__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char_int_int_int__void getOn_audio_dev() {
    long cPtr = tuJNI.tu_callbacks_on_audio_dev_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char_int_int_int__void(cPtr, false);
  }

  /**
   * The group status and group participant status slots share one handler type; the unparsed group
   * status slot below uses a different one.
   */
  public void setOn_group_status_updated(SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void value) {
    tuJNI.tu_callbacks_on_group_status_updated_set(swigCPtr, this, SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void getOn_group_status_updated() {
    long cPtr = tuJNI.tu_callbacks_on_group_status_updated_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void(cPtr, false);
  }

  public void setOn_group_participant_status_updated(SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void value) {
    tuJNI.tu_callbacks_on_group_participant_status_updated_set(swigCPtr, this, SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void getOn_group_participant_status_updated() {
    long cPtr = tuJNI.tu_callbacks_on_group_participant_status_updated_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_void_int_p_void_int_int_p_char_unsigned_int_p_char__void(cPtr, false);
  }

  /**
   * Unlike the two slots above, this takes its own handler type, so handlers cannot be swapped
   * between them.
   */
  public void setOn_group_status_unparsed(SWIGTYPE_p_f_p_void_int_p_char_p_char__void value) {
    tuJNI.tu_callbacks_on_group_status_unparsed_set(swigCPtr, this, SWIGTYPE_p_f_p_void_int_p_char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_void_int_p_char_p_char__void getOn_group_status_unparsed() {
    long cPtr = tuJNI.tu_callbacks_on_group_status_unparsed_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_void_int_p_char_p_char__void(cPtr, false);
  }

  /**
   * The CLI event slot keeps the same pattern of address, this and handler address.
   */
  public void setOn_cli_event(SWIGTYPE_p_f_int_p_char__void value) {
    tuJNI.tu_callbacks_on_cli_event_set(swigCPtr, this, SWIGTYPE_p_f_int_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_int_p_char__void getOn_cli_event() {
    long cPtr = tuJNI.tu_callbacks_on_cli_event_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_int_p_char__void(cPtr, false);
  }

  /**
   * This is the last slot pair; it behaves like the others, with null returned for an unset slot.
   */
  public void setOn_nine_digits_migration_logout(SWIGTYPE_p_f_p_char_p_char__void value) {
    tuJNI.tu_callbacks_on_nine_digits_migration_logout_set(swigCPtr, this, SWIGTYPE_p_f_p_char_p_char__void.getCPtr(value));
  }

  public SWIGTYPE_p_f_p_char_p_char__void getOn_nine_digits_migration_logout() {
    long cPtr = tuJNI.tu_callbacks_on_nine_digits_migration_logout_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_char_p_char__void(cPtr, false);
  }

  /**
   * Allocates a new native record through tuJNI.new_tu_callbacks and takes ownership, so delete()
   * or finalize() later frees it through tuJNI.delete_tu_callbacks.
   */
  public tu_callbacks() {
    this(tuJNI.new_tu_callbacks(), true);
  }

}
