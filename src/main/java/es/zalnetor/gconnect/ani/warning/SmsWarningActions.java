/*
 * Two actions on the SIM-changed notification. runClearNotifications submits
 * ClearNotificationsUseCase to the TaskRunner with an EmptyCallback, so its Result is discarded.
 * dismissNotifications calls SimChangedNotifier.clearSimChangedNotification directly in the
 * caller.
 */
package es.zalnetor.gconnect.ani.warning;

import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.notifications.SimChangedNotifier;

import javax.inject.Inject;

public final class SmsWarningActions {

  private final ClearNotificationsUseCase useCase;
  private final TaskRunner executor;
  private final SimChangedNotifier notifications;

  @Inject
  public SmsWarningActions(ClearNotificationsUseCase useCase, SimChangedNotifier notifications,
                    TaskRunner executor) {
    this.useCase = useCase;
    this.notifications = notifications;
    this.executor = executor;
  }

  public void runClearNotifications() {
    // A null parameter is what the Void-typed use case expects. Any other object would fail the
    // cast in execute.
    executor.execute(new UseCaseRequest<>(useCase, null), new EmptyCallback<>());
  }

  public void dismissNotifications() {
    notifications.clearSimChangedNotification();
  }
}
