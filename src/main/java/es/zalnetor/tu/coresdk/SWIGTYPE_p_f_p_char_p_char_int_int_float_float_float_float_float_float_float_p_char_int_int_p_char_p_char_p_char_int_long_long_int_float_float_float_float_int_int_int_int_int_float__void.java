/*
 * Wraps a native pointer kept as a long so generated glue code can hand it back to native calls;
 * the object holds no other state and frees nothing.
 */
package es.zalnetor.tu.coresdk;

public class SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void(long cPtr, boolean bFutureUse) {
    // The flag argument is not read; only the address is kept, and 0 is stored unchanged.
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_char_p_char_int_int_float_float_float_float_float_float_float_p_char_int_int_p_char_p_char_p_char_int_long_long_int_float_float_float_float_int_int_int_int_int_float__void obj) {
    // A null wrapper and a wrapper built with the no-argument constructor both yield 0, so callers
    // cannot tell them apart from the returned value.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
