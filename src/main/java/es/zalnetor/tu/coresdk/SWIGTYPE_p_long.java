/*
 * Holds a raw native pointer address as an opaque handle, and getCPtr maps null to 0.
 */
package es.zalnetor.tu.coresdk;

public class SWIGTYPE_p_long {
  private long swigCPtr;

  protected SWIGTYPE_p_long(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_long() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
