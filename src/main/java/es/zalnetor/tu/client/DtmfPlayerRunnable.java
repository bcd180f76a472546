/*
 * Wraps DtmfPlayer.playTones for a given player as a Runnable that DtmfPlayer.start hands to its
 * executor.
 */
package es.zalnetor.tu.client;

final class DtmfPlayerRunnable {
  private DtmfPlayerRunnable() {}

  public static Runnable create(final DtmfPlayer player) {
    return new Runnable() {
      @Override public void run() {
        DtmfPlayer.playTones(player);
      }
    };
  }
}
