/*
 * Holds a handle to a config object created through tuJNI and forwards each getter and setter,
 * with the handle, to tuJNI. delete() or finalization releases the object once, and only when this
 * wrapper owns it.
 */
package es.zalnetor.tu.coresdk;

public class tu_experiments_config {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected tu_experiments_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tu_experiments_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the tuJNI delete call and the handle is zeroed afterwards.
   * Repeated calls, including a later finalize, therefore free nothing twice, and a borrowed
   * handle is zeroed without being freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_experiments_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSip_unregister(int value) {
    tuJNI.tu_experiments_config_sip_unregister_set(swigCPtr, this, value);
  }

  public int getSip_unregister() {
    return tuJNI.tu_experiments_config_sip_unregister_get(swigCPtr, this);
  }

  public void setKeep_alive_timeout(int value) {
    tuJNI.tu_experiments_config_keep_alive_timeout_set(swigCPtr, this, value);
  }

  public int getKeep_alive_timeout() {
    return tuJNI.tu_experiments_config_keep_alive_timeout_get(swigCPtr, this);
  }

  public tu_experiments_config() {
    this(tuJNI.new_tu_experiments_config(), true);
  }

}
