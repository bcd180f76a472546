package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;

import java.util.concurrent.Callable;

final class StartTelnetTask {
  private StartTelnetTask() {}

  /**
   * Returns the core's result of starting its command-line interface, unchecked.
   */
  public static Callable<Integer> create() {
    return new Callable<Integer>() {
      @Override public final Integer call() {
        return tu.tu_cli_init();
      }
    };
  }
}
