/*
 * Wraps a handle to a settings object obtained from tuJNI. Seven int and two float properties each
 * map to a getter and setter that call tuJNI with the handle. delete() or finalization frees the
 * object when this wrapper owns it.
 */
package es.zalnetor.tu.coresdk;

public class tu_media_config {
  /**
   * Whether delete() may free the object; false for a wrapper around a borrowed handle.
   */
  protected boolean swigCMemOwn;
  /**
   * Handle to the object; it is 0 once deleted, after which the accessors pass 0 to tuJNI.
   */
  private long swigCPtr;

  protected tu_media_config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing config reaches tuJNI as a zero handle instead of throwing
   * NullPointerException.
   */
  protected static long getCPtr(tu_media_config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned object if the wrapper is collected without an explicit delete(); finalize is
   * deprecated, hence the suppression.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        tuJNI.delete_tu_media_config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEcho_canceler_tail_length(int value) {
    tuJNI.tu_media_config_echo_canceler_tail_length_set(swigCPtr, this, value);
  }

  public int getEcho_canceler_tail_length() {
    return tuJNI.tu_media_config_echo_canceler_tail_length_get(swigCPtr, this);
  }

  public void setMedia_stats_interval(int value) {
    tuJNI.tu_media_config_media_stats_interval_set(swigCPtr, this, value);
  }

  public int getMedia_stats_interval() {
    return tuJNI.tu_media_config_media_stats_interval_get(swigCPtr, this);
  }

  public void setAudio_device_clockrate(int value) {
    tuJNI.tu_media_config_audio_device_clockrate_set(swigCPtr, this, value);
  }

  public int getAudio_device_clockrate() {
    return tuJNI.tu_media_config_audio_device_clockrate_get(swigCPtr, this);
  }

  /**
   * Carries an int rather than a boolean, so whatever int is given is handed to tuJNI as is.
   */
  public void setUse_voice_detection(int value) {
    tuJNI.tu_media_config_use_voice_detection_set(swigCPtr, this, value);
  }

  public int getUse_voice_detection() {
    return tuJNI.tu_media_config_use_voice_detection_get(swigCPtr, this);
  }

  public void setOpus_maxaveragebitrate(int value) {
    tuJNI.tu_media_config_opus_maxaveragebitrate_set(swigCPtr, this, value);
  }

  public int getOpus_maxaveragebitrate() {
    return tuJNI.tu_media_config_opus_maxaveragebitrate_get(swigCPtr, this);
  }

  public void setOpus_complexity(int value) {
    tuJNI.tu_media_config_opus_complexity_set(swigCPtr, this, value);
  }

  public int getOpus_complexity() {
    return tuJNI.tu_media_config_opus_complexity_get(swigCPtr, this);
  }

  public void setRtp_ptime(int value) {
    tuJNI.tu_media_config_rtp_ptime_set(swigCPtr, this, value);
  }

  public int getRtp_ptime() {
    return tuJNI.tu_media_config_rtp_ptime_get(swigCPtr, this);
  }

  /**
   * The float properties pass a Java float straight to tuJNI, with no range check on this side.
   */
  public void setMin_hd_mos(float value) {
    tuJNI.tu_media_config_min_hd_mos_set(swigCPtr, this, value);
  }

  public float getMin_hd_mos() {
    return tuJNI.tu_media_config_min_hd_mos_get(swigCPtr, this);
  }

  public void setMic_gain(float value) {
    tuJNI.tu_media_config_mic_gain_set(swigCPtr, this, value);
  }

  public float getMic_gain() {
    return tuJNI.tu_media_config_mic_gain_get(swigCPtr, this);
  }

  public tu_media_config() {
    this(tuJNI.new_tu_media_config(), true);
  }

}
