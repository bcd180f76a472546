/*
 * A UseCase whose run asks SimChangedNotifier to show the SIM-changed notification and returns a
 * valid Result with a null value. execute casts its untyped parameter to Void and delegates to
 * run.
 */
package es.zalnetor.gconnect.ani.warning;

import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.SimChangedNotifier;

import javax.inject.Inject;

public final class ClearNotificationsUseCase implements UseCase {

  private final SimChangedNotifier notifications;

  @Inject
  public ClearNotificationsUseCase(SimChangedNotifier notifications) {
    this.notifications = notifications;
  }

  @Override public Result execute(Object param) {
    // The cast succeeds only for null, because no other object is a Void.
    return run((Void) param);
  }

  public Result<Void> run(Void param) {
    notifications.showSimChangedNotification();
    return Result.valid(null);
  }
}
