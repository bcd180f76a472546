package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;

import java.util.concurrent.Callable;

final class GetDndModeTask {
  private GetDndModeTask() {}

  /**
   * Returns the DND mode the core holds, unchecked.
   */
  public static Callable<Integer> create() {
    return new Callable<Integer>() {
      @Override public final Integer call() {
        return tu.tu_get_dnd_mode();
      }
    };
  }
}
