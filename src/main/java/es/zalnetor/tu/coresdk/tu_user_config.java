/*
 * Wraps a user configuration record held on the native side; every getter and setter forwards the
 * stored pointer and this wrapper to a tuJNI accessor, so the state lives there. The public
 * constructor allocates and owns a new record, while the protected one adopts a pointer with the
 * ownership the caller gives. delete frees an owned record at most once and is also run from
 * finalize.
 */
package es.zalnetor.tu.coresdk;

public class tu_user_config {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tu_user_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so callers can pass an absent config to tuJNI as a zero address.
   */
  protected static long getCPtr(tu_user_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by the zeroed pointer, so later calls, including the one from
   * finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the free, so ownership cannot be acted on twice.
        swigCMemOwn = false;
        tuJNI.delete_tu_user_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUser_name(String value) {
    tuJNI.tu_user_config_user_name_set(swigCPtr, this, value);
  }

  public String getUser_name() {
    return tuJNI.tu_user_config_user_name_get(swigCPtr, this);
  }

  public void setDisplay_name(String value) {
    tuJNI.tu_user_config_display_name_set(swigCPtr, this, value);
  }

  public String getDisplay_name() {
    return tuJNI.tu_user_config_display_name_get(swigCPtr, this);
  }

  public void setPassword(String value) {
    tuJNI.tu_user_config_password_set(swigCPtr, this, value);
  }

  public String getPassword() {
    return tuJNI.tu_user_config_password_get(swigCPtr, this);
  }

  public void setUser_language(String value) {
    tuJNI.tu_user_config_user_language_set(swigCPtr, this, value);
  }

  public String getUser_language() {
    return tuJNI.tu_user_config_user_language_get(swigCPtr, this);
  }

  public void setUser_version(String value) {
    tuJNI.tu_user_config_user_version_set(swigCPtr, this, value);
  }

  public String getUser_version() {
    return tuJNI.tu_user_config_user_version_get(swigCPtr, this);
  }

  public void setCountry_code(String value) {
    tuJNI.tu_user_config_country_code_set(swigCPtr, this, value);
  }

  public String getCountry_code() {
    return tuJNI.tu_user_config_country_code_get(swigCPtr, this);
  }

  /**
   * Stored as a plain int, with no range check in Java.
   */
  public void setIs_prepaid_user(int value) {
    tuJNI.tu_user_config_is_prepaid_user_set(swigCPtr, this, value);
  }

  public int getIs_prepaid_user() {
    return tuJNI.tu_user_config_is_prepaid_user_get(swigCPtr, this);
  }

  public void setUser_id(String value) {
    tuJNI.tu_user_config_user_id_set(swigCPtr, this, value);
  }

  public String getUser_id() {
    return tuJNI.tu_user_config_user_id_get(swigCPtr, this);
  }

  public void setCfb_mode(int value) {
    tuJNI.tu_user_config_cfb_mode_set(swigCPtr, this, value);
  }

  public int getCfb_mode() {
    return tuJNI.tu_user_config_cfb_mode_get(swigCPtr, this);
  }

  public tu_user_config() {
    this(tuJNI.new_tu_user_config(), true);
  }

}
