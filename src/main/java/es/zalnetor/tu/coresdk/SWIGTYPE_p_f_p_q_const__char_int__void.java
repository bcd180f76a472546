/*
 * Wraps a native pointer kept as a long; the boolean constructor stores the given address and
 * ignores its flag, the no-argument one stores 0, and getCPtr returns 0 for a null wrapper.
 */
package es.zalnetor.tu.coresdk;

public class SWIGTYPE_p_f_p_q_const__char_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_q_const__char_int__void(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_q_const__char_int__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_q_const__char_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
