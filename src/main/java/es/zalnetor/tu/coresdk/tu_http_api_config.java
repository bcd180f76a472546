/*
 * Wraps a handle to an object from tuJNI and routes getters and setters for three string fields
 * and one int field through tuJNI calls that take the handle. The object is freed by delete() or
 * finalization when owned.
 */
package es.zalnetor.tu.coresdk;

public class tu_http_api_config {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected tu_http_api_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so an absent config can be passed on as a zero handle.
   */
  protected static long getCPtr(tu_http_api_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_http_api_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setApi_root_uri(String value) {
    tuJNI.tu_http_api_config_api_root_uri_set(swigCPtr, this, value);
  }

  public String getApi_root_uri() {
    return tuJNI.tu_http_api_config_api_root_uri_get(swigCPtr, this);
  }

  public void setEvs_root_uri(String value) {
    tuJNI.tu_http_api_config_evs_root_uri_set(swigCPtr, this, value);
  }

  public String getEvs_root_uri() {
    return tuJNI.tu_http_api_config_evs_root_uri_get(swigCPtr, this);
  }

  /**
   * Takes a plain int rather than an enum; tu_http_log_flags constants supply their ints through
   * swigValue().
   */
  public void setLog_flags(int value) {
    tuJNI.tu_http_api_config_log_flags_set(swigCPtr, this, value);
  }

  public int getLog_flags() {
    return tuJNI.tu_http_api_config_log_flags_get(swigCPtr, this);
  }

  public void setCertificate_path(String value) {
    tuJNI.tu_http_api_config_certificate_path_set(swigCPtr, this, value);
  }

  public String getCertificate_path() {
    return tuJNI.tu_http_api_config_certificate_path_get(swigCPtr, this);
  }

  /**
   * Creates a new object through tuJNI and takes ownership, so delete() or finalization will free
   * it.
   */
  public tu_http_api_config() {
    this(tuJNI.new_tu_http_api_config(), true);
  }

}
