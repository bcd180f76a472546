/*
 * Defers a native config update: when run, the Runnable converts the captured RequestParams with
 * createTuConfig and hands the result to tu_config_update.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.request.RequestParams;

final class ConfigUpdateTask {
  private ConfigUpdateTask() {}

  public static Runnable create(final CoreBridge coreBridge, final RequestParams newConfig) {
    return new Runnable() {
      @Override public void run() {
        tu.tu_config_update(coreBridge.createTuConfig(newConfig));
      }
    };
  }
}
