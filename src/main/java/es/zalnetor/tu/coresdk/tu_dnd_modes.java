package es.zalnetor.tu.coresdk;

/**
 * No constant has an explicit number and no native getter exists, so they are 0 and 1 in
 * declaration order. The core only echoes the value back.
 */
public enum tu_dnd_modes {
  TU_DND_OFF,
  TU_DND_ON;

  public final int swigValue() {
    return swigValue;
  }

  public static tu_dnd_modes swigToEnum(int swigValue) {
    tu_dnd_modes[] swigValues = tu_dnd_modes.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (tu_dnd_modes swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + tu_dnd_modes.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private tu_dnd_modes() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private tu_dnd_modes(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private tu_dnd_modes(tu_dnd_modes swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
