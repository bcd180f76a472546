package es.zalnetor.tu.coresdk;

/**
 * Opaque function pointer class for proxying callback function pointers to
 * and from Java.
 **/
public class SWIGTYPE_p_f_p_void_int_p_char_p_char__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_void_int_p_char_p_char__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_void_int_p_char_p_char__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_void_int_p_char_p_char__void obj) {
    // A null wrapper is passed to native code as address 0, which is a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
