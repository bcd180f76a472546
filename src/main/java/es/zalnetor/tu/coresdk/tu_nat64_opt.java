/*
 * Maps three option constants to integer values, each fetched from its own tuJNI getter when the
 * enum class initializes. swigToEnum turns such an integer back into the matching constant.
 * Because every constant passes a value to the int constructor, none of them takes a number from
 * the SwigNext counter.
 */
package es.zalnetor.tu.coresdk;

public enum tu_nat64_opt {
  TU_NAT64_REWRITE_OUTGOING_SDP(tuJNI.TU_NAT64_REWRITE_OUTGOING_SDP_get()),
  TU_NAT64_REWRITE_INCOMING_SDP(tuJNI.TU_NAT64_REWRITE_INCOMING_SDP_get()),
  TU_NAT64_REWRITE_REMOTE_DLG(tuJNI.TU_NAT64_REWRITE_REMOTE_DLG_get());

  public final int swigValue() {
    return swigValue;
  }

  public static tu_nat64_opt swigToEnum(int swigValue) {
    tu_nat64_opt[] swigValues = tu_nat64_opt.class.getEnumConstants();
    // If the value is also a valid index and the constant at that index holds it, that constant is
    // returned without a search. Otherwise all three are scanned, and the method throws if none
    // match.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_nat64_opt swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_nat64_opt.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_nat64_opt() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_nat64_opt(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_nat64_opt(tu_nat64_opt swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
