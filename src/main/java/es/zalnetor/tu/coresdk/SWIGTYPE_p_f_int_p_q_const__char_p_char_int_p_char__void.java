/*
 * Wraps a native pointer kept as a long so it can be passed back across the native boundary; the
 * boolean constructor stores the given address and ignores its flag, the no-argument one stores 0,
 * and getCPtr returns 0 for a null wrapper.
 */
package es.zalnetor.tu.coresdk;

public class SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_int_p_q_const__char_p_char_int_p_char__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
