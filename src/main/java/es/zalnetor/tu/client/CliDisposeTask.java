/*
 * Shares one stateless Runnable that invokes the native tu_cli_dispose; getInstance hands out that
 * same instance.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;

final class CliDisposeTask {
  private static final Runnable INSTANCE = new Runnable() {
      @Override public final void run() {
        tu.tu_cli_dispose();
      }
    };

  private CliDisposeTask() {}

  public static Runnable getInstance() {
    return INSTANCE;
  }
}
