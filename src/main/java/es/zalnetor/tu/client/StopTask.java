/*
 * Shares one stateless Runnable that calls the native tu_stop; getInstance always returns that
 * same instance.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;

final class StopTask {
  private static final Runnable INSTANCE = new Runnable() {
      @Override public final void run() {
        tu.tu_stop();
      }
    };

  private StopTask() {}

  public static Runnable getInstance() {
    return INSTANCE;
  }
}
