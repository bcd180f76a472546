/*
 * Wraps a handle to a settings object made through tuJNI, holding an int level, a file path string
 * and int flags. Each of these is read and written by a tuJNI call on the handle, and an owned
 * object is freed on delete() or finalization.
 */
package es.zalnetor.tu.coresdk;

public class tu_log_config {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected tu_log_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tu_log_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a call from the finalizer thread and an explicit call cannot both see a
   * nonzero, owned handle and free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_log_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLog_level(int value) {
    tuJNI.tu_log_config_log_level_set(swigCPtr, this, value);
  }

  public int getLog_level() {
    return tuJNI.tu_log_config_log_level_get(swigCPtr, this);
  }

  public void setLog_file(String value) {
    tuJNI.tu_log_config_log_file_set(swigCPtr, this, value);
  }

  public String getLog_file() {
    return tuJNI.tu_log_config_log_file_get(swigCPtr, this);
  }

  public void setLog_flags(int value) {
    tuJNI.tu_log_config_log_flags_set(swigCPtr, this, value);
  }

  public int getLog_flags() {
    return tuJNI.tu_log_config_log_flags_get(swigCPtr, this);
  }

  /**
   * Owns the new object, unlike the protected constructor, which can wrap one it does not own.
   */
  public tu_log_config() {
    this(tuJNI.new_tu_log_config(), true);
  }

}
