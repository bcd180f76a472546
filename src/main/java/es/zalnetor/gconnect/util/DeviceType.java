/*
 * Device categories, each with a one-letter code that DeviceInfo puts into the profile type.
 */
package es.zalnetor.gconnect.util;

public enum DeviceType {
  MOBILE("M"),
  TABLET("T"),
  DESKTOP("D"),
  WEB("W");

  private String code;

  DeviceType(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
