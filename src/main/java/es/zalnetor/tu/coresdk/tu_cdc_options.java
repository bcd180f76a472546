package es.zalnetor.tu.coresdk;

/**
 * Each value is read from native code when the enum class loads, so a constant's value need not
 * match its ordinal.
 */
public enum tu_cdc_options {
  TU_CDC_NOT_ALLOWED(tuJNI.TU_CDC_NOT_ALLOWED_get()),
  TU_CDC_ALLOWED_ON_3G_OR_BETTER(tuJNI.TU_CDC_ALLOWED_ON_3G_OR_BETTER_get()),
  TU_CDC_ALLOWED_ON_LTE_OR_BETTER(tuJNI.TU_CDC_ALLOWED_ON_LTE_OR_BETTER_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_cdc_options swigToEnum(int swigValue) {
    tu_cdc_options[] swigValues = tu_cdc_options.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_cdc_options swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_cdc_options.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_cdc_options() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_cdc_options(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_cdc_options(tu_cdc_options swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
