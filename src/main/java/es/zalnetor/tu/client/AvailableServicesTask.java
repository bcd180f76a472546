package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;

import java.util.concurrent.Callable;

final class AvailableServicesTask {
  private AvailableServicesTask() {}

  /**
   * Returns the bitmap of services the core offers now, unchecked.
   */
  public static Callable<Integer> create() {
    return new Callable<Integer>() {
      @Override public final Integer call() {
        return tu.tu_get_available_services();
      }
    };
  }
}
