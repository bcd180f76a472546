/*
 * Java handle to the tu_base_config structure at address swigCPtr. Every getter and setter passes
 * that address and this object to a matching tuJNI accessor, so no field values are kept on the
 * Java side. The structure is freed by delete, called explicitly or from finalize, and only when
 * this handle owns it.
 */
package es.zalnetor.tu.coresdk;

public class tu_base_config {
  /**
   * Address of the wrapped structure. It becomes 0 after delete, and getCPtr also yields 0 for a
   * null wrapper.
   */
  private long swigCPtr;
  /**
   * True only while this handle must free the structure. It is protected, so subclasses can read
   * or clear it.
   */
  protected boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, delete drops the address but never frees the structure.
   */
  protected tu_base_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tu_base_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Covers handles that are never deleted explicitly. It relies on delete doing nothing when it
   * runs a second time.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before freeing and the address is zeroed afterwards. A second call, or
   * finalize after an explicit delete, therefore finds swigCPtr at 0 and returns at once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_base_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Accessors pass swigCPtr without checking it, so they are meant for use before delete, while it
   * is nonzero.
   */
  public void setUser_agent(String value) {
    tuJNI.tu_base_config_user_agent_set(swigCPtr, this, value);
  }

  public String getUser_agent() {
    return tuJNI.tu_base_config_user_agent_get(swigCPtr, this);
  }

  public void setDevice_id(String value) {
    tuJNI.tu_base_config_device_id_set(swigCPtr, this, value);
  }

  public String getDevice_id() {
    return tuJNI.tu_base_config_device_id_get(swigCPtr, this);
  }

  public void setContact_params(String value) {
    tuJNI.tu_base_config_contact_params_set(swigCPtr, this, value);
  }

  public String getContact_params() {
    return tuJNI.tu_base_config_contact_params_get(swigCPtr, this);
  }

  public void setComm_meta_params(String value) {
    tuJNI.tu_base_config_comm_meta_params_set(swigCPtr, this, value);
  }

  public String getComm_meta_params() {
    return tuJNI.tu_base_config_comm_meta_params_get(swigCPtr, this);
  }

  public void setCellular_data_calling_mode(int value) {
    tuJNI.tu_base_config_cellular_data_calling_mode_set(swigCPtr, this, value);
  }

  public int getCellular_data_calling_mode() {
    return tuJNI.tu_base_config_cellular_data_calling_mode_get(swigCPtr, this);
  }

  public void setAllow_on_net(int value) {
    tuJNI.tu_base_config_allow_on_net_set(swigCPtr, this, value);
  }

  public int getAllow_on_net() {
    return tuJNI.tu_base_config_allow_on_net_get(swigCPtr, this);
  }

  public void setIs_lite(int value) {
    tuJNI.tu_base_config_is_lite_set(swigCPtr, this, value);
  }

  public int getIs_lite() {
    return tuJNI.tu_base_config_is_lite_get(swigCPtr, this);
  }

  public void setAllow_non_wifi_registration(int value) {
    tuJNI.tu_base_config_allow_non_wifi_registration_set(swigCPtr, this, value);
  }

  public int getAllow_non_wifi_registration() {
    return tuJNI.tu_base_config_allow_non_wifi_registration_get(swigCPtr, this);
  }

  public void setDevice_has_cs_capabilities(int value) {
    tuJNI.tu_base_config_device_has_cs_capabilities_set(swigCPtr, this, value);
  }

  public int getDevice_has_cs_capabilities() {
    return tuJNI.tu_base_config_device_has_cs_capabilities_get(swigCPtr, this);
  }

  public void setEmergency_numbers(String value) {
    tuJNI.tu_base_config_emergency_numbers_set(swigCPtr, this, value);
  }

  public String getEmergency_numbers() {
    return tuJNI.tu_base_config_emergency_numbers_get(swigCPtr, this);
  }

  /**
   * os_version is a float, unlike the int flags and String fields around it.
   */
  public void setOs_version(float value) {
    tuJNI.tu_base_config_os_version_set(swigCPtr, this, value);
  }

  public float getOs_version() {
    return tuJNI.tu_base_config_os_version_get(swigCPtr, this);
  }

  public void setDtmf_mode(int value) {
    tuJNI.tu_base_config_dtmf_mode_set(swigCPtr, this, value);
  }

  public int getDtmf_mode() {
    return tuJNI.tu_base_config_dtmf_mode_get(swigCPtr, this);
  }

  public void setIs_master_device(int value) {
    tuJNI.tu_base_config_is_master_device_set(swigCPtr, this, value);
  }

  public int getIs_master_device() {
    return tuJNI.tu_base_config_is_master_device_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh structure through tuJNI.new_tu_base_config and takes ownership of it, so
   * delete or finalize will free it.
   */
  public tu_base_config() {
    this(tuJNI.new_tu_base_config(), true);
  }

}
