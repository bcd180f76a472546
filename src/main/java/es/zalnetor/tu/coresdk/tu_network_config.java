/*
 * Wraps a network configuration record held on the native side: each getter and setter forwards
 * the stored pointer and the wrapper itself to a matching tuJNI accessor, so no value is cached in
 * Java. The public constructor allocates a record through tuJNI and owns it, while the protected
 * one adopts an existing pointer with the ownership the caller gives. delete, called directly or
 * from finalize, frees an owned record once and then zeroes the pointer, after which the accessors
 * are handed 0.
 */
package es.zalnetor.tu.coresdk;

public class tu_network_config {
  /**
   * Address of the native record; 0 means none was set or it has already been released.
   */
  private long swigCPtr;
  /**
   * When true, delete must free the record; when false, something else frees it and delete only
   * forgets the pointer.
   */
  protected boolean swigCMemOwn;

  protected tu_network_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives the raw address for passing this config to other tuJNI calls, mapping null to 0.
   */
  protected static long getCPtr(tu_network_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs at garbage collection so that an owned record never deleted explicitly is still freed;
   * because delete zeroes the pointer, a run after an explicit delete frees nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a direct call and finalize cannot both pass the checks and free the same
   * record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free call, so any later delete sees it cleared.
        swigCMemOwn = false;
        tuJNI.delete_tu_network_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setOutbound_proxy_address(String value) {
    tuJNI.tu_network_config_outbound_proxy_address_set(swigCPtr, this, value);
  }

  public String getOutbound_proxy_address() {
    return tuJNI.tu_network_config_outbound_proxy_address_get(swigCPtr, this);
  }

  public void setDomain(String value) {
    tuJNI.tu_network_config_domain_set(swigCPtr, this, value);
  }

  public String getDomain() {
    return tuJNI.tu_network_config_domain_get(swigCPtr, this);
  }

  public void setOn_net_domain(String value) {
    tuJNI.tu_network_config_on_net_domain_set(swigCPtr, this, value);
  }

  public String getOn_net_domain() {
    return tuJNI.tu_network_config_on_net_domain_get(swigCPtr, this);
  }

  public void setGroup_messaging_domain(String value) {
    tuJNI.tu_network_config_group_messaging_domain_set(swigCPtr, this, value);
  }

  public String getGroup_messaging_domain() {
    return tuJNI.tu_network_config_group_messaging_domain_get(swigCPtr, this);
  }

  public void setGroup_calling_domain(String value) {
    tuJNI.tu_network_config_group_calling_domain_set(swigCPtr, this, value);
  }

  public String getGroup_calling_domain() {
    return tuJNI.tu_network_config_group_calling_domain_get(swigCPtr, this);
  }

  public void setPstn_out_domain(String value) {
    tuJNI.tu_network_config_pstn_out_domain_set(swigCPtr, this, value);
  }

  public String getPstn_out_domain() {
    return tuJNI.tu_network_config_pstn_out_domain_get(swigCPtr, this);
  }

  public void setLite_domain(String value) {
    tuJNI.tu_network_config_lite_domain_set(swigCPtr, this, value);
  }

  public String getLite_domain() {
    return tuJNI.tu_network_config_lite_domain_get(swigCPtr, this);
  }

  /**
   * Integer fields are passed through unchanged; no range or sign check happens in Java.
   */
  public void setKeep_alive_interval(int value) {
    tuJNI.tu_network_config_keep_alive_interval_set(swigCPtr, this, value);
  }

  public int getKeep_alive_interval() {
    return tuJNI.tu_network_config_keep_alive_interval_get(swigCPtr, this);
  }

  public void setUse_srtp(int value) {
    tuJNI.tu_network_config_use_srtp_set(swigCPtr, this, value);
  }

  public int getUse_srtp() {
    return tuJNI.tu_network_config_use_srtp_get(swigCPtr, this);
  }

  public void setPreferred_hotspots(String value) {
    tuJNI.tu_network_config_preferred_hotspots_set(swigCPtr, this, value);
  }

  public String getPreferred_hotspots() {
    return tuJNI.tu_network_config_preferred_hotspots_get(swigCPtr, this);
  }

  public void setKa_max_response_time_wifi_4g(int value) {
    tuJNI.tu_network_config_ka_max_response_time_wifi_4g_set(swigCPtr, this, value);
  }

  public int getKa_max_response_time_wifi_4g() {
    return tuJNI.tu_network_config_ka_max_response_time_wifi_4g_get(swigCPtr, this);
  }

  public void setKa_max_response_time_2g_3g(int value) {
    tuJNI.tu_network_config_ka_max_response_time_2g_3g_set(swigCPtr, this, value);
  }

  public int getKa_max_response_time_2g_3g() {
    return tuJNI.tu_network_config_ka_max_response_time_2g_3g_get(swigCPtr, this);
  }

  public void setLoopback_server_address(String value) {
    tuJNI.tu_network_config_loopback_server_address_set(swigCPtr, this, value);
  }

  public String getLoopback_server_address() {
    return tuJNI.tu_network_config_loopback_server_address_get(swigCPtr, this);
  }

  public void setLoopback_server_configuration(int value) {
    tuJNI.tu_network_config_loopback_server_configuration_set(swigCPtr, this, value);
  }

  public int getLoopback_server_configuration() {
    return tuJNI.tu_network_config_loopback_server_configuration_get(swigCPtr, this);
  }

  public void setNat_64_bitmap(int value) {
    tuJNI.tu_network_config_nat_64_bitmap_set(swigCPtr, this, value);
  }

  public int getNat_64_bitmap() {
    return tuJNI.tu_network_config_nat_64_bitmap_get(swigCPtr, this);
  }

  public void setVerify_server(int value) {
    tuJNI.tu_network_config_verify_server_set(swigCPtr, this, value);
  }

  public int getVerify_server() {
    return tuJNI.tu_network_config_verify_server_get(swigCPtr, this);
  }

  public void setCertificate_file(String value) {
    tuJNI.tu_network_config_certificate_file_set(swigCPtr, this, value);
  }

  public String getCertificate_file() {
    return tuJNI.tu_network_config_certificate_file_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it, so this instance must be deleted or collected to
   * release it.
   */
  public tu_network_config() {
    this(tuJNI.new_tu_network_config(), true);
  }

}
