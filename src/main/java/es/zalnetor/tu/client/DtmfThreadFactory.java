/*
 * Shares one ThreadFactory whose threads come from DtmfPlayer.newDtmfThread and so carry
 * DtmfPlayer's simple class name.
 */
package es.zalnetor.tu.client;

import java.util.concurrent.ThreadFactory;

final class DtmfThreadFactory {
  private static final ThreadFactory INSTANCE = new ThreadFactory() {
      @Override public final Thread newThread(Runnable r) {
        return DtmfPlayer.newDtmfThread(r);
      }
    };

  private DtmfThreadFactory() {}

  public static ThreadFactory getInstance() {
    return INSTANCE;
  }
}
