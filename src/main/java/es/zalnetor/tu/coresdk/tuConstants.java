/*
 * Named keys and limits, each fetched from tuJNI once when the interface initializes.
 */
package es.zalnetor.tu.coresdk;

public interface tuConstants {
  /**
   * These values come from method calls, so they are not compile-time constants, and readers see
   * whatever tuJNI returns at initialization.
   */
  public final static String TU_PREFERRED_HOTSPOTS_KEY = tuJNI.TU_PREFERRED_HOTSPOTS_KEY_get();
  public final static String TU_EMERGENCY_NUMBERS_KEY = tuJNI.TU_EMERGENCY_NUMBERS_KEY_get();
  public final static int TU_MAX_COMM_CORRELATION_ID_LEN = tuJNI.TU_MAX_COMM_CORRELATION_ID_LEN_get();
  public final static int TU_SIGNAL_STRENGTH_INVALID = tuJNI.TU_SIGNAL_STRENGTH_INVALID_get();
}
