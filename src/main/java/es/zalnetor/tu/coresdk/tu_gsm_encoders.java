/*
 * Enumerates six encoding constants whose ints are read from tuJNI when the enum initializes.
 * swigValue() exposes a constant's int, and swigToEnum translates an int back to its constant.
 */
package es.zalnetor.tu.coresdk;

public enum tu_gsm_encoders {
  TU_ENC_GSM7(tuJNI.TU_ENC_GSM7_get()),
  TU_ENC_GSM7ES(tuJNI.TU_ENC_GSM7ES_get()),
  TU_ENC_HP_ROMAN8(tuJNI.TU_ENC_HP_ROMAN8_get()),
  TU_ENC_ASCII(tuJNI.TU_ENC_ASCII_get()),
  TU_ENC_LATIN1(tuJNI.TU_ENC_LATIN1_get()),
  TU_ENC_UCS2(tuJNI.TU_ENC_UCS2_get());

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Same lookup as the other enums here: a direct index probe guarded by a bounds test, then a
   * linear scan, then IllegalArgumentException.
   */
  public static tu_gsm_encoders swigToEnum(int swigValue) {
    tu_gsm_encoders[] swigValues = tu_gsm_encoders.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_gsm_encoders swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_gsm_encoders.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_gsm_encoders() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_gsm_encoders(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_gsm_encoders(tu_gsm_encoders swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Java forbids enum constructors from reading the enum's own non-constant static fields, so the
   * running counter lives in this nested holder class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
