package es.zalnetor.tu.coresdk;

/**
 * Java handle to a native tu_config, the whole configuration handed to tu_start. Each sub-struct is
 * embedded in it: its getter returns a wrapper that does not own the address.
 */
public class tu_config {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tu_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tu_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBase_cfg(tu_base_config value) {
    tuJNI.tu_config_base_cfg_set(swigCPtr, this, tu_base_config.getCPtr(value), value);
  }

  public tu_base_config getBase_cfg() {
    long cPtr = tuJNI.tu_config_base_cfg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_base_config(cPtr, false);
  }

  public void setExperiments_config(tu_experiments_config value) {
    tuJNI.tu_config_experiments_config_set(swigCPtr, this, tu_experiments_config.getCPtr(value), value);
  }

  public tu_experiments_config getExperiments_config() {
    long cPtr = tuJNI.tu_config_experiments_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_experiments_config(cPtr, false);
  }

  public void setLog_cfg(tu_log_config value) {
    tuJNI.tu_config_log_cfg_set(swigCPtr, this, tu_log_config.getCPtr(value), value);
  }

  public tu_log_config getLog_cfg() {
    long cPtr = tuJNI.tu_config_log_cfg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_log_config(cPtr, false);
  }

  public void setNw_cfg(tu_network_config value) {
    tuJNI.tu_config_nw_cfg_set(swigCPtr, this, tu_network_config.getCPtr(value), value);
  }

  public tu_network_config getNw_cfg() {
    long cPtr = tuJNI.tu_config_nw_cfg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_network_config(cPtr, false);
  }

  public void setUser_cfg(tu_user_config value) {
    tuJNI.tu_config_user_cfg_set(swigCPtr, this, tu_user_config.getCPtr(value), value);
  }

  public tu_user_config getUser_cfg() {
    long cPtr = tuJNI.tu_config_user_cfg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_user_config(cPtr, false);
  }

  public void setMedia_cfg(tu_media_config value) {
    tuJNI.tu_config_media_cfg_set(swigCPtr, this, tu_media_config.getCPtr(value), value);
  }

  public tu_media_config getMedia_cfg() {
    long cPtr = tuJNI.tu_config_media_cfg_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_media_config(cPtr, false);
  }

  public void setCallbacks(tu_callbacks value) {
    tuJNI.tu_config_callbacks_set(swigCPtr, this, tu_callbacks.getCPtr(value), value);
  }

  public tu_callbacks getCallbacks() {
    long cPtr = tuJNI.tu_config_callbacks_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_callbacks(cPtr, false);
  }

  public void setHttp_config(tu_http_api_config value) {
    tuJNI.tu_config_http_config_set(swigCPtr, this, tu_http_api_config.getCPtr(value), value);
  }

  public tu_http_api_config getHttp_config() {
    long cPtr = tuJNI.tu_config_http_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new tu_http_api_config(cPtr, false);
  }

  public void setCb(TuCallback cb) {
    tuJNI.tu_config_setCb(swigCPtr, this, TuCallback.getCPtr(cb), cb);
  }

  public tu_config() {
    this(tuJNI.new_tu_config(), true);
  }

}
