/*
 * Wraps the address of a native callback function as an opaque Java handle, so the pointer can be
 * passed to and from native calls that Java never invokes directly.
 */
package es.zalnetor.tu.coresdk;

/**
 * Opaque function pointer class for proxying callback function pointers to
 * and from Java.
 **/
public class SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper becomes address 0, so the native side receives a null pointer.
   */
  protected static long getCPtr(SWIGTYPE_p_f_p_q_const__char_p_char_p_void_int_p_char_int_p_char_p_q_const__char_p_char__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
